// The start: does the host application's part for the service directory panels, with no window.
package com.lanvebex.catjwsnameserver.example;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATCellSelection;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTabPage;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATWebPartFrame;
import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.lanvebex.catjwsinfra.InternalServiceManager;
import com.lanvebex.catjwsinfra.directory.InterfaceInfo;
import com.lanvebex.catjwsinfra.directory.ServiceInfo;
import com.lanvebex.catjwsnameserver.catjwsservicedirectoryui.ServiceDirectoryController;
import com.lanvebex.catjwsnameserver.catjwsservicedirectoryui.ServiceDirectoryInquiry;
import com.lanvebex.catjwsnameserver.catjwsservicedirectoryui.ServiceDirectoryPublish;
import com.lanvebex.catjwsnameserver.catjwsservicedirectoryui.ServiceDirectorySettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the panels on a settings folder as the dialog framework would, then fires their callbacks
 * for the commands read from standard input and prints their state after each.
 */
public class ServiceDirectoryExample {

    /**
     * The session built on the settings folder; the constructor makes it current, and
     * CATDialog.getSession returns the current session, so every panel built afterwards reads this
     * one.
     */
    public final CATSession _session;
    public final ServiceDirectoryController _controller;
    public final ServiceDirectoryPublish _publish;
    public final ServiceDirectoryInquiry _inquiry;
    public final ServiceDirectorySettings _settings;
    // the Settings fields, by the name the "set" command gives them
    private final Map<String, CATTextField> _settingsFields = new LinkedHashMap<String, CATTextField>();

    /**
     * Makes the session of the settings folder current, builds the dialogs and creates them.
     */
    public ServiceDirectoryExample(File settingsFolder) {
        _session = new CATSession(new CATEnvironment(settingsFolder), new CATMessageCatalog());
        // Must run before any dialog is built or created, since dialogs reach the session only
        // through CATSession.getCurrentSession(); a second instance on another folder replaces it
        // for all earlier instances too.
        CATSession.setCurrentSession(_session);

        // The null parent makes this the root, so its CATDialog.getPath() is the name
        // "ServiceDirectory" alone.
        _controller = new ServiceDirectoryController(null, "ServiceDirectory");
        // Both tab names are present at first; the tests expect the inquiry tab to be gone after
        // creation unless the environment unlocks it.
        _controller._tabPage = new CATTabPage("UserDialogPublish", "UserDialogInquiry");

        _publish = new ServiceDirectoryPublish(_controller, "UserDialogPublish");
        // Widgets are put in place here, as the framework would do, before any callback runs; all
        // onCreate calls come last in the constructor.
        _publish._labelServiceDirectoryUriValue = new CATLabel();
        _publish._labelFeedback = new CATLabel();
        _publish._publishButton = new CATButton();
        _publish._unpublishButton = new CATButton();
        // The controller keeps both panels, which is how one tab activation updates the labels and
        // buttons of both.
        _controller._userDialogPublish = _publish;

        _inquiry = new ServiceDirectoryInquiry(_controller, "UserDialogInquiry");
        _inquiry._labelServiceDirectoryUriValue = new CATLabel();
        _inquiry._tableInterfaces = new CATTable();
        _inquiry._webPartFrameImplementations = new CATWebPartFrame();
        _inquiry._tableImplementations = new CATTable();
        _inquiry._comboBoxInterfaces = new CATComboBox();
        _inquiry._labelFeedback = new CATLabel();
        _controller._userDialogInquiry = _inquiry;

        // The settings panel has no parent and is not reached through the controller; it only
        // shares the current session.
        _settings = new ServiceDirectorySettings(null, "ServiceDirectorySettings");
        // Each field is registered under the word the "set" command uses; the LinkedHashMap keeps
        // this order for printState.
        _settings._textFieldPublishUri = field("uri");
        _settings._textFieldRemoteUsername = field("username");
        _settings._textFieldRemotePassword = field("password");
        _settings._textFieldTrustStorePassword = field("truststore");
        _settings._textFieldKeyStorePassword = field("keystore");
        _settings._textFieldProxyUsername = field("proxyuser");
        _settings._textFieldProxyPassword = field("proxypassword");
        _settings._labelFeedback = new CATLabel();

        // Resolves the directory from the environment once before the panels are created; later
        // changes to the environment take effect only when this is called again.
        ServiceDirectoryController.updateServiceDirectory();
        // One notification object serves all four onCreate calls, made in the order publish,
        // inquiry, controller, settings.
        CATNotification notification = new CATNotification();
        _publish.onCreate(_publish, notification, null);
        _inquiry.onCreate(_inquiry, notification, null);
        _controller.onCreate(_controller, notification, null);
        _settings.onCreate(_settings, notification, null);
    }

    /**
     * Creates a text field and records it under its command name in one step, so a field assigned
     * to the panel is always reachable by "set".
     */
    private CATTextField field(String name) {
        CATTextField field = new CATTextField();
        _settingsFields.put(name, field);
        return field;
    }

    /**
     * Fires the callback of one command.
     *
     * @return null when done, else the line that tells why not.
     */
    public String execute(String line) {
        // The limit of 2 keeps inner spaces in the argument: "filter All interfaces" gives command
        // "filter" and argument "All interfaces".
        String[] words = line.trim().split("\\s+", 2);
        String command = words[0];
        String argument = (words.length > 1) ? words[1] : "";
        // The argument split again into words, as "select implementations svcA 3" gives
        // ["implementations", "svcA", "3"]; an empty argument splits to [""], so arguments[0]
        // always exists.
        String[] arguments = argument.split("\\s+");
        CATTabPage tabPage = _controller._tabPage;
        CATNotification notification = new CATNotification();
        // These commands act on the inquiry panel and are refused below when its tab has been
        // removed.
        boolean inquiryCommand = Arrays.asList("query", "filter", "select").contains(command);

        // A "tab" with no argument is refused here too, since the empty string is not a tab name.
        if ((inquiryCommand && !tabPage.getTabs().contains("UserDialogInquiry"))
                || (command.equals("tab") && !tabPage.getTabs().contains(argument))) {
            return "No such tab for: " + line;
        }
        else if (command.equals("deploy") && arguments.length == 3) {
            // Needs exactly three words (name, interface, endpoint); any other count falls through
            // every branch to "Unknown command".
            InternalServiceManager.deployService(_session, new ServiceInfo(arguments[0], new InterfaceInfo(arguments[1]), arguments[2]));
        }
        else if (command.equals("tab")) {
            // The tab is selected before the callback, as a user's click would leave it.
            tabPage.setSelection(argument);
            _controller.onTabActivated(tabPage, notification, null);
        }
        else if (command.equals("publish")) {
            _publish.onPublishAll(_publish._publishButton, notification, null);
        }
        else if (command.equals("unpublish")) {
            _publish.onUnpublishAll(_publish._unpublishButton, notification, null);
        }
        else if (command.equals("query")) {
            _inquiry.onButtonQueryActivated(_inquiry, notification, null);
        }
        else if (command.equals("filter")) {
            CATComboBox comboBox = _inquiry._comboBoxInterfaces;
            // Text not in the item list gives index -1, which CATComboBox.setSelection keeps as no
            // selection; "filter All interfaces" selects item 0, the default item.
            comboBox.setSelection(Arrays.asList(comboBox.getItemList()).indexOf(argument));
            _inquiry.onComboActivated(comboBox, notification, null);
        }
        else if (command.equals("select") && arguments.length == 3 && arguments[2].matches("\\d+")
                && (arguments[0].equals("interfaces") || arguments[0].equals("implementations"))) {
            // The clicked cell is set on the table before its callback runs, so the callback finds
            // it through getSelection().
            CATCellSelection selection = new CATCellSelection();
            selection._key = arguments[1];
            selection._column = Integer.parseInt(arguments[2]);
            if (arguments[0].equals("interfaces")) {
                _inquiry._tableInterfaces.setSelection(selection);
                _inquiry.onTableInterfacesCellSelect(_inquiry._tableInterfaces, notification, null);
            }
            else {
                _inquiry._tableImplementations.setSelection(selection);
                _inquiry.onTableImplementationsCellSelect(_inquiry._tableImplementations, notification, null);
            }
        }
        else if (command.equals("set") && _settingsFields.containsKey(arguments[0])) {
            // The argument is split again with a limit of 2 so the text keeps its spaces: "set
            // password remote secret" gives field "password" and text "remote secret"; "set uri  "
            // is trimmed to "set uri" and gives the empty text.
            String[] nameAndText = argument.split("\\s+", 2);
            _settingsFields.get(arguments[0]).setText((nameAndText.length > 1) ? nameAndText[1] : "");
        }
        else if (command.equals("save")) {
            _settings.onSave(_settings, notification, null);
        }
        else {
            // Reached by any unknown word and by known commands whose arguments failed their
            // checks.
            return "Unknown command: " + line;
        }
        // Null tells the caller the callback ran.
        return null;
    }

    /**
     * Prints the tabs, the labels, the buttons, the tables read through their models, the combo and the Settings fields.
     */
    public void printState(PrintStream out) {
        CATTabPage tabPage = _controller._tabPage;
        // The selection is null until a "tab" command sets it.
        out.println("Tabs: " + tabPage.getTabs() + ", selected: " + tabPage.getSelection());
        out.println("Publish: URI=" + _publish._labelServiceDirectoryUriValue.getTitle()
                + " | publish " + (_publish._publishButton.isEnable() ? "enabled" : "disabled")
                + " | unpublish " + (_publish._unpublishButton.isEnable() ? "enabled" : "disabled")
                + " | feedback=" + _publish._labelFeedback.getTitle());
        // The inquiry widgets are printed only while its tab is kept, matching the refusal of
        // inquiry commands in execute.
        if (tabPage.getTabs().contains("UserDialogInquiry")) {
            out.println("Inquiry: URI=" + _inquiry._labelServiceDirectoryUriValue.getTitle()
                    + " | feedback=" + _inquiry._labelFeedback.getTitle());
            printTable(out, "Interfaces", _inquiry._tableInterfaces.getKeyModel());
            printTable(out, "Implementations", _inquiry._tableImplementations.getKeyModel());
            CATComboBox comboBox = _inquiry._comboBoxInterfaces;
            out.println("  Filter: " + Arrays.toString(comboBox.getItemList()) + ", selected: " + comboBox.getSelection());
        }
        StringBuilder fields = new StringBuilder("Settings:");
        // Entries come out in the order the fields were registered in the constructor.
        for (Map.Entry<String, CATTextField> field : _settingsFields.entrySet())
            fields.append(' ').append(field.getKey()).append('=').append(field.getValue().getText());
        out.println(fields + " | feedback=" + _settings._labelFeedback.getTitle());
    }

    private static void printTable(PrintStream out, String name, CATKeyTableModel model) {
        // The header is "key" followed by each column title, the same layout as the rows printed
        // below it.
        StringBuilder titles = new StringBuilder("  " + name + " [key");
        for (int column = 0; column < model.getColumnCount(); column++)
            titles.append(" | ").append(model.getColumnTitle(column));
        out.println(titles.append(']'));
        for (String row : rows(model))
            out.println("    " + row);
    }

    /**
     * Reads a table through its model, as the table does when it is shown.
     *
     * @return one line a row: the key and each cell, separated by " | ".
     */
    public static List<String> rows(CATKeyTableModel model) {
        // The array is sized from getKeyCount and filled from offset 0, so every key is read in
        // one call.
        String[] keys = new String[model.getKeyCount()];
        model.getKeys(0, keys);
        List<String> rows = new ArrayList<String>();
        for (String key : keys) {
            // String.valueOf prints a null key as "null", as the empty-directory row "null | No
            // data | No data | No data" shows.
            StringBuilder row = new StringBuilder(String.valueOf(key));
            for (int column = 0; column < model.getColumnCount(); column++)
                row.append(" | ").append(model.getCell(key, column));
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * @param args the settings folder
     */
    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("Usage: ServiceDirectoryExample <settings folder>");
            // Exit status 2 for a wrong argument count, before anything is built.
            System.exit(2);
        }
        ServiceDirectoryExample example = new ServiceDirectoryExample(new File(args[0]));
        // The state after creation is printed once, before any command is read.
        example.printState(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Reads until end of input; blank lines are skipped without echo, each other line is
        // echoed after "> ", then either the refusal or the new state is printed.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().length() == 0)
                continue;
            System.out.println("> " + line);
            String refusal = example.execute(line);
            if (refusal != null)
                System.out.println(refusal);
            else
                example.printState(System.out);
        }
    }
}
