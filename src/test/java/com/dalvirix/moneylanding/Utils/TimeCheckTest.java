/*
 * Tests Auth's start-up clock check. With the stored last-seen time two hours ahead of the device
 * clock, the check asks VendorServer, and once the server agrees it rewrites last-seen and leaves
 * no warning dialog showing. A second test has Activation forward a user who is activated and has
 * an account, but is not logged in, to Lockactivity.
 */
package com.dalvirix.moneylanding.Utils;

import android.app.Dialog;

import com.dalvirix.moneylanding.Auth.Activation;
import com.dalvirix.moneylanding.Auth.Lockactivity;
import com.dalvirix.moneylanding.Auth.SignUp;
import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.helper.DateTools;
import com.dalvirix.moneylanding.helper.UrlConnection;
import com.dalvirix.moneylanding.helper.UserRights;
import com.dalvirix.moneylanding.stubs.VendorServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Auth's check of the device clock against the vendor server's stand-in, and where it sends a user who is not logged in. */
@RunWith(RobolectricTestRunner.class)
public class TimeCheckTest {
    @After
    public void tearDown() {
        // Stops the server and clears its setting after each test so that later tests do not reach
        // it.
        VendorServer.stop();
        System.clearProperty(UrlConnection.SERVER_SETTING);
    }

    @Test
    public void clockBehindLastSeenPassesWhenServerAgrees() throws Exception {
        System.setProperty(UrlConnection.SERVER_SETTING, VendorServer.start(0));
        long now = DateTools.GetTimestapL();
        // A last-seen value 7200 seconds ahead of the current timestamp makes the device clock
        // look two hours behind.
        Comman.SETSP(TestSupport.context(), "lastseen", now + 7200);
        TestSupport.start(SignUp.class);
        boolean reset = false;
        // The reset is awaited by polling. The loop idles the main looper every 50 ms, for up to
        // 10 s, until last-seen has been rewritten to within a minute of now.
        for (long end = System.currentTimeMillis() + 10000; !reset && System.currentTimeMillis() < end; Thread.sleep(50)) {
            TestSupport.idle();
            reset = Comman.GETSP(TestSupport.context(), "lastseen", 0L) < now + 60;
        }
        TestSupport.idle();
        assertTrue(reset);
        Dialog d = ShadowDialog.getLatestDialog();
        assertFalse(d instanceof android.support.v7.app.AlertDialog);
        assertFalse(d.isShowing());
    }

    @Test
    public void activationSendsAnActivatedUserWhoIsNotLoggedInToTheLockScreen() {
        TestSupport.activate();
        TestSupport.addAccount("Admin", "1234", true, UserRights.AdminRights());
        Activation a = TestSupport.start(Activation.class);
        assertEquals(Lockactivity.class.getName(), TestSupport.nextStarted(a).getComponent().getClassName());
    }
}
