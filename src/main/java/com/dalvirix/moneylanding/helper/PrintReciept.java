/*
 * Shows a printable receipt for one item record and sends an image of it to the printer. onCreate
 * reads an "id" extra whose first letter picks the lookup. With "I", the rest is an item XID in
 * UsersTransections. With "T", it is a UsersMoneyTransections XID whose XTID names the item. Any
 * other id, or a lookup that yields null, shows a toast and closes the activity before a layout is
 * set; otherwise the item row and the user and firm names fetched by its ids are rendered as HTML
 * into Info beside a barcode of the id. The print menu item captures the MainRL view, resizes it
 * and hands it to Comman.doPhotoPrint.
 */
package com.dalvirix.moneylanding.helper;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Utils.Comman;

public class PrintReciept extends AppCompatActivity {
    View MainView;
    String Parent_Id;
    /**
     * True only for an "I" id; it decides whether the item query below uses the id's own key or
     * Parent_Id.
     */
    Boolean ISITEMID = false;
    DBManager dbManager;
    ImageView BarCode;
    TextView Info;
    PercentRelativeLayout MainLayout;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dbManager = new DBManager(getApplicationContext());
        id = getIntent().getStringExtra("id");
        // At least two characters are needed so substring(1) leaves a key: "I42" is accepted with
        // key "42", while "I", "X42" or a missing extra is rejected.
        if(id!=null && id.length()>1 && (id.substring(0,1).equals("T") || id.substring(0,1).equals("I"))) {
            dbManager.open();
            if (id.substring(0, 1).equals("I")) {
                ISITEMID = true;
                // With the "I" prefix, Parent_Id is the owning user's XUSER.
                Parent_Id = dbManager.getvalue("UsersTransections", "XID", id.substring(1), "XUSER");
            } else {
                // With the "T" prefix, Parent_Id is the money transaction's XTID.
                Parent_Id = dbManager.getvalue("UsersMoneyTransections", "XID", id.substring(1), "XTID");
            }
            dbManager.close();
            if (Parent_Id != null) {
                setTitle("Print Reciept");
            } else {
                Toast.makeText(getApplicationContext(), "Invalid User !", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }else{
            Toast.makeText(getApplicationContext(), "Invalid User !", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // The layout is inflated only after the id checks pass, so every rejected id finishes
        // without touching any view.
        setContentView(R.layout.activity_print_reciept);
        BarCode = (ImageView) findViewById(R.id.BarCode);
        Info = (TextView) findViewById(R.id.Info);
        MainView = findViewById(R.id.activity_print_reciept);
        if (MainView == null) Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG).show();
        // The barcode encodes the receipt's own id ("I42"), which Search reads back.
        BarCode.setImageBitmap(Comman.generateBarCode(id));
        // The getString indexes below follow this array's order, so adding or moving a column
        // means renumbering those reads.
        String[] columns = new String[]{"XID"
                , "XPHOTO"
                , "XNAME"
                , "XTYPE"
                , "XWeight"
                , "XPER"
                , "XTIMESTAP"
                , "XMONEY"
                , "XUSER"
                , "XACCOUNT"
                , "XFIRM"
                , "XDESC"
                , "XCTS"
                , "XREMMONEY"
                , "XCarat"
                , "XNUM"};

        String selection = "XID = ? ";
        // An item receipt matches its own XID; a money receipt matches the item it belongs to (XTID).
        String[] selectionArgs = new String[]{"" + (ISITEMID ? id.substring(1) : Parent_Id)};

        dbManager.open();
        Cursor c = dbManager.getvaluewithcursor("UsersTransections", selection, selectionArgs, columns, null, null, null, null);
        dbManager.close();
        // With no matching item row, the barcode is still shown but Info is never filled or
        // resized.
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            String ID = c.getString(0);
            String PHOTO = c.getString(1);
            String NAME = c.getString(2);
            String TYPE = c.getString(3);
            String WEIGHT = c.getString(4);
            String PER = c.getString(5);
            String STARTDATE = c.getString(6);
            String MONEY = c.getString(7);
            String XUSER = c.getString(8);
            String XACCOUNT = c.getString(9);
            String XFIRM = c.getString(10);
            String XDESC = c.getString(11);
            String CTS = DateTools.Timestap_To_Date(c.getString(12));
            String REC = c.getString(13);
            String Carat = c.getString(14);
            String ITEM_CUSTOM_NUMBER = c.getString(15);
            dbManager.open();

            // USER and ACNO come from the same Users row, keyed by the item's XUSER; FIRM and
            // ACCOUNT are looked up by the item's XFIRM and XACCOUNT.
            String USER = dbManager.getvalue("Users", "XID", XUSER, "XNAME");
            String ACNO = dbManager.getvalue("Users", "XID", XUSER, "XACNO");
            String FIRM = dbManager.getvalue("Firms", "XID", XFIRM, "XNAME");
            String ACCOUNT = dbManager.getvalue("LoginAccounts", "XID", XACCOUNT, "XNAME");

            dbManager.close();
            // STARTDATE holds the raw XTIMESTAP value and is converted here; the string then goes
            // through SpaceHTML and ConvertHtml before display.
            String INFO = "<b>Name      </b> : " + USER + "<br>" +
                    "<b>User SN  </b> : " + XUSER + "/" + ACNO + "<br>" +
                    "<b>Item SN  </b> : " + ID + "/" + ITEM_CUSTOM_NUMBER + "<br>" +
                    "<b>Item        </b> : " + NAME + "<br>" +
                    "<b>Type        </b> : " + TYPE + "<br>" +
                    "<b>Weight    </b> : " + WEIGHT + " Gram (" + Carat + " Ct)<br>" +
                    "<b>Date        </b> : " + DateTools.Timestap_To_Date(STARTDATE) + "<br>" +
                    "<b>Money    </b> : " + MONEY + "<br>" +
                    "<b>Firm        </b> : " + FIRM;

            int HeightOfView = Comman.GetSizeHeight(this, MainView);
            // The text size is about 4% of the view height in pixels. The division is integer
            // division before widening, so a height of 1000 gives 10 * 4 = 40 px and 950 gives 9 *
            // 4 = 36 px.
            double DTextSize1 = (HeightOfView / 100) * 4;
            float NewTextSize1 = (float) DTextSize1;
            Info.setTextSize(TypedValue.COMPLEX_UNIT_PX, NewTextSize1);
            Info.setText(Comman.ConvertHtml(Comman.SpaceHTML(INFO)));
        }
        // The cursor is closed whether or not it held rows.
        if (c != null) c.close();
    }

    /**
     * Turns the view's drawing cache on, builds a bitmap from it, then turns the cache off again.
     * The print action uses this helper to capture MainRL.
     */
    public static Bitmap getScreenShot(View view) {
        view.setDrawingCacheEnabled(true);

        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        // Always disable the cache once it isn't needed anymore
        view.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * Unlike getScreenShot, this leaves the root view's drawing cache enabled and returns the
     * cache bitmap itself.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap sized from its layout params, after laying it out
     * at the origin. The width and height must be positive pixel values: MATCH_PARENT or
     * WRAP_CONTENT are negative and make createBitmap throw.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(0, 0, v.getLayoutParams().width, v.getLayoutParams().height);
        v.draw(c);
        return b;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_printreciept, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean return_val = true;
        // Home closes the receipt, and print consumes the event and returns true. Every other item
        // goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.print: {
                // The capture gets a black border, is sized to 1240 by 1754 and padded to the same
                // size, each step replacing b with the helper's result.
                View view = findViewById(R.id.MainRL);
                Bitmap b = getScreenShot(view);
                b = Comman.addBlackBorder(b, 1);
                b = Comman.SetBitmapSize(b, 1240, 1754);
                b = Comman.AddPaddingToBitmap(b, 1240, 1754);
                // The job name drops the prefix letter, so id "I42" prints as "Reciept 42".
                Comman.doPhotoPrint(this, "Reciept " + id.substring(1), b);
            }
            break;
            default:
                return_val = super.onOptionsItemSelected(item);
        }
        return return_val;
    }


}
