/*
 * Shows the main menu as a list of fixed labels and dispatches each tap by its label text. Most
 * entries start another screen, some with a type or flag extra. Search Customers waits for a
 * result, and the id it returns opens ViewData_Customer. Backup and Restore first require the
 * permission that Comman checks, Edit Login User builds a picker from the non-admin accounts, and
 * Log Out goes through Auth. onCreate runs Auth's dashboard redirect check before building the
 * list.
 */
package com.dalvirix.moneylanding.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dalvirix.moneylanding.Auth.SignUp;
import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Settings.Settings;
import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.transactions.AddCustomer;
import com.dalvirix.moneylanding.transactions.ViewData;
import com.dalvirix.moneylanding.transactions.ViewData_Customer;

import java.util.ArrayList;

/**
 * The main screen: one entry for each screen or action that no other screen starts.
 */
public class Dashboard extends AppCompatActivity {
    /**
     * Marks the filtersearch result in onActivityResult.
     */
    static final int REQUEST_SEARCH_CUSTOMER = 1;
    /**
     * Each label must match a case in Open word for word, or tapping it does nothing; the array
     * order is the list's order.
     */
    static final String[] ENTRIES = {"Add Customer", "Search Customers", "Search Items", "Latest Items",
            "Manage Firms", "Manage Banks", "Settings", "Gold & Silver Price", "Add Login User", "Edit My Profile",
            "Edit Login User", "Backup", "Restore", "Log Out"};
    Activity activity;
    Context context;
    ListView List;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        activity = this;
        context = getApplicationContext();
        new Auth(this, context, Auth.AUTH_TYPE_DASHBOARD).RedirectMe();

        List = (ListView) findViewById(R.id.LV);
        List.setAdapter(new ArrayAdapter<String>(activity, R.layout.listitem, ENTRIES));
        List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes ENTRIES directly because the adapter was built from the same array.
                Open(ENTRIES[i]);
            }
        });
    }

    private void Open(String entry) {
        switch (entry) {
            case "Add Customer":
                startActivity(new Intent(activity, AddCustomer.class).putExtra("type", AddCustomer.Type_Add));
                break;
            case "Search Customers":
                // The chosen customer comes back through onActivityResult with this code.
                startActivityForResult(new Intent(activity, filtersearch.class), REQUEST_SEARCH_CUSTOMER);
                break;
            case "Search Items":
                startActivity(new Intent(activity, filtersearch_items.class).putExtra("is_return", false));
                break;
            case "Latest Items":
                startActivity(new Intent(activity, ViewData.class));
                break;
            case "Manage Firms":
                startActivity(new Intent(activity, ManageFirms.class));
                break;
            case "Manage Banks":
                startActivity(new Intent(activity, ManageBanks.class));
                break;
            case "Settings":
                startActivity(new Intent(activity, Settings.class));
                break;
            case "Gold & Silver Price":
                Comman.SetGoldPrice(activity);
                break;
            case "Add Login User":
                startActivity(new Intent(activity, SignUp.class).putExtra("type", SignUp.Type_AddAccess));
                break;
            case "Edit My Profile":
                startActivity(new Intent(activity, SignUp.class).putExtra("type", SignUp.Type_EditDetails_Self));
                break;
            case "Edit Login User":
                PickLoginUser();
                break;
            case "Backup":
                // Without the permission the request is shown and nothing runs; the user taps the
                // entry again after granting.
                if (Permitted()) {
                    Backup();
                }
                break;
            case "Restore":
                if (Permitted()) {
                    Comman.importDB(activity);
                }
                break;
            case "Log Out":
                Auth.LogMeOut(context, activity, true);
                break;
        }
    }

    /**
     * Returns true only when Comman.checkPermission passes; otherwise it asks for the permission
     * and returns false at once, without waiting for the answer.
     */
    private Boolean Permitted() {
        if (!Comman.checkPermission(context)) {
            Comman.requestPermission(activity);
            return false;
        }
        return true;
    }

    /** Lists the login accounts that are not admins and opens the chosen one in SignUp. */
    private void PickLoginUser() {
        // ids and names grow together, so the dialog's position i picks the matching account id.
        final ArrayList<Integer> ids = new ArrayList<Integer>();
        ArrayList<String> names = new ArrayList<String>();
        DBManager db = new DBManager(context);
        db.open();
        Cursor cur = db.FETCH_ACCOUNTS();
        if (cur != null && cur.getCount() > 0) {
            // As on the lock screen, the do-while expects the cursor on its first row; column 5 is
            // the admin flag, and only rows whose flag is not DATA_YES are offered.
            do {
                if (!cur.getString(5).equals(Comman.DATA_YES)) {
                    ids.add(cur.getInt(0));
                    names.add(cur.getString(1));
                }
            } while (cur.moveToNext());
        }
        db.close();
        // With only admin accounts, or none, a toast replaces the dialog.
        if (ids.isEmpty()) {
            Toast.makeText(context, "No login user found !", Toast.LENGTH_LONG).show();
            return;
        }
        new AlertDialog.Builder(activity).setTitle("Edit Login User")
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // SignUp opens in edit-others mode with the integer id from column 0.
                        startActivity(new Intent(activity, SignUp.class)
                                .putExtra("type", SignUp.Type_EditDetails_Others).putExtra("id", ids.get(i)));
                    }
                }).show();
    }

    /** Writes one CSV per table and a copy of the database file to MoneyLanding/Backup. */
    private void Backup() {
        DBManager db = new DBManager(context);
        // One open connection serves all eight table exports, which run in this fixed order before
        // the database is closed.
        db.open();
        Comman.CursorToJson("Users", db.FETCH_TABLE_USERS(), context);
        Comman.CursorToJson("UsersTransections", db.FETCH_TABLE_USER_TRANSECTION(), context);
        Comman.CursorToJson("UsersMoneyTransections", db.FETCH_TABLE_MONEY_TRANSECTION(), context);
        Comman.CursorToJson("UsersHistory", db.FETCH_TABLE_USERS_HISTORY(), context);
        Comman.CursorToJson("Firms", db.FETCH_TABLE_FIRMS(), context);
        Comman.CursorToJson("Firms_History", db.FETCH_TABLE_FIRMS_HISTORY(), context);
        Comman.CursorToJson("Banks", db.FETCH_TABLE_BANK(), context);
        Comman.CursorToJson("AppTransections", db.FETCH_APP_TRANSECTION(), context);
        db.close();
        // The database file copy runs after closing, and its boolean result picks the toast.
        Toast.makeText(context, Comman.exportDB(context) ? "Backup saved in MoneyLanding/Backup" : "Backup failed !", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed customer search acts; the result extra is passed on as the customer id,
        // and a RESULT_OK reply is expected to carry data.
        if (requestCode == REQUEST_SEARCH_CUSTOMER && resultCode == RESULT_OK) {
            startActivity(new Intent(activity, ViewData_Customer.class).putExtra("id", data.getStringExtra("result")));
        }
    }
}
