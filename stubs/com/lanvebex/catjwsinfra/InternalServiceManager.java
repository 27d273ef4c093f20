// Replacement for the web-services infrastructure: publishes a session's services in its service directory.
package com.lanvebex.catjwsinfra;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjwsinfra.directory.CategorizationInfo;
import com.lanvebex.catjwsinfra.directory.FileServiceDirectory;
import com.lanvebex.catjwsinfra.directory.IServiceDirectory;
import com.lanvebex.catjwsinfra.directory.ServiceInfo;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class InternalServiceManager {

    // environment variable and session property of the service directory
    private static final String SERVICE_DIRECTORY = "CATJWSServiceDirectory";
    // session property of the services the session hosts, by service ID
    private static final String HOSTED_SERVICES = "CATJWSHostedServices";

    /**
     * @return a blank text or a URI with a scheme as given; a plain path as its absolute file: URI.
     */
    public static String getServiceDirectoryUri(String uri) {
        if (uri.trim().length() == 0 || uri.matches("[A-Za-z][A-Za-z0-9+.-]*:.*"))
            return uri;
        return new File(uri).getAbsoluteFile().toURI().toString();
    }

    /**
     * Stores the proxy of the directory that the environment names in the session, or removes it when none is named.
     */
    public static void setServiceDirectory(CATSession session) {
        session.setProperty(SERVICE_DIRECTORY, newServiceDirectory(session));
    }

    static IServiceDirectory newServiceDirectory(CATSession session) {
        String uri = session.getEnv().getValue(SERVICE_DIRECTORY, null);
        return (uri == null) ? null : new FileServiceDirectory(uri);
    }

    /**
     * Registers a service that the session hosts; the host calls it when it deploys one.
     */
    public static void deployService(CATSession session, ServiceInfo service) {
        Map<String, ServiceInfo> services = hostedServices(session);
        services.put(service.getServiceId(), service);
        session.setProperty(HOSTED_SERVICES, services);
    }

    public static void publishServices(CATSession session) throws IOException {
        serviceDirectory(session).publish(hostedServices(session).values());
    }

    public static void unpublishServices(CATSession session) throws IOException {
        serviceDirectory(session).unpublish(hostedServices(session).values());
    }

    /**
     * @return every service in the session's directory.
     */
    public static ServiceInfo[] queryServices(CATSession session, CategorizationInfo[] categories) throws IOException {
        return serviceDirectory(session).query();
    }

    private static IServiceDirectory serviceDirectory(CATSession session) {
        IServiceDirectory serviceDirectory = (IServiceDirectory) session.getProperty(SERVICE_DIRECTORY);
        if (serviceDirectory == null)
            throw new IllegalStateException("No service directory is set");
        return serviceDirectory;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ServiceInfo> hostedServices(CATSession session) {
        Map<String, ServiceInfo> services = (Map<String, ServiceInfo>) session.getProperty(HOSTED_SERVICES);
        return (services != null) ? services : new LinkedHashMap<String, ServiceInfo>();
    }
}
