// Stand-in for the host application's system layer: a setting repository that can't be read or saved.
package com.lanvebex.catjsystem.catjsysetting;

public class CATSettingException extends Exception {

    public CATSettingException(Throwable cause) {
        super(cause);
    }
}
