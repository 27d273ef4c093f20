// Replacement for the web-services infrastructure: finds the services a session can use.
package com.lanvebex.catjwsinfra;

import com.lanvebex.catjsystem.CATSession;

public class CATServiceManagerClient {

    private static final CATServiceManagerClient INSTANCE = new CATServiceManagerClient();

    public static CATServiceManagerClient getInstance() {
        return INSTANCE;
    }

    /**
     * @return for "CATServiceDirectory", a new proxy of the current session's directory, or null when none is set;
     *         null for any other name.
     */
    public Object findService(String name) {
        return "CATServiceDirectory".equals(name) ? InternalServiceManager.newServiceDirectory(CATSession.getCurrentSession()) : null;
    }
}
