/*
 * Tests PrintReciept under Robolectric with PrintManager replaced by the PrintService shadow. The
 * activity takes an "id" extra whose first letter selects an item row (I) or a money row (T).
 * Unknown ids finish the activity with a toast. Known ids show a barcode and an Info text built
 * from the database rows. Choosing the print menu item hands the page to PrintManager.print, which
 * the shadow records instead of printing.
 */
package com.dalvirix.moneylanding.helper;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The receipt: refused for an unknown id, the barcode and details for a known item or its money row, the page sent to print. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintRecieptTest.PrintService.class)
public class PrintRecieptTest {

    /** Records what reaches the device's print service. */
    @Implements(PrintManager.class)
    public static class PrintService {
        /**
         * These fields are static so the test can read what the shadow saw; they hold the last
         * call's job name and adapter.
         */
        static String job;
        static PrintDocumentAdapter page;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            job = name;
            page = adapter;
            // No real print job exists under the shadow, so null is returned.
            return null;
        }
    }

    @Test
    public void unknownIdsAreRefused() {
        TestSupport.activateAndLogInAdmin();
        // An item id with no row, an unknown prefix and a null id must each finish the screen with
        // the same toast.
        for (String id : new String[]{"I999", "X1", null}) {
            PrintReciept r = TestSupport.start(PrintReciept.class, new Intent(TestSupport.context(), PrintReciept.class).putExtra("id", id));
            assertTrue(id, r.isFinishing());
            assertEquals("Invalid User !", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void knownItemShowsAndPrints() {
        TestSupport.activateAndLogInAdmin();
        DBManager db = new DBManager(TestSupport.context());
        db.open();
        String user = db.AddUser("77", "", "Mohan", "Ramesh", "", "", "9999999999", "", "", "Pali", "Pali", "05-03-2024");
        db.Add_Firm("Main Box", "50000", "");
        String firm = db.getvalue("Firms", "XNAME", "Main Box", "XID");
        // Weight 12 and carat 22 are expected on the receipt together as "12 Gram (22 Ct)".
        String item = db.Add_User_Transections("R-7", "", "Ring", "Gold", "12", "22", "11", "05-03-2024", "5000",
                user, "1", firm, "", "1");
        db.close();

        PrintReciept r = TestSupport.start(PrintReciept.class, new Intent(TestSupport.context(), PrintReciept.class).putExtra("id", "I" + item));
        assertNotNull(((BitmapDrawable) ((ImageView) r.findViewById(R.id.BarCode)).getDrawable()).getBitmap());
        // Non-breaking spaces in the text are made plain so that contains() can match the expected
        // pieces.
        String info = ((TextView) r.findViewById(R.id.Info)).getText().toString().replace('\u00a0', ' ');
        // user + "/77" pairs the customer id with the number given to AddUser. item + "/R-7" pairs
        // the item id with the first value given to Add_User_Transections.
        for (String part : new String[]{"Ramesh", user + "/77", item + "/R-7", "Ring", "Gold", "12 Gram (22 Ct)", "05-03-2024", "5000", "Main Box"}) {
            assertTrue(part + " in " + info, info.contains(part));
        }

        r.onOptionsItemSelected(new RoboMenuItem(R.id.print));
        assertEquals("Reciept " + item, PrintService.job);
        assertNotNull(PrintService.page);
    }

    @Test
    public void moneyReceiptShowsItsItem() {
        TestSupport.activateAndLogInAdmin();
        DBManager db = new DBManager(TestSupport.context());
        db.open();
        db.Add_Firm("Main Box", "50000", "");
        String item = db.Add_User_Transections("R-7", "", "Ring", "Gold", "12", "22", "11", "05-03-2024", "5000", "1", "1", "1", "", "1");
        db.Add_Simple_User_Money_transection(item, "1", "1", "1", "05-04-2024", "1000", "0", "0", "2", "1");
        // The money row's id is found by its amount, which is unique in this test.
        String money = db.getvalue("UsersMoneyTransections", "XMONEY", "1000", "XID");
        db.close();

        // A T id must show the money row's linked item: its id, its number and its name.
        PrintReciept r = TestSupport.start(PrintReciept.class, new Intent(TestSupport.context(), PrintReciept.class).putExtra("id", "T" + money));
        String info = ((TextView) r.findViewById(R.id.Info)).getText().toString().replace('\u00a0', ' ');
        assertTrue(info, info.contains(item + "/R-7") && info.contains("Ring"));
    }
}
