/*
 * Lets the user choose one customer search criterion, collects its value in a dialog, and returns
 * it to the starting activity as a "code-value" string under the "result" extra before finishing.
 * Each criterion button calls showSearchDialog with a title and an action code. That code decides
 * how the dialog's fields are set up and how the Done button checks and sends the input. The date
 * search runs a query on UsersTransections itself and returns the matching XUSER ids. The menu's
 * scan item starts the scanner activity, and onActivityResult turns its code into an
 * account-search result the same way. The fields iskrutidev, ismindateset and ismaxdateset are
 * shared between the listeners that set them and the later clicks that read them.
 */
package com.dalvirix.moneylanding.main;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.DateTools;
import com.dalvirix.moneylanding.helper.scanner;

import java.util.Calendar;

public class Search extends AppCompatActivity {
    /**
     * Created in onCreate; each query below opens it just before the call and closes it right
     * after.
     */
    DBManager dbManager;
    /**
     * Action codes: each one selects a dialog setup in showSearchDialog and is also sent as the
     * prefix before "-" in the result, so a name search for "Ram" returns "2-Ram".
     */
    public static final int Search_by_Account = 1;
    public static final int Search_by_Name = 2;
    public static final int Search_by_Number = 3;
    public static final int Search_by_Aadhar = 4;
    public static final int Search_by_cast = 5;
    public static final int Search_by_FatherName = 6;
    public static final int Search_by_Date = 7;
    public static final int Search_by_Village = 8;
    public static final int Search_by_District = 9;
    /**
     * Uses the same digits-only setup as Search_by_Account but has its own prefix, so its result
     * reads "151-" followed by the digits.
     */
    public static final int Search_by_CustomAccount = 151;
    /**
     * Built in onCreate as non-cancelable; the date search dismisses it before returning, if it is
     * showing.
     */
    ProgressDialog pd;
    Button ByAccount,ByName,ByNumber,ByAadhar,ByCast,ByFName,ByDate,ByVillage,ByDist,ByCustomAccount;
    /**
     * Each flag is set when the From (min) or To (max) date is chosen in its picker, and reset
     * each time a date dialog opens. Each picker reads the other flag to bound its own range.
     */
    Boolean ismindateset =false;
    Boolean ismaxdateset =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        getSupportActionBar().setTitle("Search By Customers");

        // The application context is used so the helper is not tied to this activity instance.
        dbManager = new DBManager(getApplicationContext());

        pd = new ProgressDialog(Search.this);
        pd.setTitle("Searching...");
        // Not cancelable, so the back key cannot dismiss it while it is showing.
        pd.setCancelable(false);


        //BY Account

        ByAccount = (Button)findViewById(R.id.BTNSearchbyAccount);
        // All ten buttons follow this pattern: only the title and action code differ, and
        // showSearchDialog does the rest.
        ByAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog("Enter Account Number",Search_by_Account);
            }
        });

        //BY Custom Account

        ByCustomAccount = (Button)findViewById(R.id.BTNSearchbyCustomAccount);
        // Custom account search has its own button and action code but the same numeric input
        // rules as the account search.
        ByCustomAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog("Custom Account Number",Search_by_CustomAccount);
            }
        });

//By Name

        ByName = (Button)findViewById(R.id.BTNSearchbyname);
        ByName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog("Enter Name",Search_by_Name);
            }
        });

        //BY Number

        ByNumber = (Button)findViewById(R.id.BTNSearchbynumber);
        ByNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog("Enter Mobile Number",Search_by_Number);
            }
        });


        //BY AAAdhar

        ByAadhar = (Button)findViewById(R.id.BTNSearchbyaadhar);
        ByAadhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog("Enter Aadhar Number",Search_by_Aadhar);
            }
        });

//  BY CAST

        ByCast = (Button)findViewById(R.id.BTNSearchbycast);
        ByCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog("Enter Cast",Search_by_cast);
            }
        });

        //BY F Name

        ByFName = (Button)findViewById(R.id.BTNSearchbyfname);
        ByFName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog("Enter Father Name",Search_by_FatherName);
            }
        });

        //BY Date

        ByDate = (Button)findViewById(R.id.BTNSearchbydate);
        // The date button is the only one that leads to a two-field range dialog with date
        // pickers.
        ByDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog("Enter Date",Search_by_Date);
            }
        });

        //BY Village

        ByVillage = (Button)findViewById(R.id.BTNSearchbyvillage);
        ByVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog("Enter Village Name",Search_by_Village);
            }
        });

        //BY District

        ByDist = (Button)findViewById(R.id.BTNSearchbydistrict);
        ByDist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog("Enter District Name",Search_by_District);
            }
        });
    }

    /**
     * This is set by the checkbox listener and read on Done to decide whether the text goes
     * through Comman.K_TO_U. Each new dialog starts it at false, matching its unticked checkbox.
     */
    Boolean iskrutidev=false;

    /**
     * Builds a fresh dialog from searchdialog1 on each call and configures its inputs for the
     * action. The Done button then checks the input, and either shows an error on the field and
     * keeps the dialog open, or sets RESULT_OK with the "result" extra and finishes the activity.
     */
    public void showSearchDialog(String Title,int action) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.searchdialog1, null);
        dialogBuilder.setView(dialogView);

        // edt holds the search value, or the From date; edt2, btn1 and btn2 are shown only for the
        // date search, where they are the To date and the two picker buttons.
        final EditText edt = (EditText) dialogView.findViewById(R.id.edit1);
        final EditText edt2 = (EditText) dialogView.findViewById(R.id.edit2);
        final Button btn1 = (Button) dialogView.findViewById(R.id.BTNSelectDate1);
        final Button btn2 = (Button) dialogView.findViewById(R.id.BTNSelectDate2);
        CheckBox CHK_KrutiDev = (CheckBox) dialogView.findViewById(R.id.CHK_Krutidev);
        iskrutidev=false;

        // The listener is attached before the stored preference is applied below, so ticking the
        // box programmatically also runs it and sets iskrutidev.
        CHK_KrutiDev.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Context c = Search.this;
                    // Ticking applies the Comman.Font_to_krutidev typeface to both fields; the
                    // conversion itself happens only when Done is pressed.
                    Comman.Font_to_krutidev(c,edt);
                    Comman.Font_to_krutidev(c,edt2);
                    iskrutidev=true;
                }
                else {
                    // A null typeface puts both fields back on the default font.
                    edt.setTypeface(null);
                    edt2.setTypeface(null);
                    iskrutidev=false;
                }
            }
        });

        // When the stored "KD" flag (default false) is true, the box starts ticked, which fires
        // the listener above. Only the five text searches (name, cast, father name, village,
        // district) read iskrutidev on Done, so for other actions a pre-ticked box has no effect
        // on the result.
        if (Comman.GETSP(getApplicationContext(),"KD",false)){
            CHK_KrutiDev.setChecked(true);
        }

        dialogBuilder.setTitle(Title);

        if(action==Search_by_Account){
            edt.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The key listener limits typed characters to the digits given, on top of the numeric
            // keyboard from the input type.
            edt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }

        if(action==Search_by_CustomAccount){
            edt.setInputType(InputType.TYPE_CLASS_NUMBER);
            edt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }


        // The font checkbox is made visible only for the free-text criteria: name, cast, father
        // name, village and district.
        if(action==Search_by_Name) {
            CHK_KrutiDev.setVisibility(View.VISIBLE);
        }
        if(action==Search_by_Number) {
            edt.setInputType(InputType.TYPE_CLASS_NUMBER);
            edt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            // setFilters replaces the field's filters, capping a mobile number at 10 characters.
            edt.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
        }
        if(action==Search_by_Aadhar){
            edt.setInputType(InputType.TYPE_CLASS_NUMBER);
            edt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            // The Aadhar field is capped at 12 digits.
            edt.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
        }
        if(action==Search_by_cast) {
            CHK_KrutiDev.setVisibility(View.VISIBLE);
        }
        if(action==Search_by_FatherName) {
            CHK_KrutiDev.setVisibility(View.VISIBLE);
        }
        if(action==Search_by_Date) {
            // Both flags are cleared so picks from an earlier date dialog cannot bound the pickers
            // of this one.
            ismaxdateset=false;
            ismindateset=false;
            // Only digits and '-' can be typed, and the 10-character cap below matches the
            // DD-MM-YYYY shape that the Done check requires.
            edt.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
            edt2.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
            edt.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
            edt2.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
            edt.setHint("DD-MM-YYYY");
            edt2.setHint("DD-MM-YYYY");
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            edt2.setVisibility(View.VISIBLE);

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Get Current Date
                    final Calendar c = Calendar.getInstance();
                    // The picker opens on today's date.
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog datePickerDialog = new DatePickerDialog(Search.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
                            String day = "" + dayOfMonth;
                            // DatePicker months are zero-based, so 1 is added. Day and month are
                            // zero-padded to two digits, so day 5 with monthOfYear 2 writes
                            // "05-03-" followed by the year.
                            String month = "" + (monthOfYear + 1);
                            int imonth = monthOfYear + 1;
                            if (imonth < 10) {
                                month = "0" + imonth;
                            }
                            if (dayOfMonth < 10) {
                                day = "0" + dayOfMonth;
                            }
                            edt.setText(day + "-" + month + "-" + year);

                            // Marks the From date as chosen, so the To picker uses it as its
                            // minimum.
                            ismindateset = true;

                        }

                    }, mYear, mMonth, mDay);


                    // Once a To date has been picked, it caps the From picker so the range cannot
                    // be reversed. The text is split on '-', so "07-04-" plus a year gives three
                    // parts, and the month is set to 3 because Calendar months are zero-based.
                    if(ismaxdateset){
                        String DDMMYYYY = edt2.getText().toString();
                        if(DDMMYYYY!=null){
                            String x[]  =DDMMYYYY.split("-");
                            if(x.length==3){
                                Calendar maxDate = Calendar.getInstance();
                                maxDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(x[0]));
                                maxDate.set(Calendar.MONTH, Integer.parseInt(x[1])-1);
                                maxDate.set(Calendar.YEAR, Integer.parseInt(x[2]));
                                datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                            }
                        }


                    }else {
                        // With no To date yet, the From date can be at most today.
                        Calendar maxDate = Calendar.getInstance();
                        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                    }

                    datePickerDialog.show();
                }
            });

            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Get Current Date
                    final Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog datePickerDialog = new DatePickerDialog(Search.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            String day = "" + dayOfMonth;
                            String month = "" + (monthOfYear + 1);
                            int imonth = monthOfYear + 1;
                            if (imonth < 10) {
                                month = "0" + imonth;
                            }
                            if (dayOfMonth < 10) {
                                day = "0" + dayOfMonth;
                            }
                            edt2.setText(day + "-" + month + "-" + year);

                            // Marks the To date as chosen, so the From picker caps itself at it.
                            ismaxdateset = true;
                        }

                    }, mYear, mMonth, mDay);

                    // The From date, if picked, becomes the earliest date this picker allows,
                    // parsed the same way as in the From picker.
                    if(ismindateset){
                        String DDMMYYYY = edt.getText().toString();
                        if(DDMMYYYY!=null){
                            String x[]  =DDMMYYYY.split("-");
                            if(x.length==3){
                                Calendar minDate = Calendar.getInstance();
                                minDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(x[0]));
                                minDate.set(Calendar.MONTH, Integer.parseInt(x[1])-1);
                                minDate.set(Calendar.YEAR, Integer.parseInt(x[2]));
                                datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
                            }
                        }

                    }
                    // The To date is always capped at today, whether or not a From date was set.
                    Calendar maxDate = Calendar.getInstance();
                    datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());

                    datePickerDialog.show();
                }
            });
        }
        if(action==Search_by_Village) {
            CHK_KrutiDev.setVisibility(View.VISIBLE);
        }
        if(action==Search_by_District) {
            CHK_KrutiDev.setVisibility(View.VISIBLE);
        }
        // Null listeners here, because the real handlers are attached in onShow. This keeps the
        // dialog open when input fails a check, instead of the default click dismissing it.
        dialogBuilder.setPositiveButton("Done", null);
        dialogBuilder.setNegativeButton("Cancel", null);
        final AlertDialog b = dialogBuilder.create();

        b.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Buttons exist only once the dialog is shown, so they are fetched here. Setting
                // the click listener directly replaces the default dismiss behaviour.
                Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Each branch below follows the same pattern: empty input marks the field
                        // with an error, otherwise the result is the action code, '-' and the
                        // text. Account 57 returns "1-57".
                        if(action==Search_by_Account) {
                            String val = edt.getText().toString();
                            if (val.isEmpty()){
                                Comman.generror(edt, "Please enter Account Number");
                            } else {
                                Intent ri = new Intent();
                                ri.putExtra("result",action+"-"+edt.getText().toString());
                                setResult(RESULT_OK, ri);
                                finish();
                            }
                        }

                        if(action==Search_by_CustomAccount) {
                            String val = edt.getText().toString();
                            if (val.isEmpty()){
                                Comman.generror(edt, "Please enter Custom Account Number");
                            } else {
                                Intent ri = new Intent();
                                ri.putExtra("result",action+"-"+edt.getText().toString());
                                setResult(RESULT_OK, ri);
                                finish();
                            }
                        }

                        if(action==Search_by_Name){
                            String val = edt.getText().toString();
                            // The name is rejected only when it is empty.
                            if (val.isEmpty()&&val.length()<1){
                                Comman.generror(edt, "Please enter Name");
                            } else {
                                // When the font box is ticked, the typed text is passed through
                                // Comman.K_TO_U before being sent; the same applies to cast,
                                // father name, village and district.
                                if(iskrutidev){
                                    val = Comman.K_TO_U(val);
                                }
                                Intent ri = new Intent();
                                ri.putExtra("result",action+"-"+val);
                                setResult(RESULT_OK, ri);
                                finish();
                            }
                        }
                        if(action==Search_by_Number) {
                            String val = edt.getText().toString();
                            if (val.isEmpty()){
                                Comman.generror(edt, "Please enter Mobile Number");
                            } else {
                                Intent ri = new Intent();
                                ri.putExtra("result",action+"-"+edt.getText().toString());
                                setResult(RESULT_OK, ri);
                                finish();
                            }
                        }
                        if(action==Search_by_Aadhar) {
                            String val = edt.getText().toString();
                            if (val.isEmpty()){
                                Comman.generror(edt, "Please enter Aadhar Number");
                            } else {
                                Intent ri = new Intent();
                                ri.putExtra("result",action+"-"+edt.getText().toString());
                                setResult(RESULT_OK, ri);
                                finish();
                            }
                        }
                        if(action==Search_by_cast) {
                            String val = edt.getText().toString();
                            if (val.isEmpty()){
                                Comman.generror(edt, "Please enter Cast");
                            } else {
                                if(iskrutidev){
                                    val = Comman.K_TO_U(val);
                                }
                                Intent ri = new Intent();
                                ri.putExtra("result",action+"-"+val);
                                setResult(RESULT_OK, ri);
                                finish();
                            }
                        }
                        if(action==Search_by_FatherName) {
                            String val = edt.getText().toString();
                            if (val.isEmpty()){
                                Comman.generror(edt, "Please enter Fathers Name");
                            } else {
                                if(iskrutidev){
                                    val = Comman.K_TO_U(val);
                                }
                                Intent ri = new Intent();
                                ri.putExtra("result",action+"-"+val);
                                setResult(RESULT_OK, ri);
                                finish();
                            }
                        }
                        if(action==Search_by_Date) {

                            String FromDate = edt.getText().toString();
                            String ToDate = edt2.getText().toString();

                            // Each date must be exactly 10 characters; the first field that fails
                            // gets the error. A shorter, unpadded date is rejected, so values from
                            // the picker, which are always padded, pass.
                            if (FromDate == null){
                                Comman.generror(edt, "Please enter correct date !");
                            }
                            else if (FromDate.length()!=10){
                                Comman.generror(edt, "Please enter correct date !");
                            }
                            else if (ToDate == null){
                                Comman.generror(edt2, "Please enter correct date !");
                            }
                            else if (ToDate.length()!=10){
                                Comman.generror(edt2, "Please enter correct date !");
                            }
                            else {

                                String USERIDS_FOR_Date = "";

                                dbManager.open();
                                    // Selects XUSER from UsersTransections for rows whose
                                    // XTIMESTAP lies between the strings DateTools gives for the
                                    // From and To dates, both ends inclusive, ordered by XID
                                    // ascending. The two values are bound to the '?' placeholders
                                    // rather than joined into the SQL text.
                                    Cursor c = dbManager.getvaluewithcursor("UsersTransections", "XTIMESTAP >= ?" + " AND " + " XTIMESTAP <= ? ", new String[]{DateTools.GetStartingTime(FromDate), DateTools.GetEndingTime(ToDate)}, new String[]{"XUSER"}, null, null, "XID ASC", null);
                                dbManager.close();

                                // Debug output to standard output only; it does not affect the
                                // result.
                                System.out.println("Starting Time "+DateTools.GetStartingTime(FromDate));
                                System.out.println("Ending Time "+DateTools.GetEndingTime(ToDate));

                                // With no matching rows, USERIDS_FOR_Date stays empty and the
                                // result is just "7-".
                                if ((c != null && c .getCount() > 0)){

                                    int count=0;

                                    // Join the matching user ids with " , "
                                    do {

                                        String USERS_ID  = c.getString(0);

                                        // The first id goes in alone and each later one is
                                        // prefixed with " , ", so rows with XUSER 4, 9 and 12 give
                                        // "4 , 9 , 12" and the result "7-4 , 9 , 12".
                                        if(count==0){
                                            USERIDS_FOR_Date = USERS_ID;
                                        }
                                        else {
                                            USERIDS_FOR_Date  = USERIDS_FOR_Date + " , " +USERS_ID;
                                        }

                                        count++;

                                    }while (c.moveToNext());
                                }
                                else {
                                    System.out.println("Cursur = Null ");
                                }
                                // The cursor is closed after its ids have been read and before the
                                // activity finishes.
                                if (c != null) c.close();

                                if(pd.isShowing()){
                                    pd.dismiss();
                                }
                                System.out.println(action+"-"+USERIDS_FOR_Date);
                                Intent ri = new Intent();
                                ri.putExtra("result",action+"-"+USERIDS_FOR_Date);
                                setResult(RESULT_OK, ri);
                                finish();
                            }
                        }
                        if(action==Search_by_Village) {
                            String val = edt.getText().toString();
                            if (val.isEmpty()) {
                                Comman.generror(edt, "Please enter Village Name");
                            } else {
                                if(iskrutidev){
                                    val = Comman.K_TO_U(val);
                                }
                                Intent ri = new Intent();
                                ri.putExtra("result", action + "-" + val);
                                setResult(RESULT_OK, ri);
                                finish();
                            }
                        }
                        if(action==Search_by_District) {
                            String val = edt.getText().toString();
                            if (val.isEmpty()) {
                                Comman.generror(edt, "Please enter District !");
                            } else {
                                if(iskrutidev){
                                    val = Comman.K_TO_U(val);
                                }
                                Intent ri = new Intent();
                                ri.putExtra("result", action + "-" + val);
                                setResult(RESULT_OK, ri);
                                finish();
                            }
                        }
                    }
                });

                Button buttoncancle = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                buttoncancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel closes only the dialog; the activity stays open, so another
                        // criterion can be chosen.
                        b.dismiss();
                    }
                });
            }
        });
        // show() triggers the OnShowListener above, which wires up both buttons.
        b.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.addnew_menu, menu);
        // Returning true makes the inflated menu appear in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // True for the two items handled here; any other item gets whatever the superclass
        // returns.
        boolean flag = true;
        // Handle item selection
        switch (item.getItemId()) {

            case android.R.id.home:                 // Respond to the action bar's Up/Home button
                // The Up button closes the search without setting a result.
                finish();
                break;
            case R.id.aadhar_scan:
                Intent i = new Intent(getApplicationContext(), scanner.class);
                i.putExtra("title", "Scan Bar Card");
                // Request code 5 is the value onActivityResult checks for to recognise the
                // scanner's reply.
                startActivityForResult(i, 5);
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 5) {

            // A scan that does not return RESULT_OK is ignored and the activity stays open.
            if (resultCode == RESULT_OK) {
                String Scan_Result = data.getStringExtra("result");
                // The first character decides how the code is read. The 'I' and 'T' branches need
                // more than one character, so a lone "I" or "T" falls through to the last branch
                // and is returned as "1-I" or "1-T". An empty or null result sends nothing back.
                Toast.makeText(getApplicationContext(),"Result"+Scan_Result,Toast.LENGTH_LONG).show();
                //Decode Scanned Result and Send back

                if(Scan_Result!=null && Scan_Result.length()>1 && Scan_Result.substring(0,1).equals("I")){

                    // For an item receipt code ("I42"), the "I" is dropped and the rest is looked
                    // up as XID in UsersTransections. The matching XUSER goes back tagged "1-",
                    // the account search code.
                    String SearchID = "";

                    dbManager.open();
                    // Reads the XUSER column of the UsersTransections row whose XID equals the
                    // text after the prefix, so "I42" looks up XID "42".
                    SearchID = dbManager.getvalue("UsersTransections","XID",Scan_Result.substring(1),"XUSER");
                    dbManager.close();

                    Intent ri = new Intent();
                    // Tagging the customer id with the account code lets the caller handle a scan
                    // exactly like a typed account search.
                    ri.putExtra("result",Search_by_Account+"-"+SearchID);
                    setResult(RESULT_OK, ri);
                    finish();

                }else if(Scan_Result!=null && Scan_Result.length()>1 && Scan_Result.substring(0,1).equals("T")){

                    // A money receipt code ("T7") gives the customer (XUSER) of that money row.
                    String SearchID = "";

                    dbManager.open();
                    // Same lookup as the 'I' branch, but in UsersMoneyTransections.
                    SearchID = dbManager.getvalue("UsersMoneyTransections","XID",Scan_Result.substring(1),"XUSER");
                    dbManager.close();

                    Intent ri = new Intent();
                    ri.putExtra("result",Search_by_Account+"-"+SearchID);
                    setResult(RESULT_OK, ri);
                    finish();

                }else if(Scan_Result!=null && Scan_Result.length()>0){

                    // Any other code is taken as the customer's XID itself.
                    Intent ri = new Intent();
                    ri.putExtra("result",Search_by_Account+"-"+Scan_Result);
                    setResult(RESULT_OK, ri);
                    finish();
                }


            }

        } else {
            Toast.makeText(getApplicationContext(), "Scan Cancled !", Toast.LENGTH_LONG).show();

        }

    }
}
