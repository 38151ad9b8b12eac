/*
 * Lets an admin add a firm or edit one, picked by the "type" extra, with the firm's "id" extra
 * read in edit mode. onCreate checks admin access through Auth and wires a Kruti Dev checkbox that
 * switches the name and description fonts. In edit mode it fills the fields from FETCH_FIRM. On
 * Save the text is converted to Unicode if Kruti Dev is on, a name and balance are required, and a
 * name another non-deleted firm already has is rejected. Then the firm is inserted with Add_Firm,
 * or the row is updated and the balance change logged through Add_Firms_History.
 */
package com.dalvirix.moneylanding.main;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.DateTools;

public class Addfirm extends AppCompatActivity {
    public static final int Type_Add = 0;
    public static final int Type_Edit = 1;
    CheckBox CHK_KrutiDev;

    Activity a;
    Context c;
    DBManager dbManager;
    int Type = Type_Add;
    /**
     * Remains -1 when adding, which makes the duplicate query's "XID != ?" exclude no firm.
     */
    int ID = -1;
    EditText FirmName, FirmBalance, FirmDesc;
    Button Save;
    /**
     * Follows the checkbox and decides at save time whether Name and Desc need K_TO_U conversion.
     */
    Boolean iskrutidev = false;
    String Firm_Name;
    /**
     * Firm_Balance keeps the balance loaded in edit mode, so the history entry records the old
     * value even if the field was changed.
     */
    String Firm_Balance;
    String Firm_Des;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfirm);
        Type = getIntent().getIntExtra("type", Type_Add);
        c = getApplicationContext();
        a = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        FirmName = (EditText) findViewById(R.id.ET_Name);
        FirmBalance = (EditText) findViewById(R.id.ET_Amount);
        FirmDesc = (EditText) findViewById(R.id.ET_desc);
        Save = (Button) findViewById(R.id.BTNSave);
        // A non-admin gets the unauthorized toast and the activity is finished.
        final Auth auth = new Auth(a, c, Auth.AUTH_TYPE_DASHBOARD);
        auth.RedirectMe();
        if (!auth.Access_User_isadmin) {
            Comman.ShowToast_UnautorizedAccess(c);
            finish();
        }
        dbManager = new DBManager(getApplicationContext());
        CHK_KrutiDev = (CheckBox) findViewById(R.id.CHK_Krutidev);
        // Registering the listener first means the KD preference's setChecked(true) below triggers
        // it and applies the Kruti Dev font.
        CHK_KrutiDev.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            Comman.Font_to_krutidev(Addfirm.this, FirmName);
                            Comman.Font_to_krutidev(Addfirm.this, FirmDesc);
                            iskrutidev = true;
                        } else {
                            FirmName.setTypeface(null);
                            FirmDesc.setTypeface(null);
                            iskrutidev = false;
                        }
                    }
                });

        // Here the preference is applied before edit values are loaded, unlike AddBank, which
        // applies it afterwards.
        if (Comman.GETSP(getApplicationContext(), "KD", false)) {
            CHK_KrutiDev.setChecked(true);
        }

        if (Type == Type_Edit) {
            Save.setText("SAVE DETAILS");
            ID = getIntent().getIntExtra("id", -1);
            dbManager.open();
            // A null cursor closes the screen with a toast. Otherwise columns 1 to 3 are read as
            // name, balance and description.
            Cursor cur = dbManager.FETCH_FIRM("" + ID);
            dbManager.close();
            if (cur == null) {
                Toast.makeText(c, "Invalid Firm ID !", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            Firm_Name = cur.getString(1);
            Firm_Balance = cur.getString(2);
            Firm_Des = cur.getString(3);
            cur.close();
            FirmName.setText(Firm_Name);
            FirmBalance.setText(Firm_Balance);
            FirmDesc.setText(Firm_Des);
        }
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Name = FirmName.getText().toString();
                String Balance = FirmBalance.getText().toString();
                String Desc = FirmDesc.getText().toString();
                // The conversion runs before validation, so the duplicate check compares the
                // Unicode name.
                if (iskrutidev) {
                    Name = Comman.K_TO_U(Name);
                    Desc = Comman.K_TO_U(Desc);
                }

                // Only an empty name or balance is rejected, with the name checked first; the
                // description may be empty.
                if (Name.isEmpty() && Name.length() < 1) {
                    Comman.generror(FirmName, "Invalid Firm Name !");
                } else if (Balance.isEmpty() && Balance.length() < 1) {
                    Comman.generror(FirmBalance, "Invalid Firm Balance !");
                } else {

                    dbManager.open();
                    // Duplicates are matched on the trimmed, lower-cased name among other
                    // non-deleted firms, in both modes; the firm being edited is not its own.
                    String[] Args = {Comman.DATA_NO, Name.trim().toLowerCase(), "" + ID};
                    // For example, adding " Gold " searches XNAME = "gold" with XID != -1. The add
                    // path stores Name.toLowerCase(), which keeps the spaces that the search trims
                    // off.
                    String DuplicateID = dbManager.getvalue("Firms", "XISDELETED = ? AND XNAME = ? AND XID != ? ", Args, "XID", null);
                    dbManager.close();
                    if (DuplicateID != null && DuplicateID.length() > 0) {
                        Comman.generror(FirmName, "Firm Name Already Exist !");
                    } else if (Type == Type_Add) {
                        dbManager.open();
                        // Add lower-cases the name before storing it, while the edit path below
                        // keeps the capitals as typed.
                        dbManager.Add_Firm(Name.toLowerCase(), Balance, Desc);
                        dbManager.close();
                        Toast.makeText(getApplicationContext(), "Firm Added Successfully !", Toast.LENGTH_LONG).show();
                        finish();

                    } else if (Type == Type_Edit) {
                        dbManager.open();
                        ContentValues contentValue = new ContentValues();
                        contentValue.put("XNAME", Name);
                        contentValue.put("XBALANCE", Balance);
                        contentValue.put("XDESC", Desc);
                        contentValue.put("XTIMESTAP", DateTools.GetTimestap());
                        // An edit also stamps a new XTIMESTAP and sets XISDELETED to DATA_NO on
                        // the firm row.
                        contentValue.put("XISDELETED", Comman.DATA_NO);
                        dbManager.UpdateDirect("Firms", contentValue, "XID", "" + ID);
                        // This logs the loaded and new balances under the "FCB" tag with the
                        // logged-in id, on every edit save, whether or not the balance changed.
                        dbManager.Add_Firms_History(Firm_Balance, Balance, DateTools.getdateindefaultformat(), "FCB", "" + auth.Access_Loggedin_ID);
                        dbManager.close();
                        Toast.makeText(c, "Firm " + Name + " edited successfully !", Toast.LENGTH_LONG).show();
                        finish();
                    }

                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen, and the superclass still receives the event.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
