// Stand-in for the host application's system layer: the session the host makes current.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's session: its environment, its message catalog and its properties.
 */
public class CATSession {

    private static CATSession _current;

    private final CATEnvironment _environment;
    private final CATMessageCatalog _messageCatalog;
    private final Map<String, Object> _properties = new HashMap<String, Object>();

    public CATSession(CATEnvironment environment, CATMessageCatalog messageCatalog) {
        _environment = environment;
        _messageCatalog = messageCatalog;
    }

    public static CATSession getCurrentSession() {
        return _current;
    }

    public static void setCurrentSession(CATSession session) {
        _current = session;
    }

    public CATEnvironment getEnv() {
        return _environment;
    }

    public CATMessageCatalog getMessageCatalog() {
        return _messageCatalog;
    }

    public Object getProperty(String key) {
        return _properties.get(key);
    }

    /**
     * Sets a property; a null value removes it.
     */
    public void setProperty(String key, Object value) {
        if (value == null)
            _properties.remove(key);
        else
            _properties.put(key, value);
    }
}
