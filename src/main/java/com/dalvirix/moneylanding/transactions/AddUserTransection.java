/*
 * Adds an item record (gold or silver, with weight, carat, yearly percentage, amount, date and
 * photo) for a user, or edits an existing one, and then opens a printed receipt for it. onCreate
 * reads the "type" extra. Add mode loads the owner's name and fills the firm and bank pickers.
 * Edit mode loads the UsersTransections row into the form and hides the pickers. The spinner
 * listeners and the camera callback write shared fields (the S* selection fields, SPosition,
 * PersonImageFilePath), and savedetails reads them when it validates and then either inserts,
 * updates in place, or deletes and re-inserts the item. onResume reloads the pickers after the
 * add-firm or add-bank screen returns, and permission and activity results are passed to the
 * CameraHandler so that its image flow can finish.
 */
package com.dalvirix.moneylanding.transactions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.dalvirix.moneylanding.Auth.CustomAdapter;
import com.dalvirix.moneylanding.Auth.SpinnerModel;
import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.CameraHandler;
import com.dalvirix.moneylanding.helper.ConnectionDetector;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.DateTools;
import com.dalvirix.moneylanding.helper.PrintReciept;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class AddUserTransection extends AppCompatActivity {
    private Auth auth;
    private Activity hostActivity;
    /**
     * True while the Cash radio is chosen. It picks which picker savedetails asks for and which
     * payment-method constant a new item is saved with.
     */
    Boolean ispay_cash = true;
    /**
     * Rows behind the firm spinner. Index 0 is always a prompt row in both branches of
     * setListData, so real firms start at 1.
     */
    public ArrayList<SpinnerModel> CustomListViewValuesArr;
    /**
     * Rows behind the bank spinner, built the same way, with the prompt row at index 0.
     */
    public ArrayList<SpinnerModel> CustomListViewValuesArrBank;
    CustomAdapter adapter;
    CustomAdapter adapterbank;
    AddUserTransection activity = null;
    private Button SelectDate;
    private EditText Date;
    private EditText ItemAmount;
    private EditText Desc;
    private EditText ETPercentage;
    private EditText ETWeight;
    private EditText ETCarat;
    private Context appContext;
    private EditText ItemName;
    CheckBox CHK_KrutiDev;
    Boolean iskrutidev = false;
    /**
     * Copied from whichever spinner fired last. SPasscode carries the chosen firm's or bank's XID
     * into the insert.
     */
    String SName, SImage, SBalance, SPasscode;
    /**
     * Position of that selection. 0 means the prompt row, which savedetails rejects in add mode,
     * and it is reset to 0 whenever the payment method changes.
     */
    int SPosition;
    private Button CalcuteEstimate;

    private ProgressDialog PD;
    private ConnectionDetector CD;
    private ImageView PersonImage;
    private ImageView CameraImage;
    /**
     * Absolute path of the image on screen. The camera callback sets it, or in edit mode it is the
     * stored photo's path, and savedetails keeps only its file name.
     */
    String PersonImageFilePath;
    CameraHandler CH;
    public final static int Type_Add = 0;
    public final static int Type_Edit = 1;
    /**
     * Taken from the intent's "type" extra, with add as the default when the extra is missing.
     */
    int Type = Type_Add;
    /**
     * XID of the item being edited, from the "tid" extra. It stays "-1" in add mode.
     */
    String ID = "-1";
    Button BTN_SAVE, AddFirm, AddBank;
    private EditText ItemNumber;
    private DBManager dbManager;
    private String id;
    private String name;
    LinearLayout LL_Cash, LL_Check, LL_PayMet;
    RadioGroup RGPayMet, RGItemType;
    RadioButton rbPayMet, rb;

    /**
     * Values of the stored row, loaded only in edit mode. STARTDATE, MONEY and PERCENTAGE are the
     * baseline that savedetails compares the form against.
     */
    String STARTDATE;
    String WEIGHT;
    String DESC;
    String PHOTO;
    String ITEM_Carat;
    String ITEM_CUSTOM_NUMBER;
    String REMMONEY1;
    String COUNTDATE;
    String NAME;
    String TYPE;
    String PERCENTAGE;
    String MONEY;
    String XUSER;
    String XFIRM;
    String XACCOUNT;
    /**
     * Set by both add buttons so that onResume reloads the firm and bank pickers once when the
     * user comes back.
     */
    Boolean isAddFirmCalled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user_transection);
        Type = getIntent().getIntExtra("type", Type_Add);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        appContext = getApplicationContext();
        hostActivity = this;

        CD = new ConnectionDetector(appContext);
        PD = new ProgressDialog(hostActivity);
        PD.setCancelable(false);
        auth = new Auth(hostActivity, appContext, Auth.AUTH_TYPE_DASHBOARD);
        auth.RedirectMe();
        // In add mode the "id" extra must name an existing Users row. Its XNAME becomes the title,
        // and with no id or no match the screen closes with a toast.
        if (Type == Type_Add) {
            if (!auth.UR.ItemAdd) {
                Comman.ShowToast_UnautorizedAccess(appContext);
                finish();
            }
            getSupportActionBar().setTitle("Add New Item");
            id = getIntent().getStringExtra("id");
            if (id != null) {
                dbManager = new DBManager(getApplicationContext());
                dbManager.open();
                name = dbManager.getvalue("Users", "XID", id, "XNAME");
                dbManager.close();
                if (name != null)
                    setTitle(name);
                else {
                    Toast.makeText(getApplicationContext(), "Invalid ID !", Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Invalid ID !", Toast.LENGTH_LONG).show();
                finish();
            }
        }
        RGItemType = (RadioGroup) findViewById(R.id.RGitemtype);
        RGPayMet = (RadioGroup) findViewById(R.id.RGPayMet);
        ItemName = (EditText) findViewById(R.id.ET_item);
        ItemNumber = (EditText) findViewById(R.id.ET_AcNo);
        ItemAmount = (EditText) findViewById(R.id.ET_Price);
        ETWeight = (EditText) findViewById(R.id.ET_Weight);
        ETCarat = (EditText) findViewById(R.id.ET_Carat);
        ETPercentage = (EditText) findViewById(R.id.ET_Percent);
        // The default yearly percentage comes from the stored setting Per1, or 11 if it is unset.
        ETPercentage.setText(Comman.GETSP(getApplicationContext(), "Per1", 11) + "");
        Desc = (EditText) findViewById(R.id.ET_desc);
        Date = (EditText) findViewById(R.id.ET_Date);
        // The date starts at today, from the same helper that savedetails falls back to when a
        // date is too far ahead.
        Date.setText(DateTools.getdateindefaultformat());
        BTN_SAVE = (Button) findViewById(R.id.BTNSave);
        CalcuteEstimate = (Button) findViewById(R.id.CalcuteEstimate);

        LL_Cash = (LinearLayout) findViewById(R.id.LL_Cash);
        LL_Check = (LinearLayout) findViewById(R.id.LL_Check);
        LL_PayMet = (LinearLayout) findViewById(R.id.LL_PayMet);
        CHK_KrutiDev = (CheckBox) findViewById(R.id.CHK_Krutidev);
        // Toggling swaps the name and description fields between the KrutiDev font and the default
        // typeface. iskrutidev then tells savedetails to convert those two texts with K_TO_U
        // before saving.
        CHK_KrutiDev.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Context c = AddUserTransection.this;
                    Comman.Font_to_krutidev(c, ItemName);
                    Comman.Font_to_krutidev(c, Desc);
                    iskrutidev = true;
                } else {
                    ItemName.setTypeface(null);
                    Desc.setTypeface(null);
                    iskrutidev = false;
                }
            }
        });
        // The box starts ticked when the KD setting is on. Because the listener is attached first,
        // this also applies the font and sets iskrutidev.
        if (Comman.GETSP(getApplicationContext(), "KD", false))
            CHK_KrutiDev.setChecked(true);
        AddFirm = (Button) findViewById(R.id.BTNAddFirm);
        AddFirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both add buttons set the same flag, so returning from either screen reloads both
                // pickers.
                isAddFirmCalled = true;
                startActivity(new Intent(AddUserTransection.this, com.dalvirix.moneylanding.main.Addfirm.class));
            }
        });
        AddBank = (Button) findViewById(R.id.BTNAddBank);
        AddBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAddFirmCalled = true;
                startActivity(new Intent(AddUserTransection.this, com.dalvirix.moneylanding.main.AddBank.class));
            }
        });
        // Cash is the starting method. The listener swaps the cash and cheque sections and clears
        // SPosition, so a selection made in the other picker cannot pass the check in savedetails.
        LL_Cash.setVisibility(View.VISIBLE);
        LL_Check.setVisibility(View.GONE);
        SPosition = 0;
        RGPayMet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.RBCash) {
                    ispay_cash = true;
                    LL_Cash.setVisibility(View.VISIBLE);
                    LL_Check.setVisibility(View.GONE);
                    SPosition = 0;
                } else if (i == R.id.RBCheck) {
                    ispay_cash = false;
                    LL_Cash.setVisibility(View.GONE);
                    LL_Check.setVisibility(View.VISIBLE);
                    SPosition = 0;
                }
            }
        });
        CalcuteEstimate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A weight is required. The type comes from the checked RGItemType radio and is
                // matched on its label "gold", case ignored; any other label is priced as silver.
                if (ETWeight.getText().toString() != null && ETWeight.getText().toString().length() >= 1) {
                    // Prices come from stored settings, 30000 and 40000 when unset. The CHANGE
                    // PRICE button lets the user edit them through Comman.SetGoldPrice.
                    int GoldPrice = Comman.GETSP(AddUserTransection.this, "Gold", 30000);
                    int SilverPrice = Comman.GETSP(AddUserTransection.this, "Silver", 40000);

                    int selectedId = RGItemType.getCheckedRadioButtonId();
                    float ItemWeight = Float.parseFloat(ETWeight.getText().toString());
                    rb = (RadioButton) findViewById(selectedId);
                    String iType = rb.getText().toString();
                    // Weight is in grams. Gold uses GoldPrice×100 per kilogram because its price
                    // is for 10 g, and silver uses its per-kilogram price. With the defaults, 10 g
                    // of gold gives 10/1000 × 3,000,000 = 30000, and 500 g of silver gives
                    // 500/1000 × 40000 = 20000.
                    float EstimateCalculation = (ItemWeight / 1000) * ((iType.toLowerCase().equals("gold")) ? (GoldPrice * 100) : SilverPrice);

                    // Each lower line is that share of the full estimate. For example, 30000 gives
                    // 27000 at 90% and 12000 at 40%.
                    float EstimateCalculation90 = (EstimateCalculation / 100) * 90;
                    float EstimateCalculation80 = (EstimateCalculation / 100) * 80;
                    float EstimateCalculation70 = (EstimateCalculation / 100) * 70;
                    float EstimateCalculation60 = (EstimateCalculation / 100) * 60;
                    float EstimateCalculation50 = (EstimateCalculation / 100) * 50;
                    float EstimateCalculation40 = (EstimateCalculation / 100) * 40;
                    String S = "\n************************\n\n100% : " + EstimateCalculation +
                            "\n90 % : " + EstimateCalculation90 +
                            "\n80 % : " + EstimateCalculation80 +
                            "\n70 % : " + EstimateCalculation70 +
                            "\n60 % : " + EstimateCalculation60 +
                            "\n50 % : " + EstimateCalculation50 +
                            "\n40 % : " + EstimateCalculation40;

                    AlertDialog.Builder ad = new AlertDialog.Builder(AddUserTransection.this);
                    ad.setMessage("Silver ( 1 KG) : " + SilverPrice + "\nGold (10 Gram) : " + GoldPrice + S);
                    ad.setCancelable(false).setPositiveButton("CHANGE PRICE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Comman.SetGoldPrice(AddUserTransection.this);
                        }
                    }).setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    Comman.generror(ETWeight, "Please enter Weight !");
                }
            }
        });
        SelectDate = (Button) findViewById(R.id.BTNSelectDate);
        SelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker writes the chosen date straight into the Date field that savedetails
                // validates.
                DateTools.Show_Date_Picker(hostActivity, Date);
            }
        });
        PersonImage = (ImageView) findViewById(R.id.IV_profile_dp);
        CameraImage = (ImageView) findViewById(R.id.BTN_profile_changeDP);
        // The handler delivers the picked file here after selectImage, via the permission and
        // activity results forwarded below. The new file is decoded and shown, and its path is
        // kept for saving.
        CH = new CameraHandler(hostActivity, appContext, new CameraHandler.CameraHandler_Listner() {
            @Override
            public void OnResult(String filepath) {
                // Picking a new image deletes the file picked before it, but never the item's
                // stored photo (PHOTO in edit mode), which its record still names.
                if (PersonImageFilePath != null && !new File(PersonImageFilePath).getName().equals(PHOTO)) {
                    File OLDimageFile = new File(PersonImageFilePath);
                    if (OLDimageFile.exists())
                        OLDimageFile.delete();
                }
                PersonImageFilePath = filepath;
                File imageFile = new File(filepath);
                if (imageFile.exists()) {
                    try {
                        InputStream in = appContext.getContentResolver().openInputStream(Uri.fromFile(imageFile));
                        PersonImage.setImageBitmap(BitmapFactory.decodeStream(in));
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        CH.is_compress = true;
        CameraImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CH.selectImage();
            }
        });
        BTN_SAVE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savedetails();
            }
        });
        // Edit mode needs ItemEdit rights. The row is read by its XID, and a missing or blank
        // "tid" becomes "-1".
        if (Type == Type_Edit) {
            if (!auth.UR.ItemEdit) {
                Comman.ShowToast_UnautorizedAccess(appContext);
                finish();
            }
            getSupportActionBar().setTitle("Edit Item");
            BTN_SAVE.setText("UPDATE DETAILS");
            ID = getIntent().getStringExtra("tid");
            if (ID == null || ID.length() < 1)
                ID = "-1";
            DBManager dbManager = new DBManager(appContext);
            dbManager.open();
            Cursor cur = dbManager.getvaluewithcursor("UsersTransections",
                    "XID = ? ",
                    new String[]{"" + ID},
                    new String[]{
                            "XID",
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
                            "XCarat",
                            "XNUM"
                    },
                    null, null, "XID DESC", null);
            dbManager.close();
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();

                // Indexes follow the projection order above, so 1 is XPHOTO and 15 is XNUM. Adding
                // or reordering a column means changing both lists.
                PHOTO = cur.getString(1);
                NAME = cur.getString(2);
                TYPE = cur.getString(3);
                WEIGHT = cur.getString(4);
                PERCENTAGE = cur.getString(5);
                // Stored timestamps are turned back into display dates. If the date is left
                // unchanged, the Date field holds this same text and passes the comparison in
                // savedetails.
                STARTDATE = DateTools.Timestap_To_Date(cur.getString(6));
                MONEY = cur.getString(7);
                XUSER = cur.getString(8);
                XACCOUNT = cur.getString(9);
                XFIRM = cur.getString(10);
                DESC = cur.getString(11);
                COUNTDATE = DateTools.Timestap_To_Date(cur.getString(12));
                REMMONEY1 = cur.getString(13);
                ITEM_Carat = cur.getString(14);
                ITEM_CUSTOM_NUMBER = cur.getString(15);

                // The owner comes from the stored XUSER, so saving keeps the item on the same
                // user.
                id = XUSER;
                // Photos are looked up by file name under MoneyLanding/Images on external storage.
                // If the file is missing, the drawable named diamond is shown instead.
                File f = new File(Environment.getExternalStorageDirectory().getPath() + "/MoneyLanding/Images", PHOTO);
                if (f.exists() && f.isFile()) {
                    PersonImage.setImageURI(Uri.fromFile(f));
                } else {
                    String uri = "@drawable/diamond";
                    int imageResource = getResources().getIdentifier(uri, null, getPackageName());
                    Drawable res = getResources().getDrawable(imageResource);
                    PersonImage.setImageDrawable(res);
                }
                // The path is kept even when the file does not exist, so saving without a new
                // photo writes the same file name back.
                PersonImageFilePath = f.getAbsolutePath();
                ItemNumber.setText(ITEM_CUSTOM_NUMBER);
                ItemAmount.setText(MONEY);
                ItemName.setText(NAME);
                Desc.setText(DESC);
                Date.setText(STARTDATE);
                ETWeight.setText(WEIGHT);
                ETCarat.setText(ITEM_Carat);
                ETPercentage.setText(PERCENTAGE);
                // Any stored type other than gold, with case and surrounding spaces ignored,
                // checks the silver radio.
                RGItemType.check(TYPE.trim().toLowerCase().equals("gold") ? R.id.RBgold : R.id.RBsilver);
                // The payment method and both pickers stay hidden in edit mode, so SPosition stays
                // 0. That is why savedetails applies the picker check only in add mode.
                LL_PayMet.setVisibility(View.GONE);
                LL_Cash.setVisibility(View.GONE);
                LL_Check.setVisibility(View.GONE);

            } else {
                Toast.makeText(appContext, "", Toast.LENGTH_LONG).show();
                finish();
            }
            if (cur != null) cur.close();
        } else {
            // Only add mode fills the pickers. Edit mode reuses the item's stored XFIRM instead.
            setListData();
            setListDataForBank();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Forwarded so that the CameraHandler can carry on its image request once the user answers
        // the permission prompt.
        CH.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that the camera or gallery result reaches the CameraHandler, which then
        // calls OnResult.
        CH.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first so that later resumes, such as returning from the receipt, do
        // not reload the pickers again.
        if (isAddFirmCalled) {
            isAddFirmCalled = false;
            setListData();
            setListDataForBank();
        }
    }

    /**
     * Rebuilds the firm spinner from the Firms table each time it is called, replacing both the
     * list and the adapter.
     */
    public void setListData() {
        CustomListViewValuesArr = new ArrayList<SpinnerModel>();
        activity = this;
        final Spinner SP_Firms = (Spinner) findViewById(R.id.spinner);
        // The add-firm button is hidden here and shown again only when Firms returns no rows.
        AddFirm.setVisibility(View.GONE);
        DBManager db = new DBManager(getApplicationContext());
        db.open();
        Cursor c = db.getvaluewithcursor(
                "Firms", null, null,
                new String[]{
                        "XID",
                        "XNAME",
                        "XBALANCE",
                        "XDESC",
                }, null,
                null, null, null);
        db.close();
        if (c != null && c.getCount() > 0) {
            // The prompt row has no passcode. Each firm row uses XNAME as its label, XBALANCE in
            // the url slot and XID as its passcode.
            SpinnerModel placeholder = new SpinnerModel();
            placeholder.setCompanyName("Select any Firm !");
            placeholder.setImage("");
            placeholder.setUrl("");
            placeholder.setType(1);
            CustomListViewValuesArr.add(placeholder);
            c.moveToFirst();
            do {
                SpinnerModel firm = new SpinnerModel();
                firm.setCompanyName(c.getString(1));
                firm.setImage("");
                firm.setUrl(c.getString(2));
                firm.setPasscode(c.getString(0));
                firm.setType(1);
                CustomListViewValuesArr.add(firm);
            } while (c.moveToNext());
        } else {
            SpinnerModel placeholder = new SpinnerModel();
            placeholder.setCompanyName("No Firm found !");
            placeholder.setImage("");
            placeholder.setUrl("");
            placeholder.setType(1);
            CustomListViewValuesArr.add(placeholder);
            AddFirm.setVisibility(View.VISIBLE);
        }
        if (c != null) c.close();
        Resources res = getResources();
        adapter = new CustomAdapter(activity, R.layout.spinner_rows, CustomListViewValuesArr, res);
        SP_Firms.setAdapter(adapter);
        // Selecting copies the row into the shared S* fields. Both spinners write the same fields,
        // so the last one used decides what savedetails saves.
        SP_Firms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
                SpinnerModel sm = CustomListViewValuesArr.get(position);
                SName = sm.getCompanyName();
                SImage = sm.getImage();
                SBalance = sm.getUrl();
                SPasscode = sm.getPasscode();
                SPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Rebuilds the bank spinner from the Banks table the same way as setListData, with its own add
     * button and row list.
     */
    public void setListDataForBank() {
        CustomListViewValuesArrBank = new ArrayList<SpinnerModel>();
        activity = this;
        final Spinner SP_Banks = (Spinner) findViewById(R.id.spinnercheck);
        AddBank.setVisibility(View.GONE);
        DBManager db = new DBManager(getApplicationContext());
        db.open();
        Cursor c = db.getvaluewithcursor(
                "Banks", null, null,
                new String[]{
                        "XID",
                        "XNAME",
                        "XBALANCE",
                        "XACNO"
                }, null,
                null, null, null);
        db.close();
        if (c != null && c.getCount() > 0) {
            SpinnerModel placeholder = new SpinnerModel();
            placeholder.setCompanyName("Select any Bank !");
            placeholder.setImage("");
            placeholder.setUrl("");
            placeholder.setType(1);
            CustomListViewValuesArrBank.add(placeholder);
            System.out.println("C != Null");
            c.moveToFirst();
            do {
                SpinnerModel bank = new SpinnerModel();
                // A bank is labelled with XACNO followed by XNAME in brackets, and its passcode is
                // the bank's XID.
                bank.setCompanyName(c.getString(3) + " (" + c.getString(1) + ")");
                bank.setImage("");
                bank.setUrl(c.getString(2));
                bank.setPasscode(c.getString(0));
                bank.setType(1);
                CustomListViewValuesArrBank.add(bank);
            } while (c.moveToNext());
        } else {
            SpinnerModel placeholder = new SpinnerModel();
            placeholder.setCompanyName("No Bank found !");
            placeholder.setImage("");
            placeholder.setUrl("");
            placeholder.setType(1);
            CustomListViewValuesArrBank.add(placeholder);
            AddBank.setVisibility(View.VISIBLE);
        }
        if (c != null) c.close();
        Resources res = getResources();
        adapterbank = new CustomAdapter(activity, R.layout.spinner_rows, CustomListViewValuesArrBank, res);
        SP_Banks.setAdapter(adapterbank);
        SP_Banks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
                SpinnerModel sm = CustomListViewValuesArrBank.get(position);
                SName = sm.getCompanyName();
                SImage = sm.getImage();
                SBalance = sm.getUrl();
                SPasscode = sm.getPasscode();
                SPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * ID that the receipt is printed for: the new row's ID after an insert, or the edited item's
     * ID.
     */
    String IID = "-1";

    /**
     * Validates the form, then takes one of three paths: add inserts a new row, an edit that keeps
     * date, money and percentage updates the row in place, and any other edit asks before
     * rebuilding the item. All three end on the PrintReciept screen.
     */
    private void savedetails() {
        String iNum = Comman.GT(ItemNumber);
        String iName = Comman.GT(ItemName);
        String iWeight = Comman.GT(ETWeight);
        String iPer = Comman.GT(ETPercentage);
        String iAmount = Comman.GT(ItemAmount);
        String iDesc = Comman.GT(Desc);
        String iDate = Comman.GT(Date);
        String iCarat = Comman.GT(ETCarat);
        if (iskrutidev) {
            iName = Comman.K_TO_U(iName);
            iDesc = Comman.K_TO_U(iDesc);
        }
        String ImageNamePath = "";
        File iPhoto = null;
        try {
            // new File throws on a null path, so with no picture iPhoto stays null and
            // ImageNamePath stays empty.
            iPhoto = new File(PersonImageFilePath);
            ImageNamePath = iPhoto.getName();
        } catch (Exception e) {
        }
        // This check only shows a toast. Whether saving goes on is decided by the field checks
        // below.
        if (Comman.iserror(iPhoto)) {
            Toast.makeText(getApplicationContext(), "Please take photo", Toast.LENGTH_LONG).show();
            PersonImage.requestFocus();
        }
        // Checks run in order and stop at the first failing field, which gets the error message
        // and focus.
        if (Comman.iserror(iName)) {
            Comman.generror(ItemName, "Please enter Cast !");
        } else if (Comman.iserror(iWeight, 1)) {
            Comman.generror(ETWeight, "Please enter Weight !");
        } else if (Comman.iserror(iPer, 1)) {
            Comman.generror(ETPercentage, "Please enter Yearly Percentage !");
        } else if (Comman.iserror(iAmount)) {
            Comman.generror(ItemAmount, "Please enter Fathers Name !");
        } else {
            // Correct Data Entered
            if (Comman.iserror(iDate) || (iDate.length() != 10) || iDate.split("-").length != 3) {
                Comman.generror(Date, "Please select date !");
            } else {
                // A date more than one day ahead falls back to today
                if (Long.parseLong(DateTools.str_to_ts_def(iDate)) > (DateTools.GetTimestapL() + 86400L)) {
                    iDate = DateTools.getdateindefaultformat();
                }
                // Add mode requires a real firm or bank row, since index 0 is the prompt.
                if (SPosition == 0 && Type == Type_Add) {
                    Toast.makeText(getApplicationContext(), "Please Select " + (ispay_cash ? "Firm" : "Bank"), Toast.LENGTH_LONG).show();
                } else {
                    // The item type stored is the checked radio's label text.
                    int selectedId = RGItemType.getCheckedRadioButtonId();
                    rb = (RadioButton) findViewById(selectedId);
                    String iType = rb.getText().toString();
                    DBManager dbManager = new DBManager(getApplicationContext());
                    dbManager.open();
                    if (Type == Type_Add) {
                        // Saves the owner id, the logged-in account, SPasscode as the firm or bank
                        // XID, and the cash or cheque constant. The returned ID becomes IID for
                        // the receipt.
                        IID = dbManager.Add_User_Transections(iNum, ImageNamePath, iName, iType, iWeight, iCarat, iPer, iDate, iAmount, id,
                                auth.Access_Loggedin_ID + "", SPasscode, iDesc, ispay_cash ? Comman.Payment_Method_Type_Cash : Comman.Payment_Method_Type_Check);
                        Toast.makeText(getApplicationContext(), "Added Successfully !", Toast.LENGTH_LONG).show();
                    } else if (Type == Type_Edit) {
                        IID = "" + ID;
                        final String FiNum = iNum;
                        final String FImageNamePath = ImageNamePath;
                        final String FiName = iName;
                        final String FiType = iType;
                        final String FiWeight = iWeight;
                        final String FiPer = iPer;
                        final String FiDate = iDate;
                        final String FiAmount = iAmount;
                        final String FiDesc = iDesc;
                        final String FiCarat = iCarat;
                        // A change to date, money or percentage rebuilds the item rather than
                        // updating it, and only after the user confirms. Nothing is written before
                        // the confirm button is pressed.
                        if (!STARTDATE.trim().toLowerCase().equals(iDate) ||
                                !MONEY.trim().toLowerCase().equals(iAmount) ||
                                !PERCENTAGE.trim().toLowerCase().equals(iPer)) {
                            Comman.ShowAlert(hostActivity, "Delete all Send/Recieve transation for this item ?",
                                    "For editing \"Money\",\"Date\" or \"Percentage\" you have to delete all Send/Recicve Transactions !", true, "DELETE AND SAVE"
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The firm balance is restored while the item still
                                            // exists, and then the item is deleted and added again
                                            // under a new ID. The new row uses XFIRM and the
                                            // payment method of the item's first money row, not
                                            // the pickers, which are never filled in edit mode.
                                            // The receipt is printed for the new ID.
                                            DBManager dbManager = new DBManager(getApplicationContext());
                                            dbManager.open();
                                            String PayMet = dbManager.getvalue("UsersMoneyTransections", "XTID", ID + "", "XPayMet", "XID ASC", "1");
                                            dbManager.Restore_Firm_Balance(ID + "", XFIRM);
                                            dbManager.Delete_ITEM(ID + "");
                                            IID = dbManager.Add_User_Transections(FiNum, FImageNamePath, FiName, FiType, FiWeight, FiCarat, FiPer, FiDate, FiAmount, id,
                                                    auth.Access_Loggedin_ID + "", XFIRM, FiDesc, PayMet);
                                            ID = IID;
                                            Intent i3 = new Intent(hostActivity, PrintReciept.class);
                                            i3.putExtra("id", "I" + IID);
                                            hostActivity.startActivity(i3);
                                            dbManager.close();
                                            hostActivity.finish();
                                        }
                                    });
                            // The dialog callback opens its own DBManager and prints and finishes
                            // by itself. So this connection is closed here and the method returns
                            // before the shared receipt code below.
                            dbManager.close();
                            return;
                        } else {
                            // Reaching here means date, money and percentage match the stored
                            // values. XMONEY, XPER, XTIMESTAP and XCTS (moved on by later money
                            // rows) are therefore not written, and the row keeps its XID.
                            ContentValues contentValue = new ContentValues();
                            // Only descriptive fields, owner and account are rewritten, along with
                            // HINDIDATE derived from the form date.
                            contentValue.put("XPHOTO", ImageNamePath);
                            contentValue.put("XNAME", iName);
                            contentValue.put("XNUM", iNum);
                            contentValue.put("XTYPE", iType);
                            contentValue.put("XWeight", iWeight);
                            contentValue.put("XCarat", iCarat);
                            contentValue.put("XUSER", id);
                            contentValue.put("XACCOUNT", auth.Access_Loggedin_ID + "");
                            contentValue.put("XDESC", iDesc);
                            contentValue.put("HINDIDATE", DateTools.GetHindiYear(iDate));
                            dbManager.UpdateDirect("UsersTransections", contentValue, "XID", ID + "");
                        }
                    }
                    // Reached by both the insert and the in-place update. The receipt id is the
                    // item ID prefixed with "I".
                    Intent i3 = new Intent(getApplicationContext(), PrintReciept.class);
                    i3.putExtra("id", "I" + IID);
                    startActivity(i3);
                    dbManager.close();
                    finish();
                }
            }
        }
    }

}
