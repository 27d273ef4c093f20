// Stand-in for the host application's dialog framework: a label with no window.
package com.lanvebex.catjdialog;

public class CATLabel extends CATDialog {

    private String _title = "";

    public void setTitle(String title) {
        _title = title;
    }

    public String getTitle() {
        return _title;
    }
}
