package com.lanvebex.catjwsnameserver.catjwsservicedirectoryui;

import com.lanvebex.catjdialog.CATCellSelection;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjdialog.CATWebPartFrame;
import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.lanvebex.catjwsinfra.TraceUtils;
import com.lanvebex.catjwsinfra.directory.InterfaceInfo;
import com.lanvebex.catjwsinfra.directory.ServiceInfo;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Inquiry : "Inquiry" tab, dialog for table display.
 *
 */
public class ServiceDirectoryInquiry extends CATUserDialog{

    public static final String CATALOG_NAME = "ServiceDirectoryInquiry";
    /**
     * Session cache key for the service table. The models read it as a Hashtable of ServiceInfo
     * whose keys are service IDs, since InterfaceInfoModel.getCell looks entries up by service ID.
     */
    public static final String CACHED_DATA_KEY_IMPLEMENTATIONS = "ServiceInfos";

    public CATLabel _labelServiceDirectoryUriValue;
    public CATTable _tableInterfaces;
    public CATWebPartFrame _webPartFrameImplementations;
    public CATTable _tableImplementations;
    public CATComboBox _comboBoxInterfaces;
    public CATLabel _labelFeedback;

    /**
     * To be used by the infrastructure ONLY Default constructor.
     */
    public ServiceDirectoryInquiry() {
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
    public ServiceDirectoryInquiry(CATDialog iParentDlg, String iName) {
        super(iParentDlg, iName, CATALOG_NAME);
    }

    /**
     * Used to cache data.
     * 
     * @param key
     *             key
     * @param data
     *             data to be cached
     */
    public void cacheData(String key, Object data) {
        // The dialog path is prefixed so that several dialog instances sharing one session each
        // keep their own entry. The key stored is getPath() + "&" + key.
        String propertyKey = getPath() + "&" + key;
        CATSession session = getSession();
        session.setProperty(propertyKey, data);
    }

    /**
     * Restoration from cache.
     * 
     * @param key
     *            cache key.
     * @return stored data.
     */
    public Object restoreFromCache(String key) {
        // Must build the key exactly as cacheData does. Returns null when nothing was cached under
        // it.
        String propertyKey = getPath() + "&" + key;
        CATSession session = getSession();
        return session.getProperty(propertyKey);
    }

    /**
     * Gathering data and update labels.
     */
    public void updateLabels() {
        CATEnvironment environment = ServiceDirectoryController.getEnvironment();
        // The URI label shows the environment value stored under SERVICE_DIRECTORY_PROPERTY. When
        // that is absent, it falls back to the catalog title text.
        String labelText = (environment != null)?environment.getValue(ServiceDirectoryController.SERVICE_DIRECTORY_PROPERTY, null):null;
       CATMessageCatalog catalog = ServiceDirectoryController.getMessageCatalog();

        if (labelText == null) labelText = (catalog != null)?catalog.get(CATALOG_NAME, "FrameServiceDirectoryInfo.LabelServiceDirectoryUriValue.Title"):"";

        _labelServiceDirectoryUriValue.setTitle(labelText);
        // The feedback is reset to a single space.
        _labelFeedback.setTitle(" ");
    }
    
    /**
     * Update feedback label with query duration.
     */
    private void updateFeedbackLabel () {
        StringBuffer buffer = new StringBuffer();
        InterfaceInfoModel interfaceInfoModel = (InterfaceInfoModel) _tableInterfaces.getKeyModel();
        ServiceInfoModel serviceInfoModel = (ServiceInfoModel) _tableImplementations.getKeyModel();
        long duration = 0;

        // Durations of -1 are skipped, and the two others are added. For example, 120 and -1 give
        // 120 ms. A total of 0 prints no duration text.
        if (interfaceInfoModel.getQueryDuration() != -1) {
            duration += interfaceInfoModel.getQueryDuration();
        }
        if (serviceInfoModel.getQueryDuration() != -1) {
            duration += serviceInfoModel.getQueryDuration();
        }
        CATMessageCatalog catalog = ServiceDirectoryController.getMessageCatalog();
        if((catalog != null) && (duration!=0)) {
            buffer.append(catalog.get(CATALOG_NAME, "LabelFeedback.Title.QueryDuration"));
            buffer.append(duration + " ms");
        }
        Hashtable services = (Hashtable)restoreFromCache(ServiceDirectoryInquiry.CACHED_DATA_KEY_IMPLEMENTATIONS);
        if (services != null) {
            // The separator is added only when duration text is already there.
            if (buffer.length() > 0 ) buffer.append(" / ");
            // The interface count comes from getKeyCount, which never returns less than 1. The
            // implementation count is the cached table size.
            buffer.append("Interfaces(" + interfaceInfoModel.getKeyCount() + ")" + ", ");
            buffer.append("Implementations(" + services.size() + ")");

        }
        _labelFeedback.setTitle(buffer.toString());
        TraceUtils.traceInfo(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, "Feedback: " + buffer);
    }
    
    /**
     * Update interfaces list.
     */
    private void updateInterfaceList() {
        Hashtable serviceInfos = (Hashtable)restoreFromCache(ServiceDirectoryInquiry.CACHED_DATA_KEY_IMPLEMENTATIONS);
        Hashtable interfaces = new Hashtable();
        if (serviceInfos != null) {
            for (Enumeration n = serviceInfos .elements() ; n.hasMoreElements() ; ) {
                ServiceInfo serviceInfo = (ServiceInfo) n.nextElement();
                InterfaceInfo interfaceInfo = (serviceInfo!=null)?serviceInfo.getInterface():null;
                if (interfaceInfo != null) {
                    interfaces.put(interfaceInfo.getInterfaceId(), interfaceInfo);
                }
            }            
        }

        CATMessageCatalog catalog = ServiceDirectoryController.getMessageCatalog();

        // Slot 0 is kept for the default-filter entry. It stays null when the catalog has no
        // DefaultFilter text.
        String itemList[] = new String[(interfaces!=null)?interfaces.size()+1:1];
        if ((catalog!=null) && (catalog.get(CATALOG_NAME, "DefaultFilter") != null)) 
            itemList[0] = catalog.get(CATALOG_NAME, "DefaultFilter");

        int keyIndex = 1;
        if (interfaces != null) {
            for (Enumeration n = interfaces.elements() ; n.hasMoreElements() ; ) {
                InterfaceInfo interfaceInfo = (InterfaceInfo) n.nextElement();
                itemList[keyIndex++] = (interfaceInfo!=null)?interfaceInfo.getInterfaceId():""; 
            }
        }
        
        // Alphabetic sort for the list
        SortUtility.sort(itemList);
        
        // The selection is restored by position, not by name. After the list changes, the same
        // index can point to a different interface.
        int currenSelectionIndex = _comboBoxInterfaces.getSelectionIndex();
        _comboBoxInterfaces.setItemList(itemList);
        _comboBoxInterfaces.setSelection(currenSelectionIndex);
    }

    /**
     * Called just after the user dialog has been created.
     * 
     * @param iDialog 
     *              dialog that holds the event.
     * @param iN
     *              event
     * @param iUd 
     *              User data
     */
    public void onCreate(CATDialog iDialog, CATNotification iN, Object iUd) {
       
        // creates the key model for table interfaces if missing
        InterfaceInfoModel interfaceInfoModel = (InterfaceInfoModel) _tableInterfaces.getKeyModel();
        // Models are created only when missing, so a repeated onCreate keeps the existing model
        // and its state. A model of another type would fail the cast.
        if (interfaceInfoModel == null) {
            interfaceInfoModel = new InterfaceInfoModel(this);
            _tableInterfaces.setKeyModel(interfaceInfoModel);
        }
        
        // creates the key model for table implementations if missing
        ServiceInfoModel serviceInfoModel = (ServiceInfoModel) _tableImplementations.getKeyModel();
        if (serviceInfoModel == null) {
            serviceInfoModel = new ServiceInfoModel(this);
            _tableImplementations.setKeyModel(serviceInfoModel);
        }
        updateLabels();
    }

    /**
     * Call back for the query button.
     * 
     * @param iDialog 
     *              dialog that holds the event.
     * @param iN
     *              event
     * @param iUd 
     *              User data
     */
    public void onButtonQueryActivated(CATDialog iDialog, CATNotification iN, Object iUd) {
        
        // Both tables are refreshed first. The combo list and the feedback are rebuilt last, so
        // they read the state left by this refresh.
        InterfaceInfoModel interfaceInfoModel = (InterfaceInfoModel)_tableInterfaces.getKeyModel();        
        interfaceInfoModel.refreshContent();
        
        ServiceInfoModel serviceInfoModel = (ServiceInfoModel) _tableImplementations.getKeyModel();
        serviceInfoModel.refreshContent();
        updateInterfaceList();
        updateFeedbackLabel();
    }

    /**
     * Call back for combo box activation.
     * 
     * @param iDialog 
     *              dialog that holds the event.
     * @param iN
     *              event
     * @param iUd 
     *              User data
     */
    public void onComboActivated(CATDialog iDialog, CATNotification iN, Object iUd) {
        String interfaceName = ((CATComboBox)iDialog).getSelection();
        TraceUtils.traceInfo(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, "Selected interface name: " + interfaceName);
        
        // the default filter entry removes the filter
        ServiceInfoModel implementationModel = (ServiceInfoModel) _tableImplementations.getKeyModel();
        CATMessageCatalog catalog = ServiceDirectoryController.getMessageCatalog(); 
        // Choosing the default-filter entry clears the filter. Without a catalog, the selection,
        // even null, is applied as the filter as it stands.
        if ((interfaceName != null) && (catalog != null) && interfaceName.equals(catalog.get(CATALOG_NAME, "DefaultFilter"))) {
            implementationModel.setFilter(null);
        }
        else {
            implementationModel.setFilter(interfaceName);
        }
        implementationModel.refreshContent();
        updateFeedbackLabel();
    }

    /**
     * Call back to update feedback label when query is triggered.
     * 
     * @param iDialog 
     *              dialog that holds the event.
     * @param iN
     *              event
     * @param iUd 
     *              User data
     */
    public void onTableInterfacesCellSelect(CATDialog iDialog, CATNotification iN, Object iUd) {
        CATCellSelection selection = ((CATTable)iDialog).getSelection();

        if (selection != null) {
            // Only a selection in column 2 with a key refreshes the table. Any Throwable is traced
            // so that the callback never propagates it.
            if ((selection._key != null) && (selection._column == 2)) {
                try {
                    // selection._key contains the ID of the interface to be unpublished
                    TraceUtils.traceInfo(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, "Unpublishing interface... / Interface ID: " + selection._key);
                    InterfaceInfoModel interfaceInfoModel = (InterfaceInfoModel) _tableInterfaces.getKeyModel();           
                    interfaceInfoModel.refreshContent();

                    updateFeedbackLabel();
                }
                catch (Throwable t) {
                    TraceUtils.traceError(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, "UDDI query failed");
                    TraceUtils.traceException(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, t);
                }
            }
        }
        ((CATTable)iDialog).setSelectedKeys(null);
        ((CATTable)iDialog).setSelection(null);
    }

    /**
     * Call back to update feedback label when query is triggered.
     * 
     * @param iDialog 
     *              dialog that holds the event.
     * @param iN
     *              event
     * @param iUd 
     *              User data
     */
    public void onTableImplementationsCellSelect(CATDialog iDialog, CATNotification iN, Object iUd) {
        CATCellSelection selection = ((CATTable)iDialog).getSelection();

        if (selection != null) {
            // Only a selection in column 3 with a key refreshes the table, the interface list and
            // the feedback. Failures are traced, not thrown.
            if ((selection._key != null) && (selection._column == 3)) {
                try {
                    // selection._key contains the ID of the service to be unpublished
                    TraceUtils.traceInfo(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, "Unpublishing implementation... / Implementation ID: " + selection._key);
                    ServiceInfoModel serviceInfoModel = (ServiceInfoModel)_tableImplementations.getKeyModel();           
                    serviceInfoModel.refreshContent();
                    updateInterfaceList();
                    updateFeedbackLabel();
                }
                catch (Throwable t) {
                    TraceUtils.traceError(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, "UDDI query failed");
                    TraceUtils.traceException(ServiceDirectoryController.SERVICE_DIRECTORY_TRACE, t);
                }
            }
        }
        ((CATTable)iDialog).setSelectedKeys(null);
        ((CATTable)iDialog).setSelection(null);
    }
    
}
