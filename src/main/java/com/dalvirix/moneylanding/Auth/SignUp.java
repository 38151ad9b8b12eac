/*
 * Shows one account form in four modes, chosen by the "type" intent extra: first sign-up, adding a
 * user, editing your own details, or editing another user. onCreate runs the Auth redirect, hides
 * or fills fields for the mode, and sets up image picking and the device-ID permission. The
 * Register button leads to RegisterUser. First sign-up posts the details from a background thread
 * and stores the account locally only after the server reply matches. The other modes write
 * straight to the local LoginAccounts table and close the screen. Image path, rights and target ID
 * are kept in fields that RegisterUser later reads.
 */
package com.dalvirix.moneylanding.Auth;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.AccessPermission;
import com.dalvirix.moneylanding.helper.CameraHandler;
import com.dalvirix.moneylanding.helper.ConnectionDetector;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.UrlConnection;
import com.dalvirix.moneylanding.helper.UserRights;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUp extends AppCompatActivity {
    /**
     * Static so the anonymous listeners and the upload thread can reach the application context
     * and the activity; both are reassigned on every onCreate.
     */
    static Context c;
    static Activity a;
    static View ACT;
    /**
     * Values for the "type" intent extra; onCreate and RegisterUser branch on them to pick the
     * form layout and the save path.
     */
    public static final int Type_FirstSignUP = 0;
    public static final int Type_AddAccess = 1;
    public static final int Type_EditDetails_Self = 2;
    public static final int Type_EditDetails_Others = 3;
    private ConnectionDetector CD;
    private ProgressDialog PD;
    private AccessPermission Read_Device_ID;
    CameraHandler CH;
    EditText ET_Name, ET_City, ET_State, ET_Mobile, ET_Email, ET_Pin;
    SwitchCompat SC_AddUsers, SC_EditUsers, SC_DeleteUsers;
    SwitchCompat SC_AddItem, SC_EditItem, SC_DeleteItem;
    SwitchCompat SC_Send, SC_Recieve, SC_EditSR, SC_DeleteSR;
    LinearLayout LL_UserRights;
    Button Register;
    private CircleImageView BTN_EditDP, IV_Profile;
    /**
     * Absolute path of the profile image, or "" when none. It is set by the camera callback or by
     * Set_Profile_Pic, and only its file name is saved.
     */
    String UserDP = "";
    int Type = Type_FirstSignUP;
    /**
     * Rights being edited. The switch listeners change it and the save step stores its toString()
     * form. It stays null in first sign-up and self-edit, which build or skip rights separately.
     */
    UserRights UR;
    /**
     * Image file name read from the stored account, looked up under the app image folder by
     * Set_Profile_Pic.
     */
    String Already_AccountImage = "";
    /**
     * Row key for updates. It stays -1 unless an edit mode sets it from the logged-in account or
     * the "id" extra.
     */
    int ID = -1;
    /**
     * Guards RegisterUser against a second submit while one is in progress.
     */
    Boolean is_processing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // When the extra is missing, the screen runs as first sign-up.
        Type = getIntent().getIntExtra("type", Type_FirstSignUP);
        c = getApplicationContext();
        a = this;
        CD = new ConnectionDetector(c);
        PD = new ProgressDialog(a);
        PD.setCancelable(false);
        ACT = getWindow().getDecorView().getRootView();
        Auth auth;
        // Only first sign-up uses the sign-up auth type; every other mode uses the dashboard type.
        if (Type == Type_FirstSignUP) {
            auth = new Auth(a, c, Auth.AUTH_TYPE_SIGNUP);
        } else {
            auth = new Auth(a, c, Auth.AUTH_TYPE_DASHBOARD);
        }
        auth.RedirectMe();
        //Referencing
        ET_Name = (EditText) findViewById(R.id.ET_profile_fullname);
        ET_City = (EditText) findViewById(R.id.ET_profile_city);
        ET_State = (EditText) findViewById(R.id.ET_profile_state);
        ET_Mobile = (EditText) findViewById(R.id.ET_profile_phone);
        ET_Email = (EditText) findViewById(R.id.ET_profile_email);
        ET_Pin = (EditText) findViewById(R.id.ET_profile_PIN);
        SC_AddUsers = (SwitchCompat) findViewById(R.id.Userrights_AddCustomers);
        SC_EditUsers = (SwitchCompat) findViewById(R.id.Userrights_EditCustomers);
        SC_DeleteUsers = (SwitchCompat) findViewById(R.id.Userrights_DeleteCustomers);
        SC_AddItem = (SwitchCompat) findViewById(R.id.Userrights_AddItem);
        SC_EditItem = (SwitchCompat) findViewById(R.id.Userrights_Edittem);
        SC_DeleteItem = (SwitchCompat) findViewById(R.id.Userrights_Deletetem);
        SC_Send = (SwitchCompat) findViewById(R.id.Userrights_SendMoney);
        SC_Recieve = (SwitchCompat) findViewById(R.id.Userrights_RecieveMoney);
        SC_EditSR = (SwitchCompat) findViewById(R.id.Userrights_EditMoney);
        SC_DeleteSR = (SwitchCompat) findViewById(R.id.Userrights_DeleteMoney);
        LL_UserRights = (LinearLayout) findViewById(R.id.LL_Userrights);
        BTN_EditDP = (CircleImageView) findViewById(R.id.BTN_profile_changeDP);
        IV_Profile = (CircleImageView) findViewById(R.id.IV_profile_dp);
        // The callback receives the picked image path. It stores the path for saving and shows a
        // preview.
        CH = new CameraHandler(a, c, new CameraHandler.CameraHandler_Listner() {
            @Override
            public void OnResult(String filepath) {
                UserDP = filepath;
                File imageFile = new File(filepath);
                // UserDP is kept even when the file is missing, and in that case only the preview
                // is skipped.
                if (imageFile.exists()) {
                    try {
                        InputStream in = c.getContentResolver().openInputStream(Uri.fromFile(imageFile));
                        IV_Profile.setImageBitmap(BitmapFactory.decodeStream(in));
                        in.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        // Set right after construction, before the button click that can call selectImage.
        CH.is_compress = true;
        BTN_EditDP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CH.selectImage();
            }
        });
        //Permission for reading Device ID
        Read_Device_ID = new AccessPermission(a, c, Manifest.permission.READ_PHONE_STATE, 291,
                true, "Required Device Information Permission for Devive Identity. Please Choose \"ALLOW\" in next dialog.", "Required Device Information Permission for Devive Identity. Allow Device Information Permission under Permission Option.", new AccessPermission.PermissionListner() {
            // A grant goes straight into registration, because getDeviceId in the upload thread
            // needs READ_PHONE_STATE.
            @Override
            public void AccessGrant() {
                RegisterUser();
            }

            // A denial only shows a snackbar, and pressing the button again calls Fire again.
            @Override
            public void AccessDenied() {
                Comman.ShowSnackbar(a, "Please allow permission for activation !", null, null);
            }
        });
        //Registeration Button
        Register = (Button) findViewById(R.id.BTN_1);
        Register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only first sign-up reads the device ID, so only that mode passes through the
                // permission request first.
                if (Type == Type_FirstSignUP) {
                    Read_Device_ID.Fire();
                } else {
                    RegisterUser();
                }

            }
        });

        //Checking the type of SignUP
        LL_UserRights.setVisibility(View.GONE);
        // Adding users is for admins only; anyone else gets a toast and the activity finishes.
        if (Type == Type_AddAccess) {
            if (!auth.Access_User_isadmin) {
                Comman.ShowToast_UnautorizedAccess(c);
                finish();
            } else {
                Register.setText("Add User");
                LL_UserRights.setVisibility(View.VISIBLE);
                ((View) (ET_City.getParent())).setVisibility(View.GONE);
                ((View) (ET_State.getParent())).setVisibility(View.GONE);
                ((View) (ET_Mobile.getParent())).setVisibility(View.GONE);
                ((View) (ET_Email.getParent())).setVisibility(View.GONE);

                // A new user's rights start from the UserRights defaults and are then mirrored
                // onto the switches.
                UR = new UserRights();
                Set_UserRights();
            }
        } else if (Type == Type_EditDetails_Self) {
            Register.setText("Save Details");
            ET_Name.setText(auth.Access_UserName);
            ET_City.setVisibility(View.GONE);
            ET_State.setVisibility(View.GONE);
            ET_Mobile.setVisibility(View.GONE);
            ET_Email.setVisibility(View.GONE);
            ET_Pin.setText(auth.Access_UserPasscode);
            Already_AccountImage = auth.Access_UserDP;
            // Self-edit updates the logged-in account's row.
            ID = auth.Access_Loggedin_ID;
            Set_Profile_Pic();
        } else if (Type == Type_EditDetails_Others) {
            if (!auth.Access_User_isadmin) {
                Comman.ShowToast_UnautorizedAccess(c);
                finish();
            } else {

                Register.setText("Save Details");
                LL_UserRights.setVisibility(View.VISIBLE);
                Intent mIntent = getIntent();
                // The account to edit comes from the "id" extra, and -1 is used when it is absent.
                ID = mIntent.getIntExtra("id", -1);

                DBManager db = new DBManager(c);
                db.open();
                Cursor cur = db.FETCH_ACCOUNT("" + ID);
                db.close();

                // A null cursor is treated as an unknown account ID and closes the screen.
                if (cur == null) {
                    Toast.makeText(c, "Invalid Account ID !", Toast.LENGTH_LONG).show();
                    finish();
                } else {

                    String Access_UserID, Access_UserName, Access_UserPasscode, Access_UserDP;
                    Boolean Access_User_isblocked, Access_User_isadmin, Access_User_isdeleted;


                    // Columns are read by position: 0 id, 1 name, 2 image, 3 passcode, 4 rights
                    // string, 5 admin, 6 blocked, 7 deleted. Flags are true only when equal to
                    // Comman.DATA_YES.
                    Access_UserID = cur.getString(0);
                    Access_UserName = cur.getString(1);
                    Access_UserDP = cur.getString(2);
                    Access_UserPasscode = cur.getString(3);
                    Access_User_isadmin = cur.getString(5).equals(Comman.DATA_YES);
                    System.out.println("User Right String = " + cur.getString(4));
                    UR = (Access_User_isadmin ? UserRights.AdminRights() : UserRights.DecodeUserRights(cur.getString(4)));
                    Access_User_isblocked = cur.getString(6).equals(Comman.DATA_YES);
                    Access_User_isdeleted = cur.getString(7).equals(Comman.DATA_YES);
                    cur.close();

                    // Admin accounts are refused here, so this mode only ever edits non-admin
                    // users.
                    if (Access_User_isadmin) {
                        Toast.makeText(c, "Invalid Account ID !", Toast.LENGTH_LONG).show();
                        finish();
                    } else {

                        ET_Name.setText(Access_UserName);
                        ET_City.setVisibility(View.GONE);
                        ET_State.setVisibility(View.GONE);
                        ET_Mobile.setVisibility(View.GONE);
                        ET_Email.setVisibility(View.GONE);
                        ET_Pin.setText(Access_UserPasscode);
                        Already_AccountImage = Access_UserDP;
                        Set_Profile_Pic();
                        // Runs after UR is decoded, so the switches show the stored rights.
                        Set_UserRights();
                    }
                }
            }
        }
    }

    /**
     * Every permission result goes to both helpers, so each also sees requests it did not make,
     * such as code 291.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Read_Device_ID.OnResult(requestCode, permissions, grantResults);
        CH.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Picker and camera results are routed to CameraHandler, which ends in the OnResult callback
     * above.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CH.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads and checks the form for the current Type, then saves. First sign-up validates name,
     * city, state, mobile and PIN, and email only when filled in. It then posts to the server off
     * the main thread. The other three modes check only name and PIN and write synchronously to
     * the local database. Every path sets is_processing before saving. Only the async failure
     * paths clear it, because every success path calls finish().
     */
    private void RegisterUser() {
        if (!is_processing) {
            if (Type == Type_FirstSignUP) {
                final String Name = ET_Name.getText().toString().trim();
                final String City = ET_City.getText().toString().trim();
                final String State = ET_State.getText().toString().trim();
                final String Mobile = ET_Mobile.getText().toString().trim();
                String Email = ET_Email.getText().toString().trim();
                final String PIN = ET_Pin.getText().toString().trim();
                File imageFile = null;
                try {
                    imageFile = new File(UserDP);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // A missing image is only a warning; registration goes on and stores "" when there
                // is no file.
                if (Comman.iserror(imageFile)) {
                    Toast.makeText(c, "No profile pic selected !", Toast.LENGTH_LONG).show();
                }
                final File FimageFile = imageFile;
                // The && chain stops at the first field Comman.iserror reports, so only that field
                // shows its message.
                if (!Comman.iserror(ET_Name, 3, 60, "Please enter a valid name !") && !Comman.iserror(ET_City, 3, 60, "Please enter a valid name !") && !Comman.iserror(ET_State, 3, 60, "Please enter a valid name !") &&
                        !Comman.iserror(ET_Mobile, 10, 10, "Please enter a valid mobile number !") &&
                        !Comman.iserror(ET_Pin, 4, 4, "Please enter a valid 4 Digits PIN !")) {

                    // Email is optional. An empty field skips both checks, while a filled one must
                    // pass the length check and Comman.isValidEmail.
                    if (Email.length() > 0) {
                        if (Comman.iserror(ET_Email, 3, 150, "Please enter a valid email")) {
                            return;
                        } else if (!Comman.isValidEmail(Email)) {
                            ET_Email.setError("Please enter valid Email");
                            ET_Email.requestFocus();
                            return;
                        }
                    }
                    // With no connection nothing is sent. RETRY calls RegisterUser again, which
                    // rereads and revalidates every field.
                    if (!(CD.isConnectingToInternet())) {
                        Comman.ShowSnackbar(a, "No internet connection !", "RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RegisterUser();
                            }
                        });
                    } else {
                        // This local UR hides the field: the first account gets every right set to
                        // true, with Version 1.
                        final UserRights UR = new UserRights();
                        UR.Version = 1;
                        UR.UserAdd = true;
                        UR.UserEdit = true;
                        UR.UserDelete = true;
                        UR.ItemAdd = true;
                        UR.ItemEdit = true;
                        UR.ItemDelete = true;
                        UR.MoneySend = true;
                        UR.MoneyRecieve = true;
                        UR.MoneyEdit = true;
                        UR.MoneyDelete = true;
                        // Set on the UI thread before the thread starts, so repeated taps return
                        // at once while the request runs.
                        is_processing = true;
                        PD.setMessage("Please wait !");
                        PD.show();

                        // Network I/O runs on a background thread because Android does not allow
                        // it on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                UrlConnection UC = new UrlConnection();
                                TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
                                // This call needs READ_PHONE_STATE, which the button path requests
                                // before calling RegisterUser in this mode.
                                String IMEI = tm.getDeviceId();
                                try {
                                    // The payload holds the device ID and profile fields only. PIN
                                    // and image stay on the device.
                                    String result = UC.PostData("https://api.lending-service.example/projects/crossplatform/khatabook/", new JSONObject().put("type", "adduser").put("deviceid", IMEI)
                                            .put("name", Name).put("city", City).put("state", State).put("mobileno", Mobile).put("email", Email));
                                    System.out.println("Result = " + result);
                                    // Success means the reply text contains "success" anywhere;
                                    // any other text counts as failure.
                                    if (result.contains("success")) {
                                        DBManager dbManager = new DBManager(a);
                                        dbManager.open();
                                        // The boolean is true for this first account and false in
                                        // the add-user branch below. Only the image file name is
                                        // stored.
                                        dbManager.AddLoginAccount(Name, FimageFile == null ? "" : FimageFile.getName(), PIN, true, UR.toString());
                                        dbManager.close();
                                        PD.dismiss();
                                        // Activation is started and this screen finished, so back
                                        // navigation does not return to the form.
                                        a.startActivity(new Intent(a, Activation.class));
                                        finish();
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                PD.dismiss();
                                                is_processing = false;
                                                Comman.ShowSnackbar(a, "Opps something went wrong !", "RETRY", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        RegisterUser();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                } catch (JSONException e) {
                                    // A JSON error takes the same route as a failed reply: the
                                    // dialog is dismissed, the flag cleared and RETRY offered.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PD.dismiss();
                                            is_processing = false;
                                            Comman.ShowSnackbar(a, "Opps something went wrong !", "RETRY", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    RegisterUser();
                                                }
                                            });
                                        }
                                    });
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    }
                }
            } else if (Type == Type_AddAccess) {
                String Name = ET_Name.getText().toString().trim();
                String PIN = ET_Pin.getText().toString().trim();
                File imageFile = null;
                try {
                    imageFile = new File(UserDP);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // The new account is stored with the rights chosen on the switches and false for
                // the boolean flag.
                if ((!Comman.iserror(ET_Name, 3, 60, "Please enter a valid name !")) && (!Comman.iserror(ET_Pin, 4, 4, "Please enter a valid 4 Digits PIN !"))) {
                    is_processing = true;
                    PD.setMessage("Please wait !");
                    PD.show();
                    DBManager dbManager = new DBManager(c);
                    dbManager.open();
                    dbManager.AddLoginAccount(Name, imageFile == null ? "" : imageFile.getName(), PIN, false, UR.toString());
                    dbManager.close();
                    PD.dismiss();
                    Toast.makeText(c, "Account " + Name + " added successfully !", Toast.LENGTH_LONG).show();
                    finish();
                }
            } else if (Type == Type_EditDetails_Others) {
                String Name = ET_Name.getText().toString().trim();
                String PIN = ET_Pin.getText().toString().trim();
                File imageFile = null;
                try {
                    imageFile = new File(UserDP);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if ((!Comman.iserror(ET_Name, 3, 60, "Please enter a valid name !")) && (!Comman.iserror(ET_Pin, 4, 4, "Please enter a valid 4 Digits PIN !"))) {
                    is_processing = true;
                    PD.setMessage("Please wait !");
                    PD.show();
                    DBManager dbManager = new DBManager(c);
                    dbManager.open();
                    ContentValues cv = new ContentValues();
                    cv.put("XNAME", Name);
                    cv.put("XPASSCODE", PIN);
                    cv.put("XIMAGE", imageFile == null ? "" : imageFile.getName());
                    cv.put("XISB", Comman.DATA_NO);
                    cv.put("XISDELETED", Comman.DATA_NO);
                    cv.put("XRIGHTS", UR.toString());
                    // Updates the LoginAccounts row whose XID equals the ID taken from the "id"
                    // extra.
                    dbManager.UpdateDirect("LoginAccounts", cv, "XID", "" + ID);
                    dbManager.close();
                    PD.dismiss();
                    Toast.makeText(c, "Account " + Name + " edited successfully !", Toast.LENGTH_LONG).show();
                    finish();
                }
            } else if (Type == Type_EditDetails_Self) {
                String Name = ET_Name.getText().toString().trim();
                String PIN = ET_Pin.getText().toString().trim();
                File imageFile = null;
                try {
                    imageFile = new File(UserDP);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if ((!Comman.iserror(ET_Name, 3, 60, "Please enter a valid name !")) && (!Comman.iserror(ET_Pin, 4, 4, "Please enter a valid 4 Digits PIN !"))) {
                    is_processing = true;
                    PD.setMessage("Please wait !");
                    PD.show();
                    DBManager dbManager = new DBManager(c);
                    dbManager.open();
                    ContentValues cv = new ContentValues();
                    cv.put("XNAME", Name);
                    cv.put("XPASSCODE", PIN);
                    // When no new image was picked, UserDP still holds the path Set_Profile_Pic
                    // found, so the same name is written back. For example, "a.jpg" becomes
                    // ".../MoneyLanding/Images/a.jpg" and is saved again as "a.jpg".
                    cv.put("XIMAGE", imageFile == null ? "" : imageFile.getName());
                    dbManager.UpdateDirect("LoginAccounts", cv, "XID", "" + ID);
                    dbManager.close();
                    PD.dismiss();
                    Toast.makeText(c, "Profile Updated !", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
    }

    /**
     * Looks for the stored image name in the MoneyLanding/Images folder on external storage. If
     * found, it shows the image and sets UserDP so a save keeps it. Otherwise it shows the
     * no-avatar drawable and leaves UserDP unchanged. An empty name resolves to the folder itself,
     * which fails isFile.
     */
    private void Set_Profile_Pic() {

        File f = new File(Environment.getExternalStorageDirectory().getPath() + "/MoneyLanding/Images", Already_AccountImage);
        if (f.exists() && f.isFile()) {
            IV_Profile.setImageURI(Uri.fromFile(f));
            UserDP = f.getAbsolutePath();
        } else {
            String uri = "@drawable/img_no_avatar";
            // The drawable is found by name at runtime; getIdentifier returns 0 if no such
            // resource exists.
            int imageResource = c.getResources().getIdentifier(uri, null, c.getPackageName());
            Drawable res = c.getResources().getDrawable(imageResource);
            IV_Profile.setImageDrawable(res);

        }
    }

    /**
     * Copies UR onto the ten switches, then attaches listeners that write each switch back into
     * the matching UR field. The states are set before the listeners are attached, so the initial
     * load does not fire them. UR must not be null when this runs.
     */
    private void Set_UserRights() {
        SC_AddUsers.setChecked(UR.UserAdd);
        SC_EditUsers.setChecked(UR.UserEdit);
        SC_DeleteUsers.setChecked(UR.UserDelete);
        SC_AddItem.setChecked(UR.ItemAdd);
        SC_EditItem.setChecked(UR.ItemEdit);
        SC_DeleteItem.setChecked(UR.ItemDelete);
        SC_Send.setChecked(UR.MoneySend);
        SC_Recieve.setChecked(UR.MoneyRecieve);
        SC_EditSR.setChecked(UR.MoneyEdit);
        SC_DeleteSR.setChecked(UR.MoneyDelete);

        SC_AddUsers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UR.UserAdd = b;
            }
        });
        SC_EditUsers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UR.UserEdit = b;
            }
        });
        SC_DeleteUsers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UR.UserDelete = b;
            }
        });
        SC_AddItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UR.ItemAdd = b;
            }
        });
        SC_EditItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UR.ItemEdit = b;
            }
        });
        SC_DeleteItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UR.ItemDelete = b;
            }
        });
        SC_Send.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UR.MoneySend = b;
            }
        });

        SC_Recieve.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UR.MoneyRecieve = b;
            }
        });
        SC_EditSR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UR.MoneyEdit = b;
            }
        });
        SC_DeleteSR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UR.MoneyDelete = b;
            }
        });
    }


    /**
     * Each resume is passed to the permission helper, which may act on a permission changed in
     * system settings while the activity was away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Read_Device_ID != null) {
            Read_Device_ID.OnResume();
        }

    }
}
