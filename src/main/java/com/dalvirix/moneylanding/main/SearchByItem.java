/*
 * Collects one item search criterion from a dialog and returns it to the caller as an encoded
 * string. Each of the seven buttons is bound by SetSearchButton to a title and action code.
 * showSearchDialog shapes the shared searchdialog1 layout for that code: digits only for ID, a
 * Kruti Dev font option for Name, and a second field for the two ranges and the date range. Only
 * the date search reads the database, turning the two dates into the list of matching item XIDs
 * before returning.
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
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.DateTools;

/**
 * Item search screen, the items' counterpart of Search. Each button opens the searchdialog1
 * dialog, and Done returns the "result" extra to filtersearch_items as the action code, a "-",
 * then the value ("code-min-max" for the weight and money ranges), and finishes.
 */
public class SearchByItem extends AppCompatActivity {
    Activity activity;
    Context context;
    DBManager dbManager;
    /** The codes filtersearch_items reads at the start of the returned string. */
    public static final int Search_by_ID = 1;
    public static final int Search_by_Number = 2;
    public static final int Search_by_Name = 3;
    public static final int Search_by_Type = 4;
    public static final int Search_by_Weight = 5;
    public static final int Search_by_Date = 6;
    public static final int Search_by_Money = 7;
    /**
     * Set by the checkbox listener of the dialog being shown and read by its Done handler; reset
     * for each new dialog.
     */
    Boolean iskrutidev = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = getApplicationContext();
        new Auth(this, context, Auth.AUTH_TYPE_DASHBOARD).RedirectMe();
        setContentView(R.layout.activity_search_by_item);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Search By Items");
        }

        // Opened and closed only around the date query.
        dbManager = new DBManager(context);

        SetSearchButton(R.id.BTNSearchbyItemID, "Enter Item ID", Search_by_ID);
        SetSearchButton(R.id.BTNSearchbyItemNumber, "Enter Item Number", Search_by_Number);
        SetSearchButton(R.id.BTNSearchbyItemName, "Enter Item Name", Search_by_Name);
        SetSearchButton(R.id.BTNSearchbyItemType, "Enter Type (Gold / Silver)", Search_by_Type);
        SetSearchButton(R.id.BTNSearchbyWeight, "Enter Weight From - To", Search_by_Weight);
        SetSearchButton(R.id.BTNSearchbyItemDate, "Enter Date", Search_by_Date);
        SetSearchButton(R.id.BTNSearchbyMoney, "Enter Money From - To", Search_by_Money);
    }

    /**
     * Binds one button to open the dialog with its title and action code.
     */
    private void SetSearchButton(int id, final String Title, final int action) {
        ((Button) findViewById(id)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog(Title, action);
            }
        });
    }

    /** Builds and shows the input dialog for one search; a Done that passes its check finishes. */
    public void showSearchDialog(String Title, final int action) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // A null parent is used because the dialog supplies the view's container.
        View dialogView = getLayoutInflater().inflate(R.layout.searchdialog1, null);
        dialogBuilder.setView(dialogView);

        final EditText edt = (EditText) dialogView.findViewById(R.id.edit1);
        final EditText edt2 = (EditText) dialogView.findViewById(R.id.edit2);
        Button btn1 = (Button) dialogView.findViewById(R.id.BTNSelectDate1);
        Button btn2 = (Button) dialogView.findViewById(R.id.BTNSelectDate2);
        CheckBox CHK_KrutiDev = (CheckBox) dialogView.findViewById(R.id.CHK_Krutidev);
        // The previous dialog's choice must not carry into this one; the saved preference below
        // may set it again.
        iskrutidev = false;

        CHK_KrutiDev.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // This changes the font only; the typed text is converted to Unicode with
                    // K_TO_U on Done.
                    Comman.Font_to_krutidev(activity, edt);
                } else {
                    edt.setTypeface(null);
                }
                iskrutidev = isChecked;
            }
        });
        // The KD preference, false when unset, pre-ticks the box; checking it here fires the
        // listener, so the font and the flag follow.
        if (Comman.GETSP(context, "KD", false)) {
            CHK_KrutiDev.setChecked(true);
        }

        dialogBuilder.setTitle(Title);

        if (action == Search_by_ID) {
            edt.setInputType(InputType.TYPE_CLASS_NUMBER);
            edt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }
        if (action == Search_by_Name) {
            // Only the name search shows the checkbox, and Done converts the text only for Name.
            CHK_KrutiDev.setVisibility(View.VISIBLE);
        }
        // Ranges take digits and a point only, so a "-" can never split a value.
        if (action == Search_by_Weight || action == Search_by_Money) {
            edt.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            edt2.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            edt.setHint("From");
            edt2.setHint("To");
            edt2.setVisibility(View.VISIBLE);
        }
        if (action == Search_by_Date) {
            edt.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
            edt2.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
            // Ten characters is the length of DD-MM-YYYY.
            edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            edt2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            edt.setHint("DD-MM-YYYY");
            edt2.setHint("DD-MM-YYYY");
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            edt2.setVisibility(View.VISIBLE);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DateTools.Show_Date_Picker(activity, edt);
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DateTools.Show_Date_Picker(activity, edt2);
                }
            });
        }

        // As in Search, Done is attached in onShow so that a failed check keeps the dialog open.
        dialogBuilder.setPositiveButton("Done", null);
        dialogBuilder.setNegativeButton("Cancel", null);
        final AlertDialog b = dialogBuilder.create();

        b.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // getButton can only be called once the dialog is showing; replacing the Done
                // listener stops the automatic dismiss.
                b.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String val = edt.getText().toString();
                        String val2 = edt2.getText().toString();

                        // Only the name search refuses an empty first field; other actions may
                        // return an empty value, for example "1-" for an empty ID.
                        if (action == Search_by_Name && val.isEmpty()) {
                            Comman.generror(edt, "Please enter Name");
                            return;
                        }
                        if (action == Search_by_Name && iskrutidev) {
                            val = Comman.K_TO_U(val);
                        }
                        if (action == Search_by_Weight || action == Search_by_Money) {
                            // Both bounds are joined as typed, e.g. From 10 and To 20.5 give
                            // 10-20.5 and the result 5-10-20.5; an empty bound leaves its side
                            // blank, as in 5--20.5.
                            val = val + "-" + val2;
                        }
                        if (action == Search_by_Date) {
                            // Only the length is checked, so any ten allowed characters pass on to
                            // DateTools.
                            if (val.length() != 10) {
                                Comman.generror(edt, "Please enter correct date !");
                                return;
                            }
                            if (val2.length() != 10) {
                                Comman.generror(edt2, "Please enter correct date !");
                                return;
                            }
                            // The XIDs of the items dated in the range, bounds included, joined
                            // with " , " ("6-4 , 9"); none gives just "6-".
                            dbManager.open();
                            // The first date's start and the second date's end, both from
                            // DateTools, bound XTIMESTAP on UsersTransections; the XIDs come back
                            // in ascending order.
                            Cursor c = dbManager.getvaluewithcursor("UsersTransections", "XTIMESTAP >= ? AND XTIMESTAP <= ? ", new String[]{DateTools.GetStartingTime(val), DateTools.GetEndingTime(val2)}, new String[]{"XID"}, null, null, "XID ASC", null);
                            // The typed dates are dropped here; only the joined XIDs are returned.
                            val = "";
                            if (c != null && c.getCount() > 0) {
                                do {
                                    val = val.isEmpty() ? c.getString(0) : val + " , " + c.getString(0);
                                } while (c.moveToNext());
                            }
                            // Closed before the result is built, whether or not any row matched.
                            dbManager.close();
                        }

                        Intent ri = new Intent();
                        // The code comes first, e.g. an ID search for 42 returns 1-42 and a name
                        // search for ring returns 3-ring.
                        ri.putExtra("result", action + "-" + val);
                        setResult(RESULT_OK, ri);
                        finish();
                    }
                });
                // Cancel only closes the dialog; the screen stays open with no result set.
                b.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        b.dismiss();
                    }
                });
            }
        });
        b.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes with no result set, so the caller gets RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
