// Stand-in for the host application's dialog framework: a text field with no window.
package com.lanvebex.catjdialog;

public class CATTextField extends CATDialog {

    private String _text = "";

    public void setText(String text) {
        _text = text;
    }

    public String getText() {
        return _text;
    }
}
