// Stand-in for the host application's dialog framework: a combo box with no window.
package com.lanvebex.catjdialog;

public class CATComboBox extends CATDialog {

    private String[] _items = new String[0];
    private int _selection = -1;

    public void setItemList(String[] items) {
        _items = items;
    }

    public String[] getItemList() {
        return _items;
    }

    /**
     * Selects the item at this index; an index outside the list selects nothing.
     */
    public void setSelection(int index) {
        _selection = (index >= 0 && index < _items.length) ? index : -1;
    }

    /**
     * @return the index of the selected item, -1 when none is.
     */
    public int getSelectionIndex() {
        return _selection;
    }

    /**
     * @return the selected item, or null.
     */
    public String getSelection() {
        return (_selection == -1) ? null : _items[_selection];
    }
}
