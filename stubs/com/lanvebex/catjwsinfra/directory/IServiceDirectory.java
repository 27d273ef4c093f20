// Replacement for the web-services infrastructure: the proxy of a service directory.
package com.lanvebex.catjwsinfra.directory;

import java.io.IOException;
import java.util.Collection;

public interface IServiceDirectory {

    /**
     * Adds the services to the directory, or replaces those of the same service IDs.
     */
    void publish(Collection<ServiceInfo> services) throws IOException;

    /**
     * Removes the services from the directory.
     */
    void unpublish(Collection<ServiceInfo> services) throws IOException;

    /**
     * @return every service in the directory.
     */
    ServiceInfo[] query() throws IOException;
}
