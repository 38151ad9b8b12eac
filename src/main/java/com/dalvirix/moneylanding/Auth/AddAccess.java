/*
 * Displays the activity_add_access layout; the activity holds no state or behaviour beyond setting
 * that content view.
 */
package com.dalvirix.moneylanding.Auth;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalvirix.moneylanding.R;

public class AddAccess extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_access);
    }
}
