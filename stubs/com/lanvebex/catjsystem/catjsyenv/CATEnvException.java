// Stand-in for the host application's system layer: an environment that can't be saved.
package com.lanvebex.catjsystem.catjsyenv;

public class CATEnvException extends Exception {

    public CATEnvException(Throwable cause) {
        super(cause);
    }
}
