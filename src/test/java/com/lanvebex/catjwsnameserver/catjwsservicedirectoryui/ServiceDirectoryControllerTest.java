/*
 * Checks that the inquiry tab is kept only when the environment unlocks it, that activating a tab
 * refreshes both panels from the session's directory, and that updateServiceDirectory follows
 * later changes to the environment. Each test starts the panels, changes the environment through
 * the session, then fires callbacks through execute.
 */
package com.lanvebex.catjwsnameserver.catjwsservicedirectoryui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjwsnameserver.example.ServiceDirectoryExample;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class ServiceDirectoryControllerTest extends PanelTestBase {

    @Test
    public void inquiryTabStaysOnlyWhenUnlocked() throws IOException {
        // A value with surrounding spaces and a capital letter, " True ", still unlocks the pane.
        assertEquals(Arrays.asList("UserDialogPublish", "UserDialogInquiry"),
                start("UnlockServiceDirectoryPane= True ")._controller._tabPage.getTabs());
        // With no environment line the inquiry tab is removed during creation.
        assertEquals(Arrays.asList("UserDialogPublish"), start()._controller._tabPage.getTabs());
    }

    @Test
    public void tabActivationUpdatesBothPanels() throws IOException {
        ServiceDirectoryExample example = start("UnlockServiceDirectoryPane=true");
        // With no directory set, the label shows the no-directory text and both buttons start
        // disabled.
        assertEquals("No service directory is set", example._publish._labelServiceDirectoryUriValue.getTitle());
        assertFalse(example._publish._publishButton.isEnable());
        assertFalse(example._publish._unpublishButton.isEnable());

        // Set after creation, so nothing picks it up until the tab callback runs.
        example._session.getEnv().setValue("CATJWSServiceDirectory", directoryUri());
        // Stale feedback that the tab activation is expected to replace with a single space.
        example._publish._labelFeedback.setTitle("earlier feedback");
        assertNull(example.execute("tab UserDialogInquiry"));
        assertEquals(directoryUri(), example._publish._labelServiceDirectoryUriValue.getTitle());
        assertEquals(directoryUri(), example._inquiry._labelServiceDirectoryUriValue.getTitle());
        assertTrue(example._publish._publishButton.isEnable());
        assertTrue(example._publish._unpublishButton.isEnable());
        assertEquals(" ", example._publish._labelFeedback.getTitle());
    }

    @Test
    public void updateServiceDirectoryFollowsTheEnvironment() throws IOException {
        ServiceDirectoryExample example = start();
        example.execute("deploy svcA IFoo http://localhost:9001/a");
        example._session.getEnv().setValue("CATJWSServiceDirectory", directoryUri());
        // Needed because the environment changed after creation; without this call the publish
        // would not see the new directory.
        ServiceDirectoryController.updateServiceDirectory();
        example.execute("publish");
        assertEquals("IFoo http://localhost:9001/a", load(directoryFile()).getProperty("svcA"));

        example._session.getEnv().delVariable("CATJWSServiceDirectory");
        ServiceDirectoryController.updateServiceDirectory();
        // Deleting the variable and updating again leaves the session with no directory property.
        assertNull(example._session.getProperty(ServiceDirectoryController.SERVICE_DIRECTORY_PROPERTY));
    }
}
