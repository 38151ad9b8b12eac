/*
 * Decides which screen an activity should move to, based on three stored facts, and watches for a
 * device clock that has been set back. The constructor reads the stored expiry date into the
 * static LeftDays. It checks the stored login id and pin against the account table, and marks
 * first use when no accounts exist. RedirectMe then maps those flags and the caller's AuthType to
 * a target activity, starting it and finishing the caller when asked. Each RedirectMe call also
 * launches TimeStapCheck on a background thread, which compares the clock with the stored lastseen
 * value, asks the server for its time when the clock lags, and reports through dialogs on the UI
 * thread.
 */
package com.dalvirix.moneylanding.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.view.View;

import com.dalvirix.moneylanding.Auth.Activation;
import com.dalvirix.moneylanding.Auth.Lockactivity;
import com.dalvirix.moneylanding.Auth.SignUp;
import com.dalvirix.moneylanding.helper.ConnectionDetector;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.DateTools;
import com.dalvirix.moneylanding.helper.UrlConnection;
import com.dalvirix.moneylanding.helper.UserRights;
import com.dalvirix.moneylanding.main.Dashboard;

import org.json.JSONObject;

public class Auth {
    Activity activity;
    Context context;
    public UserRights UR;
    Boolean IS_Activated = false;
    Boolean Is_LoggedIN = false;
    public Boolean Is_FirstTime = true;
    private ProgressDialog dateCheckDialog;

    int AuthType = 0;

    public static final int AUTH_TYPE_DASHBOARD=101;
    public static final int AUTH_TYPE_LOGIN=102;
    public static final int AUTH_TYPE_SIGNUP=103;
    public static final int AUTH_TYPE_SPLASH=104;
    public static final int AUTH_TYPE_ACTIVATION=105;

    /**
     * IS_Activated and Is_LoggedIN are set only here, so a later login or activation is seen only
     * by a new Auth instance.
     */
    public Auth(Activity activity, Context context, int AuthType) {
        this.activity = activity;
        this.context = context;
        this.AuthType = AuthType;

        // IS_Activated is read from the static LeftDays that CheckActivation writes, not from its
        // return value, so this call must come first; LeftDays must be above zero, so 0 days left
        // gives false here.
        CheckActivation(context);
        IS_Activated = LeftDays > 0;
        Is_LoggedIN = CheckLogin(context);

        DBManager db = new DBManager(context);
        db.open();
        Cursor cur=db.FETCH_ACCOUNTS();
        db.close();
        // First use means no account rows at all, and a null cursor is treated the same way.
        if(cur==null || cur.getCount()==0){
            Is_FirstTime=true;
        }else{
            Is_FirstTime=false;
        }
        if(cur!=null) cur.close();

    }
    public Boolean IS_Activated(){
        return this.IS_Activated;
    }
    public Boolean Is_LoggedIN(){
        return this.Is_LoggedIN;
    }
    /**
     * Returns the chosen activity class, or null when the caller should stay where it is; with
     * null nothing is started, even when is_reload is true.
     */
    public Class RedirectMe(Boolean is_reload){
        Class Send_To=null;

        Boolean is_finish=true;

        Start_TimeStapCheck();

        // From the sign-up screen a first-time user stays to create an account; otherwise an
        // unactivated user goes to Activation, and anything short of activated-and-logged-in goes
        // to Lockactivity.
        if(AuthType==AUTH_TYPE_SIGNUP){
            if(IS_Activated() && Is_LoggedIN()){
                Send_To=Dashboard.class;
            }
            else if(Is_FirstTime){
                is_finish=false;
            }
            else if(!IS_Activated) {
                Send_To=Activation.class;
            }
            else if(!Is_LoggedIN()){
                Send_To=Lockactivity.class;
            }
            else{
                Send_To=Lockactivity.class;
            }
        }
        else if(AuthType==AUTH_TYPE_LOGIN) {
            if (IS_Activated() && Is_LoggedIN()) {
                Send_To = Dashboard.class;
            } else if (Is_FirstTime){
                Send_To = SignUp.class;
            }else if(!IS_Activated){
                Send_To = Activation.class;
            }else if (!Is_LoggedIN()) {
                is_finish=false;
            }  else{
                is_finish = false;
            }
        } else if(AuthType==AUTH_TYPE_SPLASH) {
            if(IS_Activated()) {
                Send_To = Lockactivity.class;
            }else if(Is_FirstTime) {
                Send_To = SignUp.class;
            }else{
                Send_To = Activation.class;
            }
        }else if(AuthType==AUTH_TYPE_ACTIVATION) {
            if(IS_Activated() && Is_LoggedIN()) {
                Send_To = Dashboard.class;
            } else if (Is_FirstTime == true){
                Send_To = SignUp.class;
            } else if(!IS_Activated) {
                is_finish=false;
            }else if(!Is_LoggedIN()){
                Send_To = Lockactivity.class;
            }else {
                Send_To = Lockactivity.class;
            }
        }
        else{
            if(IS_Activated() && Is_LoggedIN()){
                is_finish=false;
            }
            else if(!IS_Activated) {
                Send_To=Activation.class;
            }
            else if(!Is_LoggedIN()){
                Send_To=Lockactivity.class;
            }
            else if(Is_FirstTime){
                Send_To=SignUp.class;
            }
            else{
                Send_To=Lockactivity.class;
            }
        }

        // Whenever is_finish is false Send_To is still null, so both conditions are needed before
        // an activity is started.
        if(is_reload && is_finish) {
            activity.startActivity(new Intent(activity,Send_To));
            activity.finish();
        }

        return Send_To;
    }

    public Class RedirectMe() {
        return RedirectMe(true);
    }

    /**
     * Removing lid and lpin makes CheckLogin fall back to id 0 and report logged out on the next
     * Auth.
     */
    public static void LogMeOut(Context context,Activity activity,Boolean is_redirect_to_login){
        Comman.DELSP(context,"lid");
        Comman.DELSP(context,"lpin");
        if(is_redirect_to_login){
            activity.startActivity(new Intent(activity, Lockactivity.class));
            activity.finish();
        }
    }
    public static void LogMeOut(Context context,Activity activity){
        LogMeOut(context,activity,false);
    }
    /**
     * Stores the id and pin that CheckLogin later compares against the account row.
     */
    public static void LogMeIn(Context context,String ID,String Pin){
        Comman.SETSP(context,"lid",ID);
        Comman.SETSP(context,"lpin",Pin);
    }
    public int Access_Loggedin_ID;
    public String Access_UserName;
    public String Access_UserDP;
    public String Access_UserPasscode;
    public Boolean Access_User_isadmin;
    public Boolean Access_User_isblocked;
    /**
     * Logged in means a stored non-zero id whose account row exists and is not deleted, and whose
     * passcode equals the stored pin after trimming and lowercasing, for example stored pin "
     * AB12" matches passcode "ab12". The Access_ fields and UR are filled whenever the row exists,
     * even when the pin does not match.
     */
    public Boolean CheckLogin(Context context){
        Boolean b=false;
        String ID=Comman.GETSP(context,"lid","0");
        String PIN=Comman.GETSP(context,"lpin","1234");
        if(!ID.equals("0")){
            DBManager db = new DBManager(context);
            db.open();
            Cursor cursor= db.FETCH_ACCOUNT(ID);
            db.close();
            if(!(cursor==null || cursor.getCount()<1)){
                cursor.moveToFirst();
                Access_Loggedin_ID=cursor.getInt(0);
                Access_UserName=cursor.getString(1);
                Access_UserDP=cursor.getString(2);
                Access_UserPasscode=cursor.getString(3);
                // Admins get UserRights.AdminRights(); other users have their rights decoded from
                // column 4.
                Access_User_isadmin=cursor.getString(5).equals(Comman.DATA_YES);
                UR = Access_User_isadmin ? UserRights.AdminRights() : UserRights.DecodeUserRights(cursor.getString(4));
                Access_User_isblocked=cursor.getString(6).equals(Comman.DATA_YES);
                Boolean CISDELETED=cursor.getString(7).equals(Comman.DATA_YES);
                if(PIN.toLowerCase().trim().equals(Access_UserPasscode.toLowerCase().trim()) && !CISDELETED){
                    b=true;
                }
            }
            if(cursor!=null) cursor.close();
        }
        return b;
    }

    public static String EXPDATE;
    /**
     * Static, so it is shared by all Auth instances and holds the count from the most recent date
     * that was long enough to parse, or -1 before any.
     */
    public static int LeftDays=-1;


    public static Boolean isactivated=false;
    /**
     * Reads the expiry date from the ExpDatex preference and keeps it in the static EXPDATE.
     */
    public static Boolean CheckActivation(Context context){
        EXPDATE = Comman.GETSP(context,"ExpDatex");
        return CheckActivation(EXPDATE);
    }
    public static Boolean CheckActivation(String EXPDATE){
        Boolean b=false;
        // Only a 10-character date is parsed; anything else returns false without touching
        // LeftDays, and zero days left still returns true.
        if(EXPDATE!=null && !EXPDATE.isEmpty() && EXPDATE.length()==10){
            LeftDays = (int) (DateTools.getDaysBetweenDates(DateTools.getdateindefaultformat(),EXPDATE));
            System.out.println(" LeftDays > "+LeftDays);
            if(LeftDays >=0){
                b=true;
            }
        }
        else{
            b = false;
        }
        return b;
    }

    /**
     * UI work is not posted to an activity that has already been destroyed.
     */
    private boolean can_i_process(Activity activity){
        return !activity.isDestroyed();
    }
    private Boolean is_running_TC = false;
    /**
     * Runs the clock check off the main thread because it may make a network request.
     */
    public void Start_TimeStapCheck(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                TimeStapCheck();
            }
        }).start();
    }
    // Verifies the device clock against the server when it is earlier than the last stored timestamp.
    @SuppressLint("MissingPermission")
    private void TimeStapCheck()
    {
        // A call made while a check is in progress returns at once; the flag is cleared on the UI
        // thread by the dialog paths, and directly when no check is needed.
        if(!is_running_TC){
            is_running_TC=true;
            System.out.println("Timestap Check Running ("+activity.toString()+")***********************************");
            if(can_i_process(activity)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is built asynchronously on the UI thread, so later code tests
                        // it for null before showing or dismissing it.
                        dateCheckDialog = new ProgressDialog(activity);
                        dateCheckDialog.setMessage("Checking Date & Time..");
                        dateCheckDialog.setCancelable(false);
                    }
                });
            }

            ConnectionDetector CD = new ConnectionDetector(context);

            long CurrentTS = DateTools.GetTimestapL();
            // lastseen holds the latest clock value that passed the check, and defaults to 0
            // before the first run.
            long Last_TimeStap = Comman.GETSP(context,"lastseen",0l);
            // Allowed clock difference in seconds
            long IgnoreTime = 3600l;

            // Only a clock more than IgnoreTime behind lastseen triggers a server check: with
            // lastseen 10000 and current 6000, 6000 + 3600 = 9600 is less than 10000, so it is
            // checked, while a current of 7000 gives 10600 and passes.
            if((CurrentTS+IgnoreTime)<Last_TimeStap) {
                System.out.println(" IF1 ");
                if(can_i_process(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dateCheckDialog != null)
                                dateCheckDialog.show();
                        }
                    });
                }
                if (CD.isConnectingToInternet()) {
                    System.out.print(" IF2 ");
                    UrlConnection UC = new UrlConnection();
                    try {
                        System.out.print(" TRY1 ");
                        // If the device id cannot be read, the request is sent with an empty
                        // deviceid.
                        String IMEI = "";
                        try {
                            System.out.print(" TRY2 ");
                            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                            IMEI=tm.getDeviceId();
                        } catch (Exception e) {
                            System.out.print(" CATCH2 ");
                            e.printStackTrace();
                        }

                        // The server reply must be a plain number; anything else makes parseLong
                        // throw and ends in the retry alert below.
                        String ServerTimeStap = UC.PostData(Config.SERVER, new JSONObject().put("type", "gettimestap").put("deviceid", IMEI));
                        long iServerTimeStap = Long.parseLong(ServerTimeStap);

                        // The clock is accepted when it lies within IgnoreTime of the server time
                        // on either side, for example server time 7000 accepts current values from
                        // 3400 to 10600.
                        if(((iServerTimeStap - IgnoreTime) <= CurrentTS) && ((iServerTimeStap + IgnoreTime) >= CurrentTS)){
                            System.out.print(" IF3 ");
                            if(can_i_process(activity)) {
                                // Saving the accepted value lowers lastseen, so the next check
                                // compares against this earlier clock.
                                Comman.SETSP(context, "lastseen", CurrentTS);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dateCheckDialog != null && dateCheckDialog.isShowing()) {
                                            dateCheckDialog.dismiss();
                                        }
                                        is_running_TC = false;
                                    }
                                });
                            }
                        }else{
                            System.out.print(" ELSE3 ");
                            if(can_i_process(activity)) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dateCheckDialog != null && dateCheckDialog.isShowing()) {
                                            dateCheckDialog.dismiss();
                                        }
                                        is_running_TC = false;
                                        // The SETTING button opens the system date and time
                                        // settings.
                                        Comman.ShowAlert_P(activity, "Date Time mismatch", "Please correct your Date & Time then Restart this App ! ", false, "SETTING", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS), 0);
                                            }
                                        });
                                    }
                                });
                            }

                        }

                    } catch (Exception e) {
                        System.out.print(" CATCH1 ");
                        e.printStackTrace();
                        // Network, JSON and number-format failures all land here, and RETRY starts
                        // a fresh check, which the flag cleared just before allows.
                        if(can_i_process(activity)) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dateCheckDialog != null && dateCheckDialog.isShowing()) {
                                        dateCheckDialog.dismiss();
                                    }
                                    is_running_TC = false;
                                    Comman.ShowAlert(activity, "Date Time mismatch", "Please correct your Date & Time or Connect to Internet ", false, "RETRY", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Start_TimeStapCheck();
                                            dialogInterface.dismiss();
                                        }
                                    });
                                }
                            });
                        }
                    }
                } else {
                    System.out.print(" ELSE2 ");
                    // Without a connection the server time cannot be fetched, so the user is asked
                    // to fix the clock or connect, and RETRY runs the check again.
                    if(can_i_process(activity)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dateCheckDialog != null && dateCheckDialog.isShowing()) {
                                    dateCheckDialog.dismiss();
                                }
                                is_running_TC = false;
                                Comman.ShowAlert(activity, "Date Time mismatch", "Please correct your Date & Time or Connect to Internet ", false, "RETRY", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        Start_TimeStapCheck();
                                    }
                                });
                            }
                        });
                    }
                }
            }else{
                System.out.print(" ELSE1 ");
                // A clock that is not far behind lastseen becomes the new lastseen, including when
                // it has moved forward.
                Comman.SETSP(context, "lastseen", CurrentTS);
                is_running_TC=false;
            }
        }
    }


}
