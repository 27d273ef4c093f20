package com.lanvebex.catjwsnameserver.catjwsservicedirectoryui;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTabPage;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.lanvebex.catjwsinfra.CATServiceManagerClient;
import com.lanvebex.catjwsinfra.InternalServiceManager;
import com.lanvebex.catjwsinfra.TraceUtils;
import com.lanvebex.catjwsinfra.directory.IServiceDirectory;

/**
 * The root dialog class. <br>
 * This class serves as a centralized place to load all external resources
 */
public class ServiceDirectoryController extends CATUserDialog {

    // the trace object for the service directory dialogs
    public static CATTrace SERVICE_DIRECTORY_TRACE = CATTrace.getTrace("ServiceDirectory");
    
    // session property key to retrieve the service directory in the session
    public static final String SERVICE_DIRECTORY_PROPERTY = "CATJWSServiceDirectory";
    
    // Sub-dialogs
    public CATUserDialog _userDialogPublish;
    public CATUserDialog _userDialogInquiry;
    public CATTabPage _tabPage;

    /**
     * To be used by the infrastructure ONLY Default constructor. 
     */
    public ServiceDirectoryController() {
        super();
    }

    /**
     * To be used to build a PLM object Default constructor.
     * 
     * @param iParentDlg
     *            the window parent of this object
     * @param iName
     *            a name for this object
     */
    public ServiceDirectoryController(CATDialog iParentDlg, String iName) {
        super(iParentDlg, iName, "ServiceDirectory");
    }

    public void onCreate(CATDialog iDialog, CATNotification iN, Object iUd) {
        
        // The Inquiry tab is hidden by default. It stays only when the environment variable
        // UnlockServiceDirectoryPane, trimmed, equals "true" in any case. With no environment at
        // all, the tab is removed.
        boolean removeTabForInquiry = true;
        CATEnvironment localEnvironnement = getEnvironment();
        if (localEnvironnement != null) {
            String unlockServiceDirectoryPane = localEnvironnement.getValue("UnlockServiceDirectoryPane", "").trim();
            if(unlockServiceDirectoryPane.equalsIgnoreCase("true")){
                removeTabForInquiry = false;
            }
        }

        if (removeTabForInquiry) {
            _tabPage.removeTab("UserDialogInquiry");
        }
    }
    
    /**
     * Call back used to refresh feedback labels when tab is activated.
     * 
     * @param iDialog 
     *              dialog that holds the event.
     * @param iN
     *              event
     * @param iUd 
     *              User data
     */
    public void onTabActivated(CATDialog iDialog, CATNotification iN, Object iUd) {
        // Only these two tab names trigger a refresh. Both sub-dialogs are updated whichever of
        // the two is selected. The casts require the sub-dialogs to be ServiceDirectoryPublish and
        // ServiceDirectoryInquiry.
        String selection = ((CATTabPage)iDialog).getSelection();
        if ((null != selection) && ("UserDialogPublish".equals(selection) || "UserDialogInquiry".equals(selection))) {
            ((ServiceDirectoryPublish)_userDialogPublish).updateLabels();   
            ((ServiceDirectoryInquiry)_userDialogInquiry).updateLabels();
        }
    }

    /**
     * Convenience method. 
     * Gets current environment.
     * 
     * @return the current environment, <b>null</b> otherwise.
     */
    public static CATEnvironment getEnvironment() {
        // Returns null and traces an error when there is no current session or the session has no
        // environment. Every caller must check for null.
        CATEnvironment environment = null;
        CATSession session = CATSession.getCurrentSession();
        if (session != null) {
            environment = session.getEnv();
            if (environment == null) TraceUtils.traceError(SERVICE_DIRECTORY_TRACE, "CATEnvironment is null");
        }
        else {
            TraceUtils.traceError(SERVICE_DIRECTORY_TRACE, "CATSession is null");
        }
        return environment;
    }

    /**
     * Convenience method. 
     * Gets current message catalog.
     * 
     * @return the current message catalog, <b>null</b> otherwise.
     */
    public static CATMessageCatalog getMessageCatalog() {
        // Same contract as getEnvironment: null with a traced error when there is no session or no
        // catalog. Callers fall back to "" or " " text.
        CATMessageCatalog messageCatalog = null;
        CATSession session = CATSession.getCurrentSession();
        if (session != null) {
            messageCatalog = session.getMessageCatalog();
            if (messageCatalog == null) TraceUtils.traceError(SERVICE_DIRECTORY_TRACE, "CATMessageCatalog is null");
        }
        else {
            TraceUtils.traceError(SERVICE_DIRECTORY_TRACE, "CATSession is null");
        }
        return messageCatalog;
    }    
    
    /**
     * Initialize or update the service directory.
     */
    public static void updateServiceDirectory() {
        
        // Does nothing apart from a trace when no session is current.
        CATSession currentSession = CATSession.getCurrentSession();
        if (currentSession == null) {
            TraceUtils.traceError(SERVICE_DIRECTORY_TRACE, "CATSession is null");
        }
        else {
            // A failure while setting the directory is traced, not thrown, so the proxy lookup
            // below still runs.
            try {
                InternalServiceManager.setServiceDirectory(currentSession);
            } catch (Throwable t) {
                TraceUtils.traceException(SERVICE_DIRECTORY_TRACE, t);
            }
            // looks up the service directory proxy and stores it in the session
            if (currentSession.getProperty(SERVICE_DIRECTORY_PROPERTY) != null) {
                try {
                    IServiceDirectory serviceDirectory = (IServiceDirectory) CATServiceManagerClient.getInstance().findService("CATServiceDirectory");
                    // A null lookup result leaves the value already stored in the session
                    // unchanged.
                    if (serviceDirectory != null) {
                        currentSession.setProperty(SERVICE_DIRECTORY_PROPERTY, serviceDirectory);
                    }
                }
                catch (Throwable t) {
                    // Lookup failures are traced only. The caller gets no signal.
                    TraceUtils.traceException(SERVICE_DIRECTORY_TRACE, t);
                    TraceUtils.traceError(SERVICE_DIRECTORY_TRACE, "Unable to create the proxy used to query the service directory");
                }
            }
        }
    }        
}
