/*
 * Checks that publishing writes every deployed service of the session into the directory file and
 * that unpublishing empties it, each reporting its time in the feedback label. A directory URI
 * whose folder does not exist makes both actions show their failure text instead.
 */
package com.lanvebex.catjwsnameserver.catjwsservicedirectoryui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjwsnameserver.example.ServiceDirectoryExample;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import org.junit.Test;

public class ServiceDirectoryPublishTest extends PanelTestBase {

    /**
     * The services are deployed into the session but not yet published.
     */
    private ServiceDirectoryExample startWithTwoServices(String uri) throws IOException {
        ServiceDirectoryExample example = start("CATJWSServiceDirectory=" + uri);
        example.execute("deploy svcA IFoo http://localhost:9001/a");
        example.execute("deploy svcB IBar http://localhost:9001/b");
        return example;
    }

    @Test
    public void publishAllPutsTheSessionServicesInTheDirectory() throws IOException {
        ServiceDirectoryExample example = startWithTwoServices(directoryUri());
        example.execute("publish");
        Properties entries = load(directoryFile());
        // Each entry is keyed by the service name, with the interface and endpoint separated by a
        // space.
        assertEquals("IFoo http://localhost:9001/a", entries.getProperty("svcA"));
        assertEquals("IBar http://localhost:9001/b", entries.getProperty("svcB"));
        assertTrue(example._publish._labelFeedback.getTitle().matches("Services published in \\d+ ms"));
    }

    @Test
    public void unpublishAllTakesThemOut() throws IOException {
        ServiceDirectoryExample example = startWithTwoServices(directoryUri());
        example.execute("publish");
        example.execute("unpublish");
        // After publish then unpublish the file exists but holds no entries.
        assertTrue(load(directoryFile()).isEmpty());
        assertTrue(example._publish._labelFeedback.getTitle().matches("Services unpublished in \\d+ ms"));
    }

    @Test
    public void aDirectoryThatCannotBeWrittenGivesTheFailureText() throws IOException {
        // The URI points into a subfolder that is never created, so writing the directory file
        // fails.
        ServiceDirectoryExample example = startWithTwoServices(new File(_folder.getRoot(), "missing/directory.properties").toURI().toString());
        example.execute("publish");
        assertEquals("Publishing failed", example._publish._labelFeedback.getTitle());
        example.execute("unpublish");
        assertEquals("Unpublishing failed", example._publish._labelFeedback.getTitle());
    }
}
