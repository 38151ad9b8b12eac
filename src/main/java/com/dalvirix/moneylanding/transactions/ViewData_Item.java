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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvirix.moneylanding.Auth.ListViewAdapter_Cards;
import com.dalvirix.moneylanding.Auth.List_CardsAction;
import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Settings.Create_Transection;
import com.dalvirix.moneylanding.Settings.Create_Transection_GIVE;
import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.DatabaseHelper1;
import com.dalvirix.moneylanding.helper.DateTools;
import com.dalvirix.moneylanding.helper.IntrestCalculate;
import com.dalvirix.moneylanding.helper.PrintReciept;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows one item from UsersTransections in a list header, with its money transactions from
 * UsersMoneyTransections as cards below. Send, receive, edit and delete each check the user's
 * rights in auth.UR first.
 */
public class ViewData_Item extends AppCompatActivity {

    private Context appContext;
    private Activity activity;
    ListViewAdapter_Cards Adapter;
    ListView List;
    private ProgressDialog PD;
    private Auth auth;

    TextView TV, TV11, TV12, TV21, TV22, TV31, TV32, TV41, TV42, TV51, TV52, TV61, TV62, TV71, TV72, TV81, TV82, TV91, TV92, TVA1, TVA2
            , TVB1, TVB2, TVC1, TVC2;
    Button BTN_1, BTN_2;
    ImageView IV, IV_Send, IV_Recieve, IV_Edit, IV_Delete;
    TextView TV_Send, TV_Recieve, TV_Edit, TV_Delete;
    String ID, PERCENTAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_data__item);

        // The item id arrives as a string extra named "id". Every query and every screen launched
        // from here uses it.
        ID = getIntent().getStringExtra("id");
        if (ID == null || ID.equals("")) {
            System.out.print("ViewData > ID = " + ID);
            Comman.ShowToast_UnautorizedAccess(getApplicationContext());
            this.finish();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        appContext = getApplicationContext();
        activity = ViewData_Item.this;
        PD = new ProgressDialog(activity);
        PD.setCancelable(false);

        auth = new Auth(activity, appContext, Auth.AUTH_TYPE_DASHBOARD);
        auth.RedirectMe();

        List = (ListView) findViewById(R.id.LV);
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_view_item, List, false);
        // The header is added before any adapter is set and is not selectable.
        List.addHeaderView(header, null, false);

        TV11 = (TextView) header.findViewById(R.id.TV_11);
        TV12 = (TextView) header.findViewById(R.id.TV_12);
        TV21 = (TextView) header.findViewById(R.id.TV_21);
        TV22 = (TextView) header.findViewById(R.id.TV_22);
        TV31 = (TextView) header.findViewById(R.id.TV_31);
        TV32 = (TextView) header.findViewById(R.id.TV_32);
        TV41 = (TextView) header.findViewById(R.id.TV_41);
        TV42 = (TextView) header.findViewById(R.id.TV_42);
        TV51 = (TextView) header.findViewById(R.id.TV_51);
        TV52 = (TextView) header.findViewById(R.id.TV_52);
        TV61 = (TextView) header.findViewById(R.id.TV_61);
        TV62 = (TextView) header.findViewById(R.id.TV_62);
        TV71 = (TextView) header.findViewById(R.id.TV_71);
        TV72 = (TextView) header.findViewById(R.id.TV_72);
        TV81 = (TextView) header.findViewById(R.id.TV_81);
        TV82 = (TextView) header.findViewById(R.id.TV_82);
        TV91 = (TextView) header.findViewById(R.id.TV_91);
        TV92 = (TextView) header.findViewById(R.id.TV_92);
        TVA1 = (TextView) header.findViewById(R.id.TV_A1);
        TVA2 = (TextView) header.findViewById(R.id.TV_A2);
        TVB1 = (TextView) header.findViewById(R.id.TV_B1);
        TVB2 = (TextView) header.findViewById(R.id.TV_B2);
        TVC1 = (TextView) header.findViewById(R.id.TV_C1);
        TVC2 = (TextView) header.findViewById(R.id.TV_C2);

        IV = (ImageView) header.findViewById(R.id.IV);
        IV_Send = (ImageView) header.findViewById(R.id.IV_Send);
        IV_Recieve = (ImageView) header.findViewById(R.id.IV_Recieve);
        IV_Edit = (ImageView) header.findViewById(R.id.IV_Edit);
        IV_Delete = (ImageView) header.findViewById(R.id.IV_Delete);
        TV_Send = (TextView) header.findViewById(R.id.TV_Send);
        TV_Recieve = (TextView) header.findViewById(R.id.TV_Recieve);
        TV_Edit = (TextView) header.findViewById(R.id.TV_Edit);
        TV_Delete = (TextView) header.findViewById(R.id.TV_Delete);

        View.OnClickListener OCL_Send = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!auth.UR.MoneySend) {
                    Comman.ShowToast_UnautorizedAccess(appContext);
                } else {
                    Intent i = new Intent(getApplicationContext(), Create_Transection_GIVE.class);
                    i.putExtra("id", ID);
                    startActivity(i);
                }
            }
        };
        View.OnClickListener OCL_Recieve = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!auth.UR.MoneyRecieve)
                    Comman.ShowToast_UnautorizedAccess(appContext);
                else {
                    Intent i = new Intent(getApplicationContext(), Create_Transection.class);
                    i.putExtra("id", ID);
                    startActivity(i);
                }
            }
        };
        View.OnClickListener OCL_Edit = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!auth.UR.ItemEdit) {
                    Comman.ShowToast_UnautorizedAccess(appContext);
                } else {
                    // The edit screen gets the item id under "tid", not "id" as the send and
                    // receive screens do.
                    startActivity(new Intent(activity, AddUserTransection.class).putExtra("type", AddUserTransection.Type_Edit).putExtra("tid", ID));
                }

            }
        };
        View.OnClickListener OCL_Delete = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting needs both the ItemDelete and the UserDelete right. Lacking either one
                // gives the same toast.
                if (!auth.UR.ItemDelete) {
                    Comman.ShowToast_UnautorizedAccess(appContext);
                } else if (!auth.UR.UserDelete)
                    Comman.ShowToast_UnautorizedAccess(appContext);
                else {
                    // The item is deleted only after the user confirms in the dialog. The screen
                    // then closes, since its item no longer exists.
                    Comman.ShowAlert(activity, "Are you sure want to delete Items data ?", "All " +
                            "Transactions also deleted with Item data !" +
                            "\nDeleted Item data can't be restored , it will be deleted forever !", true
                            , "DELETE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    DBManager dbManager = new DBManager(appContext);
                                    dbManager.open();
                                    dbManager.Delete_ITEM(ID);
                                    dbManager.close();
                                    activity.finish();
                                }
                            });
                }
            }
        };
        // Each icon and its label share one listener, so tapping either one does the same thing.
        IV_Send.setOnClickListener(OCL_Send);
        TV_Send.setOnClickListener(OCL_Send);
        IV_Recieve.setOnClickListener(OCL_Recieve);
        TV_Recieve.setOnClickListener(OCL_Recieve);
        IV_Edit.setOnClickListener(OCL_Edit);
        TV_Edit.setOnClickListener(OCL_Edit);
        IV_Delete.setOnClickListener(OCL_Delete);
        TV_Delete.setOnClickListener(OCL_Delete);
        LoadData();
    }

    @Override
    protected void onResume() {
        // Reloading here refreshes the header and rows on return from the send, receive and edit
        // screens. On first launch this runs after the load in onCreate, so data loads twice.
        LoadData();
        super.onResume();
    }

    private void LoadData() {

        //HEADER TOP INFO
        String COLNAMES[] = {
                "XID", // 0
                "XPHOTO", // 1
                "XNAME", // 2
                "XTYPE", // 3
                "XWeight", // 4
                "XPER", // 5
                "XTIMESTAP", // 6
                "XMONEY", // 7
                "XUSER", // 8
                "XACCOUNT", // 9
                "XFIRM", // 10
                "XDESC", // 11
                "XCTS", // 12
                "XREMMONEY", // 13
                "XCarat", // 14
                "XNUM"};// 15
        String CONVALUES[] = {ID + ""};
        DBManager dbManager = new DBManager(appContext);
        dbManager.open();
        Cursor cur = dbManager.getvaluewithcursor("UsersTransections", "XID = ? ", CONVALUES, COLNAMES, null, null, "XID DESC", null);
        dbManager.close();
        if (cur != null && cur.getCount() > 0) {
            cur.moveToFirst();
            // This local ID shadows the field of the same name. Queries further down still use the
            // field from the intent.
            String ID = cur.getString(0);
            String PHOTO = cur.getString(1);
            String NAME = cur.getString(2);
            String TYPE = cur.getString(3);
            String WEIGHT = cur.getString(4);
            String STARTDATE = DateTools.Timestap_To_Date(cur.getString(6));
            String MONEY = cur.getString(7);
            String XUSER = cur.getString(8);
            String XACCOUNT = cur.getString(9);
            String XFIRM = cur.getString(10);
            String XDESC = cur.getString(11);
            String COUNTDATE = DateTools.Timestap_To_Date(cur.getString(12));
            String REMMONEY1 = cur.getString(13);
            String Carat = cur.getString(14);
            String Custom_ID = cur.getString(15);
            PERCENTAGE = cur.getString(5);

            dbManager.open();
            String USER = dbManager.getvalue("Users", "XID", XUSER, "XNAME");
            String FIRM = dbManager.getvalue("Firms", "XID", XFIRM, "XNAME");
            String ACCOUNT = dbManager.getvalue("LoginAccounts", "XID", XACCOUNT, "XNAME");
            dbManager.close();

            // The header's NOW DUE is the interest on XREMMONEY at XPER percent, counted from XCTS
            // to today.
            IntrestCalculate ic1 = new IntrestCalculate(COUNTDATE, DateTools.getdateindefaultformat(), PERCENTAGE, REMMONEY1, getApplicationContext());

            // The photo column holds only a file name, looked up under MoneyLanding/Images on
            // external storage. The bundled "diamond" drawable is used when no such file exists.
            File f = new File(Environment.getExternalStorageDirectory().getPath() + "/MoneyLanding/Images", PHOTO);
            if (f.exists() && f.isFile())
                IV.setImageURI(Uri.fromFile(f));
            else {
                String uri = "@drawable/diamond";
                // getIdentifier returns 0 when no drawable is named "diamond". getDrawable(0) then
                // throws Resources.NotFoundException.
                int imageResource = getResources().getIdentifier(uri, null, getPackageName());
                Drawable res = getResources().getDrawable(imageResource);
                IV.setImageDrawable(res);
            }

            TV11.setText("TXN ID");
            TV21.setText("NAME");
            TV31.setText("WEIGHT");
            TV41.setText("PERCENT");
            TV51.setText("START FROM");
            TV61.setText("TOATL MONEY");
            TV71.setText("USER NAME");
            TV81.setText("FIRM");
            TV91.setText("BY ACCOUNT");

            TVA1.setText("COUNT FROM");
            TVB1.setText("NOW DUE(" + PERCENTAGE + "%)");
            TV12.setText(": " + ID + "/" + Custom_ID + " | ");
            TV22.setText(": " + NAME + " (" + TYPE + ")");
            TV32.setText(": " + WEIGHT + " Gram " + "(" + Carat + " Ct)");
            TV42.setText(": " + PERCENTAGE + " % ");
            TV52.setText(": " + STARTDATE);
            TV62.setText(": " + MONEY);
            TV72.setText(": " + USER);
            TV82.setText(": " + FIRM);
            TV92.setText(": " + ACCOUNT);
            TVA2.setText(": " + COUNTDATE);
            TVB2.setText(": " + ic1.total);
        }
        if (cur != null) cur.close();
        // A new, empty adapter is made on every load, so rows from an earlier load are never kept.
        Adapter = new ListViewAdapter_Cards(activity, new ArrayList<List_CardsAction>(), new ListViewAdapter_Cards.Cards_Backlistner() {
            @Override
            public void Click_BTN1(int Pos, List_CardsAction CA) {
            }

            @Override
            public void Click_BTN2(int Pos, final List_CardsAction CA) {
                // delete
                Comman.ShowAlert(activity, "Are you sure want to delete Items data ?", "All " +
                        "Transactions after this Transaction also deleted !" +
                        "\nDeleted data can't be restored , it will be deleted forever !", true
                        , "DELETE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                DBManager dbManager = new DBManager(appContext);
                                dbManager.open();
                                // Removes this money row by the item id field and the card's row
                                // id. LoadData then rebuilds the header and the list so the
                                // remaining rows show.
                                dbManager.Delete_MoneyTxn(ID, CA.getIExtra() + "");
                                dbManager.close();
                                LoadData();
                            }
                        });
            }
        });

        Adapter.AlternativeImageName = "diamond";
        Adapter.CustomColor = true;

        dbManager.open();
        // Index comments give each column's position for the cur.getInt and cur.getString calls
        // below. Reordering this array means changing those indexes too.
        String COLNAMES1[] = {
                "XID", // 0
                "XTID", // 1
                "XACCOUNT", // 2
                "XUSER", // 3
                "XFIRM", // 4
                "XMONEY", // 5
                "XINT", // 6
                "XDISC", // 7
                "XTYPE", // 8
                "XPayMet", // 9
                "XTIMESTAP"};// 10
        String CONVALUES1[] = {ID + ""};
        // Selects the money rows whose XTID equals this item's id, oldest XID first.
        cur = dbManager.getvaluewithcursor("UsersMoneyTransections", "XTID = ? ", CONVALUES1, COLNAMES1, null, null, "XID ASC", null);
        dbManager.close();

        int TOTALMONEY = 0;
        int DUEMONEY = 0;
        if (cur != null && cur.getCount() > 0) {
            cur.moveToFirst();
            do {

                int ID = cur.getInt(0);
                int TID = cur.getInt(1);
                int LID = cur.getInt(2);
                int UID = cur.getInt(3);
                int FID = cur.getInt(4);
                String MONEY = cur.getString(5);
                String INT = cur.getString(6);
                String DISC = cur.getString(7);
                String TYPE = cur.getString(8);
                String PMT = cur.getString(9);
                String STARTDATE;
                // XTIMESTAP may hold two timestamps joined by "@". Each half is converted on its
                // own and the results are joined again with "@".
                if (cur.getString(10).contains("@"))
                    STARTDATE = DateTools.Timestap_To_Date(cur.getString(10).split("@")[0]) + "@" + DateTools.Timestap_To_Date(cur.getString(10).split("@")[1]);
                else
                    STARTDATE = DateTools.Timestap_To_Date(cur.getString(10));


                dbManager.open();
                String USERNAME = dbManager.getvalue("Users", "XID", UID + "", "XNAME");
                String USERACNO = dbManager.getvalue("Users", "XID", UID + "", "XACNO");
                String FIRMNAME = dbManager.getvalue("Firms", "XID", FID + "", "XNAME");
                String TLNAME = dbManager.getvalue("LoginAccounts", "XID", LID + "", "XNAME");
                dbManager.close();


                // Integer.parseInt throws NumberFormatException if XMONEY is empty or has a
                // decimal point. That stops LoadData before the list is drawn.
                TOTALMONEY = TOTALMONEY + Integer.parseInt(MONEY);

                IntrestCalculate ic1 = new IntrestCalculate(STARTDATE, DateTools.getdateindefaultformat(), PERCENTAGE, MONEY, getApplicationContext());
                DUEMONEY = DUEMONEY + ic1.total;

                String Heading = "";
                String Desc = "";
                String LColor = "";
                int OLDDUE;
                // Receive rows (type "1") subtract XINT from XMONEY and all other types add it.
                // With XMONEY 1000 and XINT 200, a receive row shows TOTAL 800 and a send or
                // interest row shows 1200.
                int MONEY_TOTAL = Integer.parseInt(MONEY) + ((TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_TAKE) ? -1 : 1) * Integer.parseInt(INT));

                // Rows whose type is not "1", "2" or "3" still become cards, with empty heading,
                // text and colour.
                if (TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_GIVE)) {
                    // SEND REGULAR MONEY
                    Heading = "SEND";
                    LColor = "#EC407A";
                    // Subtracting XINT undoes the addition above, so OLD DUE shows the stored
                    // XMONEY: 1200 - 200 = 1000.
                    OLDDUE = MONEY_TOTAL - Integer.parseInt(INT);
                    Desc = "<Strong><pre>OLD DUE  : </pre></Strong> " + OLDDUE + "<br>" +
                            "<Strong><pre>GIVEN    : </pre></Strong> " + INT + "<br>" +
                            "<Strong><pre>TOTAL    : </pre></Strong> " + MONEY_TOTAL + "<br>" +
                            "<Strong><pre>DATE     : </pre></Strong> " + STARTDATE;
                }

                if (TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_TAKE)) {
                    // RECIEVE MONEY
                    Heading = "RECIEVE";
                    LColor = "#0097A7";
                    // Adding XINT undoes the subtraction for receive rows, so OLD DUE is again
                    // XMONEY: 800 + 200 = 1000.
                    OLDDUE = MONEY_TOTAL + Integer.parseInt(INT);
                    Desc = "<Strong><pre>OLD DUE  : </pre></Strong> " + OLDDUE + "<br>" +
                            "<Strong><pre>RECIEVED : </pre></Strong> " + INT + "<br>" +
                            "<Strong><pre>TOTAL    : </pre></Strong> " + MONEY_TOTAL + "<br>" +
                            "<Strong><pre>DATE     : </pre></Strong> " + STARTDATE;

                }

                if (TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_INTREST)) {
                    // INTREST
                    Heading = "INTREST";
                    LColor = "#1E88E5";
                    OLDDUE = MONEY_TOTAL - Integer.parseInt(INT);
                    Desc = "<Strong><pre>PERCENT  : </pre></Strong> " + PERCENTAGE + "%<br>" +
                            "<Strong><pre>OLD DUE  : </pre></Strong> " + OLDDUE + "<br>" +
                            "<Strong><pre>INTREST  : </pre></Strong> " + INT + "<br>" +
                            "<Strong><pre>TOTAL    : </pre></Strong> " + MONEY_TOTAL + "<br>" +
                            "<Strong><pre>FROM     : </pre></Strong> " + STARTDATE;

                }


                // Here ID is the row's XID, which shadows the item id field. It becomes the card's
                // extra, which the delete callback reads back.
                List_CardsAction card = new List_CardsAction(Heading, Comman.SpaceHTML(Desc), "", "", "DELETE", ID, "" + LColor);
                Adapter.add(card);

            } while (cur.moveToNext());
        }
        if (cur != null) cur.close();


        // START DRAWING
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List.setVisibility(View.VISIBLE);
                // With no money rows the adapter is removed rather than left showing earlier rows.
                if (Adapter != null && Adapter.AllHistory.size() > 0) {
                    List.setAdapter(Adapter);
                    List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // A card is one money row of this item: it opens that row's receipt,
                            // whose id is "T" and the row's XID. The header sits at position 0.
                            Intent xi = new Intent(getApplicationContext(), PrintReciept.class);
                            xi.putExtra("id", "T" + Adapter.AllHistory.get(i - List.getHeaderViewsCount()).getIExtra());
                            startActivity(xi);
                        }
                    });
                } else
                    List.setAdapter(null);
                if (PD != null && PD.isShowing()) {
                    PD.dismiss();
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes this screen and returns to whatever opened it.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
