/*
 * Tests customer search through Search and filtersearch. setUp seeds a firm and two customers, Ram
 * and Shyam, whose codes, names, numbers, castes, villages and districts all differ, plus one item
 * each on different dates; it keeps Ram's id. The search helper starts Search, opens one dialog,
 * fills it and presses Done. Results are read either as a "code-value" string or by handing
 * Search's result to filtersearch and clicking its single row. scan drives the scanner menu path,
 * where an item or money-row receipt code leads back to its customer.
 */
package com.dalvirix.moneylanding.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.helper.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer search: Search's dialog gives "code-value", filtersearch lists the customers and returns the chosen id. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Ram's customer id; every search in the loop must end by returning it.
     */
    String ram;

    @Before
    public void setUp() {
        TestSupport.activateAndLogInAdmin();
        DBManager db = new DBManager(TestSupport.context()).open();
        db.Add_Firm("Shop", "50000", "");
        ram = db.AddUser("101", "Jat", "Hari", "Ram", "", "", "9876543210", "123456789012", "", "Rampur", "Jaipur", "01-01-2024");
        String shyam = db.AddUser("202", "Meena", "Mohan", "Shyam", "", "", "9123456780", "999988887777", "", "Sikar", "Churu", "01-01-2024");
        // Ram's item on 05-03-2024 and Shyam's on 05-06-2024 let the March date range match Ram
        // alone.
        db.Add_User_Transections("", "", "Ring", "Gold", "20", "", "12", "05-03-2024", "5000", ram, "1", "1", "", "1");
        db.Add_User_Transections("", "", "Coin", "Gold", "5", "", "12", "05-06-2024", "1000", shyam, "1", "1", "", "1");
        db.close();
    }

    /** Runs one search dialog of Search and returns the Search screen. */
    private static Search search(Intent i, int button, String... values) {
        Search s = TestSupport.start(Search.class, i);
        TestSupport.click(s, button);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit1)).setText(values[0]);
        if (values.length > 1) ((EditText) d.findViewById(R.id.edit2)).setText(values[1]);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        return s;
    }

    @Test
    public void eachSearchFindsItsCustomerAndTheChosenIdGoesBack() {
        // buttons and values are parallel arrays: values[k] fills the dialog of buttons[k]. Each
        // value matches Ram but not Shyam; for example, "98765" begins 9876543210 but not
        // 9123456780, and "ra" occurs in Ram but not in Shyam or Mohan.
        int[] buttons = {R.id.BTNSearchbyAccount, R.id.BTNSearchbyCustomAccount, R.id.BTNSearchbyname,
                R.id.BTNSearchbynumber, R.id.BTNSearchbyaadhar, R.id.BTNSearchbycast, R.id.BTNSearchbyfname,
                R.id.BTNSearchbydate, R.id.BTNSearchbyvillage, R.id.BTNSearchbydistrict};
        String[][] values = {{ram}, {"101"}, {"ra"}, {"98765"}, {"1234"}, {"Jat"}, {"Hari"},
                {"01-03-2024", "31-03-2024"}, {"Rampur"}, {"Jaipur"}};
        for (int k = 0; k < buttons.length; k++) {
            // Each round uses a fresh filtersearch; on start it asks for a search, and Search is
            // started with that very intent.
            filtersearch f = TestSupport.start(filtersearch.class);
            Intent asked = shadowOf(f).getNextStartedActivityForResult().intent;
            Search s = search(asked, buttons[k], values[k]);
            // Search's result code and intent go back to filtersearch as the answer to its
            // request.
            shadowOf(f).receiveResult(asked, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
            ListView list = (ListView) f.findViewById(R.id.listview);
            // The message values[k][0] names the failing search when the list does not hold
            // exactly one row.
            assertEquals(values[k][0], 1, list.getAdapter().getCount());
            list.performItemClick(null, 0, 0);
            assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
            // Clicking the row sets RESULT_OK with Ram's id as "result".
            assertEquals(ram, shadowOf(f).getResultIntent().getStringExtra("result"));
        }
    }

    @Test
    public void emptyNameIsRefusedAndCancellingSearchCancelsTheCaller() {
        // A Search started with a plain intent, not from filtersearch, still checks its dialog
        // input.
        Search s = search(new Intent(TestSupport.context(), Search.class), R.id.BTNSearchbyname, "");
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please enter Name", ((EditText) d.findViewById(R.id.edit1)).getError().toString());
        assertFalse(s.isFinishing());

        s = search(new Intent(TestSupport.context(), Search.class), R.id.BTNSearchbynumber, "");
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText mobile = (EditText) d.findViewById(R.id.edit1);
        assertEquals("Please enter Mobile Number", mobile.getError().toString());
        assertFalse(s.isFinishing());
        // No result intent is set while the dialog refuses the input.
        assertEquals(null, shadowOf(s).getResultIntent());
        mobile.setText("98765");
        // Retrying in the same dialog after the error succeeds and returns "3-98765".
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("3-98765", shadowOf(s).getResultIntent().getStringExtra("result"));

        filtersearch f = TestSupport.start(filtersearch.class);
        // A cancelled search with null data makes filtersearch set RESULT_CANCELED itself and
        // finish.
        shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(f).getResultCode());
        assertTrue(f.isFinishing());
    }

    /** Hands a scanned text to Search as the scanner's answer. */
    private static Search scan(String text) {
        Search s = TestSupport.start(Search.class);
        shadowOf(s).clickMenuItem(R.id.aadhar_scan);
        Intent asked = shadowOf(s).getNextStartedActivityForResult().intent;
        shadowOf(s).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("result", text));
        return s;
    }

    @Test
    public void scannedReceiptCodesGiveTheirCustomer() {
        DBManager db = new DBManager(TestSupport.context()).open();
        // Adds a new item for Ram and a money row on it; MAX(XID) reads that row's id.
        String item = db.Add_User_Transections("", "", "Chain", "Silver", "10", "", "12", "05-07-2024", "800", ram, "1", "1", "", "1");
        db.Add_Simple_User_Money_transection(item, "1", ram, "1", "06-07-2024", "200", "0", "0", "2", "1");
        db.close();
        String money = TestSupport.query("SELECT MAX(XID) FROM UsersMoneyTransections");
        // "I" plus the item id and "T" plus the money row id both resolve to "1-" plus Ram's id.
        assertEquals("1-" + ram, shadowOf(scan("I" + item)).getResultIntent().getStringExtra("result"));
        assertEquals("1-" + ram, shadowOf(scan("T" + money)).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void emptyScanSendsNothingBack() {
        // An empty scan sets no result and leaves Search open.
        Search s = scan("");
        assertFalse(s.isFinishing());
        assertNull(shadowOf(s).getResultIntent());
    }

    @Test
    public void krutiDevTickedInAnEarlierDialogDoesNotConvertTheNext() {
        Search s = TestSupport.start(Search.class);
        TestSupport.click(s, R.id.BTNSearchbyname);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(R.id.CHK_Krutidev)).setChecked(true);
        TestSupport.click(d.getButton(DialogInterface.BUTTON_NEGATIVE));
        TestSupport.click(s, R.id.BTNSearchbyname);
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit1)).setText("ram");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The checkbox ticked in the cancelled dialog does not carry over: "ram" comes back
        // unchanged as "2-ram".
        assertEquals("2-ram", shadowOf(s).getResultIntent().getStringExtra("result"));
    }
}
