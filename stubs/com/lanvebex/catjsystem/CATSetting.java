// Stand-in for the host application's system layer: setting repositories, each a properties file in the settings folder.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.lanvebex.catjsystem.catjsysetting.CATSettingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Each repository is {@code <repository>.properties} in the environment's folder.
 */
public class CATSetting {

    private final File _folder;
    private final Map<String, Properties> _repositories = new HashMap<String, Properties>();

    /**
     * @param environment the environment whose folder holds the repositories
     * @param flag not used by this stand-in
     */
    public CATSetting(CATEnvironment environment, boolean flag) {
        _folder = environment.getFolder();
    }

    public String getString(String repository, String key, String defaultValue) throws CATSettingException {
        return repository(repository).getProperty(key, defaultValue);
    }

    /**
     * @param level not used by this stand-in
     */
    public void setString(String repository, String key, String value, int level) throws CATSettingException {
        repository(repository).setProperty(key, value);
    }

    public void saveRepo(String repository) throws CATSettingException {
        Properties properties = repository(repository);
        try (OutputStream out = new FileOutputStream(file(repository))) {
            properties.store(out, null);
        } catch (IOException e) {
            throw new CATSettingException(e);
        }
    }

    private Properties repository(String repository) throws CATSettingException {
        Properties properties = _repositories.get(repository);
        if (properties == null) {
            properties = new Properties();
            File file = file(repository);
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    properties.load(in);
                } catch (IOException e) {
                    throw new CATSettingException(e);
                }
            }
            _repositories.put(repository, properties);
        }
        return properties;
    }

    private File file(String repository) {
        return new File(_folder, repository + ".properties");
    }
}
