package com.dalvirix.moneylanding.Auth;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.DBManager;
import com.dalvirix.moneylanding.helper.UserRights;
import com.dalvirix.moneylanding.main.Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LockactivityTest {
    @Test
    public void firstRunGoesToSignUp() {
        Lockactivity a = TestSupport.start(Lockactivity.class);
        assertEquals(SignUp.class.getName(), TestSupport.nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rightPinOpensDashboard_wrongPinOrBlockedAccountStays() {
        TestSupport.activate();
        String admin = TestSupport.addAccount("Admin", "1234", true, UserRights.AdminRights());
        String clerk = TestSupport.addAccount("Clerk", "5678", false, new UserRights());
        DBManager db = new DBManager(TestSupport.context());
        db.open();
        db.UpdateDirect("LoginAccounts", "XISB", "1", "XID", clerk);
        db.close();
        Lockactivity a = TestSupport.start(Lockactivity.class);
        assertFalse(a.isFinishing());
        Spinner accounts = (Spinner) a.findViewById(R.id.SP_Accounts);
        EditText pin = (EditText) a.findViewById(R.id.ET_Pin);
        assertEquals(2, accounts.getCount());

        login(a, 0, "1111");
        assertNotNull(pin.getError());
        login(a, 1, "5678");
        assertNotNull(pin.getError());
        assertNull(TestSupport.nextStarted(a));
        assertEquals("0", Comman.GETSP(a, "lid", "0"));

        login(a, 0, "1234");
        Intent next = TestSupport.nextStarted(a);
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        assertEquals(admin, Comman.GETSP(a, "lid", "0"));
        assertTrue(a.isFinishing());
    }

    private void login(Lockactivity a, int account, String pin) {
        ((Spinner) a.findViewById(R.id.SP_Accounts)).setSelection(account);
        ((EditText) a.findViewById(R.id.ET_Pin)).setError(null);
        TestSupport.type(a, R.id.ET_Pin, pin);
        TestSupport.click(a, R.id.BTN_Login);
    }
}
