package com.dalvirix.moneylanding.Auth;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.transactions.AddUserTransection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dalvirix.moneylanding.TestSupport.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login users: an admin adds one with chosen rights and edits them, the user edits their own profile, rights turn them away. */
@RunWith(RobolectricTestRunner.class)
public class LoginUsersTest {
    @Test
    public void addEditAndRights() {
        String admin = TestSupport.activateAndLogInAdmin();
        SignUp add = TestSupport.start(SignUp.class, signUp(SignUp.Type_AddAccess));
        TestSupport.type(add, R.id.ET_profile_fullname, "Ra");
        TestSupport.type(add, R.id.ET_profile_PIN, "4321");
        TestSupport.click(add, R.id.BTN_1);
        assertEquals("Please enter a valid name !", ((EditText) add.findViewById(R.id.ET_profile_fullname)).getError().toString());
        // New users may add, send and receive: sending is turned off, item edit on.
        TestSupport.click(add, R.id.Userrights_SendMoney);
        TestSupport.click(add, R.id.Userrights_Edittem);
        TestSupport.type(add, R.id.ET_profile_fullname, "Ravi");
        TestSupport.click(add, R.id.BTN_1);
        assertEquals("Ravi|4321|0|1<->1<->0<->0<->1<->1<->0<->0<->1<->0<->0<->",
                query("SELECT group_concat(XNAME || '|' || XPASSCODE || '|' || XISADMIN || '|' || XRIGHTS) FROM LoginAccounts WHERE XID != ?", admin));
        String ravi = query("SELECT XID FROM LoginAccounts WHERE XNAME = 'Ravi'");

        // The admin gives sending back and takes adding items away; an admin account is not editable here.
        SignUp edit = TestSupport.start(SignUp.class, signUp(SignUp.Type_EditDetails_Others).putExtra("id", Integer.parseInt(ravi)));
        assertFalse(((SwitchCompat) edit.findViewById(R.id.Userrights_SendMoney)).isChecked());
        assertTrue(((SwitchCompat) edit.findViewById(R.id.Userrights_Edittem)).isChecked());
        TestSupport.click(edit, R.id.Userrights_SendMoney);
        TestSupport.click(edit, R.id.Userrights_AddItem);
        TestSupport.click(edit, R.id.BTN_1);
        assertTrue(TestSupport.start(SignUp.class, signUp(SignUp.Type_EditDetails_Others).putExtra("id", Integer.parseInt(admin))).isFinishing());
        assertEquals("Invalid Account ID !", ShadowToast.getTextOfLatestToast());

        Auth.LogMeIn(TestSupport.context(), ravi, "4321");
        SignUp self = TestSupport.start(SignUp.class, signUp(SignUp.Type_EditDetails_Self));
        assertEquals("4321", ((EditText) self.findViewById(R.id.ET_profile_PIN)).getText().toString());
        TestSupport.type(self, R.id.ET_profile_fullname, "Ravi Kumar");
        TestSupport.type(self, R.id.ET_profile_PIN, "5555");
        TestSupport.click(self, R.id.BTN_1);
        assertEquals("Ravi Kumar|5555|1<->1<->0<->0<->0<->1<->0<->1<->1<->0<->0<->",
                query("SELECT XNAME || '|' || XPASSCODE || '|' || XRIGHTS FROM LoginAccounts WHERE XID = ?", ravi));

        Auth.LogMeIn(TestSupport.context(), ravi, "5555");
        ShadowToast.reset();
        assertTrue(TestSupport.start(AddUserTransection.class).isFinishing());
        assertTrue(ShadowToast.showedToast("You have no rights for this action !"));
    }

    private static Intent signUp(int type) {
        return new Intent(TestSupport.context(), SignUp.class).putExtra("type", type);
    }
}
