// Replacement for the web-services infrastructure: a service directory kept in the properties file that a file: URI names.
package com.lanvebex.catjwsinfra.directory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

/**
 * One entry a service: service ID = interface ID, a space and the access point.
 * A missing file is an empty directory.
 */
public class FileServiceDirectory implements IServiceDirectory {

    private final String _uri;

    public FileServiceDirectory(String uri) {
        _uri = uri;
    }

    public void publish(Collection<ServiceInfo> services) throws IOException {
        Properties entries = load();
        for (ServiceInfo service : services)
            entries.setProperty(service.getServiceId(), service.getInterface().getInterfaceId() + " " + service.getAccessPoint());
        store(entries);
    }

    public void unpublish(Collection<ServiceInfo> services) throws IOException {
        Properties entries = load();
        for (ServiceInfo service : services)
            entries.remove(service.getServiceId());
        store(entries);
    }

    public ServiceInfo[] query() throws IOException {
        Properties entries = load();
        List<ServiceInfo> services = new ArrayList<ServiceInfo>();
        for (String serviceId : entries.stringPropertyNames()) {
            String[] entry = entries.getProperty(serviceId).split(" ", 2);
            services.add(new ServiceInfo(serviceId, new InterfaceInfo(entry[0]), (entry.length > 1) ? entry[1] : null));
        }
        return services.toArray(new ServiceInfo[0]);
    }

    private Properties load() throws IOException {
        Properties entries = new Properties();
        File file = file();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                entries.load(in);
            }
        }
        return entries;
    }

    private void store(Properties entries) throws IOException {
        try (OutputStream out = new FileOutputStream(file())) {
            entries.store(out, null);
        }
    }

    private File file() throws IOException {
        try {
            URI uri = new URI(_uri);
            if (!"file".equals(uri.getScheme()))
                throw new IOException("Not a file: URI: " + _uri);
            return new File(uri);
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
