// Stand-in for the host application's dialog framework: a table with no window, shown through its model.
package com.lanvebex.catjdialog;

public class CATTable extends CATDialog {

    private CATKeyTableModel _keyModel;
    private CATCellSelection _selection;
    private String[] _selectedKeys;

    public CATKeyTableModel getKeyModel() {
        return _keyModel;
    }

    public void setKeyModel(CATKeyTableModel keyModel) {
        _keyModel = keyModel;
    }

    public CATCellSelection getSelection() {
        return _selection;
    }

    public void setSelection(CATCellSelection selection) {
        _selection = selection;
    }

    public void setSelectedKeys(String[] keys) {
        _selectedKeys = keys;
    }
}
