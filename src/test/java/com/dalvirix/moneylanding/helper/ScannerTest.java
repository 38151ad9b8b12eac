/*
 * Tests the scanner activity under Robolectric. A synthetic NV21 preview frame holding a Code 128
 * barcode is pushed through the shadow camera and must come back as the activity's result. A
 * receipt's barcode is decoded with ZXing and fed through the filtersearch, Search and scanner
 * chain of activity results to find its customer. Results are handed back by hand with
 * receiveResult, because Robolectric does not run a started activity on its own.
 */
package com.dalvirix.moneylanding.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.main.List_Filtersearch;
import com.dalvirix.moneylanding.main.Search;
import com.dalvirix.moneylanding.main.filtersearch;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    /** A camera preview frame holding a Code 128 barcode comes back as the scanned text. */
    @Test
    public void previewFrameComesBackAsResult() {
        TestSupport.activateAndLogInAdmin();
        Intent i = new Intent(TestSupport.context(), scanner.class).putExtra("title", "Scan Bar Card");
        scanner s = TestSupport.start(scanner.class, i);
        assertEquals("Scan Bar Card", s.getTitle().toString());

        // The camera is read from a private field of ScannerView so that its preview size and
        // callback can be reached.
        Camera camera = ReflectionHelpers.getField(s.ScannerView, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new Code128Writer().encode("I42", BarcodeFormat.CODE_128, 300, 100);
        // NV21: the luminance plane (white, with black bars at 100,100), then the chroma at 128.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        // The 300 by 100 code is drawn from (100,100), so the preview must be at least 400 by 200.
        for (int y = 0; y < code.getHeight(); y++)
            for (int x = 0; x < code.getWidth(); x++)
                if (code.get(x, y)) frame[(100 + y) * size.width + 100 + x] = 0;
        shadowOf(camera).invokePreviewCallback(frame);
        TestSupport.idle();

        // Decoding the frame must set RESULT_OK with the text in the "result" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals("I42", shadowOf(s).getResultIntent().getStringExtra("result"));
    }

    /** The barcode on an item's receipt, scanned through Search into filtersearch, lists the item's customer. */
    @Test
    public void scannedReceiptListsItsCustomer() throws Exception {
        String admin = TestSupport.activateAndLogInAdmin();
        DBManager db = new DBManager(TestSupport.context());
        db.open();
        String customer = null;
        // A two-digit customer id, so that its barcode cannot pass for an item id.
        for (int n = 1; n <= 12; n++)
            customer = db.AddUser("" + n, "", "", "Customer " + n, "", "", "", "", "", "", "", "01-01-2024");
        db.Add_Firm("Cash", "100000", "");
        String item = db.Add_User_Transections("1", "", "Ring", "Gold", "10", "22", "2", "01-01-2024", "5000",
                customer, admin, "1", "", Comman.Payment_Method_Type_Cash);
        db.close();

        PrintReciept receipt = TestSupport.start(PrintReciept.class,
                new Intent(TestSupport.context(), PrintReciept.class).putExtra("id", "I" + item));
        // The barcode bitmap shown on the receipt screen is decoded with MultiFormatReader, so the
        // test uses whatever text the receipt encodes.
        Bitmap b = ((BitmapDrawable) ((ImageView) receipt.findViewById(R.id.BarCode)).getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String scanned = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();

        filtersearch list = TestSupport.start(filtersearch.class);
        // filtersearch opens Search for a result as soon as it starts.
        Intent toSearch = shadowOf(list).getNextStartedActivityForResult().intent;
        Search search = TestSupport.start(Search.class, toSearch);
        // The scan menu item must start scanner for a result, and that result is supplied here
        // with the decoded text.
        shadowOf(search).clickMenuItem(R.id.aadhar_scan);
        ShadowActivity.IntentForResult toScanner = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(scanner.class.getName(), toScanner.intent.getComponent().getClassName());
        shadowOf(search).receiveResult(toScanner.intent, Activity.RESULT_OK, new Intent().putExtra("result", scanned));
        // Search's own result is passed back to filtersearch, which then lists the matches.
        shadowOf(list).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        TestSupport.idle();

        ListView lv = (ListView) list.findViewById(R.id.listview);
        // Exactly one match is expected: the customer who owns the item.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(customer, ((List_Filtersearch) lv.getAdapter().getItem(0)).getId());
    }
}
