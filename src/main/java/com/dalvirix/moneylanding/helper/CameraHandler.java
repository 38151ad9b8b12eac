package com.dalvirix.moneylanding.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class CameraHandler {
    public interface CameraHandler_Listner {
        void OnResult(String filepath);
    }

    public Boolean is_compress = false;

    public CameraHandler(Activity activity, Context context, CameraHandler_Listner listner) {
    }

    public void selectImage() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
