// Stand-in for the host application's dialog framework: a dialog node with no window.
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;

/**
 * A dialog element with a parent and a name.
 */
public class CATDialog {

    private CATDialog _parent;
    private String _name;

    public CATDialog() {
    }

    public CATDialog(CATDialog parent, String name) {
        _parent = parent;
        _name = name;
    }

    /**
     * @return the current session.
     */
    public CATSession getSession() {
        return CATSession.getCurrentSession();
    }

    /**
     * @return the parent's path, "/" and this name; the name alone at the root.
     */
    public String getPath() {
        return (_parent == null) ? _name : _parent.getPath() + "/" + _name;
    }
}
