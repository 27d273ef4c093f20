// Stand-in for the host application's system layer: texts read from class-path message catalogs.
package com.lanvebex.catjsystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Each catalog is the class-path resource {@code <catalogName>.properties}.
 */
public class CATMessageCatalog {

    private final Map<String, Properties> _catalogs = new HashMap<String, Properties>();

    /**
     * @return the text of the key in the catalog, null when either is missing.
     */
    public String get(String catalogName, String key) {
        Properties catalog = _catalogs.get(catalogName);
        if (catalog == null) {
            catalog = new Properties();
            try (InputStream in = CATMessageCatalog.class.getResourceAsStream("/" + catalogName + ".properties")) {
                if (in != null)
                    catalog.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            _catalogs.put(catalogName, catalog);
        }
        return catalog.getProperty(key);
    }
}
