// Replacement for the web-services infrastructure: traces written to standard error.
package com.lanvebex.catjwsinfra;

import com.lanvebex.catjsystem.CATTrace;

public class TraceUtils {

    public static void traceError(CATTrace trace, String message) {
        System.err.println("[" + trace.getName() + "] ERROR " + message);
    }

    public static void traceInfo(CATTrace trace, String message) {
        System.err.println("[" + trace.getName() + "] INFO " + message);
    }

    public static void traceException(CATTrace trace, Throwable t) {
        System.err.print("[" + trace.getName() + "] EXCEPTION ");
        t.printStackTrace();
    }
}
