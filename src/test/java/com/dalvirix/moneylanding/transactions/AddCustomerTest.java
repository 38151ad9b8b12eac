/*
 * Tests AddCustomer end to end under Robolectric. It covers saving a new customer from typed
 * fields, a stored "KD" setting that ticks CHK_Krutidev by default and converts the name, and the
 * refusal of an empty name or a repeated Aadhar number. It also covers editing a stored row
 * together with its photo, the right needed to edit, and filling fields from scanned Aadhar XML.
 * seedCustomer inserts rows through DBManager and SQL checks the outcome; every test logs in
 * first, as admin in all but the rights test.
 */
package com.dalvirix.moneylanding.transactions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.DateTools;
import com.dalvirix.moneylanding.helper.UserRights;
import com.dalvirix.moneylanding.helper.scanner;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddCustomerTest {

    /**
     * Inserts one customer whose father name Shyam, caste, phone, village, district and date are
     * fixed, varying only name and Aadhar, and returns its id. editsStoredCustomer relies on that
     * fixed "Shyam" surviving an edit.
     */
    private static String seedCustomer(String name, String aadhar) {
        DBManager db = new DBManager(TestSupport.context());
        db.open();
        String id = db.AddUser("7", "Jat", "Shyam", name, "Sita", "Wife", "9876543210", aadhar, "", "Rampur", "Jaipur", "05-03-2024");
        db.close();
        return id;
    }

    /**
     * Reads an EditText's current text, to check what the form loaded or what a scan filled in.
     */
    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void addsCustomerAndOpensIt() {
        TestSupport.activateAndLogInAdmin();
        AddCustomer a = TestSupport.start(AddCustomer.class);
        TestSupport.type(a, R.id.ET_Name, "Ram Lal");
        TestSupport.type(a, R.id.ET_FName, "Mohan Lal");
        TestSupport.type(a, R.id.ET_Cast, "Jat");
        TestSupport.type(a, R.id.ET_Aadhar, "123456789012");
        TestSupport.type(a, R.id.ET_Village, "Rampur");
        TestSupport.type(a, R.id.ET_Date, "05-03-2024");
        TestSupport.click(a, R.id.BTNSave);

        // Matching on all five typed fields checks that each one reached its column.
        String id = TestSupport.query("SELECT XID FROM Users WHERE XNAME = ? AND XFNAME = ? AND XCAST = ? AND XAADHAR = ? AND XVILLAGE = ?",
                "Ram Lal", "Mohan Lal", "Jat", "123456789012", "Rampur");
        assertNotNull(id);
        // XDATE is not stored as typed; turned back through DateTools.Timestap_To_Date it must
        // equal 05-03-2024.
        assertEquals("05-03-2024", DateTools.Timestap_To_Date(
                TestSupport.query("SELECT XDATE FROM Users WHERE XID = ?", id)));
        // Saving opens the new customer's ViewData_Customer with its id and finishes the form.
        Intent next = TestSupport.nextStarted(a);
        assertEquals(ViewData_Customer.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
        assertTrue(a.isFinishing());

        ViewData_Customer c = TestSupport.start(ViewData_Customer.class, next);
        // Runs of whitespace and non-breaking spaces collapse to one space before matching, so
        // spacing in the text does not matter.
        assertTrue(((TextView) c.findViewById(R.id.TV)).getText().toString().replaceAll("[\\s\u00a0]+", " ").contains("Name : Ram Lal"));
        // A new customer has no items, so the empty notice and the add button both show; the add
        // button starts AddUserTransection.
        assertTrue(c.findViewById(R.id.TV_Empty).isShown());
        assertTrue(c.findViewById(R.id.IV_Add).isShown());
        TestSupport.click(c, R.id.IV_Add);
        assertEquals(AddUserTransection.class.getName(), TestSupport.nextStarted(c).getComponent().getClassName());
    }

    @Test
    public void krutiDevDefaultStoresUnicode() {
        TestSupport.activateAndLogInAdmin();
        // Setting "KD" to true before start makes the form tick the checkbox. The typed "jke" is
        // then stored as the asserted Unicode text rather than as typed.
        Comman.SETSP(TestSupport.context(), "KD", true);
        AddCustomer a = TestSupport.start(AddCustomer.class);
        assertTrue(((CheckBox) a.findViewById(R.id.CHK_Krutidev)).isChecked());
        TestSupport.type(a, R.id.ET_Name, "jke");
        TestSupport.click(a, R.id.BTNSave);
        assertEquals("\u0930\u093e\u092e", TestSupport.query("SELECT XNAME FROM Users"));
    }

    @Test
    public void refusesEmptyNameAndDuplicateAadhar() {
        TestSupport.activateAndLogInAdmin();
        seedCustomer("Ram Lal", "123456789012");
        AddCustomer a = TestSupport.start(AddCustomer.class);
        // With only the Aadhar filled in, the name error comes first.
        TestSupport.type(a, R.id.ET_Aadhar, "123456789012");
        TestSupport.click(a, R.id.BTNSave);
        assertNotNull(((EditText) a.findViewById(R.id.ET_Name)).getError());

        // Once a name is given, the repeated Aadhar is refused: there is still one Users row,
        // nothing is started and the form stays open.
        TestSupport.type(a, R.id.ET_Name, "Hari");
        TestSupport.click(a, R.id.BTNSave);
        assertNotNull(((EditText) a.findViewById(R.id.ET_Aadhar)).getError());
        assertEquals("1", TestSupport.query("SELECT COUNT(*) FROM Users"));
        assertNull(TestSupport.nextStarted(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void editsStoredCustomer() throws Exception {
        TestSupport.activateAndLogInAdmin();
        String id = seedCustomer("Ram Lal", "123456789012");
        // Writes a 7 by 5 PNG into MoneyLanding/Images and points XPHOTO at it; the width check of
        // 7 later shows the form read this file.
        File dir = new File(Environment.getExternalStorageDirectory(), "MoneyLanding/Images");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "ram.png"))) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // query runs this UPDATE too; its return value is ignored.
        TestSupport.query("UPDATE Users SET XPHOTO = 'ram.png'");
        // Type_Edit with the id loads the stored row into the form.
        AddCustomer a = TestSupport.start(AddCustomer.class, new Intent(TestSupport.context(), AddCustomer.class)
                .putExtra("type", AddCustomer.Type_Edit).putExtra("id", id));
        assertEquals("Ram Lal", text(a, R.id.ET_Name));
        assertEquals("05-03-2024", text(a, R.id.ET_Date));
        ImageView photo = (ImageView) a.findViewById(R.id.IV_profile_dp);
        assertEquals(7, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        TestSupport.type(a, R.id.ET_Name, "Ram Kumar");
        TestSupport.type(a, R.id.ET_Dist, "Ajmer");
        TestSupport.click(a, R.id.BTNSave);

        assertEquals("Ram Kumar", TestSupport.query("SELECT XNAME FROM Users WHERE XID = ?", id));
        assertEquals("Ajmer", TestSupport.query("SELECT XDIST FROM Users WHERE XID = ?", id));
        // Untouched fields keep their stored values, such as the father name Shyam, and the edit
        // adds no new row.
        assertEquals("Shyam", TestSupport.query("SELECT XFNAME FROM Users WHERE XID = ?", id));
        assertEquals("1", TestSupport.query("SELECT COUNT(*) FROM Users"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void editNeedsTheUserEditRight() {
        // Activates without the admin login; a clerk account with an empty UserRights then logs
        // in.
        TestSupport.activate();
        String account = TestSupport.addAccount("Clerk", "1111", false, new UserRights());
        Auth.LogMeIn(TestSupport.context(), account, "1111");
        String id = seedCustomer("Ram Lal", "123456789012");
        // Adding a customer still works without the right; only the edit intent makes the form
        // finish at once.
        assertFalse(TestSupport.start(AddCustomer.class).isFinishing());
        AddCustomer a = TestSupport.start(AddCustomer.class, new Intent(TestSupport.context(), AddCustomer.class)
                .putExtra("type", AddCustomer.Type_Edit).putExtra("id", id));
        assertTrue(a.isFinishing());
    }

    @Test
    public void scannedAadharFillsFields() {
        TestSupport.activateAndLogInAdmin();
        AddCustomer a = TestSupport.start(AddCustomer.class);
        ShadowActivity sa = shadowOf(a);
        // The scan menu item starts scanner for a result with a title extra; the XML reply is then
        // fed back as "result".
        sa.clickMenuItem(R.id.aadhar_scan);
        Intent scan = sa.getNextStartedActivityForResult().intent;
        assertEquals(scanner.class.getName(), scan.getComponent().getClassName());
        assertNotNull(scan.getStringExtra("title"));
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"234567890123\" name=\"Sunita Devi\""
                + " gender=\"F\" yob=\"1985\" co=\"Ramesh Kumar\" vtc=\"Bassi\" po=\"Bassi\" dist=\"Jaipur\" state=\"Rajasthan\" pc=\"303301\"/>";
        sa.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", xml));
        TestSupport.idle();

        // The XML attributes map onto the form: uid to Aadhar, name to name, co to father name,
        // vtc to village and dist to district.
        assertEquals("234567890123", text(a, R.id.ET_Aadhar));
        assertEquals("Sunita Devi", text(a, R.id.ET_Name));
        assertEquals("Ramesh Kumar", text(a, R.id.ET_FName));
        assertEquals("Bassi", text(a, R.id.ET_Village));
        assertEquals("Jaipur", text(a, R.id.ET_Dist));
    }
}
