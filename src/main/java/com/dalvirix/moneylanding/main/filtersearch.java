/*
 * Starts a search screen as soon as it opens, runs the choice that screen returns as a query on
 * the Users table, lists the matching customers and passes the tapped customer's id back to the
 * screen that started it. onCreate starts Search with request code 15. onActivityResult splits the
 * returned "code-value" text, picks a WHERE clause by the code, reads thirteen columns per row
 * into List_Filtersearch items and binds them to the ListView through ListViewAdapter. A cancelled
 * search cancels this screen as well, and the menu can start Search again to refill the list.
 */
package com.dalvirix.moneylanding.main;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.DateTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as a picker: the result it sets holds one customer id under "result", or RESULT_CANCELED
 * with no extras.
 */
public class filtersearch extends AppCompatActivity {
    /**
     * Created once in onCreate. Each search branch opens it just before its query and closes it
     * afterwards.
     */
    DBManager dbManager;
    ListViewAdapter listviewadapter ;
    /**
     * Rebuilt as a new list on every OK search result. The click listener reads from it by
     * position, so it has to stay the same list that was handed to the adapter.
     */
    List<List_Filtersearch> list_filtersearch ;
    ListView list;
    /**
     * Panel shown in place of the list when a search matches nothing.
     */
    LinearLayout NotFoundText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbManager = new DBManager(getApplicationContext());
        setContentView(R.layout.activity_filtersearch);
        // Carries no extras, so the search criterion comes entirely from what Search returns.
        Intent i = new Intent(getApplicationContext(), Search.class);

        // Request code 15 must match the check in onActivityResult, and the relaunch from the menu
        // must use it too. A recreated screen keeps the Search it already started.
        if (savedInstanceState == null) startActivityForResult(i, 15);
        // The Up arrow's click arrives as android.R.id.home in onOptionsItemSelected and finishes
        // without calling setResult, so the caller receives RESULT_CANCELED.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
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
        boolean status = true;
        switch (item.getItemId()) {
            // Reloading the layout gives fresh list and empty-panel views. Search is then started
            // with the same request code so that its result goes through the same handler and
            // replaces the list.
            case R.id.menu_searchagain:                    //This is the id attached to the menu item in the menu xml file
                setContentView(R.layout.activity_filtersearch);
                Intent i = new Intent(getApplicationContext(), Search.class);

                startActivityForResult(i, 15);
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                // Items not handled here go to the superclass, which returns false for anything it
                // does not handle either.
                status = super.onOptionsItemSelected(item);
                break;
        }
        return status;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /*
        *   SEARCH ACTIVITY WITH RETURN VALUE IMPLEMENTATION
        * */
        if (requestCode == 15) {
            if (resultCode == RESULT_OK) {
                // The text is a numeric code, a dash and the search value. split removes trailing
                // empty pieces, so a code followed by a bare dash gives a one-element array. Extra
                // dashes cut the value: "code-12-34" gives three pieces, and only "12" is used.
                String SearchResult = data.getStringExtra("result");
                String[] ActionCodes = SearchResult.split("-");
                Cursor c = null;

                // parseInt throws if the part before the dash is not a number. If the code matches
                // none of the Search constants, c stays null and the empty panel is shown.
                int Actioncode = Integer.parseInt(ActionCodes[0]);
                if(Actioncode == Search.Search_by_Account){
                    dbManager.open();
                    // The order of these names fixes the indexes the reading loop uses below (0
                    // for XID through 12 for XACNO), so every branch must keep this exact order.
                    String[] columns = new String[]{
                            "XID",
                            "XPHOTO",
                            "XNAME",
                            "XFNAME",
                            "XCAST",
                            "XNOMINEE",
                            "XRWNOMINEE",
                            "XAADHAR",
                            "XMOB",
                            "XDATE",
                            "XVILLAGE",
                            "XDIST",
                            "XACNO"};
                    // Every code except Search_by_CustomAccount and Search_by_Date reads
                    // ActionCodes[1] directly, so the result must carry a value after the dash.
                    String[] Args = {ActionCodes[1].trim()};
                    // Exact match on the row id, so at most the rows with that XID come back.
                    c = dbManager.getvaluewithcursor("Users", "XID = ? ", Args, columns);
                    dbManager.close();
                }
                if(Actioncode == Search.Search_by_CustomAccount){
                    dbManager.open();
                    String[] columns = new String[]{
                            "XID",
                            "XPHOTO",
                            "XNAME",
                            "XFNAME",
                            "XCAST",
                            "XNOMINEE",
                            "XRWNOMINEE",
                            "XAADHAR",
                            "XMOB",
                            "XDATE",
                            "XVILLAGE",
                            "XDIST",
                            "XACNO"};
                    // Because split removes a trailing empty piece, a result that ends in a bare
                    // dash has length 1 and takes the else branch.
                    if(ActionCodes != null && ActionCodes.length > 1 && ActionCodes.length > 0) {
                        String[] Args = {ActionCodes[1].trim()};
                        c = dbManager.getvaluewithcursor("Users", "XACNO = ? ", Args, columns);
                    }else{
                        // Search_by_CustomAccount with no value after the dash drops the WHERE
                        // clause and returns every user.
                        c = dbManager.getvaluewithcursor("Users", null, null, columns);
                    }
                    dbManager.close();
                }
                if(Actioncode == Search.Search_by_Name){
                    dbManager.open();
                    String[] columns = new String[]{
                            "XID",
                            "XPHOTO",
                            "XNAME",
                            "XFNAME",
                            "XCAST",
                            "XNOMINEE",
                            "XRWNOMINEE",
                            "XAADHAR",
                            "XMOB",
                            "XDATE",
                            "XVILLAGE",
                            "XDIST",
                            "XACNO"};
                    // The value is wrapped in % on both sides, so this is a substring match: "am"
                    // finds both "Ram" and "Amit", because SQLite's LIKE ignores case for ASCII
                    // letters by default. The value is bound as a parameter, so % or _ typed by
                    // the user still act as wildcards but cannot change the SQL.
                    String[] Args = {"%" + ActionCodes[1].trim() + "%"};
                    c = dbManager.getvaluewithcursor("Users", "XNAME LIKE ? ", Args, columns);
                    dbManager.close();
                }
                if(Actioncode == Search.Search_by_cast){
                    // SEARCH BY CAST
                    dbManager.open();
                    String[] columns = new String[]{
                            "XID",
                            "XPHOTO",
                            "XNAME",
                            "XFNAME",
                            "XCAST",
                            "XNOMINEE",
                            "XRWNOMINEE",
                            "XAADHAR",
                            "XMOB",
                            "XDATE",
                            "XVILLAGE",
                            "XDIST",
                            "XACNO"};
                    String[] Args = {"%" + ActionCodes[1].trim() + "%"};
                    // Same substring match, applied to the XCAST column.
                    c = dbManager.getvaluewithcursor("Users", "XCAST LIKE ? ", Args, columns);
                    dbManager.close();
                }
                if(Actioncode == Search.Search_by_Aadhar){
                    dbManager.open();
                    String[] columns = new String[]{
                            "XID",
                            "XPHOTO",
                            "XNAME",
                            "XFNAME",
                            "XCAST",
                            "XNOMINEE",
                            "XRWNOMINEE",
                            "XAADHAR",
                            "XMOB",
                            "XDATE",
                            "XVILLAGE",
                            "XDIST",
                            "XACNO"};
                    String[] Args = {"%" + ActionCodes[1].trim() + "%"};
                    // A partial number matches anywhere in the stored value, so "1234" finds every
                    // Aadhar entry that contains that run of digits.
                    c = dbManager.getvaluewithcursor("Users", "XAADHAR LIKE ? ", Args, columns);
                    dbManager.close();
                }
                if(Actioncode == Search.Search_by_Number){
                    dbManager.open();
                    String[] columns = new String[]{
                            "XID",
                            "XPHOTO",
                            "XNAME",
                            "XFNAME",
                            "XCAST",
                            "XNOMINEE",
                            "XRWNOMINEE",
                            "XAADHAR",
                            "XMOB",
                            "XDATE",
                            "XVILLAGE",
                            "XDIST",
                            "XACNO"};
                    String[] Args = {"%" + ActionCodes[1].trim() + "%"};
                    // Same partial match on the mobile number, so the digits entered can come from
                    // the start, the middle or the end.
                    c = dbManager.getvaluewithcursor("Users", "XMOB LIKE ? ", Args, columns);
                    dbManager.close();
                }
                if(Actioncode == Search.Search_by_FatherName){
                    dbManager.open();
                    String[] columns = new String[]{
                            "XID",
                            "XPHOTO",
                            "XNAME",
                            "XFNAME",
                            "XCAST",
                            "XNOMINEE",
                            "XRWNOMINEE",
                            "XAADHAR",
                            "XMOB",
                            "XDATE",
                            "XVILLAGE",
                            "XDIST",
                            "XACNO"};
                    String[] Args = {"%" + ActionCodes[1].trim() + "%"};
                    // Substring match on the father's name, with the same LIKE rules as the name
                    // search.
                    c = dbManager.getvaluewithcursor("Users", "XFNAME LIKE ? ", Args, columns);
                    dbManager.close();
                }
                if(Actioncode == Search.Search_by_Date) {
                    //  SEARCH USERS WITH USERS ID (INTEGER )
                    dbManager.open();
                    String[] columns = new String[]{
                            "XID",
                            "XPHOTO",
                            "XNAME",
                            "XFNAME",
                            "XCAST",
                            "XNOMINEE",
                            "XRWNOMINEE",
                            "XAADHAR",
                            "XMOB",
                            "XDATE",
                            "XVILLAGE",
                            "XDIST",
                            "XACNO"};
                    System.out.println(Actioncode);
                    System.out.println(Actioncode);
                    System.out.println(Actioncode);
                    System.out.println(Actioncode);
                    // With no value after the dash, Search_by_Date runs no query, c stays null,
                    // and the empty panel is shown.
                    if (ActionCodes.length > 1) {
                        // bind each comma-separated id as a parameter
                        String[] Ids = ActionCodes[1].split(",");
                        StringBuilder placeholders = new StringBuilder();
                        // For "12, 15" the ids become "12" and "15" after trimming, and the
                        // placeholders become "?, ?". This keeps the number of ? marks equal to
                        // the number of bound values, which SQLite requires.
                        for (int k = 0; k < Ids.length; k++) {
                            Ids[k] = Ids[k].trim();
                            placeholders.append(k == 0 ? "?" : ", ?");
                        }
                        // With the example above, the clause is "XID IN ( ?, ? ) ". A trailing
                        // comma such as "12," leaves only "12", because split removes the empty
                        // last piece.
                        c = dbManager.getvaluewithcursor("Users", "XID IN ( " + placeholders + " ) ", Ids, columns);
                    }
                    dbManager.close();
                }
                if(Actioncode == Search.Search_by_Village) {
                    dbManager.open();
                    String[] columns = new String[]{
                            "XID",
                            "XPHOTO",
                            "XNAME",
                            "XFNAME",
                            "XCAST",
                            "XNOMINEE",
                            "XRWNOMINEE",
                            "XAADHAR",
                            "XMOB",
                            "XDATE",
                            "XVILLAGE",
                            "XDIST",
                            "XACNO"};
                    String[] Args = {"%" + ActionCodes[1].trim() + "%"};
                    // Substring match on the village name.
                    c = dbManager.getvaluewithcursor("Users", "XVILLAGE LIKE ? ", Args, columns);
                    dbManager.close();
                }
                if(Actioncode == Search.Search_by_District) {
                    dbManager.open();
                    String[] columns = new String[]{
                            "XID",
                            "XPHOTO",
                            "XNAME",
                            "XFNAME",
                            "XCAST",
                            "XNOMINEE",
                            "XRWNOMINEE",
                            "XAADHAR",
                            "XMOB",
                            "XDATE",
                            "XVILLAGE",
                            "XDIST",
                            "XACNO"};
                    String[] Args = {"%" + ActionCodes[1].trim() + "%"};
                    // Substring match on the district name.
                    c = dbManager.getvaluewithcursor("Users", "XDIST LIKE ? ", Args, columns);
                    dbManager.close();
                }


                // Always starts empty, so a search with no query or no rows leaves the list empty
                // and shows the empty panel.
                list_filtersearch = new ArrayList<List_Filtersearch>();
                // The loop reads a row before it calls moveToNext, so it relies on the cursor
                // already being on its first row when it is returned.
                if(c != null && c.getCount() > 0) {
                    do{
                        // The indexes follow the columns array: 0 XID, 1 XPHOTO, 2 XNAME, and so
                        // on up to 12 XACNO.
                        String USERS_ID = c.getString(0);
                        String USERS_PHOTO = c.getString(1);
                        String USERS_NAME = c.getString(2);
                        String USERS_FNAME = c.getString(3);
                        String USERS_CAST = c.getString(4);
                        String USERS_NOMINEE = c.getString(5);
                        String USERS_RWNOMINEE = c.getString(6);
                        String USERS_AADHAR = c.getString(7);
                        String USERS_MOB = c.getString(8);
                        DateTools.Timestap_To_Date(c.getString(9));
                        String USERS_VILLAGE = c.getString(10);
                        String USERS_DIST = c.getString(11);
                        String USER_CID = c.getString(12);

                        // Only the row id is logged; the customer's personal details stay out of the log.
                        System.out.println("ID = " + c.getString(0));

                        // The constructor takes its values in a different order from the columns:
                        // photo, id, account number, cast, name, father's name, village, mobile,
                        // Aadhar, nominee, RW nominee, district. Keep this order when adding
                        // fields.
                        List_Filtersearch customer = new List_Filtersearch(USERS_PHOTO, USERS_ID, USER_CID, USERS_CAST, USERS_NAME, USERS_FNAME, USERS_VILLAGE, USERS_MOB, USERS_AADHAR, USERS_NOMINEE, USERS_RWNOMINEE, USERS_DIST);
                        System.out.println("NULL customer  = "+(customer == null ? "YES" : "NO "));
                        list_filtersearch.add(customer);
                    }while(c.moveToNext());

                }
                // Runs whether or not any rows were read, so an empty cursor is closed too.
                if(c != null) c.close();


                // The views are looked up again on every result because the search-again menu item
                // calls setContentView, which replaces the earlier views.
                list = (ListView) findViewById(R.id.listview);
                list.setVisibility(View.VISIBLE);
                NotFoundText = (LinearLayout) findViewById(R.id.nofoundtext);
                NotFoundText.setVisibility(View.GONE);
                // The adapter is still set when the list is empty, so rows from an earlier search
                // do not stay behind the empty panel.
                if(list_filtersearch.size() == 0){
                    list.setVisibility(View.GONE);
                    NotFoundText.setVisibility(View.VISIBLE);
                }
                listviewadapter = new ListViewAdapter(
                        getApplicationContext(),
                        R.layout.listlayout_for_cardprofile, list_filtersearch);
                list.setAdapter(listviewadapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        System.out.println("CLICK");
                        // The position indexes the same list the adapter shows, so the tapped row
                        // maps to its customer's XID text.
                        String ID = list_filtersearch.get(position).getId();

                        Intent ri = new Intent();

                        // The id is returned under the same "result" key that Search uses to reply
                        // to this screen.
                        ri.putExtra("result", ID);
                        // The result is set before finish so that the caller receives RESULT_OK
                        // with the id.
                        setResult(RESULT_OK, ri);
                        finish();
                    }
                });
            }
            // Backing out of Search passes the cancellation on and closes this screen too, so the
            // caller never sees an empty picker.
            if (resultCode == RESULT_CANCELED) {
                Intent ri = new Intent();
                setResult(RESULT_CANCELED, ri);
                finish();
            }
        }
    }
}
