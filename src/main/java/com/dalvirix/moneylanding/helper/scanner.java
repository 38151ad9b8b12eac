package com.dalvirix.moneylanding.helper;

import android.support.v7.app.AppCompatActivity;

public class scanner extends AppCompatActivity {
}
