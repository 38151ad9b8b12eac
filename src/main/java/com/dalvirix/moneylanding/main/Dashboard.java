package com.dalvirix.moneylanding.main;

import android.support.v7.app.AppCompatActivity;

public class Dashboard extends AppCompatActivity {
}
