/*
 * Exercises the customer page under Robolectric. It seeds a firm, two customers and three items
 * straight into the database, then opens the page for one customer and reads its header and item
 * cards from the list adapter. It clicks a card, then deletes the customer through the
 * confirmation dialog. Only the other customer's rows should remain in Users, UsersTransections
 * and UsersMoneyTransections.
 */
package com.dalvirix.moneylanding.transactions;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.helper.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dalvirix.moneylanding.TestSupport.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A customer's page (ViewData_Customer): details, items with their dues, deleting the customer. */
@RunWith(RobolectricTestRunner.class)
public class ViewDataCustomerTest {
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString().replaceAll("[\\s\u00a0]+", " ");
    }

    @Test
    public void showsDetailsAndItemsOpensAnItemAndDeletesCustomerWithItsData() {
        TestSupport.activateAndLogInAdmin();
        DBManager db = new DBManager(TestSupport.context()).open();
        db.Add_Firm("Shop", "50000", "");
        // AddUser returns the new customer's id as a String; the final queries compare it against
        // XID and XUSER.
        String ram = db.AddUser("101", "Jat", "Hari", "Ram", "", "", "9876543210", "", "", "Rampur", "Jaipur", "01-01-2024");
        String shyam = db.AddUser("202", "Meena", "Mohan", "Shyam", "", "", "", "", "", "", "", "01-01-2024");
        // Ram gets two items and Shyam one, so the delete can be checked to remove Ram's data and
        // keep Shyam's.
        db.Add_User_Transections("", "", "Ring", "Gold", "20", "22", "12", "01-01-2024", "5000", ram, "1", "1", "", "1");
        String chain = db.Add_User_Transections("", "", "Chain", "Silver", "500", "", "12", "01-02-2024", "3000", ram, "1", "1", "", "1");
        db.Add_User_Transections("", "", "Coin", "Gold", "5", "", "12", "01-02-2024", "1000", shyam, "1", "1", "", "1");
        db.close();

        ViewData_Customer a = TestSupport.start(ViewData_Customer.class,
                new Intent(TestSupport.context(), ViewData_Customer.class).putExtra("id", ram));
        ListView list = (ListView) a.findViewById(R.id.LV);
        View header = list.getAdapter().getView(0, null, list);
        assertTrue(text(header, R.id.TV), text(header, R.id.TV).contains("Account No : 101"));
        assertTrue(text(header, R.id.TV).contains("Village : Rampur"));
        // Three rows means the header plus Ram's two items; Shyam's Coin must not be listed.
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 is expected to be Chain, the later-dated of Ram's two items.
        View card = list.getAdapter().getView(1, null, list);
        assertEquals("Chain", text(card, R.id.TV_Heading));
        assertTrue(text(card, R.id.TV_Description), text(card, R.id.TV_Description).contains("GIVEN MONEY : 3000"));
        // Clicking a card should start a screen carrying that item's id as the "id" extra.
        list.performItemClick(card, 1, 1);
        assertEquals(chain, TestSupport.nextStarted(a).getStringExtra("id"));

        TestSupport.click(header.findViewById(R.id.TV_Delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so the delete and finish happen before the assertions.
        TestSupport.idle();
        assertTrue(a.isFinishing());
        // GROUP_CONCAT returns a single id only when one value is left; any leftover Ram row would
        // add a comma and fail the match.
        assertEquals(shyam, query("SELECT GROUP_CONCAT(XID) FROM Users"));
        assertEquals(shyam, query("SELECT GROUP_CONCAT(DISTINCT XUSER) FROM UsersTransections"));
        assertEquals(shyam, query("SELECT GROUP_CONCAT(DISTINCT XUSER) FROM UsersMoneyTransections"));
    }
}
