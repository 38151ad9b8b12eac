/*
 * Drives the Dashboard's list of entries under Robolectric. It checks that each entry starts the
 * right screen with the right extras, that Backup and Restore bring a Firms row back through a CSV
 * file, and that Log Out sends the app to Lockactivity. Before every test, setUp activates the
 * app, logs in as admin and keeps a live Dashboard in d. The private helpers chain together:
 * assertOpens calls open to click an entry by its label, then next to take the next started intent
 * and check its target class.
 */
package com.dalvirix.moneylanding.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.dalvirix.moneylanding.Auth.Lockactivity;
import com.dalvirix.moneylanding.Auth.SignUp;
import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Settings.Settings;
import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.UserRights;
import com.dalvirix.moneylanding.transactions.AddCustomer;
import com.dalvirix.moneylanding.transactions.ViewData;
import com.dalvirix.moneylanding.transactions.ViewData_Customer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * The Dashboard under test; setUp replaces it before each test, so tests share no activity.
     */
    Dashboard d;

    @Before
    public void setUp() {
        // Logging in first matters: the log-out test shows that a Dashboard started after logging
        // out goes straight to Lockactivity and finishes.
        TestSupport.activateAndLogInAdmin();
        d = TestSupport.start(Dashboard.class);
        assertFalse(d.isFinishing());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        // The clerk gives the Edit Login User picker an account to list; clicking the picker's row
        // must later carry this account's id.
        String clerk = TestSupport.addAccount("Clerk", "5678", false, new UserRights());
        // The getIntExtra and getBooleanExtra defaults differ from the expected values (-1 against
        // 0, true against false), so a missing extra fails the check.
        assertEquals(0, assertOpens("Add Customer", AddCustomer.class).getIntExtra("type", -1));
        assertFalse(assertOpens("Search Items", filtersearch_items.class).getBooleanExtra("is_return", true));
        assertOpens("Latest Items", ViewData.class);
        assertOpens("Manage Firms", ManageFirms.class);
        assertOpens("Manage Banks", ManageBanks.class);
        assertOpens("Settings", Settings.class);
        assertEquals(SignUp.Type_AddAccess, assertOpens("Add Login User", SignUp.class).getIntExtra("type", -1));
        assertEquals(SignUp.Type_EditDetails_Self, assertOpens("Edit My Profile", SignUp.class).getIntExtra("type", -1));

        // Search Customers starts filtersearch for a result. The test plays back the answer "7"
        // and checks that the Dashboard forwards it as the id of a ViewData_Customer screen.
        open("Search Customers");
        ShadowActivity.IntentForResult search = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(filtersearch.class.getName(), search.intent.getComponent().getClassName());
        shadowOf(d).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("result", "7"));
        assertEquals("7", next(ViewData_Customer.class).getStringExtra("id"));

        // This entry opens a dialog rather than an activity, so only that the dialog shows is
        // checked.
        open("Gold & Silver Price");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        open("Edit Login User");
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        // With the admin logged in and one extra account added, the picker holds one row, and
        // clicking row 0 must edit the clerk.
        assertEquals(1, pick.getListView().getCount());
        pick.getListView().performItemClick(null, 0, 0);
        // idle runs the work the click queued before next looks for the started intent.
        TestSupport.idle();
        Intent edit = next(SignUp.class);
        assertEquals(SignUp.Type_EditDetails_Others, edit.getIntExtra("type", -1));
        assertEquals(Integer.parseInt(clerk), edit.getIntExtra("id", -1));
    }

    @Test
    public void backupThenRestoreBringsBackADeletedRow() {
        // Grants these permissions on the shadow application before Backup and Restore are
        // clicked, so their runtime permission checks pass.
        shadowOf((Application) TestSupport.context()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        DBManager db = new DBManager(TestSupport.context());
        db.open();
        db.Add_Firm("Main Firm", "5000", "");
        db.close();

        open("Backup");
        // The firm must land in MoneyLanding/Backup/Firms.csv, or Restore would have nothing to
        // read back.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MoneyLanding/Backup/Firms.csv").exists());
        db.open();
        // Deleting every Firms row straight through the database field leaves the backup as the
        // only copy; the null query result confirms the table is empty.
        db.database.delete("Firms", null, null);
        db.close();
        assertEquals(null, TestSupport.query("SELECT XNAME FROM Firms"));

        open("Restore");
        assertEquals("Main Firm", TestSupport.query("SELECT XNAME FROM Firms"));
    }

    @Test
    public void logOutReturnsToLockAndDashboardRedirectsThere() {
        open("Log Out");
        // Log Out both starts Lockactivity and finishes the Dashboard. A fresh Dashboard started
        // afterwards does the same, which shows that the login itself was cleared and not just
        // this screen closed.
        assertEquals(Lockactivity.class.getName(), TestSupport.nextStarted(d).getComponent().getClassName());
        assertTrue(d.isFinishing());
        Dashboard again = TestSupport.start(Dashboard.class);
        assertEquals(Lockactivity.class.getName(), TestSupport.nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /**
     * Finds the entry's position in Dashboard.ENTRIES and checks that the adapter shows the same
     * label there, so a reordered adapter fails here instead of clicking the wrong entry; idle
     * then runs what the click queued.
     */
    private void open(String entry) {
        ListView list = (ListView) d.findViewById(R.id.LV);
        int i = Arrays.asList(Dashboard.ENTRIES).indexOf(entry);
        assertEquals(entry, list.getAdapter().getItem(i));
        list.performItemClick(null, i, i);
        TestSupport.idle();
    }

    /**
     * Takes the next intent the Dashboard started, checks its target class and returns it for
     * further extra checks.
     */
    private Intent next(Class<?> type) {
        Intent i = TestSupport.nextStarted(d);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    private Intent assertOpens(String entry, Class<?> type) {
        open(entry);
        return next(type);
    }
}
