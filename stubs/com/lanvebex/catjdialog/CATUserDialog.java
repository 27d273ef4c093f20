// Stand-in for the host application's dialog framework: a user dialog with no window.
package com.lanvebex.catjdialog;

/**
 * A dialog written by a plug-in, with the name of its message catalog.
 */
public class CATUserDialog extends CATDialog {

    public CATUserDialog() {
    }

    public CATUserDialog(CATDialog parent, String name, String catalogName) {
        super(parent, name);
    }
}
