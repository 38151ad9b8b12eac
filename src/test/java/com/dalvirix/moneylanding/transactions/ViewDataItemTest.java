/*
 * Exercises the item page. Before each test, setUp seeds a firm holding 20000, one customer and
 * one item of 5000. Each test adds money rows through txn, opens the page for that item, and reads
 * the header and cards from the list adapter. It deletes rows or the whole item through the
 * confirmation dialog, then checks firm, bank and item figures by SQL.
 */
package com.dalvirix.moneylanding.transactions;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Settings.Create_Transection_GIVE;
import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.PrintReciept;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dalvirix.moneylanding.TestSupport.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** One item's page (ViewData_Item): header, money rows as cards, deleting a row and the item. */
@RunWith(RobolectricTestRunner.class)
public class ViewDataItemTest {
    /**
     * Rebuilt in setUp before every test, so each test starts from the same customer and item.
     */
    String user, item;

    @Before
    public void setUp() {
        TestSupport.activateAndLogInAdmin();
        DBManager db = new DBManager(TestSupport.context()).open();
        db.Add_Firm("Shop", "20000", "");
        user = db.AddUser("7", "Jat", "Hari", "Ram", "", "", "", "", "", "", "", "01-01-2024");
        item = db.Add_User_Transections("9", "", "Ring", "Gold", "20", "22", "12", "01-01-2024", "5000", user, "1", "1", "", "1");
        db.close();
    }

    /**
     * Adds one money row dated 01-04-2024 against the seeded item. The given amount fills two
     * argument slots of Add_TXN.
     */
    private void txn(String account, String money, String given, String disc, String rem, String type, String payment) {
        DBManager db = new DBManager(TestSupport.context()).open();
        db.Add_TXN(item, user, "1", account, "01-04-2024", given, money, given, disc, rem, type, payment);
        db.close();
    }

    /**
     * Builds the view at a position afresh, with no recycled view, so a call after a delete shows
     * the reloaded adapter data.
     */
    private static View row(ViewData_Item a, int position) {
        ListView list = (ListView) a.findViewById(R.id.LV);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Taps the view, presses the positive button of the dialog it opened, then idles so the delete
     * and reload finish before any assertion.
     */
    private static void clickAndConfirm(View v) {
        TestSupport.click(v);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    private ViewData_Item open() {
        return TestSupport.start(ViewData_Item.class, new Intent(TestSupport.context(), ViewData_Item.class).putExtra("id", item));
    }

    @Test
    public void showsItemAndCardsThenDeletesRowAndItemPuttingBalancesBack() {
        // One row with money 5000, given 1000 and rem 6000; the checks below expect it to appear
        // as a SEND card.
        txn("1", "5000", "1000", "0", "6000", "2", "1");
        ViewData_Item a = open();
        View header = row(a, 0);
        assertEquals(": Ring (Gold)", ((TextView) header.findViewById(R.id.TV_22)).getText().toString());
        // The header is expected to show the row's rem value of 6000.
        assertEquals(": 6000", ((TextView) header.findViewById(R.id.TV_62)).getText().toString());
        // Three rows: the header at 0 and two cards, with the new row's card at position 2.
        assertEquals(3, ((ListView) a.findViewById(R.id.LV)).getAdapter().getCount());
        View card = row(a, 2);
        assertEquals("SEND", ((TextView) card.findViewById(R.id.TV_Heading)).getText().toString());
        // 14000 is 20000 less the item's 5000 and the row's 1000.
        assertEquals("14000", query("SELECT XBALANCE FROM Firms"));

        clickAndConfirm(card.findViewById(R.id.BTN_2));
        // Deleting the row returns its 1000 to the firm (14000 to 15000) and resets the item to
        // 5000/5000.
        assertEquals("15000", query("SELECT XBALANCE FROM Firms"));
        assertEquals("5000/5000", query("SELECT XMONEY||'/'||XREMMONEY FROM UsersTransections"));
        assertEquals(2, ((ListView) a.findViewById(R.id.LV)).getAdapter().getCount());

        // Deleting from the header should finish the page, return the item's 5000 (firm back to
        // 20000) and remove all its money rows.
        clickAndConfirm(row(a, 0).findViewById(R.id.TV_Delete));
        assertTrue(a.isFinishing());
        assertEquals("20000/0", query("SELECT XBALANCE||'/'||(SELECT COUNT(*) FROM UsersMoneyTransections) FROM Firms"));
        // The query yields null when no item row is left.
        assertNull(query("SELECT XID FROM UsersTransections"));
    }

    @Test
    public void tappingTheLastCardOpensItsMoneyRowReceipt() {
        txn("1", "5000", "1000", "0", "6000", "2", "1");
        ViewData_Item a = open();
        ((ListView) a.findViewById(R.id.LV)).performItemClick(row(a, 2), 2, 2);
        Intent receipt = TestSupport.nextStarted(a);
        // Tapping the money row's card should open the receipt screen.
        assertEquals(PrintReciept.class.getName(), receipt.getComponent().getClassName());
        // The expected id is "T" plus the newest money row's XID, which is the row just added.
        assertEquals("T" + query("SELECT MAX(XID) FROM UsersMoneyTransections"), receipt.getStringExtra("id"));
    }

    @Test
    public void deletingGivesBackReceiptDiscountAndChequesToTheirOwnBank() {
        // Two banks at 50000 each; the two rows below use accounts "2" and "1".
        DBManager db = new DBManager(TestSupport.context()).open();
        db.Add_Bank("SBI", "111", "50000", "");
        db.Add_Bank("PNB", "222", "50000", "");
        db.close();
        txn("2", "5000", "1000", "0", "6000", "2", "2");
        txn("1", "6000", "2000", "100", "3900", "1", "1");
        ViewData_Item a = open();
        // The receive row's card sits one position after the send row's card.
        assertEquals("RECIEVE", ((TextView) row(a, 3).findViewById(R.id.TV_Heading)).getText().toString());
        clickAndConfirm(row(a, 3).findViewById(R.id.BTN_2));
        assertEquals("6000/6000", query("SELECT XMONEY||'/'||XREMMONEY FROM UsersTransections"));
        assertEquals("15000", query("SELECT XBALANCE FROM Firms"));

        // Deleting the whole item must undo the remaining row and the item itself.
        clickAndConfirm(row(a, 0).findViewById(R.id.TV_Delete));
        // The cross join of one firm and two banks gives "20000/50000,50000" only if every balance
        // is back at its start.
        assertEquals("20000/50000,50000", query("SELECT f.XBALANCE||'/'||GROUP_CONCAT(b.XBALANCE) FROM Firms f, Banks b"));
    }

    @Test
    public void deletingFromTheInterestRowCountsFromTheEarlierDateAgain() {
        // A first page is opened only to read TV_B2 before the extra money is given.
        String due = ((TextView) row(open(), 0).findViewById(R.id.TV_B2)).getText().toString();
        Create_Transection_GIVE give = TestSupport.start(Create_Transection_GIVE.class,
                new Intent(TestSupport.context(), Create_Transection_GIVE.class).putExtra("id", item));
        TestSupport.type(give, R.id.ET_Price, "2000");
        TestSupport.type(give, R.id.ET_Date, "01-04-2024");
        TestSupport.click(give, R.id.BTNSave);
        // A new page instance, so it loads the rows the give screen wrote.
        ViewData_Item a = open();
        assertEquals("INTREST", ((TextView) row(a, 2).findViewById(R.id.TV_Heading)).getText().toString());
        clickAndConfirm(row(a, 2).findViewById(R.id.BTN_2));
        // After the interest card is deleted, TV_B2 must match the value read before the give.
        assertEquals(due, ((TextView) row(a, 0).findViewById(R.id.TV_B2)).getText().toString());
    }
}
