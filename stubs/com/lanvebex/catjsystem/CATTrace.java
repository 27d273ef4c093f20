// Stand-in for the host application's system layer: a named trace.
package com.lanvebex.catjsystem;

public class CATTrace {

    private final String _name;

    private CATTrace(String name) {
        _name = name;
    }

    public static CATTrace getTrace(String name) {
        return new CATTrace(name);
    }

    public String getName() {
        return _name;
    }
}
