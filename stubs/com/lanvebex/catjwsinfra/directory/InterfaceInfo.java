// Replacement for the web-services infrastructure: a service interface listed in the directory.
package com.lanvebex.catjwsinfra.directory;

public class InterfaceInfo {

    private final String _interfaceId;

    public InterfaceInfo(String interfaceId) {
        _interfaceId = interfaceId;
    }

    public String getInterfaceId() {
        return _interfaceId;
    }
}
