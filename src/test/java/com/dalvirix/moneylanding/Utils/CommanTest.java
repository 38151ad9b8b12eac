/*
 * Checks three Comman helpers under Robolectric. The QR bitmap is decoded back with ZXing and
 * compared to the input. The gold and silver price dialog is filled and confirmed on a running
 * Dashboard with an admin logged in. hideSoftKeyboard is called on a bare activity that has no
 * focused view.
 */
package com.dalvirix.moneylanding.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.main.Dashboard;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Comman's helpers for the screens: the QR code, the price dialog and hiding the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class CommanTest {

    @Test
    public void qrCodeHoldsTheTextAsGiven() throws Exception {
        Bitmap b = Comman.generateQRCode("Ram Lal, 5000 Rs.");
        // The bitmap's ARGB pixels feed ZXing's luminance source and are binarised, so the reader
        // sees exactly what the app drew.
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)));
        assertEquals("Ram Lal, 5000 Rs.", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void priceWithADecimalPointIsSaved() {
        TestSupport.activateAndLogInAdmin();
        Dashboard a = TestSupport.start(Dashboard.class);
        Comman.SetGoldPrice(a);
        // The dialog is shown through the main looper, so the looper is idled before the latest
        // dialog is fetched.
        TestSupport.idle();
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.edit1)).setText("52000.5");
        ((EditText) price.findViewById(R.id.edit2)).setText("61000");
        price.getButton(BUTTON_POSITIVE).performClick();
        // 52000.5 is stored as the whole number 52000, while 61000 is kept as entered, and the
        // dialog closes after the positive button.
        assertEquals(52000, Comman.GETSP(a, "Gold", 0));
        assertEquals(61000, Comman.GETSP(a, "Silver", 0));
        assertFalse(price.isShowing());
    }

    @Test
    public void keyboardHidesWhenNoViewHasFocus() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        InputMethodManager keyboard = (InputMethodManager) a.getSystemService(Activity.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(a.getWindow().getDecorView(), 0);
        // Confirms the case under test: the keyboard was shown, yet no view holds focus.
        assertNull(a.getCurrentFocus());
        Comman.hideSoftKeyboard(a);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
