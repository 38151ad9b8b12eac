/*
 * Shows one customer's stored details in a list header, with Add, Edit and Delete actions, and
 * lists that customer's transactions below it as cards with a computed due amount. onCreate reads
 * the customer key from the "id" extra and sets up the Auth redirect. It inflates the header and
 * wires permission-checked listeners, then calls LoadData. onResume calls LoadData again, so the
 * screen refreshes after returning from the add and edit screens. LoadData reads the Users row and
 * the matching UsersTransections rows, builds a new adapter and attaches it on the UI thread.
 */
package com.dalvirix.moneylanding.transactions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvirix.moneylanding.Auth.ListViewAdapter_Cards;
import com.dalvirix.moneylanding.Auth.List_CardsAction;
import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.DateTools;
import com.dalvirix.moneylanding.helper.IntrestCalculate;

import java.io.File;
import java.util.ArrayList;

public class ViewData_Customer extends AppCompatActivity {
    /**
     * Views that live in the inflated header, not in the activity layout; they are only valid
     * after onCreate has inflated header_view.
     */
    ImageView IV_Add , IV_Edit , IV_Delete , IV;
    TextView TV_Add , TV_Edit, TV_Delete , TV ;
    ListView List ;
    TextView TV_Empty;
    /**
     * Replaced with a new instance on every LoadData call, so repeated reloads from onResume never
     * stack duplicate cards.
     */
    ListViewAdapter_Cards Adapter;
    private Context context;
    private Activity activity;
    private Auth auth;
    private ProgressDialog PD;
    /**
     * Customer key taken from the "id" extra; it is the query argument for both tables and is
     * passed on to the add, edit and delete actions.
     */
    String ID ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_data__customer);

        ID = getIntent().getStringExtra("id");
        // A null or empty id shows the unauthorized toast and closes the screen.
        if(ID == null || ID.equals("")){
            System.out.print("ViewData > ID = "+ID);
            Comman.ShowToast_UnautorizedAccess(getApplicationContext());
            finish();
        }

        //  ACTIONBAR SETUP START
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        //  ACTIONBAR SETUP END
        // REDIRECT CODE START
        context = getApplicationContext();
        activity = ViewData_Customer.this;
        PD = new ProgressDialog(activity);
        PD.setCancelable(false);
        // The UR permission flags checked by the three click listeners are read from this Auth
        // object.
        auth = new Auth(activity , context , Auth.AUTH_TYPE_DASHBOARD);
        auth.RedirectMe();
        // REDIRECT CODE END
        List = (ListView)findViewById(R.id.LV);
        TV_Empty = (TextView) findViewById(R.id.TV_Empty);

        LayoutInflater inflater = getLayoutInflater();
        // Inflating with the list as parent but attachToRoot false gives the header the list's
        // layout params without adding it twice. Passing isSelectable false to addHeaderView keeps
        // header taps from reaching the item click listener. Position 0 stays the header, which is
        // why item positions are shifted by one later.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_view, List,false);
        List.addHeaderView(header, null, false);
        TV = (TextView) header.findViewById(R.id.TV);
        IV = (ImageView) header.findViewById(R.id.IV);
        IV_Add = (ImageView) header.findViewById(R.id.IV_Add);
        IV_Edit = (ImageView) header.findViewById(R.id.IV_Edit);
        IV_Delete = (ImageView) header.findViewById(R.id.IV_Delete);
        TV_Add = (TextView) header.findViewById(R.id.TV_Add);
        TV_Edit = (TextView) header.findViewById(R.id.TV_Edit);
        TV_Delete = (TextView) header.findViewById(R.id.TV_Delete);

        // One listener is shared by the delete icon and its label. Without the UserDelete
        // permission it only shows a toast; otherwise nothing is deleted until the alert's DELETE
        // button is pressed.
        View.OnClickListener OCL_Del = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!auth.UR.UserDelete){
                    Comman.ShowToast_UnautorizedAccess(context);
                }else {
                    Comman.ShowAlert(activity, "Are you sure want to delete User data ?", "All Items & Transactions also deleted with User data !\nDeleted user data can't be restored , it will be deleted forever !", true, "DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Removes the customer through Delete_CUSTOMER_DATA_ALL, then closes
                            // this screen because there is no record left to show.
                            DBManager db = new DBManager(context);
                            db.open();
                            db.Delete_CUSTOMER_DATA_ALL(ID);
                            db.close();
                            activity.finish();
                        }
                    });
                }
            }
        };

        IV_Delete.setOnClickListener(OCL_Del);
        TV_Delete.setOnClickListener(OCL_Del);


        // Opens AddUserTransection for this customer; the new transaction appears when onResume
        // reloads the list.
        View.OnClickListener OCL_Add = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!auth.UR.UserAdd){
                    Comman.ShowToast_UnautorizedAccess(context);
                }else {
                    Intent i = new Intent(activity, AddUserTransection.class);
                    i.putExtra("id", ID);
                    startActivity(i);
                }
            }
        };

        IV_Add.setOnClickListener(OCL_Add);
        TV_Add.setOnClickListener(OCL_Add);

        View.OnClickListener OCL_Edit = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!auth.UR.UserEdit){
                    Comman.ShowToast_UnautorizedAccess(context);
                }else {
                    // Reuses AddCustomer in edit mode for the same id; the header is refreshed by
                    // onResume on return.
                    startActivity(new Intent(activity, AddCustomer.class).putExtra("type", AddCustomer.Type_Edit).putExtra("id",ID));
                }
            }
        };

        IV_Edit.setOnClickListener(OCL_Edit);
        TV_Edit.setOnClickListener(OCL_Edit);

        LoadData();

    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate on first start, so the data is loaded on that
        // start as well as on each return to this screen.
        LoadData();
        super.onResume();
    }

    private void LoadData() {

        // Order matters: the cursor below is read by column index, so index 0 is XID and index 12
        // is XACNO. Adding or reordering a name here means changing the getString indexes too.
        String[] columns = new String[]{"XID",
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
                "XACNO"

        };

        DBManager db = new DBManager(context);
        db.open();
        String[] Args = new String[]{
                ""+ID
        };
        Cursor cur = db.getvaluewithcursor("Users","XID = ? ",Args , columns);
        db.close();

        // When no Users row matches, the header text and photo are left untouched.
        if(context == null || cur.getCount() <= 0){

        }else {
            cur.moveToFirst();
            // This local ID hides the field of the same name inside this block only.
            String ID = cur.getString(0);
            String USERS_PHOTO = cur.getString(1);
            String USERS_NAME = cur.getString(2);
            String USERS_FNAME = cur.getString(3);
            String USERS_CAST = cur.getString(4);
            String USERS_NOMINEE = cur.getString(5);
            String USERS_RWNOMINEE = cur.getString(6);
            String USERS_AADHAR = cur.getString(7);
            String USERS_MOB = cur.getString(8);
            // XDATE is passed through DateTools.Timestap_To_Date before display.
            String USERS_DATE = DateTools.Timestap_To_Date(cur.getString(9));
            String USERS_VILLAGE = cur.getString(10);
            String USERS_DIST = cur.getString(11);
            String USERS_ACNO = cur.getString(12);

            // The photo value is a file name resolved under MoneyLanding/Images on external
            // storage. The image is used only if that path exists and is a regular file.
            File f = new File(Environment.getExternalStorageDirectory().getPath() + "/MoneyLanding/Images", USERS_PHOTO);
            if (f.exists() && f.isFile()) {
                IV.setImageURI(Uri.fromFile(f));
            }else{
                // The fallback avatar is resolved by name at runtime through getIdentifier rather
                // than a generated R constant.
                String uri = "@drawable/img_no_avatar";
                int imageResource = getResources().getIdentifier(uri, null, getPackageName());
                Drawable res = getResources().getDrawable(imageResource);
                IV.setImageDrawable(res);
            }

            // Each label is wrapped in Strong and pre tags with its own padding. The string goes
            // through Comman.SpaceHTML and then Comman.ConvertHtml before it is set on the header
            // TextView.
            String S = "<Strong><pre>Account No   : </pre></Strong> "+USERS_ACNO
                    +"<br><Strong><pre>Name              : </pre></Strong> "+USERS_NAME
                    +"<br><Strong><pre>Cast                : </pre></Strong> "+USERS_CAST
                    +"<br><Strong><pre>Father Name : </pre></Strong> "+USERS_FNAME
                    +"<br><Strong><pre>Nominee        : </pre></Strong> "+USERS_NOMINEE
                    +"<br><Strong><pre>Aadhar           : </pre></Strong> "+USERS_AADHAR
                    +"<br><Strong><pre>Mobile No.    : </pre></Strong> "+USERS_MOB
                    +"<br><Strong><pre>Date                : </pre></Strong> "+USERS_DATE
                    +"<br><Strong><pre>Village            : </pre></Strong> "+USERS_VILLAGE
                    +"<br><Strong><pre>City                 : </pre></Strong> "+USERS_DIST;

            TV.setText(Comman.ConvertHtml(Comman.SpaceHTML(S)));
        }
        cur.close();

        // Both card button callbacks are empty, so the card buttons do nothing on this screen.
        ListViewAdapter_Cards.Cards_Backlistner backlistner_link = new ListViewAdapter_Cards.Cards_Backlistner() {
            @Override
            public void Click_BTN1(int Pos, List_CardsAction CA) { }

            @Override
            public void Click_BTN2(int Pos, List_CardsAction CA) { }
        };

        Adapter = new ListViewAdapter_Cards(activity,new ArrayList<List_CardsAction>() ,backlistner_link );
        Adapter.AlternativeImageName = "diamond";

        db.open();
        String[] columns1 = new String[]{"XID",
                "XPHOTO",
                "XNAME",
                "XTYPE",
                "XWeight",
                "XPER",
                "XTIMESTAP",
                "XMONEY",
                "XUSER",
                "XACCOUNT",
                "XFIRM",
                "XDESC",
                "XCTS",
                "XREMMONEY",
                "XNUM"};

        String[] Args1 = new String[]{
                ""+ID
        };
        // Fetches this customer's transactions, sorted by XID descending so the highest id is the
        // first card.
        cur = db.getvaluewithcursor("UsersTransections","XUSER = ? ",Args1 , columns1,null,null,"XID DESC",null);
        db.close();
        
        int TOTALMONEY = 0;
        int DUEMONEY = 0;

        if(context == null || cur.getCount() <= 0){

        }else {
            do {
                int ID = cur.getInt(0);
                String PHOTO = cur.getString(1);
                String NAME = cur.getString(2);
                String TYPE = cur.getString(3);
                String WEIGHT = cur.getString(4);
                String PERCENTAGE = cur.getString(5);
                String STARTDATE = DateTools.Timestap_To_Date(cur.getString(6));
                String MONEY = cur.getString(7);
                String XUSER = cur.getString(8);
                String XACCOUNT = cur.getString(9);
                String XFIRM = cur.getString(10);
                String DESC = cur.getString(11);
                String COUNTDATE = DateTools.Timestap_To_Date(cur.getString(12));
                String REMMONEY = cur.getString(13);
                String NUM = cur.getString(14);

                db.open();
                String USERS_NAME = db.getvalue("Users", "XID", XUSER, "XNAME");
                String USERS_ACNO = db.getvalue("Users", "XID", XUSER, "XACNO");
                String FIRMs_NAME = db.getvalue("Firms", "XID", XFIRM, "XNAME");
                String LA_NAME = db.getvalue("LoginAccounts", "XID", XACCOUNT, "XNAME");
                db.close();

                // MONEY must parse as a whole number. For example, "1500" adds 1500 to the total,
                // while a value like "1500.50" or an empty string throws NumberFormatException and
                // stops the load.
                TOTALMONEY += Integer.parseInt(MONEY);

                // The interest is computed from the transaction's XCTS date, formatted by
                // DateTools, up to today's date in the default format. It uses the row's
                // percentage and remaining money (XREMMONEY). The result's total becomes the DUE
                // MONEY line on the card.
                IntrestCalculate IC = new IntrestCalculate(COUNTDATE, DateTools.getdateindefaultformat(), PERCENTAGE, REMMONEY, getApplicationContext());
                String DUE_TOTAL = ""+IC.total;

                DUEMONEY += IC.total;

                // Same label markup as the header, but this string is handed to the card
                // unconverted.
                String S = "<Strong><pre>TYPE : </pre></Strong> "+TYPE
                        +"<br><Strong><pre>WEIGHT : </pre></Strong> "+WEIGHT
                        +"<br><Strong><pre>PERCENTAGE : </pre></Strong> "+PERCENTAGE
                        +"<br><Strong><pre>DATE       : </pre></Strong> "+STARTDATE
                        +"<br><Strong><pre>GIVEN MONEY  : </pre></Strong> "+MONEY
                        +"<br><Strong><pre>DUE MONEY  : </pre></Strong> "+DUE_TOTAL;

                // The photo path is built by plain string concatenation, so PHOTO is appended
                // after a trailing slash. The row's integer XID goes in as the card's extra value.
                List_CardsAction card = new List_CardsAction(NAME,S,Environment.getExternalStorageDirectory().getPath() + "/MoneyLanding/Images/"+PHOTO,"","",ID,"");
                Adapter.add(card);
            } while (cur.moveToNext());
        }
        cur.close();

        // LoadData is called from onCreate and onResume on the main thread, and in that case
        // runOnUiThread runs the block immediately.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List.setVisibility(View.VISIBLE);
                // The adapter is attached even with no cards, so the header (details, Add, Edit,
                // Delete) shows; TV_Empty shows only while there are no cards.
                if(Adapter != null) {
                    TV_Empty.setVisibility(Adapter.AllHistory.size() > 0 ? View.GONE : View.VISIBLE);
                    List.setAdapter(Adapter);
                    List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // position is offset by the header view
                            Intent xi = new Intent(getApplicationContext(), ViewData_Item.class);
                            // AllHistory is indexed in the same order the cards were added, newest
                            // XID first.
                            xi.putExtra("id", "" + Adapter.AllHistory.get(i-1).getIExtra());
                            startActivity(xi);
                        }
                    });
                }

                if(PD != null && PD.isShowing()){
                    PD.dismiss();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up button closes this screen instead of navigating to a declared parent
        // activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
