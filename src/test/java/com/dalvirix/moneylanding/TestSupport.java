package com.dalvirix.moneylanding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.DateTools;
import com.dalvirix.moneylanding.helper.UserRights;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Calendar;

/**
 * What the tests share: the state after a real activation and login, and driving screens.
 */
public class TestSupport {
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A licence date a year ahead, as Activation stores it after the licence server's answer. */
    public static void activate() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        Comman.SETSP(context(), "ExpDatex", DateTools.GETDATE(c.getTime(), "dd-MM-yyyy").toString());
    }

    /** Adds a login account and returns its XID. */
    public static String addAccount(String name, String pin, boolean admin, UserRights rights) {
        DBManager db = new DBManager(context());
        db.open();
        db.AddLoginAccount(name, "", pin, admin, rights.toString());
        String id = db.getvalue("LoginAccounts", "XNAME", name, "XID");
        db.close();
        return id;
    }

    /** Activated, with an admin account logged in; returns its XID. */
    public static String activateAndLogInAdmin() {
        activate();
        String id = addAccount("Admin", "1234", true, UserRights.AdminRights());
        Auth.LogMeIn(context(), id, "1234");
        return id;
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(context(), type));
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    public static void click(View v) {
        v.performClick();
        idle();
    }

    /** The activity that a started next, or null. */
    public static Intent nextStarted(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** One value of the first row that the query finds, or null. */
    public static String query(String sql, String... args) {
        DBManager db = new DBManager(context());
        db.open();
        Cursor c = db.database.rawQuery(sql, args);
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return v;
    }
}
