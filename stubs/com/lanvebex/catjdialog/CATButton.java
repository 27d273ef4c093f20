// Stand-in for the host application's dialog framework: a button with no window.
package com.lanvebex.catjdialog;

public class CATButton extends CATDialog {

    private boolean _enabled = true;

    public void setEnable(boolean enabled) {
        _enabled = enabled;
    }

    public boolean isEnable() {
        return _enabled;
    }
}
