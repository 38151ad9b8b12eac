/*
 * Exercises ManageFirms with Addfirm and ManageBanks with AddBank. The list's add menu yields the
 * intent each form is started with, and save fills and saves the form. A second save with a
 * matching key is refused, the first card's edit button reopens the form, and its delete button
 * raises a confirm dialog. Results are read back with SQL through query.
 */
package com.dalvirix.moneylanding.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static com.dalvirix.moneylanding.TestSupport.query;
import static org.junit.Assert.assertEquals;

/** Firms and banks: added from the list's menu, a duplicate refused, edited and deleted from the list's cards. */
@RunWith(RobolectricTestRunner.class)
public class FirmsAndBanksTest {

    @Test
    public void firms() {
        TestSupport.activateAndLogInAdmin();
        ManageFirms list = TestSupport.start(ManageFirms.class);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        Intent add = TestSupport.nextStarted(list);
        save(TestSupport.start(Addfirm.class, add), "Gold Box", "20000");
        // The same add intent is reused. " GOLD box " differs from "Gold Box" only in case and
        // spaces and is still refused as a duplicate.
        Activity again = save(TestSupport.start(Addfirm.class, add), " GOLD box ", "5");
        assertEquals("Firm Name Already Exist !", ((EditText) again.findViewById(R.id.ET_Name)).getError().toString());

        // An edit that keeps the name changes the balance and logs it.
        save(TestSupport.start(Addfirm.class, clickCard(TestSupport.start(ManageFirms.class), R.id.BTN_1)), null, "25000");
        // The name reads back lowercased as "gold box". The FCB history row records the old and
        // new balance, 20000 then 25000.
        assertEquals("gold box|25000", query("SELECT group_concat(XNAME || '|' || XBALANCE) FROM Firms"));
        assertEquals("20000|25000", query("SELECT XFROM || '|' || XTO FROM Firms_History WHERE XTYPE = 'FCB'"));

        // A fresh ManageFirms is started so its list holds the saved firm. After the delete is
        // confirmed the row remains with XISDELETED set to 1, yet the same list shows no cards.
        list = TestSupport.start(ManageFirms.class);
        clickCard(list, R.id.BTN_2);
        confirm();
        assertEquals("1", query("SELECT XISDELETED FROM Firms"));
        assertEquals(0, ((ListView) list.findViewById(R.id.LV)).getAdapter().getCount());
    }

    @Test
    public void banks() {
        TestSupport.activateAndLogInAdmin();
        ManageBanks list = TestSupport.start(ManageBanks.class);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        Intent add = TestSupport.nextStarted(list);
        Activity bank = TestSupport.start(AddBank.class, add);
        TestSupport.type(bank, R.id.ET_AC_No, "1234567");
        save(bank, "State Bank", "9000");
        Activity again = TestSupport.start(AddBank.class, add);
        // A trailing space still matches the stored account number 1234567, so the second bank is
        // refused.
        TestSupport.type(again, R.id.ET_AC_No, "1234567 ");
        save(again, "Other Bank", "1");
        assertEquals("Bank Account Already Exist !", ((EditText) again.findViewById(R.id.ET_AC_No)).getError().toString());

        // Passing a null name keeps the stored name "state bank" and changes only the balance to
        // 9500.
        save(TestSupport.start(AddBank.class, clickCard(TestSupport.start(ManageBanks.class), R.id.BTN_1)), null, "9500");
        assertEquals("state bank|1234567|9500", query("SELECT group_concat(XNAME || '|' || XACNO || '|' || XBALANCE) FROM Banks"));

        clickCard(TestSupport.start(ManageBanks.class), R.id.BTN_2);
        confirm();
        assertEquals("1", query("SELECT XISDELETED FROM Banks"));
    }

    /** Fills the name and amount where given and presses save. */
    private static Activity save(Activity a, String name, String amount) {
        if (name != null) TestSupport.type(a, R.id.ET_Name, name);
        TestSupport.type(a, R.id.ET_Amount, amount);
        TestSupport.click(a, R.id.BTNSave);
        return a;
    }

    /** Presses a button on the list's first card and returns the activity it starts, if any. */
    private static Intent clickCard(Activity a, int button) {
        ListView lv = (ListView) a.findViewById(R.id.LV);
        // getView(0, null, lv) builds the first card's view fresh, and clicking the button runs
        // the listener the adapter gave it.
        TestSupport.click(lv.getAdapter().getView(0, null, lv).findViewById(button));
        return TestSupport.nextStarted(a);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }
}
