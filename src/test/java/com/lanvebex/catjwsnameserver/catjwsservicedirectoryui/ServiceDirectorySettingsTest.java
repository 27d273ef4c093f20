/*
 * Checks the settings panel's save: the fields land in the environment and in the remote and proxy
 * settings files, come back in a fresh panel on the same folder, and report success or failure in
 * the feedback label. A plain path typed as the URI is saved as its file: URI, and a blank URI
 * removes the directory.
 */
package com.lanvebex.catjwsnameserver.catjwsservicedirectoryui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjwsnameserver.example.ServiceDirectoryExample;

import java.io.File;
import java.io.IOException;
import java.util.Base64;
import java.util.Properties;

import org.junit.Test;

public class ServiceDirectorySettingsTest extends PanelTestBase {

    private static String base64(String text) {
        // Uses the platform's default charset, which is how the expected stored passwords are
        // computed.
        return Base64.getEncoder().encodeToString(text.getBytes());
    }

    @Test
    public void savedFieldsComeBackInAFreshPanel() throws IOException {
        ServiceDirectoryExample example = start();
        example.execute("set uri " + directoryUri());
        example.execute("set username alice");
        // Text with a space is kept whole, since execute splits off only the field name.
        example.execute("set password remote secret");
        example.execute("set truststore trust");
        example.execute("set keystore key");
        example.execute("set proxyuser bob");
        example.execute("set proxypassword proxy secret");
        example.execute("save");
        assertEquals("Settings saved", example._settings._labelFeedback.getTitle());

        // The test expects the three remote passwords in this file as Base64 of their text, and
        // the proxy password in its own file.
        Properties remote = load(new File(_folder.getRoot(), "ServiceDirectoryRemoteSettings.properties"));
        assertEquals(base64("remote secret"), remote.getProperty("ServiceDirectoryRemotePwd"));
        assertEquals(base64("trust"), remote.getProperty("ServiceDirectorySSLTrustStorePwd"));
        assertEquals(base64("key"), remote.getProperty("ServiceDirectorySSLKeyStorePwd"));
        assertEquals(base64("proxy secret"), load(new File(_folder.getRoot(), "ServiceDirectoryProxySettings.properties")).getProperty("ProxyPassword"));

        // A second instance on the same folder becomes the current session and must show every
        // saved field, passwords in plain text.
        ServiceDirectorySettings settings = new ServiceDirectoryExample(_folder.getRoot())._settings;
        assertEquals(directoryUri(), settings._textFieldPublishUri.getText());
        assertEquals("alice", settings._textFieldRemoteUsername.getText());
        assertEquals("remote secret", settings._textFieldRemotePassword.getText());
        assertEquals("trust", settings._textFieldTrustStorePassword.getText());
        assertEquals("key", settings._textFieldKeyStorePassword.getText());
        assertEquals("bob", settings._textFieldProxyUsername.getText());
        assertEquals("proxy secret", settings._textFieldProxyPassword.getText());
    }

    @Test
    public void aPlainPathIsSavedAsItsFileUriAndABlankUriRemovesIt() throws IOException {
        ServiceDirectoryExample example = start();
        example.execute("deploy svcA IFoo http://localhost:9001/a");
        example.execute("set uri " + directoryFile().getPath());
        example.execute("save");
        // After saving, the field shows the path turned into its file: URI.
        assertEquals(directoryUri(), example._settings._textFieldPublishUri.getText());
        // Publishing right after the save reaches the file with no separate update call.
        example.execute("publish");
        assertEquals("IFoo http://localhost:9001/a", load(directoryFile()).getProperty("svcA"));

        // The trailing spaces are trimmed off by execute, so the field becomes empty; saving that
        // removes the variable and the session property.
        example.execute("set uri  ");
        example.execute("save");
        assertFalse(load(new File(_folder.getRoot(), "environment.properties")).containsKey("CATJWSServiceDirectory"));
        assertNull(example._session.getProperty(ServiceDirectoryController.SERVICE_DIRECTORY_PROPERTY));
    }

    @Test
    public void aRepositoryThatCannotBeWrittenGivesTheFailureText() throws IOException {
        ServiceDirectoryExample example = start();
        // A folder in place of the proxy settings file makes the save fail.
        assertTrue(new File(_folder.getRoot(), "ServiceDirectoryProxySettings.properties").mkdir());
        example.execute("save");
        assertEquals("Settings could not be saved", example._settings._labelFeedback.getTitle());
    }
}
