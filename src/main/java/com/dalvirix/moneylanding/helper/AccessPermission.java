/*
 * Wraps one Android runtime permission for an activity and reports the outcome through a
 * PermissionListner callback. Fire checks whether the permission is already held and either
 * reports a grant at once or asks the system for it. The activity must forward its
 * onRequestPermissionsResult to OnResult and its onResume to OnResume for the rest of the flow to
 * run. When a required permission is refused, OnResult shows a dialog with Msg1 to ask again if
 * the platform suggests a rationale, otherwise one with Msg2 that opens the app settings screen.
 * The is_check_on_resume flag carries that settings visit over to OnResume, which checks again and
 * reports the result.
 */
package com.dalvirix.moneylanding.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class AccessPermission {
    /**
     * Default code that the constructor overwrites; OnResult ignores results with any other code,
     * so two instances in one activity need different codes.
     */
    int PERMISSION_REQUEST_CODE = 290;
    String PermissionType;
    String Msg1, Msg2;
    Activity activity;
    Context context;
    Boolean is_required = false;
    /**
     * Set only when the user is sent to the settings screen, so that OnResume re-checks exactly
     * once after they return.
     */
    Boolean is_check_on_resume = false;
    AccessPermission.PermissionListner permissionListener;

    //Pass the permission type which is wanted
    public AccessPermission(Activity activity, Context context, String PermissionType, int Request_Code
            , Boolean is_required, String Msg1, String Msg2, AccessPermission.PermissionListner permissionListener) {
        this.PermissionType = PermissionType;
        this.PERMISSION_REQUEST_CODE = Request_Code;
        this.Msg1 = Msg1;
        this.Msg2 = Msg2;
        this.activity = activity;
        this.context = context;
        this.permissionListener = permissionListener;
        this.is_required = is_required;
    }

    public void OnResume() {
        if (is_check_on_resume) {
            if (is_requestpermissions()) {
                permissionListener.AccessDenied();
            } else {
                permissionListener.AccessGrant();
            }
            // Cleared after reporting, so later resumes stay silent until settings is opened
            // again.
            is_check_on_resume = false;
        }
    }

    public void OnPause() {

    }

    public void Fire() {
        // When the permission is already held the listener is called synchronously and no system
        // dialog appears.
        if (is_requestpermissions()) {
            //not granted
            requestPermission();
        } else {
            permissionListener.AccessGrant();
        }
    }


    //Check if not already granted
    public Boolean is_requestpermissions() {
        int result1 = ContextCompat.checkSelfPermission(context, PermissionType);
        // Inverted on purpose: true means the permission is missing and must be requested.
        if (result1 != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public void requestPermission() {
        ActivityCompat.requestPermissions(activity, new String[]{PermissionType}, PERMISSION_REQUEST_CODE);
    }


    //onRequestPermissionsResult
    public void OnResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array arrives when the request was interrupted; in that case no
            // listener method is called.
            if (grantResults.length > 0) {

                // Only the first entry is read, because requestPermission always asks for a single
                // permission.
                boolean P1 = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (P1) {
                    permissionListener.AccessGrant();
                } else {
                    if (is_required) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Returns false once the user has chosen not to be asked again, which
                            // is why the else branch sends them to settings instead of requesting
                            // again.
                            Boolean B1 = activity.shouldShowRequestPermissionRationale(PermissionType);
                            if (B1) {
                                showMessageOKCancel(activity, Msg1,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    // Reuses the same request code so the new answer
                                                    // comes back through OnResult, which can show this
                                                    // dialog again.
                                                    activity.requestPermissions(new String[]{PermissionType},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                permissionListener.AccessDenied();
                                            }
                                        });
                            } else {
                                showMessageOKCancel(activity, Msg2,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Set before leaving the activity so the state is
                                                // checked again when it resumes.
                                                is_check_on_resume = true;
                                                Intent intent = new Intent();
                                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                // The package URI makes the details screen open for
                                                // this app rather than a list of apps.
                                                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                                intent.setData(uri);
                                                activity.startActivity(intent);
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                permissionListener.AccessDenied();
                                            }
                                        });
                            }
                        }
                    } else {
                        permissionListener.AccessDenied();
                    }
                }
            }
        }
    }


    public interface PermissionListner {
        void AccessGrant();

        void AccessDenied();
    }


    public void showMessageOKCancel(Context context, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener CancleListner) {
        // Not cancelable, so the user must press one of the two buttons and one of the two
        // listeners always runs.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("CANCLE", CancleListner)
                .create()
                .show();
    }

}
