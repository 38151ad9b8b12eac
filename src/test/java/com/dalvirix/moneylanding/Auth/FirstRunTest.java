package com.dalvirix.moneylanding.Auth;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.UrlConnection;
import com.dalvirix.moneylanding.helper.UserRights;
import com.dalvirix.moneylanding.stubs.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The first run against the vendor server's stand-in: sign-up, then the licence check. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    @Before
    public void setUp() throws Exception {
        com.dalvirix.moneylanding.Utils.Auth.LeftDays = -1; // the host keeps statics between tests; a new process starts at -1
        System.setProperty(UrlConnection.SERVER_SETTING, VendorServer.start(0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        VendorServer.stop();
        System.clearProperty(UrlConnection.SERVER_SETTING);
    }

    private static SignUp signUp(String pin) {
        SignUp a = TestSupport.start(SignUp.class);
        TestSupport.type(a, R.id.ET_profile_fullname, "Ravi Kumar");
        TestSupport.type(a, R.id.ET_profile_city, "Jaipur");
        TestSupport.type(a, R.id.ET_profile_state, "Rajasthan");
        TestSupport.type(a, R.id.ET_profile_phone, "9876543210");
        TestSupport.type(a, R.id.ET_profile_PIN, pin);
        TestSupport.click(a, R.id.BTN_1);
        return a;
    }

    @Test
    public void signUpRegistersAndOpensActivation() throws Exception {
        SignUp a = signUp("1234");
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            TestSupport.idle();
            next = TestSupport.nextStarted(a);
        }
        assertEquals(Activation.class.getName(), next.getComponent().getClassName());
        assertEquals(1, VendorServer.registrations());
        assertEquals("1", TestSupport.query("SELECT XISADMIN FROM LoginAccounts WHERE XNAME=? AND XPASSCODE=?", "Ravi Kumar", "1234"));
    }

    @Test
    public void shortPinPostsNothing() {
        SignUp a = signUp("123");
        assertNotNull(((EditText) a.findViewById(R.id.ET_profile_PIN)).getError());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, VendorServer.registrations());
        assertNull(TestSupport.query("SELECT XID FROM LoginAccounts"));
    }

    @Test
    public void activationIsRefused() throws Exception {
        TestSupport.addAccount("Ravi Kumar", "1234", true, UserRights.AdminRights());
        Activation a = TestSupport.start(Activation.class);
        TestSupport.click(a, R.id.BTN_1);
        Dialog d = null;
        for (long end = System.currentTimeMillis() + 10000; !(d instanceof android.support.v7.app.AlertDialog) && System.currentTimeMillis() < end; Thread.sleep(50)) {
            TestSupport.idle();
            d = ShadowDialog.getLatestDialog();
        }
        assertEquals("No licence found !", ((TextView) d.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("", Comman.GETSP(a, "ExpDatex"));
        assertNull(TestSupport.nextStarted(a));
    }
}
