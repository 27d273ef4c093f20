/*
 * Gives each test a fresh temporary settings folder and starts the panels on it through the
 * example class. A test first writes the environment file lines with start, then reads back the
 * directory file, or another properties file, with load. directoryUri is the file: URI of the
 * directory file, the value the tests put in CATJWSServiceDirectory.
 */
package com.lanvebex.catjwsnameserver.catjwsservicedirectoryui;

import com.lanvebex.catjwsnameserver.example.ServiceDirectoryExample;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the panels as the example does, on a settings folder of the test's own.
 */
public abstract class PanelTestBase {

    /**
     * JUnit creates and deletes the folder around each test, so no state carries between tests.
     */
    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    /**
     * @param environment the lines of the folder's environment.properties
     */
    protected ServiceDirectoryExample start(String... environment) throws IOException {
        // Writes one line per argument; start() with none leaves an empty environment file, and a
        // second start in the same test overwrites the first.
        Files.write(new File(_folder.getRoot(), "environment.properties").toPath(), Arrays.asList(environment));
        return new ServiceDirectoryExample(_folder.getRoot());
    }

    protected File directoryFile() {
        return new File(_folder.getRoot(), "directory.properties");
    }

    protected String directoryUri() {
        return directoryFile().toURI().toString();
    }

    protected Properties load(File file) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties;
    }
}
