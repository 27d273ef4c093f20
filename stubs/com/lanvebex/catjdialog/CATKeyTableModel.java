// Stand-in for the host application's dialog framework: the model a table reads its rows from.
package com.lanvebex.catjdialog;

/**
 * Rows are keys; the table reads the model again whenever it is shown.
 */
public abstract class CATKeyTableModel {

    public abstract int getColumnCount();

    public abstract int getColumnAlignment(int column);

    public abstract String getColumnTitle(int column);

    public abstract int getKeyCount();

    public abstract void getKeys(int offset, String[] keys);

    public abstract String getCell(String key, int column);

    public int getColumnWidth(int column) {
        return 20;
    }

    /**
     * Nothing to do: the table reads the model again whenever it is shown.
     */
    public void refreshContent() {
    }
}
