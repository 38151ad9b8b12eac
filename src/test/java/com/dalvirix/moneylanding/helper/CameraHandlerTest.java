/*
 * Drives the photo button on the item form and on SignUp under Robolectric. The chooser dialog's
 * first item goes through the camera permission to an image-capture intent, and the second item
 * goes to a gallery pick. Results are fed back with the shadow activity's receiveResult. The tests
 * then check the files written under MoneyLanding/Images on external storage, the photo name
 * stored in UsersTransections, and the bitmaps shown on the form and on the customer's item list.
 */
package com.dalvirix.moneylanding.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalvirix.moneylanding.Auth.SignUp;
import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.transactions.AddUserTransection;
import com.dalvirix.moneylanding.transactions.ViewData_Customer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraHandlerTest {
    /** A photo chosen from the gallery for a new item is saved under MoneyLanding/Images, stored by name and shown on the item's card; a cancelled pick saves nothing. */
    @Test
    public void galleryPhotoIsSavedStoredAndShown() {
        String user = addCustomerAndFirm();
        AddUserTransection a = openItemForm(user);
        Intent pick = choose(a, 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick carries no data and must leave the image folder empty.
        shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(0, images().length);

        pick = choose(a, 1);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 37 by 23 PNG, registered as the content behind a gallery URI, is what the form reads
        // back. Its width of 37 identifies it again on the list card.
        Bitmap.createBitmap(37, 23, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/5");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        File[] saved = images();
        assertEquals(1, saved.length);
        assertTrue(((ImageView) a.findViewById(R.id.IV_profile_dp)).getDrawable() instanceof BitmapDrawable);

        TestSupport.type(a, R.id.ET_item, "Ring");
        TestSupport.type(a, R.id.ET_Weight, "10");
        TestSupport.type(a, R.id.ET_Price, "5000");
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(1);
        TestSupport.idle();
        TestSupport.click(a, R.id.BTNSave);
        // Only the saved file's name is stored in XPHOTO, not its path.
        assertEquals(saved[0].getName(), TestSupport.query("SELECT XPHOTO FROM UsersTransections WHERE XUSER = ?", user));

        ViewData_Customer v = TestSupport.start(ViewData_Customer.class,
                new Intent(TestSupport.context(), ViewData_Customer.class).putExtra("id", user));
        ListView list = (ListView) v.findViewById(R.id.LV);
        // The item's card is expected at position 1 of the customer's list, and its bitmap must be
        // the 37-pixel-wide picture.
        ImageView card = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.IV);
        assertEquals(37, ((BitmapDrawable) card.getDrawable()).getBitmap().getWidth());
    }

    /** Taking a photo asks for the camera first; once granted, the camera's thumbnail is saved and shown. */
    @Test
    public void cameraPhotoAfterPermission() {
        AddUserTransection a = openItemForm(addCustomerAndFirm());
        // The camera is not yet granted, so choosing it must first request the permission that is
        // read back below.
        choose(a, 0);
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered with the request code that the activity itself used, so its
        // permission handler recognises it.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture result returns only a thumbnail bitmap in the "data" extra, and the handler
        // saves it as one file.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals(1, images().length);
        assertTrue(((ImageView) a.findViewById(R.id.IV_profile_dp)).getDrawable() instanceof BitmapDrawable);
    }

    /** In SignUp, granting the camera for the photo opens the camera and does not submit the form. */
    @Test
    public void cameraGrantInSignUpDoesNotRegister() {
        SignUp s = TestSupport.start(SignUp.class);
        choose(s, 0);
        shadowOf(s.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        s.onRequestPermissionsResult(shadowOf(s).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(s).getNextStartedActivityForResult().intent.getAction());
        // The full-name field was left empty, so it must still carry no error; an error would mean
        // the grant also ran the form's checks.
        assertNull(((EditText) s.findViewById(R.id.ET_profile_fullname)).getError());
    }

    /**
     * Sets up an activated session with an admin logged in, adds one customer and one firm, and
     * returns the customer's id for the item form.
     */
    private String addCustomerAndFirm() {
        TestSupport.activateAndLogInAdmin();
        DBManager db = new DBManager(TestSupport.context());
        db.open();
        String user = db.AddUser("7", "", "Father", "Ravi", "", "", "9999999999", "", "", "Village", "Dist", "01-01-2020");
        db.Add_Firm("Main", "100000", "");
        db.close();
        return user;
    }

    private AddUserTransection openItemForm(String user) {
        return TestSupport.start(AddUserTransection.class,
                new Intent(TestSupport.context(), AddUserTransection.class).putExtra("id", user));
    }

    /** Presses the photo button, picks the dialog's item and returns the intent started for a result, if any. */
    private Intent choose(Activity a, int item) {
        TestSupport.click(a, R.id.BTN_profile_changeDP);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        TestSupport.idle();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // Returns null when the choice started nothing for a result, as when a permission request
        // comes first.
        return started == null ? null : started.intent;
    }

    private File[] images() {
        // listFiles gives null when the folder does not exist yet, and that case counts as no
        // images.
        File[] files = new File(Environment.getExternalStorageDirectory(), "MoneyLanding/Images").listFiles();
        return files == null ? new File[0] : files;
    }
}
