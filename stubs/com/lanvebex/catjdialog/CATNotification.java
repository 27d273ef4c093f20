// Stand-in for the host application's dialog framework: the event handed to a callback.
package com.lanvebex.catjdialog;

public class CATNotification {
}
