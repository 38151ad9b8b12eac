package com.dalvirix.moneylanding.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalvirix.moneylanding.Utils.Auth;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a barcode with the camera. The decoded text goes back to the caller as "result" with
 * RESULT_OK; Back leaves the default RESULT_CANCELED. The "title" extra is the screen's title.
 */
public class scanner extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    Context context;
    ZXingScannerView ScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        new Auth(this, context, Auth.AUTH_TYPE_DASHBOARD).RedirectMe();
        ScannerView = new ZXingScannerView(this);
        setContentView(ScannerView);
        String title = getIntent().getStringExtra("title");
        if (title != null) setTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScannerView.setResultHandler(this);
        ScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        Intent ri = new Intent();
        ri.putExtra("result", rawResult.getText());
        setResult(RESULT_OK, ri);
        finish();
    }
}
