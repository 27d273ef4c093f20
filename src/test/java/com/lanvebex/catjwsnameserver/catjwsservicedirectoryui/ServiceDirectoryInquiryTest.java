/*
 * Checks the inquiry panel's query, interface filter and cell clicks against a directory holding
 * published services. queryTwoServices deploys and publishes two services, then queries. The
 * tables are read through their models with ServiceDirectoryExample.rows, one "key | cell | cell |
 * cell" line per row.
 */
package com.lanvebex.catjwsnameserver.catjwsservicedirectoryui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjwsnameserver.example.ServiceDirectoryExample;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ServiceDirectoryInquiryTest extends PanelTestBase {

    /**
     * The key svcA followed by three cells: the name again, the interface and the endpoint.
     */
    private static final String ROW_A = "svcA | svcA | IFoo | http://localhost:9001/a";
    private static final String ROW_B = "svcB | svcB | IBar | http://localhost:9001/b";

    private ServiceDirectoryExample queryTwoServices() throws IOException {
        // Both the directory and the unlock line are needed, or the inquiry commands would be
        // refused for lack of their tab.
        ServiceDirectoryExample example = start("CATJWSServiceDirectory=" + directoryUri(), "UnlockServiceDirectoryPane=true");
        example.execute("deploy svcA IFoo http://localhost:9001/a");
        example.execute("deploy svcB IBar http://localhost:9001/b");
        example.execute("publish");
        example.execute("query");
        return example;
    }

    private static List<String> implementations(ServiceDirectoryExample example) {
        return ServiceDirectoryExample.rows(example._inquiry._tableImplementations.getKeyModel());
    }

    @Test
    public void queryListsInterfacesAndImplementations() throws IOException {
        ServiceDirectoryExample example = queryTwoServices();
        assertEquals(Arrays.asList(ROW_A, ROW_B), implementations(example));
        // The interfaces table lists svcB before svcA, while the combo sorts interfaces after its
        // default item.
        assertEquals(Arrays.asList("svcB | IBar", "svcA | IFoo"),
                ServiceDirectoryExample.rows(example._inquiry._tableInterfaces.getKeyModel()));
        assertArrayEquals(new String[] {"All interfaces", "IBar", "IFoo"}, example._inquiry._comboBoxInterfaces.getItemList());
        assertTrue(example._inquiry._labelFeedback.getTitle().endsWith("Interfaces(2), Implementations(2)"));
    }

    @Test
    public void queryWithNoDirectoryShowsNoData() throws IOException {
        ServiceDirectoryExample example = start("UnlockServiceDirectoryPane=true");
        example.execute("query");
        // With no directory, the implementations table holds a single row with a null key and "No
        // data" in every cell.
        assertEquals(Arrays.asList("null | No data | No data | No data"), implementations(example));
        assertEquals("", example._inquiry._labelFeedback.getTitle());
    }

    @Test
    public void filterKeepsTheChosenInterfaceAndTheDefaultItemClearsIt() throws IOException {
        ServiceDirectoryExample example = queryTwoServices();
        // Filtering by IFoo keeps only row A; choosing the default item brings back both rows.
        example.execute("filter IFoo");
        assertEquals(Arrays.asList(ROW_A), implementations(example));
        example.execute("filter All interfaces");
        assertEquals(Arrays.asList(ROW_A, ROW_B), implementations(example));
    }

    @Test
    public void cellClickRefreshesOnlyInItsColumnAndClearsTheSelection() throws IOException {
        ServiceDirectoryExample example = queryTwoServices();
        // svcC is published after the query, so the tables stay at two rows until a click
        // re-queries.
        example.execute("deploy svcC IBaz http://localhost:9001/c");
        example.execute("publish");

        // A click in column 0 leaves the rows as they were; column 3 re-queries, picking up svcC
        // and IBaz. Both clicks clear the selection.
        example.execute("select implementations svcA 0");
        assertEquals(2, implementations(example).size());
        assertNull(example._inquiry._tableImplementations.getSelection());
        example.execute("select implementations svcA 3");
        assertEquals(3, implementations(example).size());
        assertEquals(Arrays.asList("All interfaces", "IBar", "IBaz", "IFoo"), Arrays.asList(example._inquiry._comboBoxInterfaces.getItemList()));
        assertNull(example._inquiry._tableImplementations.getSelection());

        example._inquiry._labelFeedback.setTitle("earlier feedback");
        // A click in column 0 of the interfaces table leaves the feedback untouched; column 2
        // re-queries and reports three of each.
        example.execute("select interfaces svcA 0");
        assertEquals("earlier feedback", example._inquiry._labelFeedback.getTitle());
        example.execute("select interfaces svcA 2");
        assertTrue(example._inquiry._labelFeedback.getTitle().endsWith("Interfaces(3), Implementations(3)"));
        assertNull(example._inquiry._tableInterfaces.getSelection());
    }
}
