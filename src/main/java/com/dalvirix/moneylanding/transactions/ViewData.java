/*
 * Shows loans that still have remaining money, newest first, in pages of twenty read from the
 * local UsersTransections table. onCreate resets the list, sets the default filter and loads the
 * first page. Each tap on the footer button calls LoadMore to narrow the filter to XIDs below the
 * last one shown, then Fetch_And_Addtolist appends the next page. The filter fields, lastid and
 * canloadmore are state shared by these methods, so the filter must be set before any fetch.
 * Tapping a row opens ViewData_Item with that row's id.
 */
package com.dalvirix.moneylanding.transactions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.CameraHandler;
import com.dalvirix.moneylanding.helper.ConnectionDetector;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.DateTools;
import com.dalvirix.moneylanding.helper.IntrestCalculate;

import java.util.ArrayList;
import java.util.List;

public class ViewData extends AppCompatActivity {
    /**
     * Current_Filter starts at this value and no method here assigns it, so LoadMore always
     * applies its XID paging.
     */
    final int F_Filter_Default  = 0;

    private Context context;private Activity activity;

    private Auth auth;
    private ConnectionDetector CD;private ProgressDialog PD; CameraHandler CH; DBManager dbManager;

    ListView list; List<List_ItemView> list_for_transections; ListAdapter_ItemView listviewadapter;
    Button BTN_LoadMore;
    /**
     * lastid holds the XID of the last row added; rows arrive in descending XID order, so it is
     * the smallest XID shown so far and becomes the paging bound. canloadmore turns false once a
     * fetch returns no rows.
     */
    String lastid = "0"; boolean canloadmore = true;


    //Filter data
    String Filter_Where = "",Filter_GroupBy = "",Filter_Having = "" ,Filter_OrderBy = "",Filter_Limit ="20"; int Current_Filter = F_Filter_Default;
    /**
     * Supplies a value for each ? in Filter_Where, in order; LoadMore puts the lastid value first
     * because its XID condition sits at the front of the clause.
     */
    ArrayList<String> Filter_Args;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_data);
        if( getSupportActionBar() != null )
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("View Latest Data");

        context = getApplicationContext();activity=this;
        CD = new ConnectionDetector(context);
        PD = new ProgressDialog(activity);PD.setCancelable(false);
        auth = new Auth( activity, context, Auth.AUTH_TYPE_DASHBOARD );
        auth.RedirectMe();

        dbManager = new DBManager(context);


        list = (ListView) findViewById(R.id.listview);
        //"load more" footer below the list
        FrameLayout footerLayout= (FrameLayout)getLayoutInflater().inflate(R.layout.loadmore,null);
        BTN_LoadMore = (Button) footerLayout.findViewById(R.id.BTN_1);
        list.addFooterView(footerLayout);

        // Clean_List must run first so the list exists before the fetch appends to it, and the
        // filter must be set so the query has its where clause and arguments.
        Clean_List();

        SetDefaultFilter();
        Fetch_And_Addtolist();


        BTN_LoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoadMore returns false after its toast once an earlier fetch came back empty, so
                // no query runs.
                if( LoadMore() ) {
                    Fetch_And_Addtolist();
                }
            }
        });
    }

    private void SetDefaultFilter() {
        canloadmore = true;
        // Keeps only rows whose remaining money is above zero; the ? is bound to "0".
        Filter_Where = "XREMMONEY > ? ";
        Filter_Args = new ArrayList<>(); Filter_Args.add("0");
        Filter_OrderBy = "XID DESC ";
    }


    //Restricts the filter to rows with an XID below the last one loaded
    private Boolean LoadMore() {
        if(!canloadmore) {
            Toast.makeText(context,"No more items !",Toast.LENGTH_LONG).show();
            return false;
        }
        if( Current_Filter == F_Filter_Default ) {

            String AddFilter = "XID < ? ";
            // The contains check stops repeated taps from nesting the XID condition again; after
            // the first tap the clause is "XID < ?  AND ( XREMMONEY > ?  ) " and stays so.
            if ( !Filter_Where.contains(AddFilter) ) {
                Filter_Where = AddFilter + " AND ( " + Filter_Where + " ) ";
            }
            System.out.println(Filter_Args.size() + " == " + Filter_Where.split("//?").length );
            // On the first tap the clause has no slash, so split yields one piece while
            // Filter_Args is ["0"]; since 0 ≠ 1, the else branch makes [lastid, "0"]. On later
            // taps the size is 2, and 2 − 1 equals 1, so this branch swaps only the first value
            // for the new lastid.
            if( (Filter_Args.size()-1) == Filter_Where.split("//?").length ) {
                System.out.println("C1 " + Filter_Args.toString() );
                ArrayList<String> D_Filter_Args = new ArrayList<>();
                D_Filter_Args.add("" + lastid );
                Boolean pastFirst = false;
                // pastFirst starts false, so only the first element is skipped.
                for (String s : Filter_Args) {
                    if( pastFirst )
                        D_Filter_Args.add(s);
                    pastFirst = true;
                }
                Filter_Args = D_Filter_Args;
            } else {
                System.out.println("C2 " + Filter_Args.toString() );
                ArrayList<String> D_Filter_Args = new ArrayList<>();
                D_Filter_Args.add("" + lastid );
                D_Filter_Args.addAll(Filter_Args);
                Filter_Args = D_Filter_Args;
            }
        }
        return true;
    }



    /**
     * Dropping the adapter makes Fetch_And_Addtolist build and attach a new one over the fresh
     * empty list.
     */
    private void Clean_List() {
        listviewadapter  = null;
        list_for_transections = new ArrayList<List_ItemView>();
    }

    /**
     * Runs the current filter query, turns each row into a List_ItemView with looked-up names and
     * computed interest, and appends it to list_for_transections.
     */
    private void Fetch_And_Addtolist() {

        dbManager.open();
        // The getString indexes below follow this column order, so adding or reordering a column
        // means shifting every index.
        String[] columns = {"XID","XPHOTO","XNAME","XTYPE","XWeight","XPER","XTIMESTAP","XMONEY","XUSER","XACCOUNT","XFIRM","XDESC","XCTS","XREMMONEY","XNUM"};
        Cursor cur = dbManager.getvaluewithcursor_AL("UsersTransections",Filter_Where,Filter_Args,columns,Filter_GroupBy,Filter_Having,Filter_OrderBy,Filter_Limit);
        dbManager.close();

        if (cur != null && cur.getCount() >0) {

            do {
                String ID = cur.getString(0);
                String PHOTO = cur.getString(1);
                String NAME = cur.getString(2);
                String TYPE = cur.getString(3);
                String WEIGHT = cur.getString(4);
                String PERCENTAGE = cur.getString(5);
                String RAWSTARTDATE = cur.getString(6);
                String STARTDATE = DateTools.Timestap_To_Date(cur.getString(6));
                String MONEY = cur.getString(7);
                String XUSER=cur.getString(8);
                String XACCOUNT = cur.getString(9);
                String XFIRM = cur.getString(10);
                String DESC = cur.getString(11);
                // XCTS gives the date interest is counted from, while XTIMESTAP above gives the
                // displayed start date.
                String COUNTDATE = DateTools.Timestap_To_Date(cur.getString(12));
                String REMMONEY1 = cur.getString(13);
                String LoanNum= cur.getString(14);

                dbManager.open();
                // Each foreign key is resolved by its own lookup on Users, Firms or LoginAccounts,
                // so a page of 20 rows costs 80 extra queries.
                String USER = dbManager.getvalue("Users","XID",XUSER,"XNAME");
                String USER_ID = dbManager.getvalue("Users","XID",XUSER,"XACNO");
                String FIRM = dbManager.getvalue("Firms","XID",XFIRM,"XNAME");
                String ACCOUNT = dbManager.getvalue("LoginAccounts","XID",XACCOUNT,"XNAME");
                dbManager.close();

                Comman.Print("RAWSTARTDATE == " + RAWSTARTDATE );

                // Overwritten for each row, so after the loop it holds the last row's XID, the
                // lowest on the page under XID DESC ordering.
                lastid = ID;

                // Interest runs from the count date to today on the remaining money, not on the
                // original amount.
                IntrestCalculate ic1 = new IntrestCalculate(COUNTDATE, DateTools.getdateindefaultformat(), PERCENTAGE, REMMONEY1,getApplicationContext());

                // For example, OnlyMonths 3 and DiffDays 12 give "3 Months & 12 Days".
                String DUE_TIME = "" + ic1.OnlyMonths + " Months" +
                        " & " + ic1.DiffDays + " Days";
                String DUE_TOTAL = "" + ic1.total;

                List_ItemView item = new List_ItemView(PHOTO, ID, NAME, TYPE, USER, USER_ID, FIRM, MONEY, ACCOUNT, DUE_TIME, DUE_TOTAL, DESC, STARTDATE,PERCENTAGE);

                list_for_transections.add(item);

            } while (cur.moveToNext());


        } else {
            // An empty page blocks further loading; the next footer tap only shows the "No more
            // items" toast.
            canloadmore = false;

        }
        if (cur != null) cur.close();
        // The first call creates and attaches the adapter over list_for_transections. Later calls
        // reuse it, and because rows were appended to that same list, notifyDataSetChanged is
        // enough to show them.
        if(listviewadapter==null)
        {
            if (list_for_transections != null) {
                listviewadapter = new ListAdapter_ItemView(context, R.layout.listlayout_for_itemview, list_for_transections);
                list.setAdapter(listviewadapter);

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                        // index is the row's position in the ListView, used directly as the
                        // position in list_for_transections.
                        String ID = list_for_transections.get(index).getId();
                        Intent xi=new Intent(getApplicationContext(),ViewData_Item.class);
                        xi.putExtra("id",ID);
                        startActivity(xi);
                    }
                });
            }
        }
        else
        {
            listviewadapter.notifyDataSetChanged();
        }
    }


    /**
     * Builds a four-option dialog for a transaction; the click handler's switch has only a default
     * case, so every choice simply returns.
     */
    public void ClickonTXlistItem(String xid) {
        AlertDialog.Builder DialogForTX = new AlertDialog.Builder(this);
        String TXOPTIONS[] = {"SEND","RECIEVE","FULL DETAILS","CANCLE"};

        DialogForTX.setItems(TXOPTIONS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    default:
                        return;
                }
            }
        });
        DialogForTX.create();DialogForTX.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        switch ( item.getItemId() ) {
            // The action bar's up arrow, enabled in onCreate, closes this screen.
            case android.R.id.home:
            {
                finish();
                flag=true;break;
            }
            default:
            {
                flag=super.onOptionsItemSelected(item);
            }
        }
        return flag;
    }
}
