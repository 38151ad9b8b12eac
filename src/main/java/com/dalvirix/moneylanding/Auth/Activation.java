/*
 * Runs a device licence check. On creation the activity hands off to Auth.RedirectMe, then waits
 * for the check button. A press asks for READ_PHONE_STATE through AccessPermission, and only after
 * a grant does GetActivation read the device ID and post it with a "checkactivation" request on a
 * background thread. A response that Auth.CheckActivation accepts is saved to shared preferences
 * and the screen moves to Lockactivity. Any other outcome, including an exception, dismisses the
 * progress dialog and shows a no-licence alert, while the three contact buttons use the static
 * WhatsApp helpers at the end.
 */
package com.dalvirix.moneylanding.Auth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.AccessPermission;
import com.dalvirix.moneylanding.helper.ConnectionDetector;
import com.dalvirix.moneylanding.helper.UrlConnection;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URISyntaxException;

import org.json.JSONObject;

public class Activation extends AppCompatActivity
{
    private Button CheckActivation;
    private AccessPermission Read_Device_ID;
    private CircleImageView Call_1,Call_2,Call_3;
    /**
     * Guards GetActivation so extra taps do nothing while a request is in flight; it is cleared on
     * the UI thread in both the success and the failure branch.
     */
    Boolean is_processing=false;
    /**
     * Written by the worker thread and read once the request returns to decide whether the failure
     * alert runs; it stays false when the post throws.
     */
    Boolean is_activated=false;
    private ProgressDialog PD;
    private UrlConnection UC;
    /**
     * Static, so these outlive the instance that set them; onCreate assigns them before any
     * listener or thread reads them.
     */
    static View ACT;
    static Activity activity;
    static Context appContext;
    private ConnectionDetector CD;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
        appContext=getApplicationContext();
        activity=this;
        CD=new ConnectionDetector(appContext);
        // Not cancelable, so the wait dialog stays up until one of the two result branches in
        // GetActivation dismisses it.
        PD=new ProgressDialog(activity);
        PD.setCancelable(false);
        ACT=getWindow().getDecorView().getRootView();
        Auth auth=new Auth(activity,appContext,105);
        auth.RedirectMe();

        // One listener serves all three contact buttons: each tap starts the dialer with a bare
        // "tel:+" URI and then at once tries to open a WhatsApp chat, so a tap launches two
        // activities.
        View.OnClickListener Call_to_action=new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:+"));
                startActivity(intent);
                openInWhatsapp(activity,true,"+1","5550000000");
            }
        };
        Call_1=(CircleImageView)findViewById(R.id.Activation_BTN_Call1);
        Call_2=(CircleImageView)findViewById(R.id.Activation_BTN_Call2);
        Call_3=(CircleImageView)findViewById(R.id.Activation_BTN_Call3);
        Call_1.setOnClickListener(Call_to_action);
        Call_2.setOnClickListener(Call_to_action);
        Call_3.setOnClickListener(Call_to_action);

        CheckActivation=(Button)findViewById(R.id.BTN_1);
        UC=new UrlConnection();
        // GetActivation is reached only from AccessGrant, so the device ID is never read before
        // the permission helper reports a grant.
        Read_Device_ID=new AccessPermission(activity, appContext, "android.permission.READ_PHONE_STATE", 291, true, "Required Device Information Permission for Devive Identity. Please Choose \"ALLOW\" in next dialog.", "Required Device Information Permission for Devive Identity. Allow Device Information Permission under Permission Option.", new AccessPermission.PermissionListner()
        {
            @Override
            public void AccessGrant()
            {
                GetActivation();
            }
            @Override
            public void AccessDenied(){
                Comman.ShowSnackbar(activity,"Please allow permission for activation !",null,null);
            }
        });
        CheckActivation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Starts the permission flow rather than calling GetActivation directly.
                Read_Device_ID.Fire();
            }
        });
    }
    private void GetActivation()
    {
        if(!is_processing)
        {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(appContext.TELEPHONY_SERVICE);
            // Read on the UI thread before the worker starts, and kept final so the Runnable can
            // capture it.
            final String IMEI = tm.getDeviceId();
            is_processing=true;
            PD.setMessage("Please wait !");
            PD.show();
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Reset on every run so the result of an earlier attempt cannot suppress
                        // the failure alert.
                        is_activated=false;
                        final String NewDate=UC.PostData("https://api.lender.example/projects/crossplatform/khatabook/",new JSONObject().put("type","checkactivation").put("deviceid",IMEI));
                        System.out.println("Result "+" = "+NewDate);
                        // Only an accepted response takes the success path; a rejected one falls
                        // through with is_activated still false to the alert below.
                        if(Auth.CheckActivation(NewDate))
                        {
                            // Mark as activated before posting, so the failure alert below is skipped
                            is_activated=true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    if(appContext!=null)
                                    {
                                        // Stores the raw response string under key "ExpDatex"; the
                                        // null check covers the static context being unset.
                                        Comman.SETSP(appContext,"ExpDatex",NewDate);
                                    }
                                    if(PD!=null && PD.isShowing())
                                    {
                                        PD.dismiss();
                                    }
                                    is_processing=false;
                                    Toast.makeText(getApplicationContext(),"Activated Successfully !",Toast.LENGTH_LONG).show();
                                    // Finishing after the start removes this screen from the back
                                    // stack, so Back does not return to activation.
                                    startActivity(new Intent(Activation.this,Lockactivity.class));
                                    is_activated=true;
                                    finish();
                                }
                            });
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Reached both after a rejected response and after any exception in the try,
                    // so network and JSON failures show the same alert.
                    if(!is_activated)
                    {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run()
                            {
                                is_processing=false;
                                if(PD!=null && PD.isShowing())
                                {
                                    PD.dismiss();
                                }
                                Comman.ShowAlert(activity,"No licence found !","Please contact to our Sales Team !",true,"OKAY",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i)
                                    {
                                        dialogInterface.cancel();
                                    }
                                });
                            }
                        });
                    }
                }
            }).start();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Hands the system's permission answer to the helper; without this forward the helper
        // never learns the user's choice.
        Read_Device_ID.OnResult(requestCode, permissions,grantResults);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Passes the resume event on to the permission helper.
        if(Read_Device_ID!=null)
        {
            Read_Device_ID.OnResume();
        }
    }
    public static void openInWhatsapp(Activity act,boolean useUri,String Prif,String Postf)
    {
        Intent MainIntent;
        try
        {
            if(useUri)
            {
                MainIntent = Intent.parseUri("whatsapp://send/?"+FilterNumber(false,Prif,Postf), 0);
            }
            else
            {
                MainIntent = new Intent(Intent.ACTION_MAIN);
                MainIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                MainIntent.putExtra("jid", FilterNumber(true,Prif,Postf) + "@s.whatsapp.net");
                MainIntent.putExtra("displayname", "+"+FilterNumber(true,Prif,Postf));
            }
            act.startActivity(MainIntent);
        }
        catch (URISyntaxException e)
        {
            Toast.makeText(act,"Unknown Error !",Toast.LENGTH_SHORT).show();
        }
        catch (ActivityNotFoundException e)
        {
            Toast.makeText(act,"Whatsapp not installed !",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Joins Prif and Postf, strips leading zeros, and drops the "phone=" prefix when plain is set.
     * For example, (false,"0091","98") gives "phone=9198" and (true,"0091","98") gives "9198". An
     * empty Prif returns "" whatever Postf is, and a leading "+" is kept because the pattern
     * removes only zeros.
     */
    public static String FilterNumber(boolean plain,String Prif,String Postf)
    {
        return Prif.length()==0?"":(plain?"":"phone=")+((Prif+Postf).replaceAll("^0+",""));
    }
}
