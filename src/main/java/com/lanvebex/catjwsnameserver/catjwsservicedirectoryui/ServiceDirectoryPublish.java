package com.lanvebex.catjwsnameserver.catjwsservicedirectoryui;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.lanvebex.catjwsinfra.InternalServiceManager;
import com.lanvebex.catjwsinfra.TraceUtils;

import java.util.Calendar;

/**
 * Publisher : "Publish" tab, hosts buttons to publish/unpublish services. 
 *
 */
public class ServiceDirectoryPublish extends CATUserDialog{

    public static final String CATALOG_NAME = "ServiceDirectoryPublish";

    public CATLabel _labelServiceDirectoryUriValue;
    public CATLabel _labelFeedback;
    public CATButton _publishButton;
    public CATButton _unpublishButton;


    /**
     * To be used by the infrastructure ONLY Default constructor.
     */
    public ServiceDirectoryPublish() {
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
    public ServiceDirectoryPublish(CATDialog iParentDlg, String iName) {
        super(iParentDlg, iName, CATALOG_NAME);
    }

    /**
     * To update labels (Title and feedback).
     */
    public void updateLabels() {
        CATEnvironment environment = ServiceDirectoryController.getEnvironment(); 
        // The environment value under SERVICE_DIRECTORY_PROPERTY decides whether the buttons can
        // be used. When it is absent, both buttons are disabled and the catalog text is shown
        // instead.
        String labelText = (environment != null)?environment.getValue(ServiceDirectoryController.SERVICE_DIRECTORY_PROPERTY, null):null;
         
        CATMessageCatalog catalog = ServiceDirectoryController.getMessageCatalog();
        if (labelText == null) {
            labelText = (catalog != null)?catalog.get(CATALOG_NAME, "FrameServiceDirectoryInfo.LabelServiceDirectoryUriValue.Title"):"";

            _publishButton.setEnable(false);
            _unpublishButton.setEnable(false);
        }
        else {
            _publishButton.setEnable(true);
            _unpublishButton.setEnable(true);
        }
        
        _labelServiceDirectoryUriValue.setTitle(labelText);
        // The feedback is reset to a single space whenever the labels are updated.
        _labelFeedback.setTitle(" ");
    }

    
    /**
     * Call back called just after the user dialog creation.
     * 
     * @param iDialog 
     *              Dialog that hosts the event.
     * @param iN
     *              Notification.
     * @param iUd 
     *              User data
     */
    public void onCreate(CATDialog iDialog, CATNotification iN, Object iUd) {
        updateLabels();
    }

    /**
     * Call back on publishing action.
     * 
     * @param iDialog 
     *              Dialog that hosts the event.
     * @param iN
     *              Notification.
     * @param iUd 
     *              User data
     */
    public void onPublishAll(CATDialog iDialog, CATNotification iN, Object iUd) {

        // get the message catalog
        CATMessageCatalog catalog = ServiceDirectoryController.getMessageCatalog();

        try {
            // The duration is wall-clock time in ms. It includes the publish call and the trace
            // after it, e.g. a start of 1000 and a stop of 1350 show the success text followed by
            // "350 ms".
            long startTimeInMs = Calendar.getInstance().getTime().getTime();
            InternalServiceManager.publishServices(iDialog.getSession());
            TraceUtils.traceInfo(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, "Publishing services...");
            long stopTimeInMs = Calendar.getInstance().getTime().getTime();
            // With no catalog, the label gets a single space, not a duration.
            _labelFeedback.setTitle((catalog!=null)?(catalog.get(CATALOG_NAME, "LabelFeedback.Title.PublishSuccess") + (stopTimeInMs - startTimeInMs) + " ms"):" ");
            TraceUtils.traceInfo(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, "Publish process duration: " + (stopTimeInMs - startTimeInMs) + " ms");
        }
        catch (Throwable t) {
            // Any Throwable, errors included, is caught. The user sees the failure text and the
            // details go to the trace.
            _labelFeedback.setTitle((catalog!=null)?catalog.get(CATALOG_NAME, "LabelFeedback.Title.PublishFailure"):" ");
            TraceUtils.traceError(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, "Publish failed");
            TraceUtils.traceException(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, t);
        }
    }

    /**
     * Call back on Unpublishing action.
     * 
     * @param iDialog 
     *              Dialog that hosts the event.
     * @param iN
     *              Notification.
     * @param iUd 
     *              User data
     */
    public void onUnpublishAll(CATDialog iDialog, CATNotification iN, Object iUd) {

        // get the message catalog
        CATMessageCatalog catalog = ServiceDirectoryController.getMessageCatalog();
        try {
            // Timed the same way as onPublishAll: the unpublish call plus the trace, in wall-clock
            // ms.
            long startTimeInMs = Calendar.getInstance().getTime().getTime();
            InternalServiceManager.unpublishServices(iDialog.getSession());
            TraceUtils.traceInfo(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, "Unpublishing services...");
            long stopTimeInMs = Calendar.getInstance().getTime().getTime();
            _labelFeedback.setTitle((catalog!=null)?(catalog.get(CATALOG_NAME, "LabelFeedback.Title.UnpublishSuccess") + (stopTimeInMs - startTimeInMs) + " ms"):" ");
            TraceUtils.traceInfo(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, "Unpublish process duration: " + (stopTimeInMs - startTimeInMs) + " ms");
        }
        catch (Throwable t) {
            // Any Throwable is caught. The label shows the failure text, or a single space without
            // a catalog.
            _labelFeedback.setTitle((catalog!=null)?catalog.get(CATALOG_NAME, "LabelFeedback.Title.UnpublishFailure"):" ");
            TraceUtils.traceError(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, "Unpublish failed");
            TraceUtils.traceException(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, t);
        }
    }
}
