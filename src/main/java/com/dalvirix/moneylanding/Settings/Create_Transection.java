/*
 * Records a money receipt against one loan row in UsersTransections, identified by the "id" intent
 * extra. On open it checks that the id exists and that the user holds the MoneyRecieve right, then
 * loads the loan's start timestamp, rate, amount, borrower and firm and shows the interest accrued
 * up to today. Save recomputes interest up to the chosen receipt date, may first write an interest
 * entry for that span, then writes the receipt. A cash receipt goes to the loan's firm; a cheque
 * goes to a bank picked from a spinner. Save reads fields that IntDueAmount and the spinner
 * listeners fill in, so IntDueAmount runs during onCreate before Save can be clicked.
 */
package com.dalvirix.moneylanding.Settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvirix.moneylanding.Auth.CustomAdapter;
import com.dalvirix.moneylanding.Auth.SpinnerModel;
import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.DatabaseHelper1;
import com.dalvirix.moneylanding.helper.DateTools;
import com.dalvirix.moneylanding.helper.IntrestCalculate;
import com.dalvirix.moneylanding.main.AddBank;

import java.util.ArrayList;

public class Create_Transection extends AppCompatActivity {
    String XDATE;
    EditText ETDate;
    Button SelectDate;
    LinearLayout LL_Cash, LL_Check;
    EditText Amount, Discount;
    CheckBox CHK_Discount;
    /**
     * Mirrors the discount checkbox; the discount field is parsed only while this is true.
     */
    Boolean is_Discount = false;
    /**
     * True for cash, the default, and false for cheque; it picks both the account id and the
     * payment-method constant written by Save.
     */
    Boolean ispay_cash = true;
    Button Save;
    TextView DueTime,DueWithIntrest1,DueWithIntrest2,OldDueAmount1,OldDueAmount2;
    Context context;
    RadioGroup RGPayMet;
    Button AddBank;
    /**
     * Interest from the loan's start date to today, built in IntDueAmount; Save reuses its
     * StartDate and Percent with a different end date.
     */
    IntrestCalculate ic1;
    /**
     * Set when AddBank is launched so that onResume knows to reload the bank list.
     */
    Boolean isAddFirmCalled = false;
    String id = null;
    /**
     * Every receipt saved here is written with the TAKE transaction type.
     */
    String TXN_TYPE = DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_TAKE;
    public ArrayList<SpinnerModel> CustomListViewValuesArr;

    public ArrayList<SpinnerModel> CustomListViewValuesArrBank;
    Context activity = null;
    CustomAdapter adapter;
    CustomAdapter adapterbank;
    Auth auth;
    DBManager dbManager;
    Activity currentActivity;
    /**
     * Index of the row picked in whichever spinner fired last; index 0 is always the placeholder
     * row, so 0 means nothing has been chosen.
     */
    int SPosition;
    String SName,SBalance,SPasscode;String SImage;
    /**
     * Filled in by IntDueAmount from the loan row and read by the Save handler.
     */
    String FirmID,UserID,REMMONEY1;

    String name;
    View ContentView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Without an id there is nothing to look up, so the activity stops here and returns before
        // any layout is set.
        id = getIntent().getStringExtra("id");
        if (id != null) {
            // This DBManager stays in a field; IntDueAmount and the Save handler reuse it, each
            // opening and closing it around their own queries.
            dbManager = new DBManager(getApplicationContext());
            dbManager.open();


            // The name lookup confirms that the id matches a UsersTransections row, and null is
            // treated as an invalid id. The action bar title set below then replaces the title set
            // from this name.
            name = dbManager.getvalue("UsersTransections", "XID", id, "XNAME");


            dbManager.close();
            if (name != null) {
                setTitle(name);
            } else {
                Toast.makeText(getApplicationContext(), "Invalid ID !", Toast.LENGTH_LONG).show();
                finish();
            }

        } else {

            Toast.makeText(getApplicationContext(), "Invalid ID !", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_create__transection);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setTitle("Recieve Money");
        this.context = getApplicationContext();
        currentActivity = Create_Transection.this;
        auth = new Auth(this, context, Auth.AUTH_TYPE_DASHBOARD);
        auth.RedirectMe();

        // A user without the MoneyRecieve right gets a toast and the activity is finished.
        if(!auth.UR.MoneyRecieve)
        {
            Comman.ShowToast_UnautorizedAccess(context);
            finish();
        }

        ETDate = (EditText) findViewById(R.id.ET_Date);

        // Pre-fills today's date in DateTools' default format, the same format that Save parses
        // through Default_Date_Format.
        ETDate.setText(DateTools.getdateindefaultformat());

        SelectDate = (Button) findViewById(R.id.BTNSelectDate);
        SelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTools.Show_Date_Picker(Create_Transection.this,ETDate);
            }
        });
        Amount = (EditText) findViewById(R.id.ET_Price);
        Discount = (EditText) findViewById(R.id.ET_Disc);
        Save = (Button) findViewById(R.id.BTNSave);
        DueWithIntrest1 = (TextView) findViewById(R.id.TV_DueamountWithIntrest1);
        DueWithIntrest2 = (TextView) findViewById(R.id.TV_DueamountWithIntrest2);

        OldDueAmount1 = (TextView) findViewById(R.id.TV_OlderDueAmount1);
        OldDueAmount2 = (TextView) findViewById(R.id.TV_OlderDueAmount2);

        DueTime = (TextView) findViewById(R.id.TV_OlderTime);
        CHK_Discount = (CheckBox) findViewById(R.id.CHK_Discount);
        // Hiding the discount field and clearing the flag together means a value typed earlier is
        // ignored once the box is unticked.
        CHK_Discount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    Discount.setVisibility(View.VISIBLE);
                    is_Discount = true;
                }else
                {
                    Discount.setVisibility(View.GONE);
                    is_Discount = false;
                }
            }
        });
        LL_Cash = (LinearLayout) findViewById(R.id.LL_Cash);
        LL_Check = (LinearLayout) findViewById(R.id.LL_Check);
        RGPayMet = (RadioGroup) findViewById(R.id.RGPayMet);
        AddBank = (Button) findViewById(R.id.BTNAddBank);
        AddBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAddFirmCalled = true;
                startActivity(new Intent(Create_Transection.this,AddBank.class));
            }
        });
        // Switching the method resets SPosition to 0, so a row chosen under the other method does
        // not satisfy the cheque check in Save.
        RGPayMet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.RBCash)
                {
                    ispay_cash = true;
                    LL_Check.setVisibility(View.GONE);
                    LL_Cash.setVisibility(View.VISIBLE);
                    SPosition = 0;
                }else if(checkedId == R.id.RBCheck)
                {
                    ispay_cash = false;
                    LL_Cash.setVisibility(View.GONE);
                    LL_Check.setVisibility(View.VISIBLE);
                    // Moves the bank spinner back to its placeholder row so that the visible
                    // choice matches the reset position.
                    SPosition = 0;
                    ((Spinner) findViewById(R.id.spinnercheck)).setSelection(0);
                }
            }
        });
        // Must run before Save is usable, because it sets ic1, REMMONEY1, FirmID and UserID.
        IntDueAmount();
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean AmountCorrect = false;
                Boolean DiscountCorrect = false;

                int ValAmount = 0;
                int ValDiscount = 0;

                if(Amount.getText().toString() != null && !Amount.getText().toString().isEmpty() && Amount.getText().toString().length() > 0)
                {
                    AmountCorrect = true;
                    // parseInt throws NumberFormatException on text that is not a whole number
                    // within int range, for example "12.5".
                    ValAmount = Integer.parseInt(Amount.getText().toString());

                }if(is_Discount)
                {
                    // A discount counts only when the box is ticked and the field is non-empty;
                    // otherwise ValDiscount stays 0.
                    if(Discount.getText().toString() != null && !Discount.getText().toString().isEmpty() && Discount.getText().toString().length() > 0)
                    {
                        DiscountCorrect = true;
                        ValDiscount = Integer.parseInt(Discount.getText().toString());

                    }
                }
                // Either value is enough to save. For example, an empty amount with a discount of
                // 50 saves a receipt with ValAmount 0 and ValDiscount 50.
                if(AmountCorrect || DiscountCorrect)
                {
                    // Cash needs no spinner choice because it uses the loan's FirmID; a cheque
                    // needs a bank row, that is, a position above the placeholder at 0.
                    if(SPosition == 0 && ispay_cash == false)
                    {
                        // ispay_cash is false in this branch, so the message always asks for a
                        // Bank.
                        Toast.makeText(getApplicationContext(),"Please Select "+(ispay_cash ? "Firm" : "Bank"),Toast.LENGTH_LONG).show();

                    }else {



                            XDATE = ETDate.getText().toString();
                            // Accepts only a value of exactly 10 characters that splits on '-'
                            // into three parts; anything else shows the date toast and nothing is
                            // written.
                            if(XDATE != null && !XDATE.isEmpty() && XDATE.length() == 10 && XDATE.split("-").length == 3)
                            {
                                // Interest is recomputed from the loan's start date to the receipt
                                // date rather than to today, so a receipt with a different date is
                                // charged interest up to that date.
                                IntrestCalculate ic_Temp = new IntrestCalculate(ic1.StartDate,XDATE,ic1.Percent,REMMONEY1,getApplicationContext());

                                // Remaining due after this receipt. For example, a total of 1200
                                // with an amount of 1000 and a discount of 100 gives 1200 - 1100 =
                                // 100; paying more than the total makes it negative.
                                int NextDue1  = ic_Temp.total - (ValAmount+ValDiscount);
                                int NextDue2 =  ValAmount+ValDiscount;

                                dbManager.open();


                                // No interest entry is written when the receipt date equals the
                                // start date or when the computed interest is 0. The entry stores
                                // the period as two timestamps joined by "@", followed by the base
                                // amount and the interest.
                                if(!ic_Temp.StartDate.equals(ic_Temp.EndDate)) {
                                    if(ic_Temp.intrest != 0) {
                                        //Add money

                                        dbManager.Add_Simple_User_Money_transection(id, auth.Access_Loggedin_ID + "", UserID,
                                                ispay_cash ? FirmID : "" + SPasscode,
                                                DateTools.GetTimestap(DateTools.Stringtodate(ic_Temp.StartDate, DateTools.Default_Date_Format)) + "@" + DateTools.GetTimestap(DateTools.Stringtodate(ic_Temp.EndDate, DateTools.Default_Date_Format)),
                                                REMMONEY1, ic_Temp.intrest + "", "0", DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_INTREST, ispay_cash ? Comman.Payment_Method_Type_Cash : Comman.Payment_Method_Type_Check);

                                    }
                                }
                                // The receipt stores the pre-payment total and the remaining due
                                // (NextDue1). Payment_Method_Type_Check marks a cheque.
                                dbManager.Add_TXN(id,UserID,auth.Access_Loggedin_ID+"",ispay_cash ? FirmID : SPasscode,XDATE,ValAmount+"",""+ic_Temp.total,""+ValAmount,""+ValDiscount,""+NextDue1,TXN_TYPE,ispay_cash ? Comman.Payment_Method_Type_Cash : Comman.Payment_Method_Type_Check);

                                // Closed only after both writes; finishing returns to the calling
                                // screen.
                                dbManager.close();
                                finish();

                            }else
                            {
                                Toast.makeText(getApplicationContext(),"Please Select Date !",Toast.LENGTH_LONG).show();


                            }
                    }

                }else
                {
                    Toast.makeText(getApplicationContext(),"Please enter amount !",Toast.LENGTH_LONG).show();
                    Comman.generror(Amount, "Please enter amount !");
                }
            }
        });
        // Runs after AddBank has been found, because it toggles that button's visibility.
        setListDataForBank();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen like back.
        if(item.getItemId() == android.R.id.home)
        {
            finish();

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds the firm spinner: a placeholder row at index 0, then one row per Firms row. Picking a
     * row stores its XID in SPasscode and its index in SPosition.
     */
    public void setListData()
    {
        CustomListViewValuesArr = new ArrayList<SpinnerModel>();

        /******* Firstly take data in model object ******/
        activity = this;
        Spinner SP_Firms = (Spinner) findViewById(R.id.spinner);

        DBManager db = new DBManager(getApplicationContext());
        db.open();

        // The getString indexes below follow this array's order: 0 is XID, 1 is XNAME and 2 is
        // XBALANCE.
        String columns[] = {"XID","XNAME","XBALANCE", "XDESC"};
        // Every firm is listed, so no WHERE clause is needed.
        Cursor c = db.getvaluewithcursor("Firms", null, null, columns, null, null, null, null);

        db.close();

        if(c!= null && c.getCount()>0)
        {

            // Kept at index 0 so that a position of 0 means no firm has been chosen; it carries no
            // passcode.
            SpinnerModel placeholder = new SpinnerModel();
            placeholder.setCompanyName("Select any Firm !");
            placeholder.setImage("");
            placeholder.setUrl("");
            placeholder.setType(1);
            CustomListViewValuesArr.add(placeholder);

            c.moveToFirst();
            do{
            /******* Firstly take data in model object ******/
                SpinnerModel firm = new SpinnerModel();
                firm.setCompanyName(c.getString(1));
                firm.setImage("");
                // The model's url slot carries the balance and its passcode slot carries the
                // firm's XID.
                firm.setUrl(c.getString(2));
                firm.setPasscode(c.getString(0));
                firm.setType(1);

                CustomListViewValuesArr.add(firm);

            }while(c.moveToNext());

        }else
        {
            SpinnerModel placeholder = new SpinnerModel();
            placeholder.setCompanyName("No Firm found !");
            placeholder.setImage("");
            placeholder.setUrl("");
            placeholder.setType(1);

            CustomListViewValuesArr.add(placeholder);

        }



        /******  Take Our Custom Adapter as  adapter object *****/
        Resources res =getResources();
         adapter = new CustomAdapter( activity, R.layout.spinner_rows, CustomListViewValuesArr,res );
        SP_Firms.setAdapter( adapter );

        SP_Firms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {

                SpinnerModel sm = CustomListViewValuesArr.get(position);
                SName = sm.getCompanyName();
                SBalance = sm.getUrl();
                SPasscode = sm.getPasscode();
                // SPosition is shared with the bank spinner, so the most recent selection in
                // either list decides the check in Save.
                SPosition = position;
            }
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

    }
    /**
     * Reads the loan row for id and sets the shared fields and ic1. With several matching rows,
     * each pass overwrites them, so the last row read decides.
     */
    public void IntDueAmount() {


        dbManager.open();

        String columns[] = {"XID", "XPHOTO", "XNAME", "XTYPE", "XWeight", "XPER", "XTIMESTAP", "XMONEY", "XUSER", "XACCOUNT", "XFIRM", "XDESC", "XCTS", "XREMMONEY"};
        String XID[] = {id + ""};
        String COUNTDATE;
        Cursor c = dbManager.getvaluewithcursor("UsersTransections", "XID = ? ", XID, columns, null, null, "XID DESC", null);
        dbManager.close();
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            do {
                String XUSER;
                String XFIRM, XWEIGHT;
                String PERCENTAGE;

                XWEIGHT = c.getString(4);
                PERCENTAGE = c.getString(5);
                XUSER = c.getString(8);
                XFIRM = c.getString(10);


                // Column 12 (XCTS) holds a timestamp; its converted date is the start of the
                // interest period.
                COUNTDATE = DateTools.Timestap_To_Date(c.getString(12));

                // Column 13 (XREMMONEY) is the amount on which interest is computed, both here and
                // in Save.
                REMMONEY1 = c.getString(13);
                FirmID = XFIRM;
                UserID = XUSER;

            //Calculate Due Amount
                ic1 = new IntrestCalculate(COUNTDATE,DateTools.getdateindefaultformat(),PERCENTAGE,REMMONEY1,getApplicationContext());
                // Shows the elapsed time as whole months plus leftover days, for example "3 Months
                // & 12 Days".
                DueTime.setText(ic1.OnlyMonths+" Months & "+ic1.DiffDays+" Days");
                OldDueAmount1.setText(PERCENTAGE+"% : " +REMMONEY1);
                // ic1.total is the figure up to today; Save recomputes it for the chosen date, so
                // the saved total can differ from this one.
                DueWithIntrest1.setText(" = "+PERCENTAGE+"% : "+ ic1.total);

            }while(c.moveToNext());
        }
        if (c != null) c.close();
    }
@Override
    protected void onResume() {
        // Reloads banks after returning from AddBank so that a newly added bank appears. The flag
        // stays true, so every later resume reloads too.
        if(isAddFirmCalled)
        {
         setListDataForBank();
        }
        super.onResume();
    }

    public void setListDataForBank()
    {
        // Mirrors setListData for the Banks table; the chosen bank's XID becomes the account id
        // for cheque receipts.
        CustomListViewValuesArrBank = new ArrayList<SpinnerModel>();

        /******* Firstly take data in model object ******/
        activity = this;
        Spinner SP_Banks = (Spinner) findViewById(R.id.spinnercheck);
        // Hidden by default and shown again below only when the Banks table has no rows.
        AddBank.setVisibility(View.GONE);



        DBManager db = new DBManager(getApplicationContext());
        db.open();

        // Index order matters below: 0 is XID, 1 is XNAME, 2 is XBALANCE and 3 is XACNO.
        String columns[] = {"XID","XNAME","XBALANCE","XACNO"};
        // Every bank is listed, so no WHERE clause is needed.
        Cursor c = db.getvaluewithcursor("Banks", null, null, columns, null, null, null, null);

        db.close();

        if(c!= null && c.getCount()>0)
        {

            SpinnerModel placeholder = new SpinnerModel();
            placeholder.setCompanyName("Select any Bank !");
            placeholder.setImage("");
            placeholder.setUrl("");
            placeholder.setType(1);
            CustomListViewValuesArrBank.add(placeholder);
            System.out.println("C != Null");
            c.moveToFirst();
            do{
            /******* Firstly take data in model object ******/
                SpinnerModel bank = new SpinnerModel();
                // The label is the account number followed by the bank name in parentheses, in the
                // form "XACNO (XNAME)".
                bank.setCompanyName(c.getString(3)+" ("+c.getString(1)+")");
                bank.setImage("");
                bank.setUrl(c.getString(2));
                // The bank's XID travels in the passcode slot and reaches Save through SPasscode.
                bank.setPasscode(c.getString(0));
                bank.setType(1);

                CustomListViewValuesArrBank.add(bank);

            }while(c.moveToNext());

        }else
        {

            SpinnerModel placeholder = new SpinnerModel();
            placeholder.setCompanyName("No Bank found !");
            placeholder.setImage("");
            placeholder.setUrl("");
            placeholder.setType(1);

            CustomListViewValuesArrBank.add(placeholder);

            // With no banks to choose from, the button to add one is shown instead.
            AddBank.setVisibility(View.VISIBLE);
        }
        if (c != null) c.close();



        /******  Take Our Custom Adapter as  adapter object *****/
        Resources res =getResources();
        adapterbank = new CustomAdapter( activity, R.layout.spinner_rows, CustomListViewValuesArrBank,res );
        SP_Banks.setAdapter( adapterbank );

        SP_Banks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {

                SpinnerModel sm = CustomListViewValuesArrBank.get(position);
                SName = sm.getCompanyName();
                SImage = sm.getImage();
                SBalance = sm.getUrl();
                SPasscode = sm.getPasscode();
                // Reselecting the placeholder sets SPosition back to 0, which blocks a cheque
                // save.
                SPosition = position;
            }
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

    }

}
