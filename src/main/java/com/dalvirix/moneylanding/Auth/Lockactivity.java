/*
 * Builds the login screen from the stored login accounts and checks a PIN against the chosen one.
 * onCreate first runs Auth's redirect check of type AUTH_TYPE_LOGIN, then reads every account row
 * into a SpinnerModel list that backs the spinner. The Login button refuses blocked accounts and
 * wrong PINs with an error on the PIN field. A match records the login through Auth.LogMeIn, opens
 * Dashboard and closes this screen.
 */
package com.dalvirix.moneylanding.Auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.main.Dashboard;

import java.util.ArrayList;

/**
 * The launcher: pick a login account, enter its PIN and go on to the Dashboard.
 */
public class Lockactivity extends AppCompatActivity {
    Activity activity;
    Context context;
    Spinner SP_Accounts;
    EditText ET_Pin;
    Button BTN_Login;
    ArrayList<SpinnerModel> Accounts = new ArrayList<SpinnerModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockactivity);
        activity = this;
        context = getApplicationContext();
        new Auth(this, context, Auth.AUTH_TYPE_LOGIN).RedirectMe();

        SP_Accounts = (Spinner) findViewById(R.id.SP_Accounts);
        ET_Pin = (EditText) findViewById(R.id.ET_Pin);
        BTN_Login = (Button) findViewById(R.id.BTN_Login);

        DBManager db = new DBManager(context);
        db.open();
        Cursor cur = db.FETCH_ACCOUNTS();
        if (cur != null && cur.getCount() > 0) {
            // The do-while reads the current row before moving on, so it relies on the cursor
            // already standing on its first row; columns 0 to 3 are id, name, image and PIN, 5 and
            // 6 are the admin and blocked flags, and 4 is not read.
            do {
                SpinnerModel m = new SpinnerModel();
                m.setID(cur.getString(0));
                m.setCompanyName(cur.getString(1));
                m.setImage(cur.getString(2));
                m.setPasscode(cur.getString(3));
                // A flag is true only when its column equals Comman.DATA_YES exactly; any other
                // text counts as no.
                m.setISADMIN(cur.getString(5).equals(Comman.DATA_YES));
                m.setISBLOCKED(cur.getString(6).equals(Comman.DATA_YES));
                Accounts.add(m);
            } while (cur.moveToNext());
        }
        db.close();
        SP_Accounts.setAdapter(new CustomAdapter(activity, R.layout.spinner_rows, Accounts, getResources()));

        BTN_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpinnerModel m = (SpinnerModel) SP_Accounts.getSelectedItem();
                String pin = ET_Pin.getText().toString().trim();
                // No selection, as when there are no accounts, does nothing.
                if (m == null) {
                    return;
                }
                // Blocked is checked first, so a blocked account is refused even with its correct
                // PIN.
                if (m.getISBLOCKED()) {
                    Comman.generror(ET_Pin, "This account is blocked !");
                } else if (!pin.equals(m.getPasscode())) {
                    Comman.generror(ET_Pin, "Wrong PIN !");
                } else {
                    Auth.LogMeIn(context, m.getID(), pin);
                    startActivity(new Intent(activity, Dashboard.class));
                    // Finishing removes this screen, so Back from Dashboard does not return here.
                    finish();
                }
            }
        });
    }
}
