/*
 * Tests AddUserTransection on items. Before each test setUp seeds a firm with balance 20000, a
 * bank with 50000 and one customer. Intents without a type add an item for the customer in "id";
 * type 1 edits the item in "tid". Saves are checked through the item table, its money rows and the
 * firm and bank balances. The estimate text and the change-price dialog are read through message
 * and dialog. The photo test checks that a picture picked but not saved leaves the stored file in
 * place.
 */
package com.dalvirix.moneylanding.transactions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.PrintReciept;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.dalvirix.moneylanding.TestSupport.click;
import static com.dalvirix.moneylanding.TestSupport.query;
import static com.dalvirix.moneylanding.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding an item (AddUserTransection type 0), its estimate dialog, and editing it (type 1). */
@RunWith(RobolectricTestRunner.class)
public class ItemTest {
    /**
     * The seeded customer's id, sent as "id" when adding.
     */
    String user;

    @Before
    public void setUp() {
        TestSupport.activateAndLogInAdmin();
        DBManager db = new DBManager(TestSupport.context()).open();
        db.Add_Firm("Shop", "20000", "");
        db.Add_Bank("SBI", "111", "50000", "");
        user = db.AddUser("7", "Jat", "Hari", "Ram", "", "", "", "", "", "", "", "01-01-2024");
        db.close();
    }

    /**
     * Sets the component on the given intent, so callers supply only the extras.
     */
    private static AddUserTransection form(Intent i) {
        return TestSupport.start(AddUserTransection.class, i.setClass(TestSupport.context(), AddUserTransection.class));
    }

    /**
     * Fills item "Ring", price 5000 and date 01-01-2024 with the given weight; no firm is picked,
     * so callers choose one with pick.
     */
    private AddUserTransection addForm(String weight) {
        AddUserTransection a = form(new Intent().putExtra("id", user));
        type(a, R.id.ET_item, "Ring");
        type(a, R.id.ET_Weight, weight);
        type(a, R.id.ET_Price, "5000");
        type(a, R.id.ET_Date, "01-01-2024");
        return a;
    }

    /**
     * idle lets the spinner's selection handling run before the next step.
     */
    private static void pick(AddUserTransection a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        TestSupport.idle();
    }

    /**
     * idle first, so a dialog shown by queued work is the latest one.
     */
    private static AlertDialog dialog() {
        TestSupport.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void addStoresItemAndFirstMoneyRowLowersFirmAndOpensReceipt() {
        AddUserTransection a = addForm("20");
        // Position 1 of the firm spinner is the seeded firm; the next test shows that position 0
        // is refused as no firm.
        pick(a, R.id.spinner, 1);
        click(a, R.id.BTNSave);
        String item = query("SELECT XID FROM UsersTransections WHERE XNAME = 'Ring' AND XUSER = ?", user);
        // The item stores 5000 both as its money and its remaining money, with Gold as the metal
        // type.
        assertEquals("5000/5000/Gold", query("SELECT XMONEY||'/'||XREMMONEY||'/'||XTYPE FROM UsersTransections"));
        // One money row is written for the item: type 2, money 0, interest 5000, payment method 1.
        assertEquals("2/0/5000/1", query("SELECT XTYPE||'/'||XMONEY||'/'||XINT||'/'||XPayMet FROM UsersMoneyTransections WHERE XTID = ?", item));
        // Firm balance 20000 minus 5000 leaves 15000.
        assertEquals("15000", query("SELECT XBALANCE FROM Firms"));
        Intent receipt = TestSupport.nextStarted(a);
        assertEquals(PrintReciept.class.getName(), receipt.getComponent().getClassName());
        // The receipt opens for "I" plus the item id.
        assertEquals("I" + item, receipt.getStringExtra("id"));
    }

    @Test
    public void addRefusesEmptyFieldAndNoFirmAndPaysChequeFromChosenBank() {
        AddUserTransection a = addForm("");
        pick(a, R.id.spinner, 1);
        // The empty weight is caught first, then firm position 0 with a toast; neither attempt
        // stores an item.
        click(a, R.id.BTNSave);
        assertEquals("Please enter Weight !", ((EditText) a.findViewById(R.id.ET_Weight)).getError().toString());
        type(a, R.id.ET_Weight, "20");
        pick(a, R.id.spinner, 0);
        click(a, R.id.BTNSave);
        assertEquals("Please Select Firm", ShadowToast.getTextOfLatestToast());
        assertNull(query("SELECT XID FROM UsersTransections"));

        // Choosing cheque takes the money from the bank picked in spinnercheck: the bank drops
        // from 50000 to 45000, the firm stays at 20000, and the money row has payment method 2.
        click(a, R.id.RBCheck);
        pick(a, R.id.spinnercheck, 1);
        click(a, R.id.BTNSave);
        assertEquals("45000/20000", query("SELECT b.XBALANCE||'/'||f.XBALANCE FROM Banks b, Firms f"));
        assertEquals("2", query("SELECT XPayMet FROM UsersMoneyTransections"));
    }

    @Test
    public void estimateShowsShareOfGoldAndSilverValueAndChangePriceKeepsPrices() {
        AddUserTransection a = addForm("20");
        click(a, R.id.CalcuteEstimate);
        // Weight 20 of gold gives 60000 at 100% and 54000 at 90%; switching to silver with weight
        // 500 gives 20000 and 18000.
        assertTrue(message(), message().contains("100% : 60000.0\n90 % : 54000.0"));
        dialog().getButton(BUTTON_NEGATIVE).performClick();
        click(a, R.id.RBsilver);
        type(a, R.id.ET_Weight, "500");
        click(a, R.id.CalcuteEstimate);
        assertTrue(message(), message().contains("100% : 20000.0\n90 % : 18000.0"));

        // The estimate dialog's positive button opens the change-price dialog; the next estimate
        // text shows that edit1 sets the gold price and edit2 the silver price.
        dialog().getButton(BUTTON_POSITIVE).performClick();
        AlertDialog price = dialog();
        ((EditText) price.findViewById(R.id.edit1)).setText("50000");
        ((EditText) price.findViewById(R.id.edit2)).setText("60000");
        price.getButton(BUTTON_POSITIVE).performClick();
        click(a, R.id.CalcuteEstimate);
        // The new prices are kept: the estimate now lists them first, and 500 of silver at 60000
        // per kilogram gives 30000.0 at 100%.
        assertTrue(message(), message().startsWith("Silver ( 1 KG) : 60000\nGold (10 Gram) : 50000") && message().contains("100% : 30000.0"));
    }

    @Test
    public void editUpdatesInPlaceOrAsksThenReAddsWithFirmRestored() {
        DBManager db = new DBManager(TestSupport.context()).open();
        String item = db.Add_User_Transections("", "", "Ring", "Gold", "20", "22", "12", "01-01-2024", "5000", user, "1", "1", "", "1");
        // 1000 more given on 01-04-2024 moves the count date (XCTS) on.
        db.Add_TXN(item, user, "1", "1", "01-04-2024", "1000", "5150", "1000", "0", "6150", "2", "1");
        db.close();
        // XCTS is read after the extra payment so the first edit can be shown to leave it
        // unchanged.
        String counted = query("SELECT XCTS FROM UsersTransections");

        AddUserTransection a = form(new Intent().putExtra("type", 1).putExtra("tid", item));
        type(a, R.id.ET_item, "Chain");
        // Only the name changed, so the item is updated in place: the same XID and XCTS remain,
        // and the receipt reopens for the same item.
        click(a, R.id.BTNSave);
        assertEquals(item + "/Chain/" + counted, query("SELECT XID||'/'||XNAME||'/'||XCTS FROM UsersTransections"));
        assertEquals("I" + item, TestSupport.nextStarted(a).getStringExtra("id"));

        a = form(new Intent().putExtra("type", 1).putExtra("tid", item));
        // The form shows 6000, the first 5000 plus the 1000 given later.
        assertEquals("6000", ((EditText) a.findViewById(R.id.ET_Price)).getText().toString());
        type(a, R.id.ET_Price, "8000");
        click(a, R.id.BTNSave);
        // A changed price brings a confirm dialog; accepting it replaces the item with a new one.
        dialog().getButton(BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // 14000 + 6000 given back - 8000 given again
        assertEquals("12000", query("SELECT XBALANCE FROM Firms"));
        // The new item's id is the receipt extra without its "I" prefix. The table then holds only
        // that item with 8000 and the name Chain, and the single money row points to it.
        String again = TestSupport.nextStarted(a).getStringExtra("id").substring(1);
        assertEquals(again + "/8000/Chain", query("SELECT GROUP_CONCAT(XID||'/'||XMONEY||'/'||XNAME) FROM UsersTransections"));
        assertEquals(again, query("SELECT GROUP_CONCAT(XTID) FROM UsersMoneyTransections"));
    }

    @Test
    public void editOfChequeItemChargesItsBankAgain() {
        DBManager db = new DBManager(TestSupport.context()).open();
        // Seeded with payment method "2" and the bank's id as its account argument.
        String item = db.Add_User_Transections("", "", "Ring", "Gold", "20", "22", "12", "01-01-2024", "5000", user, "1", query("SELECT XID FROM Banks"), "", "2");
        db.close();
        AddUserTransection a = form(new Intent().putExtra("type", 1).putExtra("tid", item));
        type(a, R.id.ET_Price, "8000");
        click(a, R.id.BTNSave);
        dialog().getButton(BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // The bank ends at 42000, 8000 below its starting 50000, and the firm stays at 20000; the
        // re-added item's money row keeps payment method 2.
        assertEquals("42000/20000", query("SELECT b.XBALANCE||'/'||f.XBALANCE FROM Banks b, Firms f"));
        assertEquals("2", query("SELECT GROUP_CONCAT(XPayMet) FROM UsersMoneyTransections"));
    }

    @Test
    public void newPhotoPickedInEditKeepsTheStoredPhotoFile() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "MoneyLanding/Images");
        dir.mkdirs();
        // The PNG bytes are kept in memory to serve later as the picked picture's content.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "ring.png"))) {
            png.writeTo(out);
        }
        DBManager db = new DBManager(TestSupport.context()).open();
        String item = db.Add_User_Transections("", "ring.png", "Ring", "Gold", "20", "22", "12", "01-01-2024", "5000", user, "1", "1", "", "1");
        db.close();
        AddUserTransection a = form(new Intent().putExtra("type", 1).putExtra("tid", item));
        click(a, R.id.BTN_profile_changeDP);
        // Row 1 of the photo dialog starts a picker for a result. Its reply's data is a content
        // URI registered to return the same PNG bytes.
        dialog().getListView().performItemClick(null, 1, 1);
        TestSupport.idle();
        Uri uri = Uri.parse("content://media/external/images/media/5");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Left without saving: the item still names its stored photo, which must still be there.
        a.finish();
        assertTrue(new File(dir, "ring.png").isFile());
        assertEquals("ring.png", query("SELECT XPHOTO FROM UsersTransections"));
    }
}
