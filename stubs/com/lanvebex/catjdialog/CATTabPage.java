// Stand-in for the host application's dialog framework: a tab page with no window.
package com.lanvebex.catjdialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CATTabPage extends CATDialog {

    private final List<String> _tabs;
    private String _selection;

    public CATTabPage(String... tabNames) {
        _tabs = new ArrayList<String>(Arrays.asList(tabNames));
    }

    /**
     * @return the tab names, in order.
     */
    public List<String> getTabs() {
        return _tabs;
    }

    public void removeTab(String name) {
        _tabs.remove(name);
    }

    /**
     * Selects a tab, as the user's click does.
     */
    public void setSelection(String name) {
        _selection = name;
    }

    public String getSelection() {
        return _selection;
    }
}
