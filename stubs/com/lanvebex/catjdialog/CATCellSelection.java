// Stand-in for the host application's dialog framework: the cell a user clicked in a table.
package com.lanvebex.catjdialog;

public class CATCellSelection {

    public String _key;
    public int _column;
}
