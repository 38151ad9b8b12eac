/*
 * Gets a picture from either the camera or the gallery, saves it as a new file under external
 * storage, then passes that file's absolute path to the listener. selectImage offers the choice;
 * the camera route first goes through an AccessPermission for CAMERA, whose grant starts the
 * capture. Both routes end in onActivityResult, which the host activity must call along with
 * onRequestPermissionsResult, since the requests are started on that activity. On a failed save
 * the partial file is deleted and a toast is shown instead of calling the listener.
 */
package com.dalvirix.moneylanding.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.dalvirix.moneylanding.Utils.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Takes a photo or picks one from the gallery, writes it under MoneyLanding/Images and hands the
 * file's path to the listener. The host forwards onRequestPermissionsResult and onActivityResult.
 */
public class CameraHandler {
    public interface CameraHandler_Listner {
        void OnResult(String filepath);
    }

    /**
     * Request codes that onActivityResult uses to tell the camera result from the gallery result;
     * other codes are ignored.
     */
    static final int REQUEST_CAMERA = 301, SELECT_FILE = 302;
    /**
     * When true, camera shots are saved at JPEG quality 70 instead of 100, and gallery picks are
     * decoded and re-encoded at 70 instead of being copied byte for byte.
     */
    public Boolean is_compress = false;
    Activity activity;
    Context context;
    CameraHandler_Listner listner;
    AccessPermission Camera;

    public CameraHandler(Activity activity, Context context, CameraHandler_Listner listner) {
        this.activity = activity;
        this.context = context;
        this.listner = listner;
        Camera = new AccessPermission(activity, context, Manifest.permission.CAMERA, 292, true,
                "Required Camera Permission for taking photo. Please Choose \"ALLOW\" in next dialog.",
                "Required Camera Permission for taking photo. Allow Camera Permission under Permission Option.",
                new AccessPermission.PermissionListner() {
                    @Override
                    public void AccessGrant() {
                        // The capture intent carries no output location, so the camera returns
                        // only its small preview bitmap in the result's data extra.
                        CameraHandler.this.activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                    }

                    @Override
                    public void AccessDenied() {
                        Toast.makeText(CameraHandler.this.context, "Camera Permission Denied !", Toast.LENGTH_LONG).show();
                    }
                });
    }

    public void selectImage() {
        final String OPTIONS[] = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Add Photo!");
        builder.setItems(OPTIONS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped option's index in OPTIONS: 0 is camera, 1 is gallery, 2 is
                // Cancel.
                if (which == 0) {
                    Camera.Fire();
                } else if (which == 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, SELECT_FILE);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Camera.OnResult(requestCode, permissions, grantResults);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, empty results and foreign request codes leave nothing on disk.
        if (resultCode != Activity.RESULT_OK || data == null || (requestCode != REQUEST_CAMERA && requestCode != SELECT_FILE))
            return;
        File dir = new File(Environment.getExternalStorageDirectory(), Config.DefaultImageFilePath);
        dir.mkdirs();
        // The millisecond time names the file, e.g. 1500000000000.jpg; a gallery pick copied as is
        // keeps its own format under this .jpg name.
        File f = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(f);
            if (requestCode == REQUEST_CAMERA) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, is_compress ? 70 : 100, out);
            } else {
                InputStream in = context.getContentResolver().openInputStream(data.getData());
                if (is_compress) {
                    BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.JPEG, 70, out);
                } else {
                    byte[] buf = new byte[8192];
                    // Copies in 8 KB chunks until read returns 0 or -1 at the end of the stream.
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                in.close();
            }
            out.close();
            listner.OnResult(f.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            f.delete();
            Toast.makeText(context, "Unable to save photo !", Toast.LENGTH_LONG).show();
        }
    }
}
