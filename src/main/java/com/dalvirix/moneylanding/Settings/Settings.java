/*
 * Admin-only screen that shows the licence expiry and edits three app preferences through
 * Comman.GETSP/SETSP: the interest day-count method, the Krutidev font flag and the integer
 * "Per1". Each control is first set from the stored value and only then given its listener, so
 * opening the screen writes nothing back. After that, every change is saved at once.
 */
package com.dalvirix.moneylanding.Settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.DBManager;

public class Settings extends AppCompatActivity
{

	RadioButton RB_HalfCount, RB_ExcactCount, RB_NoCount;
	RadioGroup RG_Dayscount;
	CheckBox CB_M_Krutidev;
	Activity hostActivity;
	Context appContext;
	Auth auth;
	TextView TV_Activation_remaining;
	EditText ET_1;
	/*
	* Database Manager
	* */
	DBManager dbManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		getSupportActionBar().setTitle("Settings");
		appContext = getApplicationContext();
		hostActivity=this;
		/*
		* Authorize
		* */
		auth=new Auth(this,getApplicationContext(),Auth.AUTH_TYPE_DASHBOARD);
		auth.RedirectMe();
		/*
		* If the user is not an admin, deny access
		* */
		if(!auth.Access_User_isadmin){
			Comman.ShowToast_UnautorizedAccess(appContext);
			finish();
		}
		CB_M_Krutidev = (CheckBox) findViewById(R.id.CHK_Krutidev);
		RG_Dayscount = (RadioGroup) findViewById(R.id.RG_Dayscount);
		RB_HalfCount = (RadioButton) findViewById(R.id.RB_HalfMonth);
		RB_ExcactCount = (RadioButton) findViewById(R.id.RB_Excact);
		RB_NoCount = (RadioButton) findViewById(R.id.RB_NoCount);
		ET_1 = (EditText) findViewById(R.id.ET_1);
		TV_Activation_remaining = (TextView) findViewById(R.id.TV_Activation_remaining);
		// Expiry date and remaining days are read from static Auth fields.
		TV_Activation_remaining.setText(Comman.ConvertHtml("Expires on <b>" + Auth.EXPDATE + "</b> <br><b>" + Auth.LeftDays + "</b> Days Remaining !"));
		//Intrest Day Count Setting
		int EXTRADAYS_METHOD = Comman.GETSP(getApplicationContext(), "IntrestOfDaysExtra", Comman.EXTRADAYS_15DAYS);
		if (EXTRADAYS_METHOD == Comman.EXTRADAYS_15DAYS)
		{
			RB_HalfCount.setChecked(true);
		}
		else if (EXTRADAYS_METHOD == Comman.EXTRADAYS_EXCACT)
		{
			RB_ExcactCount.setChecked(true);
		}
		else
		{
			RB_NoCount.setChecked(true);
		}
		// Attached after the initial setChecked so that restoring the saved choice does not save
		// it again.
		RG_Dayscount.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
			{
				if (checkedId == R.id.RB_HalfMonth)
				{
					Comman.SETSP(getApplicationContext(), "IntrestOfDaysExtra", Comman.EXTRADAYS_15DAYS);
				}
				else if (checkedId == R.id.RB_Excact)
				{
					Comman.SETSP(getApplicationContext(), "IntrestOfDaysExtra", Comman.EXTRADAYS_EXCACT);

				}
				else if (checkedId == R.id.RB_NoCount)
				{
					Comman.SETSP(getApplicationContext(), "IntrestOfDaysExtra", Comman.EXTRADAYS_NOCOUNT);

				}
			}
		});
		/*
		* Krutidev Font Setting
		* */
		if (Comman.GETSP(getApplicationContext(), "KD", false))
		{
			CB_M_Krutidev.setChecked(true);
		}
		CB_M_Krutidev.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					Comman.SETSP(getApplicationContext(), "KD", true);
				}
				else
				{
					Comman.SETSP(getApplicationContext(), "KD", false);
				}
			}
		});
		// Shows the stored Per1, or 11 when none is stored. This runs before the watcher is added,
		// so this setText is not saved back.
		ET_1.setText("" + Comman.GETSP(getApplicationContext(), "Per1", 11));
		ET_1.addTextChangedListener(mTextEditorWatcher1);
	}
	private final TextWatcher mTextEditorWatcher1 = new TextWatcher()
	{
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Clearing the field, or text that is no whole int (such as a number beyond the int
			// range), keeps the last stored value.
			if (s != null && s.length() > 0)
			{
				try
				{
					// Saves on every keystroke, so typing 25 stores 2 and then 25.
					Comman.SETSP(getApplicationContext(), "Per1", Integer.parseInt(s + ""));
				}
				catch (NumberFormatException e)
				{
				}

			}
		}

		public void afterTextChanged(Editable s)
		{

		}
	};

}
