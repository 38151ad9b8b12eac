package com.dalvirix.moneylanding.Auth;

import android.support.v7.app.AppCompatActivity;

public class Lockactivity extends AppCompatActivity {
}
