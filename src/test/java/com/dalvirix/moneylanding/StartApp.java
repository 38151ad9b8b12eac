/*
 * Launches the app through its launcher intent under Robolectric, with UrlConnection pointed at
 * the local VendorServer. It then follows each activity that the current one starts, up to five
 * hops, and prints the screen it ends on. The print walk goes depth-first through the content view
 * and writes one line per visible control. The server is stopped in the finally block whether or
 * not the run succeeds.
 */
package com.dalvirix.moneylanding;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvirix.moneylanding.Auth.Lockactivity;
import com.dalvirix.moneylanding.helper.UrlConnection;
import com.dalvirix.moneylanding.stubs.VendorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app as its launcher would, against the vendor server's stand-in, and prints what the
 * screen shows. Not part of the normal test run: `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Set before any activity is built, so that network calls made during setup go to
        // VendorServer.
        System.setProperty(UrlConnection.SERVER_SETTING, VendorServer.start(0));
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(TestSupport.context(), Lockactivity.class);
            Activity a = null;
            // Each pass builds the activity named by the last started intent and takes the next
            // one it starts. The cap of five keeps a redirect cycle from looping forever, and a
            // stays the last screen built.
            for (int i = 0; intent != null && intent.getComponent() != null && i < 5; i++) {
                @SuppressWarnings("unchecked") Class<? extends Activity> type =
                        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                a = Robolectric.buildActivity(type, intent).setup().get();
                TestSupport.idle();
                intent = Shadows.shadowOf(a).getNextStartedActivity();
            }
            System.out.println("\n== " + a.getClass().getSimpleName() + ": " + a.getTitle());
            print(a.findViewById(android.R.id.content));
        } finally {
            VendorServer.stop();
        }
    }

    private static void print(View v) {
        // A hidden view hides its children too, so the whole subtree is skipped.
        if (!v.isShown()) {
            return;
        }
        // Checked in this order because CompoundButton is a Button, and Button and EditText are
        // TextViews. A plain TextView is printed only when it has text.
        if (v instanceof CompoundButton) {
            CompoundButton c = (CompoundButton) v;
            System.out.println("[" + (c.isChecked() ? "x" : " ") + "] " + c.getText());
        } else if (v instanceof Button) {
            System.out.println("<" + ((Button) v).getText() + ">");
        } else if (v instanceof EditText) {
            EditText e = (EditText) v;
            System.out.println("[" + e.getText() + "] (" + e.getHint() + ")");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
