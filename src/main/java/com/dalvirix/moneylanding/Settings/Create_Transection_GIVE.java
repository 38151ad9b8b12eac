/*
 * Records money given to the borrower whose UsersTransections row XID arrives in the intent's "id"
 * extra, once the logged-in user is allowed to send money. The form collects an amount, a date and
 * a payment method. Cash pays from the row's firm, while cheque needs a bank chosen from a spinner
 * that setListDataForBank fills; the chosen bank is kept in the S* fields. On save, interest from
 * the row's XCTS date up to the chosen date is worked out with IntrestCalculate and written as its
 * own entry when non-zero, then the given amount is written as a transaction and the screen
 * closes. The bank list is rebuilt on resume after the add-bank screen has been opened.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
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

public class Create_Transection_GIVE extends AppCompatActivity 
{
	Auth auth;
	String SName, SImage, SBalance,SPasscode;
	/**
	 * Spinner index of the chosen bank. Index 0 is always the placeholder entry, so 0 together
	 * with cheque payment means no bank was picked and saving is refused.
	 */
	int  SPosition;
	String id = null, name , FirmID, UserID;
	/**
	 * Type tag for the money entry written on save; the interest entry uses the interest type
	 * instead.
	 */
	String TXN_TYPE = DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_GIVE;
	/*
	* UIs
	* */
	EditText Amount, ETDate;
	Button Save, SelectDate, AddBank;
	RadioGroup RGPayMet;
	LinearLayout LL_Cash,LL_Check;
	/*
	* Extra
	* */
	Activity hostActivity;
	Context appContext;
	/**
	 * ispay_cash starts true, so saving treats the payment as cash until the cheque button is
	 * checked. isAddFirmCalled makes onResume reload the bank list once the add-bank screen has
	 * been opened.
	 */
	Boolean ispay_cash = true, isAddFirmCalled = false;
	IntrestCalculate ic1;
	/*
	 * DB Manager
	 * */
	DBManager dbManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Borrower row id. If it is missing, or no XNAME is stored for it, the screen shows a
		// toast and finishes.
		id = getIntent().getStringExtra("id");
		if (id != null)
		{

			dbManager = new DBManager(getApplicationContext());
			dbManager.open();
			name = dbManager.getvalue("UsersTransections", "XID", id, "XNAME");
			dbManager.close();
			if (name != null)
			{
				setTitle("Recieve Money from " + name);
			} else
			{
				Toast.makeText(getApplicationContext(), "Invalid ID !", Toast.LENGTH_LONG).show();
				finish();
			}
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Invalid ID !", Toast.LENGTH_LONG).show();
			finish();
		}
		setContentView(R.layout.activity_create__transection__give);
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		hostActivity = this;
		/*
		* Context
		* */
		appContext = getApplicationContext();
		/*
		* Authorize
		* */
		auth = new Auth(this, getApplicationContext(), Auth.AUTH_TYPE_DASHBOARD);
		auth.RedirectMe();
		/*
		* Only users allowed to send money may continue
		* */
		if (!auth.UR.MoneySend)
		{
			Comman.ShowToast_UnautorizedAccess(appContext);
			finish();
		}
		/*
		 * Linking Edit Text Fields
		 * */
		Amount = (EditText) findViewById(R.id.ET_Price);
		Save = (Button) findViewById(R.id.BTNSave);
		LL_Cash = (LinearLayout) findViewById(R.id.LL_Cash);
		LL_Check = (LinearLayout) findViewById(R.id.LL_Check);
		RGPayMet = (RadioGroup) findViewById(R.id.RGPayMet);
		AddBank = (Button) findViewById(R.id.BTNAddBank);
		// Remembers the trip to the add-bank screen so that onResume refreshes the spinner with
		// the new bank.
		AddBank.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				isAddFirmCalled = true;
				startActivity(new Intent(Create_Transection_GIVE.this, AddBank.class));
			}
		});
		RGPayMet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Switching method shows only the matching section and resets SPosition to 0. For
				// cheque the spinner also goes back to its placeholder, so a bank must be picked
				// again before saving.
				if (checkedId == R.id.RBCash)
				{
					ispay_cash = true;
					LL_Check.setVisibility(View.GONE);
					LL_Cash.setVisibility(View.VISIBLE);
					SPosition = 0;
				}
				else if (checkedId == R.id.RBCheck)
				{
					ispay_cash = false;
					LL_Cash.setVisibility(View.GONE);
					LL_Check.setVisibility(View.VISIBLE);

					SPosition = 0;
					((Spinner) findViewById(R.id.spinnercheck)).setSelection(0);

				}
			}
		});
		ETDate = (EditText) findViewById(R.id.ET_Date);
		ETDate.setText(DateTools.getdateindefaultformat());
		SelectDate = (Button) findViewById(R.id.BTNSelectDate);
		SelectDate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DateTools.Show_Date_Picker(Create_Transection_GIVE.this, ETDate);
			}
		});
		/*
		* Save Data to Database
		* */
		Save.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Boolean isOk = false;
					int ValAmount = 0;
					// An empty amount field leaves ValAmount at 0, and saving still goes ahead.
					if (Amount.getText().toString() != null && !Amount.getText().toString().isEmpty()
							&& Amount.getText().toString().length() > 0)
					{
						isOk = true;
						ValAmount = Integer.parseInt(Amount.getText().toString());
					}
					// Refuses to save only for cheque payment while the placeholder (position 0)
					// is still selected; cash never needs a bank.
					if (!(SPosition == 0&&ispay_cash==false))
					{
						String XDATE = ETDate.getText().toString();
						// Accepts only a ten-character date made of three dash-separated parts
						// before turning it into a timestamp.
						if (XDATE != null && !XDATE.isEmpty()&&XDATE.length()==10&&XDATE.split("-").length==3)
						{
							Long dTS = Long.parseLong(DateTools.str_to_ts_def(XDATE));
							// A date more than a day in the future falls back to today
							if (dTS > DateTools.GetTimestapL()+86400L)
							{
								XDATE = DateTools.getdateindefaultformat();
							}
							/*
							 * Reading the user's transaction record and saving the interest and payment entries
							 * */
							dbManager.open();
							String[] columns = new String[]{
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
									"XREMMONEY"
							};
							// Selects the borrower row by XID. XCTS gives the interest start date,
							// and XPER and XREMMONEY are passed to IntrestCalculate.
							String[] Args = new String[]{"" + id};
							final Cursor c = dbManager.getvaluewithcursor("UsersTransections", "XID = ? ", Args, columns, null, null, "XID DESC", null);
							dbManager.close();

							if (c != null && c.getCount() > 0)
							{
								do

								{
									String USER_id = c.getString(0);
									String USER_photo = c.getString(1);
									String USER_NAME = c.getString(2);
									String USER_TYPE = c.getString(3);
									String USER_WIGHT = c.getString(4);
									String PERCENTAGE = c.getString(5);
									String timestap=DateTools.Timestap_To_Date(c.getString(6));

									String USER_TXN = c.getString(7);
									String XUSER = c.getString(8);
									String ACCOUNT = c.getString(9);
									String FIRM = c.getString(10);
									String TXN_Descrip = c.getString(11);
									String COUNTDATE=DateTools.Timestap_To_Date(c.getString(12));
									final String REMMONEY1=c.getString(13);

									// Keeps the row's firm and user for the entries below; the
									// firm is the account used when paying cash, while cheque uses
									// the bank XID held in SPasscode.
									FirmID=FIRM;
									UserID=XUSER;
									// Interest runs from the row's XCTS date to the chosen save
									// date, using the row's XPER rate on its XREMMONEY.
									ic1 = new IntrestCalculate(COUNTDATE, XDATE, PERCENTAGE, REMMONEY1,getApplicationContext());
									dbManager.open();


									// An interest entry is written only when the start and end
									// dates differ and the computed interest is non-zero. Its
									// period is stored as the start and end timestamps joined by
									// "@".
									if(ic1.StartDate.equals(ic1.EndDate)==false&&ic1.intrest!=0)
									{
										// Enter interest details
										dbManager.Add_Simple_User_Money_transection(id,auth.Access_Loggedin_ID+"",UserID, ispay_cash?FirmID:SPasscode, DateTools.GetTimestap(DateTools.Stringtodate(ic1.StartDate,DateTools.Default_Date_Format))+"@"+DateTools.GetTimestap(DateTools.Stringtodate(ic1.EndDate,DateTools.Default_Date_Format)),REMMONEY1,ic1.intrest+"","0", DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_INTREST, ispay_cash? Comman.Payment_Method_Type_Cash : Comman.Payment_Method_Type_Check);

									}
									// New running total is the interest-inclusive total plus the
									// amount given. For example, ic1.total 1000 and ValAmount 500
									// give 1500, which Add_TXN stores alongside the previous total
									// 1000 and the amount 500.
									int total = ic1.total+ValAmount;
									// Enter money on the selected day
									dbManager.Add_TXN( id,UserID,auth.Access_Loggedin_ID+"",ispay_cash?FirmID:SPasscode,XDATE,ValAmount+"",ic1.total+"",ValAmount+"","0",total+"", TXN_TYPE,ispay_cash?Comman.Payment_Method_Type_Cash : Comman.Payment_Method_Type_Check);
									dbManager.close();
								} while (c.moveToNext());
							}
							if (c != null) c.close();
							// Closes the screen after saving; a failed date or bank check leaves
							// it open with a toast instead.
							finish();
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Please Select Date !", Toast.LENGTH_LONG).show();
						}
					} else
					{
						Toast.makeText(getApplicationContext(), "Please Select " + (ispay_cash? "Firm":"Bank"), Toast.LENGTH_LONG).show();
					}
				}
		});

		// Fills the bank spinner once at creation; onResume refreshes it only after the add-bank
		// screen was opened.
		setListDataForBank();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The action-bar up arrow closes this screen.
		if(item.getItemId() == android.R.id.home){
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume()
	{
		// Reloads so that a bank added on the add-bank screen shows up in the spinner.
		if (isAddFirmCalled)
		{
			setListDataForBank();
		}
		super.onResume();
	}

	CustomAdapter adapter,adapterbank;

	public ArrayList<SpinnerModel> CustomListViewValuesArr,CustomListViewValuesArrBank;

	Context activity = null;

	/**
	 * Rebuilds the bank spinner from the Banks table. Index 0 always holds a placeholder: "Select
	 * any Bank !" when banks exist, or "No Bank found !" with the add-bank button shown when none
	 * do. Each bank is labelled "XACNO (XNAME)", with its balance kept in the url field and its
	 * XID in the passcode field.
	 */
	public void setListDataForBank()
	{
		CustomListViewValuesArrBank=new ArrayList<>();
		activity = this;
		Spinner SP_Banks = (Spinner) findViewById(R.id.spinnercheck);
		// Hidden by default and shown again only when the Banks table has no rows.
		AddBank.setVisibility(View.GONE);
		//DBManager
		DBManager db = new DBManager(getApplicationContext());
		db.open();
		String[] columns = new String[]{
				"XID",
				"XNAME",
				"XBALANCE",
				"XACNO"

		};
		Cursor c = db.getvaluewithcursor("Banks", null, null, columns, null, null, null, null);
		db.close();

		if (c != null && c.getCount() > 0)
		{
			{
				final SpinnerModel placeholder = new SpinnerModel();
				placeholder.setCompanyName("Select any Bank !");
				placeholder.setImage("");
				placeholder.setUrl("");
				placeholder.setType(1);
				CustomListViewValuesArrBank.add(placeholder);
			}
			System.out.println("C != Null");
			c.moveToFirst();

			do
			{
				final SpinnerModel bank = new SpinnerModel();
				bank.setCompanyName(c.getString(3)+" (" + c.getString(1) + ")");
				bank.setImage("");
				bank.setUrl(c.getString(2));
				bank.setPasscode(c.getString(0));
				bank.setType(1);
				CustomListViewValuesArrBank.add(bank);
			}while (c.moveToNext());
		}
		else
		{
			{
				final SpinnerModel placeholder = new SpinnerModel();
				placeholder.setCompanyName("No Bank found !");
				placeholder.setImage("");
				placeholder.setUrl("");
				placeholder.setType(1);
				CustomListViewValuesArrBank.add(placeholder);
			}
			AddBank.setVisibility(View.VISIBLE);
		}
		if (c != null) c.close();
		Resources res = getResources();
		//Create adapter and pass it to Spinner
		adapterbank = new CustomAdapter(activity, R.layout.spinner_rows, CustomListViewValuesArrBank, res);
		SP_Banks.setAdapter(adapterbank);

		SP_Banks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id)
			{

				// Copies the picked entry. SPasscode becomes the bank XID used as the account on
				// cheque saves, and SPosition feeds the placeholder check on save.
				final SpinnerModel sm = CustomListViewValuesArrBank.get(position);
				SName = sm.getCompanyName();
				SImage = sm.getImage();
				SBalance = sm.getUrl();
				SPasscode=sm.getPasscode();
				SPosition = position;
			}


			@Override
			public void onNothingSelected(AdapterView<?> parentView)
			{

			}

		});
	}
}
