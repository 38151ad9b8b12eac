/*
 * Shows firm rows from the local database as cards for admin users, each with an EDIT button that
 * opens Addfirm and a DELETE button that flags the row as deleted after confirmation. LoadData
 * builds a fresh adapter, copies every row of the FETCH_TABLE_FIRMS cursor into it, and switches
 * between the list and the empty-text view. The ispaused flag is set in onPause and read in
 * onResume, so returning from Addfirm reloads the list with new or edited firms.
 */
package com.dalvirix.moneylanding.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvirix.moneylanding.Auth.ListViewAdapter_Cards;
import com.dalvirix.moneylanding.Auth.List_CardsAction;
import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.DBManager;

import java.util.ArrayList;

public class ManageFirms extends AppCompatActivity {
    /**
     * Recreated by each LoadData call; the delete callback reads the field when clicked, so it
     * removes from the adapter now on screen.
     */
    ListViewAdapter_Cards Adapter;
    /**
     * Set only between onPause and the next onResume, so the onResume that follows onCreate does
     * not load the list again.
     */
    Boolean ispaused = false;
    ListView List;
    TextView TV_Empty;
    private Activity activity;
    private ProgressDialog PD;
    private Context appContext;
    private Auth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_firms);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Manage Firms");

        appContext = getApplicationContext();
        activity = this;
        PD = new ProgressDialog(activity);
        PD.setCancelable(false);
        // Dashboard auth type; RedirectMe runs first, and only users with Access_User_isadmin true
        // may stay.
        auth = new Auth(activity, appContext, Auth.AUTH_TYPE_DASHBOARD);
        auth.RedirectMe();
        if (!auth.Access_User_isadmin) {
            Comman.ShowToast_UnautorizedAccess(appContext);
            // finish does not stop onCreate, so LoadData below still runs once before the activity
            // goes away.
            finish();
        }

        List = (ListView) findViewById(R.id.LV);
        TV_Empty = (TextView) findViewById(R.id.TV_Empty);
        LoadData();

    }

    /**
     * A new empty adapter each call means a reload replaces the cards rather than appending
     * duplicates.
     */
    private void LoadData() {
        Adapter = new ListViewAdapter_Cards(activity, new ArrayList<List_CardsAction>(), new ListViewAdapter_Cards.Cards_Backlistner() {
            @Override
            public void Click_BTN1(int Pos, List_CardsAction CA) {
                // Edit reuses Addfirm with Type_Edit and the firm id held in the card's extra.
                startActivity(new Intent(activity, Addfirm.class).putExtra("type", Addfirm.Type_Edit).putExtra("id", CA.getIExtra()));

            }

            @Override
            public void Click_BTN2(final int Pos, final List_CardsAction CA) {
                // The confirmation names the firm by the card heading; the soft delete happens
                // only on DELETE.
                Comman.ShowAlert(activity,"Delete \""+CA.getHeading()+"\" ? ","",true,"DELETE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        DBManager dbManager = new DBManager(appContext);
                        dbManager.open();
                        // soft delete: the row is only flagged as deleted
                        ContentValues contentValue = new ContentValues();
                        contentValue.put("XISDELETED", Comman.DATA_YES);

                        // The XID column is matched against the card's id, converted to a string.
                        dbManager.UpdateDirect("Firms", contentValue,"XID", ""+ CA.getIExtra());
                        dbManager.close();
                        PD.dismiss();
                        Toast.makeText(appContext,"Firm "+CA.getHeading()+" Deleted successfully !",Toast.LENGTH_LONG).show();
                        // The card is removed at Pos locally, with no second read of the table.
                        Adapter.remove(Pos);

                    }
                });

            }
        });

        DBManager db = new DBManager(appContext);
        db.open();

        Cursor cur =db.FETCH_TABLE_FIRMS();
        db.close();

        // A null cursor or an empty result goes to the else branch, which shows only TV_Empty.
        if (cur != null && cur.getCount() >= 1) {
            cur.moveToFirst();
            do {
                      // Column order used here: 0 id, 1 name, 2 balance, 3 description; firms have
                      // no account number column.
                      int Firm_ID =cur.getInt(0);
                      String Firm_Name =cur.getString(1);
                      String Firm_Balance =cur.getString(2);
                      String Firm_Des =cur.getString(3);
                      // Names are passed through Comman.capitalize; a description is shown after
                      // two breaks only when longer than one character, so "X" is omitted and "XY"
                      // is kept.
                      final List_CardsAction LCA = new List_CardsAction(Comman.capitalize(Firm_Name), "<Strong>Remaining Balance : </Strong>"+Firm_Balance+(Firm_Des!=null && Firm_Des.length() >1? "<br><br><Strong>Description : </Strong>"+Firm_Des :""), "", "EDIT", "DELETE", Firm_ID, "");
                      Adapter.add(LCA);

            } while (cur.moveToNext());

            // Since LoadData runs on the UI thread, runOnUiThread executes this block immediately.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Adapter != null && Adapter.AllHistory.size() > 0) {
                        TV_Empty.setVisibility(View.GONE);
                        List.setVisibility(View.VISIBLE);
                        List.setAdapter(Adapter);
                    } else {
                        List.setVisibility(View.GONE);
                        TV_Empty.setVisibility(View.VISIBLE);
                    }

                    if (PD != null && PD.isShowing())
                        PD.dismiss();
                }
            });

        } else {
            // A previously set adapter stays on the list but is hidden.
            List.setVisibility(View.GONE);
            TV_Empty.setVisibility(View.VISIBLE);
        }
        // The cursor is closed after either branch, once its rows are in the adapter.
        if (cur != null) cur.close();

    }

    @Override
    protected void onPause() {
        super.onPause();
        ispaused= true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the first onResume after onCreate sees false and skips; leaving for Addfirm
        // sets true in onPause, so coming back reloads.
        if(ispaused)
        LoadData();

        ispaused =false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_add:
                // Type_Add is sent without an id, unlike the edit path, which sends Type_Edit
                // and the row id.
                startActivity(new Intent(activity, Addfirm.class).putExtra("type", Addfirm.Type_Add));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_manageaccess, menu);
        return true;
    }
}
