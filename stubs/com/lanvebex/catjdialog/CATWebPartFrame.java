// Stand-in for the host application's dialog framework: an empty container.
package com.lanvebex.catjdialog;

public class CATWebPartFrame extends CATDialog {
}
