package com.lanvebex.catjwsnameserver.catjwsservicedirectoryui;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.catjsyenv.CATEnvException;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.lanvebex.catjsystem.catjsysetting.CATSettingException;
import com.lanvebex.catjsystem.catjsysso.CATBase64Utils;
import com.lanvebex.catjwsinfra.InternalServiceManager;
import com.lanvebex.catjwsinfra.TraceUtils;

public class ServiceDirectorySettings extends CATUserDialog {

	// Message catalog name
	public static final String CATALOG_NAME = "ServiceDirectorySettings"; //$NON-NLS-1$

	// Text fields
	public CATTextField _textFieldPublishUri;
	public CATTextField _textFieldRemoteUsername;
	public CATTextField _textFieldRemotePassword;
	public CATTextField _textFieldTrustStorePassword;
	public CATTextField _textFieldKeyStorePassword;
	public CATTextField _textFieldProxyUsername;
	public CATTextField _textFieldProxyPassword;

	// Feedback label
	public CATLabel _labelFeedback;
	
	/**
	 * Constructs a ServiceDirectorySettings dialog.
	 */
	public ServiceDirectorySettings() {
		super();
	}

	/**
	 * Constructs a ServiceDirectorySettings dialog using a CATDialog parent container.
	 * @param parentDialog The parent container
	 * @param panelName The panel name
	 */
	public ServiceDirectorySettings(CATDialog parentDialog, String panelName) {
		super(parentDialog, panelName, CATALOG_NAME);
	}

	/**
	 * Fills the fields with the current settings.
	 * @param dialog Current ServiceDirectorySettings panel
	 * @param notif Creation notification
	 * @param userData User data
	 */
	public void onCreate(CATDialog dialog, CATNotification notif, Object userData) {
		// Query service directory environment
		CATEnvironment environment = ServiceDirectoryController.getEnvironment();
		if (environment != null) {
			// Set text fields
			String uri = null;
			String username = null, password = null;
			String trustStorePassword = null, keyStorePassword = null;
			String proxyUsername = null, proxyPassword = null;
			uri = environment.getValue("CATJWSServiceDirectory", null); //$NON-NLS-1$
			try {
				CATSetting settingRepository = new CATSetting(environment, true);
				username = settingRepository.getString("ServiceDirectoryRemoteSettings", "ServiceDirectoryRemoteUsr", null); //$NON-NLS-1$ //$NON-NLS-2$
				password = settingRepository.getString("ServiceDirectoryRemoteSettings", "ServiceDirectoryRemotePwd", null); //$NON-NLS-1$ //$NON-NLS-2$
				trustStorePassword = settingRepository.getString("ServiceDirectoryRemoteSettings", "ServiceDirectorySSLTrustStorePwd", null); //$NON-NLS-1$ //$NON-NLS-2$
				keyStorePassword = settingRepository.getString("ServiceDirectoryRemoteSettings", "ServiceDirectorySSLKeyStorePwd", null); //$NON-NLS-1$ //$NON-NLS-2$
				proxyUsername = settingRepository.getString("ServiceDirectoryProxySettings", "ProxyUsername", null); //$NON-NLS-1$ //$NON-NLS-2$
				proxyPassword = settingRepository.getString("ServiceDirectoryProxySettings", "ProxyPassword", null); //$NON-NLS-1$ //$NON-NLS-2$
			}
			catch (CATSettingException e) {
				TraceUtils.traceError(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, "Unable to read Service Directory remote server settings"); //$NON-NLS-1$
				TraceUtils.traceException(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, e);
			}
			// Decode hidden passwords
			if (password != null)
				password = new String(CATBase64Utils.decode(password));
			if (trustStorePassword != null)
				trustStorePassword = new String(CATBase64Utils.decode(trustStorePassword));
			if (keyStorePassword != null)
				keyStorePassword = new String(CATBase64Utils.decode(keyStorePassword));
			if (proxyPassword != null)
				proxyPassword = new String(CATBase64Utils.decode(proxyPassword));
			// Set values to fields
			_textFieldPublishUri.setText(uri != null ? uri : ""); //$NON-NLS-1$
			_textFieldRemoteUsername.setText(username != null ? username : ""); //$NON-NLS-1$
			_textFieldRemotePassword.setText(password != null ? password : ""); //$NON-NLS-1$
			_textFieldTrustStorePassword.setText(trustStorePassword != null ? trustStorePassword : ""); //$NON-NLS-1$
			_textFieldKeyStorePassword.setText(keyStorePassword != null ? keyStorePassword : ""); //$NON-NLS-1$
			_textFieldProxyUsername.setText(proxyUsername != null ? proxyUsername : ""); //$NON-NLS-1$
			_textFieldProxyPassword.setText(proxyPassword != null ? proxyPassword : ""); //$NON-NLS-1$
		}
		// Empty feedback text
		_labelFeedback.setTitle(" "); //$NON-NLS-1$
	}

	/**
	 * Saves the field values to the settings.
	 * @param dialog Current window
	 * @param notif Save notification
	 * @param userData User data
	 */
	public void onSave(CATDialog dialog, CATNotification notif, Object userData) {
		boolean success = true;
		// Save values in environment
		CATEnvironment environment = ServiceDirectoryController.getEnvironment();
		if (environment != null) {
			// Apply tranformations of the URI if needed
			String uri = _textFieldPublishUri.getText().trim();
			uri = InternalServiceManager.getServiceDirectoryUri(uri);
			_textFieldPublishUri.setText(uri);
			// Get the other field values
			String username = _textFieldRemoteUsername.getText();
			String password = _textFieldRemotePassword.getText();
			String trustStorePassword = _textFieldTrustStorePassword.getText();
			String keyStorePassword = _textFieldKeyStorePassword.getText();
			String proxyUsername = _textFieldProxyUsername.getText();
			String proxyPassword = _textFieldProxyPassword.getText();
			// Hide passwords
			if (password != null)
				password = CATBase64Utils.encode(password.getBytes());
			if (trustStorePassword != null)
				trustStorePassword = CATBase64Utils.encode(trustStorePassword.getBytes());
			if (keyStorePassword != null)
				keyStorePassword = CATBase64Utils.encode(keyStorePassword.getBytes());
			if (proxyPassword != null)
				proxyPassword = CATBase64Utils.encode(proxyPassword.getBytes());
			// Save URI
			try {
				TraceUtils.traceInfo(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, "Saving Service Directory URI setting"); //$NON-NLS-1$
				if (uri.trim().length() == 0)
					environment.delVariable("CATJWSServiceDirectory"); //$NON-NLS-1$
				else
					environment.setValue("CATJWSServiceDirectory", uri); //$NON-NLS-1$
				environment.save();
			}
			catch (CATEnvException e) {
				TraceUtils.traceError(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, "Unable to save Service Directory URI setting"); //$NON-NLS-1$
				TraceUtils.traceException(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, e);
				success = false;
			} 
			// Save services directory remote server parameters
			try {
				TraceUtils.traceInfo(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, "Saving Service Directory remote server settings"); //$NON-NLS-1$
				CATSetting settingRepository = new CATSetting(environment, true);
				settingRepository.setString("ServiceDirectoryRemoteSettings", "ServiceDirectoryRemoteUsr", username, 0); //$NON-NLS-1$ //$NON-NLS-2$
				settingRepository.setString("ServiceDirectoryRemoteSettings", "ServiceDirectoryRemotePwd", password, 0); //$NON-NLS-1$ //$NON-NLS-2$
				settingRepository.setString("ServiceDirectoryRemoteSettings", "ServiceDirectorySSLTrustStorePwd", trustStorePassword, 0); //$NON-NLS-1$ //$NON-NLS-2$
				settingRepository.setString("ServiceDirectoryRemoteSettings", "ServiceDirectorySSLKeyStorePwd", keyStorePassword, 0); //$NON-NLS-1$ //$NON-NLS-2$
				settingRepository.saveRepo("ServiceDirectoryRemoteSettings"); //$NON-NLS-1$
				settingRepository.setString("ServiceDirectoryProxySettings", "ProxyUsername", proxyUsername, 0); //$NON-NLS-1$ //$NON-NLS-2$
				settingRepository.setString("ServiceDirectoryProxySettings", "ProxyPassword", proxyPassword, 0); //$NON-NLS-1$ //$NON-NLS-2$
				settingRepository.saveRepo("ServiceDirectoryProxySettings"); //$NON-NLS-1$
			}
			catch (CATSettingException e) {
				TraceUtils.traceError(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, "Unable to Service Directory remote server settings in current CATSetting repository"); //$NON-NLS-1$
				TraceUtils.traceException(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, e);
				success = false;
			} 
			// Update service directory if no exception was caught
			if (success)
				ServiceDirectoryController.updateServiceDirectory();
		}
		// Update feedback label
		CATMessageCatalog catalog = ServiceDirectoryController.getMessageCatalog();
		if (success) {
			String labelKey = "LabelFeedback.Title.SaveSuccess"; //$NON-NLS-1$
			_labelFeedback.setTitle(catalog != null ? catalog.get(CATALOG_NAME, labelKey) : " "); //$NON-NLS-1$
		}
		else {
			String labelKey = "LabelFeedback.Title.SaveFailure"; //$NON-NLS-1$
			_labelFeedback.setTitle(catalog != null ? catalog.get(CATALOG_NAME, labelKey) : " "); //$NON-NLS-1$
		}
	}

}
