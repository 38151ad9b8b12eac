/*
 * Lets an admin add a bank record or edit one, chosen by the "type" extra (Type_Add or Type_Edit),
 * with the bank's "id" extra used in edit mode. onCreate checks access through Auth and wires the
 * Kruti Dev checkbox that switches the name and description fonts. In edit mode it fills the
 * fields from FETCH_BANK and keeps the loaded values. The Save click converts Kruti Dev text to
 * Unicode when the box is on, requires a name, balance and account number, and rejects an account
 * number another non-deleted bank uses. It then either inserts through Add_Bank or updates the row
 * and logs the old and new balance with Add_Firms_History.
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

public class AddBank extends AppCompatActivity {
    public static final int Type_Add = 0;
    public static final int Type_Edit = 1;
    CheckBox CHK_KrutiDev;
    Activity a;
    Context c;
    DBManager dbManager;
    int Type = Type_Add;
    /**
     * Stays -1 in add mode, so the duplicate query's "XID != ?" then excludes no bank.
     */
    int ID = -1;
    EditText BankName, BankACNO, BankBalance, BankDesc;
    Button Save;
    /**
     * Mirrors the checkbox state and is read only when Save is clicked.
     */
    Boolean iskrutidev = false;
    /**
     * These hold the values loaded in edit mode; BANK_BALANCE becomes the old balance in the
     * history entry written on save.
     */
    String BANK_NAME;
    String BANK_ACNO;
    String BANK_BALANCE;
    String BANK_DESC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        Type = getIntent().getIntExtra("type", Type_Add);
        c = getApplicationContext();
        a = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        BankName = (EditText) findViewById(R.id.ET_Name);
        BankACNO = (EditText) findViewById(R.id.ET_AC_No);
        BankBalance = (EditText) findViewById(R.id.ET_Amount);
        BankDesc = (EditText) findViewById(R.id.ET_desc);
        Save = (Button) findViewById(R.id.BTNSave);

        // Only admins may stay; anyone else gets an unauthorized toast and the activity is
        // finished.
        final Auth auth = new Auth(a, c, Auth.AUTH_TYPE_DASHBOARD);
        auth.RedirectMe();
        if (!auth.Access_User_isadmin) {
            Comman.ShowToast_UnautorizedAccess(c);
            finish();
        }
        dbManager = new DBManager(getApplicationContext());
        CHK_KrutiDev = (CheckBox) findViewById(R.id.CHK_Krutidev);
        // The listener is registered before the KD preference is applied below, so
        // setChecked(true) there fires it and switches both fonts.
        CHK_KrutiDev.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            Comman.Font_to_krutidev(AddBank.this, BankName);
                            Comman.Font_to_krutidev(AddBank.this, BankDesc);
                            iskrutidev = true;
                        } else {
                            BankName.setTypeface(null);
                            BankDesc.setTypeface(null);
                            iskrutidev = false;
                        }
                    }
                });

        if (Type == Type_Edit) {
            Save.setText("SAVE DETAILS");
            ID = getIntent().getIntExtra("id", -1);
            dbManager.open();
            // A null cursor means the id did not resolve, so the screen closes. Otherwise columns
            // 1 to 4 are read as name, account number, balance and description.
            Cursor cur = dbManager.FETCH_BANK("" + ID);
            dbManager.close();
            if (cur == null) {
                Toast.makeText(c, "Invalid Bank ID !", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            BANK_NAME = cur.getString(1);
            BANK_ACNO = cur.getString(2);
            BANK_BALANCE = cur.getString(3);
            BANK_DESC = cur.getString(4);
            cur.close();

            BankName.setText(BANK_NAME);
            BankACNO.setText(BANK_ACNO);
            BankBalance.setText(BANK_BALANCE);
            BankDesc.setText(BANK_DESC);
        }

        // A stored KD preference starts the form in Kruti Dev mode, after any edit values have
        // been filled in.
        if (Comman.GETSP(getApplicationContext(), "KD", false)) {
            CHK_KrutiDev.setChecked(true);
        }

        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Name = BankName.getText().toString();
                String Balance = BankBalance.getText().toString();
                String Desc = BankDesc.getText().toString();
                String ACNO = BankACNO.getText().toString();
                // The conversion happens before validation and the duplicate check, so both see
                // the Unicode text that will be stored.
                if (iskrutidev) {
                    Name = Comman.K_TO_U(Name);
                    Desc = Comman.K_TO_U(Desc);
                }
                // Each check rejects only an empty field, in the order name, balance, account
                // number, and only the first failing field gets an error.
                if (Name.isEmpty() && Name.length() < 1) {
                    Comman.generror(BankName, "Invalid Bank Name !");
                } else if (Balance.isEmpty() && Balance.length() < 1) {
                    Comman.generror(BankBalance, "Invalid Bank Balance !");
                } else if (ACNO.isEmpty() && ACNO.length() < 1) {
                    Comman.generror(BankACNO, "Invalid Bank Account Number !");
                } else {
                    dbManager.open();
                    // Another non-deleted bank with the same trimmed account number blocks the
                    // save, in both add and edit mode; the bank being edited is not its own.
                    String[] Args = {Comman.DATA_NO, ACNO.trim(), "" + ID};
                    // The check uses the trimmed number, but both the add and edit paths store
                    // ACNO as typed. For example, " 1234 " is searched as "1234" and saved with
                    // its spaces.
                    String DuplicateID = dbManager.getvalue("Banks", "XISDELETED = ? AND XACNO = ? AND XID != ? ", Args, "XID", null);
                    dbManager.close();
                    if (DuplicateID != null && DuplicateID.length() > 0) {
                        Comman.generror(BankACNO, "Bank Account Already Exist !");
                    } else if (Type == Type_Add) {
                        dbManager.open();
                        // Only the add path lower-cases the name; the edit path below stores it as
                        // entered.
                        dbManager.Add_Bank(Name.toLowerCase(), ACNO, Balance, Desc);
                        dbManager.close();
                        Toast.makeText(getApplicationContext(), "Bank Added Successfully !", Toast.LENGTH_LONG).show();
                        finish();
                    } else if (Type == Type_Edit) {
                        dbManager.open();
                        ContentValues contentValue = new ContentValues();
                        contentValue.put("XNAME", Name);
                        contentValue.put("XBALANCE", Balance);
                        contentValue.put("XDESC", Desc);
                        contentValue.put("XACNO", ACNO);
                        contentValue.put("XTIMESTAP", DateTools.GetTimestap());
                        // Saving an edit also refreshes XTIMESTAP and sets XISDELETED to DATA_NO
                        // on the row.
                        contentValue.put("XISDELETED", Comman.DATA_NO);
                        dbManager.UpdateDirect("Banks", contentValue, "XID", "" + ID);
                        // The history row pairs the balance loaded at open with the one entered,
                        // tagged "BCB" with the logged-in id, and it is written on every edit
                        // save, even when the balance is unchanged.
                        dbManager.Add_Firms_History(BANK_BALANCE, Balance, DateTools.getdateindefaultformat(), "BCB", "" + auth.Access_Loggedin_ID);
                        dbManager.close();
                        Toast.makeText(c, "Bank " + Name + " edited successfully !", Toast.LENGTH_LONG).show();
                        finish();
                    }

                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, and the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
