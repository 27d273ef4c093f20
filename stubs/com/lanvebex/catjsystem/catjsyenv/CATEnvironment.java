// Stand-in for the host application's system layer: the variables of environment.properties in a settings folder.
package com.lanvebex.catjsystem.catjsyenv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The environment of a session, kept in {@code environment.properties} in the folder that the host names.
 */
public class CATEnvironment {

    private final File _folder;
    private final Properties _variables = new Properties();

    public CATEnvironment(File folder) {
        _folder = folder;
        File file = new File(folder, "environment.properties");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                _variables.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * @return the folder that holds the environment and the setting repositories.
     */
    public File getFolder() {
        return _folder;
    }

    /**
     * @return the file's value, else the process environment's, else the default.
     */
    public String getValue(String name, String defaultValue) {
        String value = _variables.getProperty(name);
        if (value == null)
            value = System.getenv(name);
        return (value != null) ? value : defaultValue;
    }

    public void setValue(String name, String value) {
        _variables.setProperty(name, value);
    }

    public void delVariable(String name) {
        _variables.remove(name);
    }

    /**
     * Writes the variables back to environment.properties.
     */
    public void save() throws CATEnvException {
        try (OutputStream out = new FileOutputStream(new File(_folder, "environment.properties"))) {
            _variables.store(out, null);
        } catch (IOException e) {
            throw new CATEnvException(e);
        }
    }
}
