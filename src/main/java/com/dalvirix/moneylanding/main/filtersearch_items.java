/*
 * Lists rows of the UsersTransections table that match a search chosen on the SearchByItem screen,
 * shown as cards with a computed due amount. On first creation the screen starts SearchByItem with
 * request code 15, and each search comes back through onActivityResult as a dash-separated string:
 * a search code, then one or two arguments. That handler picks a query by code, reads each row,
 * looks up the linked user, firm and account names, fills the shared card adapter, and then shows
 * either the list or the not-found panel. Tapping a card either returns its id to the caller or
 * opens ViewData_Item, depending on the is_return extra.
 */
package com.dalvirix.moneylanding.main;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvirix.moneylanding.Auth.ListViewAdapter_Cards;
import com.dalvirix.moneylanding.Auth.List_CardsAction;
import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.DateTools;
import com.dalvirix.moneylanding.helper.IntrestCalculate;
import com.dalvirix.moneylanding.transactions.ViewData_Item;

import java.util.ArrayList;

public class filtersearch_items extends AppCompatActivity {

    /**
     * Opened and closed around each batch of queries in onActivityResult rather than held open for
     * the screen's life.
     */
    DBManager dbManager;
    ListView list;
    /**
     * Shared by the item-click listener, which reads AllHistory by row position, and by
     * onActivityResult, which replaces AllHistory and adds cards after every search.
     */
    ListViewAdapter_Cards Adapter;
    Activity activity;
    LinearLayout NotFoundText;
    /**
     * When true, a tap hands the item id back to the caller; when false, it opens the item's
     * detail screen. It stays true if the starting intent carries no is_return extra.
     */
    Boolean is_return=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dbManager = new DBManager(getApplicationContext());


        setContentView(R.layout.activity_filtersearch);

        activity = this;

        is_return = getIntent().getBooleanExtra("is_return",true);

        Intent i = new Intent(getApplicationContext(),SearchByItem.class);
        // A recreated screen keeps the SearchByItem it already started.
        if (savedInstanceState == null) startActivityForResult(i,15);

        list = (ListView) findViewById(R.id.listview);

        NotFoundText = (LinearLayout) findViewById(R.id.nofoundtext);
        // Hidden until a search finishes with no rows.
        NotFoundText.setVisibility(View.GONE);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Starts with an empty list and is attached to the ListView only after a search returns
        // rows. Both button callbacks are empty, so only whole-row taps do anything on this
        // screen.
        Adapter = new ListViewAdapter_Cards(activity, new ArrayList<List_CardsAction>(), new ListViewAdapter_Cards.Cards_Backlistner() {
            @Override
            public void Click_BTN1(int Pos, List_CardsAction CA) {

            }

            @Override
            public void Click_BTN2(int Pos, List_CardsAction CA) {

            }
        });

        Adapter.AlternativeImageName = "diamond";

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                if(is_return) {

                    System.out.println("CLICK");

                    // The tapped position i is used directly as an index into AllHistory, so the
                    // list must still hold the cards from the current search.
                    String ID =""+Adapter.AllHistory.get(i).getIExtra();


                    Intent ri = new Intent();

                    // The id travels back as a string under the result key, and finish delivers it
                    // to whichever screen started this one for a result.
                    ri.putExtra("result", ID);

                    setResult(Activity.RESULT_OK,ri);

                    finish();


                }else {

                    System.out.println("CLICK "+i);

                    // In this mode the screen stays open, and the detail screen is stacked over
                    // it.
                    Intent xi =new Intent(getApplicationContext() , ViewData_Item.class);

                    xi.putExtra("id" ,""+Adapter.AllHistory.get(i).getIExtra());

                    startActivity(xi);

                }




            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_for_searchfilter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()){

            // Reuses request code 15, so a new search replaces the current list, and cancelling
            // that search finishes this screen as well.
            case R.id.menu_searchagain:

                Intent i = new Intent(getApplicationContext(),SearchByItem.class);
                startActivityForResult(i,15);

                break;

            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


        // Reached only after the search-again case breaks out of the switch.
        return true;
    }



    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if(requestCode == 15){

            if (resultCode == RESULT_OK) {

                 // A fresh list, so cards from an earlier search do not carry over into this one.
                 Adapter.AllHistory = new ArrayList<List_CardsAction>();

                String SearchResult = data.getStringExtra("result");


                // For example, "<code>-10-20" gives {code, "10", "20"}. String.split drops
                // trailing empty pieces, so "<code>-" yields a single element, and the branches
                // below then fall back to listing every row.
                String[] ActionCodes = SearchResult.split("-");


                // Stays null when no branch matches the code or a date search has no second piece;
                // that case ends with the not-found panel.
                Cursor c = null;


                // A first piece that is not an integer makes parseInt throw NumberFormatException.
                int Actioncode = Integer.parseInt(ActionCodes[0]);

                if(Actioncode == SearchByItem.Search_by_ID){

                    dbManager.open();



                    // The column order fixes the indexes read in the row loop below: 0 is XID, 1
                    // is XPHOTO, and so on up to 14, which is XNUM.
                    String columns[] = { "XID", "XPHOTO" ,"XNAME","XTYPE","XWeight","XPER","XTIMESTAP","XMONEY","XUSER","XACCOUNT","XFIRM","XDESC","XCTS","XREMMONEY","XNUM"};





                    String Field_Name = "XID";

                    // With an argument this is an exact match on the trimmed value; without one,
                    // every row is returned ordered by XID.
                    if (ActionCodes != null && ActionCodes.length >1 && ActionCodes[1].length()>0) {


                        String[] ActionWHERE = {   ""+ActionCodes[1].trim() };

                        c = dbManager.getvaluewithcursor("UsersTransections", Field_Name+" = ? " , ActionWHERE, columns);


                    } else {

                        c = dbManager.getvaluewithcursor("UsersTransections", null, null, columns, null, null, Field_Name+" ASC ", null);
                    }
                    dbManager.close();

                }
                if(Actioncode == SearchByItem.Search_by_Number){
                    dbManager.open();



                    String columns[] = { "XID", "XPHOTO" ,"XNAME","XTYPE","XWeight","XPER","XTIMESTAP","XMONEY","XUSER","XACCOUNT","XFIRM","XDESC","XCTS","XREMMONEY","XNUM"};



                    // Same shape as the id search, but the exact match is on XNUM.
                    String Field_Name = "XNUM";

                    if (ActionCodes != null && ActionCodes.length >1 && ActionCodes[1].length()>0) {


                        String[] ActionWHERE = {   ""+ActionCodes[1].trim() };

                        c = dbManager.getvaluewithcursor("UsersTransections", Field_Name+" = ? " , ActionWHERE, columns);


                    } else {

                        c = dbManager.getvaluewithcursor("UsersTransections", null, null, columns, null, null, Field_Name+" ASC ", null);
                    }
                    dbManager.close();

                }
                if(Actioncode == SearchByItem.Search_by_Name){
                    dbManager.open();



                    String columns[] = { "XID", "XPHOTO" ,"XNAME","XTYPE","XWeight","XPER","XTIMESTAP","XMONEY","XUSER","XACCOUNT","XFIRM","XDESC","XCTS","XREMMONEY","XNUM"};



                    String Field_Name = "XNAME";

                    if (ActionCodes != null && ActionCodes.length >1 && ActionCodes[1].length()>0) {


                        // Wrapping the argument in % makes LIKE a substring match, so "ring"
                        // matches any name that contains ring. SQLite's LIKE also ignores ASCII
                        // case.
                        String[] ActionWHERE = {   "%"+ActionCodes[1].trim()+"%" };

                        c = dbManager.getvaluewithcursor("UsersTransections", Field_Name+" LIKE ? " , ActionWHERE, columns);


                    } else {

                        c = dbManager.getvaluewithcursor("UsersTransections", null, null, columns, null, null, Field_Name+" ASC ", null);
                    }
                    dbManager.close();


                }
                if(Actioncode == SearchByItem.Search_by_Type){
                    dbManager.open();



                    String columns[] = { "XID", "XPHOTO" ,"XNAME","XTYPE","XWeight","XPER","XTIMESTAP","XMONEY","XUSER","XACCOUNT","XFIRM","XDESC","XCTS","XREMMONEY","XNUM"};



                    String Field_Name = "XTYPE";

                    if (ActionCodes != null && ActionCodes.length >1 && ActionCodes[1].length()>0) {


                        // Substring match on XTYPE, built the same way as the name search.
                        String[] ActionWHERE = {   "%"+ActionCodes[1].trim()+"%" };

                        c = dbManager.getvaluewithcursor("UsersTransections", Field_Name+" LIKE ? " , ActionWHERE, columns);


                    } else {

                        c = dbManager.getvaluewithcursor("UsersTransections", null, null, columns, null, null, Field_Name+" ASC ", null);
                    }
                    dbManager.close();


                }
                if(Actioncode == SearchByItem.Search_by_Weight){
                    dbManager.open();



                    String columns[] = { "XID", "XPHOTO" ,"XNAME","XTYPE","XWeight","XPER","XTIMESTAP","XMONEY","XUSER","XACCOUNT","XFIRM","XDESC","XCTS","XREMMONEY","XNUM"};



                    String Field_Name = "XWeight";

                    // Both bounds are needed. For "<code>-10-20", rows whose XWeight, read as a
                    // number, lies from 10 to 20 inclusive are selected. A missing or empty bound
                    // lists every row ordered by XWeight.
                    if (ActionCodes != null && ActionCodes.length >2 && ActionCodes[1].length()>0 && ActionCodes[2].length()>0) {


                        String[] ActionWHERE = {   ""+ActionCodes[1].trim(), ""+ActionCodes[2].trim() };

                        // CAST to REAL makes the stored text compare as numbers, so "9" falls
                        // below "10", which a plain text comparison would not give.
                        c = dbManager.getvaluewithcursor("UsersTransections", "CAST("+Field_Name+" AS REAL) >= ? AND CAST("+Field_Name+" AS REAL) <= ? " , ActionWHERE, columns);


                    } else {

                        c = dbManager.getvaluewithcursor("UsersTransections", null, null, columns, null, null, Field_Name+" ASC ", null);
                    }
                    dbManager.close();


                }


                if(Actioncode == SearchByItem.Search_by_Money){
                    dbManager.open();



                    String columns[] = { "XID", "XPHOTO" ,"XNAME","XTYPE","XWeight","XPER","XTIMESTAP","XMONEY","XUSER","XACCOUNT","XFIRM","XDESC","XCTS","XREMMONEY","XNUM"};



                    String Field_Name = "XMONEY";

                    // Same inclusive numeric range as the weight search, applied to XMONEY.
                    if (ActionCodes != null && ActionCodes.length >2 && ActionCodes[1].length()>0 && ActionCodes[2].length()>0) {


                        String[] ActionWHERE = {   ""+ActionCodes[1].trim(), ""+ActionCodes[2].trim() };

                        c = dbManager.getvaluewithcursor("UsersTransections", "CAST("+Field_Name+" AS REAL) >= ? AND CAST("+Field_Name+" AS REAL) <= ? " , ActionWHERE, columns);


                    } else {

                        c = dbManager.getvaluewithcursor("UsersTransections", null, null, columns, null, null, Field_Name+" ASC ", null);
                    }
                    dbManager.close();


                }



                if(Actioncode == SearchByItem.Search_by_Date){
                    dbManager.open();

                    String columns[] = { "XID", "XPHOTO" ,"XNAME","XTYPE","XWeight","XPER","XTIMESTAP","XMONEY","XUSER","XACCOUNT","XFIRM","XDESC","XCTS","XREMMONEY","XNUM"};



                    // The second piece is placed into the IN list exactly as received, so it is
                    // read as a comma-separated list of XID values. With no second piece, c stays
                    // null.
                    if(ActionCodes.length > 1) {

                        c = dbManager.getvaluewithcursor("UsersTransections", "XID IN ( "+ActionCodes[1]+" ) ", null,columns );
                    }

                    dbManager.close();



                }
                // Reopened because the row loop makes further lookups through dbManager.getvalue.
                dbManager.open();
                if (c != null && c.getCount() > 0) {

                    do {
                        int ID = c.getInt(0);
                        String PHOTO = c.getString(1);
                        String NAME = c.getString(2);
                        String TYPE = c.getString(3);
                        String WEIGHT = c.getString(4);
                        String PERCENTAGE = c.getString(5);
                        // Start and count dates are stored as timestamps and turned into date
                        // strings here; only the count date feeds the interest calculation.
                        String STARTDATE = DateTools.Timestap_To_Date(c.getString(6));
                        String MONEY = c.getString(7);

                        String XUSER =c.getString(8);
                        String XACCOUNT = c.getString(9);
                        String XFIRM =c.getString(10);
                        String DESC = c.getString(11);


                        String COUNTDATE = DateTools.Timestap_To_Date(c.getString(12));


                        String REMMONEY = c.getString(13);
                        String NUM = c.getString(14);


                        // Four lookups per row, each matching XID in the linked table, to show
                        // names instead of raw ids.
                        String US_NAME = dbManager.getvalue("Users", "XID", XUSER, "XNAME");
                        String US_ACN = dbManager.getvalue("Users", "XID", XUSER, "XACNO");
                        String FIRM = dbManager.getvalue("Firms", "XID", XFIRM, "XNAME");
                        String ACOUNT = dbManager.getvalue("LoginAccounts", "XID", XACCOUNT, "XNAME");



                        // Interest runs from the count date to today's date, on the remaining
                        // money rather than the given money. Its total becomes the due amount
                        // shown on the card.
                        IntrestCalculate ic = new IntrestCalculate(COUNTDATE,DateTools.getdateindefaultformat(),PERCENTAGE,REMMONEY,getApplicationContext());



                        String DUE_TOTAL = ic.total+"";




                        // HTML markup for the card body, one labelled line per field.
                        String S = "<Strong><pre>TYPE : </pre></Strong> " + TYPE+
                                "<br><Strong><pre>WEIGHT : </pre></Strong> " + WEIGHT+
                                "<br><Strong><pre>PERCENTAGE : </pre></Strong> " + PERCENTAGE+
                                "<br><Strong><pre>DATE       : </pre></Strong> " + STARTDATE+
                                "<br><Strong><pre>GIVEN MONEY  : </pre></Strong> " + MONEY+
                                "<br><Strong><pre>DUE MONEY  : </pre></Strong> " + DUE_TOTAL;


                        // The photo path is the stored file name placed under MoneyLanding/Images
                        // in the external storage root.
                        List_CardsAction card = new List_CardsAction(
                                NAME, S, Environment.getExternalStorageDirectory().getPath() + "/MoneyLanding/Images/" + PHOTO,"","", ID, ""
                        );

                        Adapter.add(card);

                    } while (c.moveToNext());

                }
                // Closed whether or not any rows were read.
                if (c != null) c.close();
                dbManager.close();
                // onActivityResult already runs on the UI thread, so runOnUiThread executes this
                // runnable at once.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.setVisibility(View.VISIBLE);

                        if (Adapter != null && Adapter.AllHistory.size() > 0) {

                            NotFoundText.setVisibility(View.GONE);

                            list.setVisibility(View.VISIBLE);
                            // The adapter is attached only once; later searches only call
                            // notifyDataSetChanged.
                            if (list.getAdapter() == null) {
                                list.setAdapter(Adapter);
                            }
                            Adapter.notifyDataSetChanged();
                        } else {
                            list.setVisibility(View.GONE);
                            NotFoundText.setVisibility(View.VISIBLE);

                        }


                    }
                });






            }

            // A cancelled search, including one started from the menu, finishes this screen and
            // passes RESULT_CANCELED on to its caller.
            if(resultCode == RESULT_CANCELED){

                Intent ri = new Intent();

                setResult(Activity.RESULT_CANCELED,ri);

                finish();


            }




        }



    }



}
