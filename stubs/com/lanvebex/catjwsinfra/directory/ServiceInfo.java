// Replacement for the web-services infrastructure: a service implementation listed in the directory.
package com.lanvebex.catjwsinfra.directory;

public class ServiceInfo {

    private final String _serviceId;
    private final InterfaceInfo _interface;
    private final String _accessPoint;

    public ServiceInfo(String serviceId, InterfaceInfo interfaceInfo, String accessPoint) {
        _serviceId = serviceId;
        _interface = interfaceInfo;
        _accessPoint = accessPoint;
    }

    public String getServiceId() {
        return _serviceId;
    }

    public InterfaceInfo getInterface() {
        return _interface;
    }

    public String getAccessPoint() {
        return _accessPoint;
    }
}
