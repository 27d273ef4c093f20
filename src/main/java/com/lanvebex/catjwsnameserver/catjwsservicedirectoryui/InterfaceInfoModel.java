/*
 * Fills the one-column interface table of ServiceDirectoryInquiry from the ServiceInfo table that
 * the dialog caches in the session under CACHED_DATA_KEY_IMPLEMENTATIONS. Each call reads that
 * cache again through the parent's restoreFromCache, so the model keeps no rows of its own and
 * shows whatever was last cached. getKeyCount counts distinct interface ids. getKeys turns them
 * into service ids ordered by interface id, and getCell maps a service id back to its interface
 * id. Titles and the no-data text come from the message catalog, with empty text when there is no
 * catalog.
 */
package com.lanvebex.catjwsnameserver.catjwsservicedirectoryui;

import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.catjwsinfra.directory.InterfaceInfo;
import com.lanvebex.catjwsinfra.directory.ServiceInfo;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 
 * Model used to display data about interfaces in 
 * the table of ServiceDirectoryInquiry dialog.
 *
 */
public final class InterfaceInfoModel extends CATKeyTableModel {

    /**
     * Dialog whose session cache supplies every row lookup in this model.
     */
    private ServiceDirectoryInquiry _parent;
    /**
     * Never changed in this class, so it stays -1; ServiceDirectoryInquiry leaves -1 out of the
     * summed query time it shows.
     */
    private long _queryDuration = -1;

    /**
     * Constructor
     * 
     * @param parent dialog that creates this model.
     */
    public InterfaceInfoModel(ServiceDirectoryInquiry parent) {
        _parent = parent;
    }

    /**
     * Duration (in ms) of the last query.
     * 
     * @return the last query duration.
     */
    public long getQueryDuration() {
        return _queryDuration;
    }

    /** {@inheritDoc} */
    public int getColumnCount() {
        return 1;
    }

    /** {@inheritDoc} */
    public int getColumnWidth(int column) {
        int intRet = -1;
        // Column 0, the interface id, gets a fixed width of 50; any other column uses the base
        // model's width.
        if (column == 0) {
            intRet = 50;
        }
        else {
            intRet = super.getColumnWidth(column);
        }
        return intRet;
    }

    /** {@inheritDoc} */
    public int getColumnAlignment(int column) {
        return 0;
    }

    /** {@inheritDoc} */
    public String getColumnTitle(int column) {
        String titleString = "";
        if (column == 0) {
            // With no catalog the title is empty, as it is for any column other than 0.
            titleString = (ServiceDirectoryController.getMessageCatalog()!=null)?ServiceDirectoryController.getMessageCatalog().get("ServiceDirectoryInquiry", "Interface.Name"):"";
        }
        return titleString;
    }

    /** {@inheritDoc} */
    public int getKeyCount() {
        Hashtable<String, ServiceInfo> serviceInfos = 
            (Hashtable<String, ServiceInfo>) _parent.restoreFromCache(ServiceDirectoryInquiry.CACHED_DATA_KEY_IMPLEMENTATIONS);
        Hashtable<String, InterfaceInfo> interfaces = new Hashtable<String,InterfaceInfo>();
        if (serviceInfos != null) {
            for (Enumeration<ServiceInfo> n = serviceInfos.elements() ; n.hasMoreElements() ; ) {
                ServiceInfo serviceInfo = n.nextElement();
                InterfaceInfo interfaceInfo = (serviceInfo!=null)?serviceInfo.getInterface():null;
                // Keyed by interface id, so services that share an interface count once: three
                // services on interfaces A, A and B give 2.
                if (interfaceInfo != null) interfaces.put(interfaceInfo.getInterfaceId(), interfaceInfo);
            }            
        }

        int keyCount = 1;
        if (interfaces != null) {
            keyCount = interfaces.size();            
            // An empty or missing cache still reports one row; getKeys writes no key for it, so
            // getCell shows the NoData text there.
            if (keyCount == 0) keyCount++;
        }
        return keyCount;
    }

    /** {@inheritDoc} */
    public void getKeys(int offset, String[] keys) {
        Hashtable<String, String> interfaces = null;
        Hashtable<String, ServiceInfo> serviceInfos = 
            (Hashtable<String, ServiceInfo>) _parent.restoreFromCache(ServiceDirectoryInquiry.CACHED_DATA_KEY_IMPLEMENTATIONS);
        if (serviceInfos != null) {
            interfaces = new Hashtable<String, String>();
            for (Enumeration<ServiceInfo> n = serviceInfos.elements() ; n.hasMoreElements() ; ) {
                ServiceInfo serviceInfo = n.nextElement();
                InterfaceInfo interfaceInfo = (serviceInfo!=null)?serviceInfo.getInterface():null;
                    // Maps interface id to service id; when services share an interface, the one
                    // enumerated last supplies the row's service id.
                    if (interfaceInfo != null) interfaces.put(interfaceInfo.getInterfaceId(),serviceInfo.getServiceId());
            }            
        }

        if (interfaces != null) {                                 
            int index = 0;
            int keyIndex = 0;
            String key;

            for (Enumeration<String> n = interfaces.keys() ; n.hasMoreElements() ; ) {

                key = n.nextElement();
                // Entries before offset are skipped, and writing stops once the keys array is
                // full.
                if (index >= offset) {
                    if (keyIndex < keys.length) 
                        keys[keyIndex++] = key + ';' + interfaces.get(key);
                }
                index++;
            }
            
            // Sort the table
            SortUtility.sort(keys);
            // The interface id prefix only serves the sort; cutting at the first ';' leaves the
            // service id used as the row key, so "A;s2" becomes "s2".
            for (int i=0; i<keys.length; i++) {
                key = keys[i];
                // Slots left empty because there were fewer entries than the array length stay
                // null.
                if (key != null) {
                    int position = key.indexOf(';');
                    if (position != -1) {
                        keys[i] = key.substring(position +1); // removes the interfaceID
                    }
                }
            }
        }  
    }

    /** {@inheritDoc} */
    public String getCell(String key, int column) {
        CATMessageCatalog catalog = ServiceDirectoryController.getMessageCatalog();
        String cellData = null;
        Hashtable<String, ServiceInfo> serviceInfos = 
            (Hashtable<String, ServiceInfo>) _parent.restoreFromCache(ServiceDirectoryInquiry.CACHED_DATA_KEY_IMPLEMENTATIONS);
        if ((serviceInfos != null) && (key != null)) {
            // The key is a service id from getKeys, so the service is looked up directly and the
            // cell shows its interface id.
            ServiceInfo serviceInfo = serviceInfos.get(key);
            InterfaceInfo interfaceInfo = null;
            if (serviceInfo != null) {
                interfaceInfo = serviceInfo.getInterface();
                if (interfaceInfo != null) {

                    switch(column) {
                        case 0 :
                            if (interfaceInfo.getInterfaceId() != null) {
                                cellData = interfaceInfo.getInterfaceId();
                            }
                    }                    
                }                                 
            }
        }
        // Covers a null key, a missing cache, an unknown service, a missing interface or id, and
        // any column other than 0.
        if (cellData == null) cellData = (catalog!=null)?catalog.get("ServiceDirectoryInquiry", "NoData"):"";
        return cellData;
    }
}
