/*
 * Drives the Settings screen under Robolectric to check that its radio, checkbox and number
 * choices are stored through Comman, then read back by a new instance and by Addfirm, and that a
 * logged-in account without the admin flag is sent away. Each test builds its state through
 * TestSupport, with a licence date and a login in place before any screen starts.
 */
package com.dalvirix.moneylanding.Settings;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.UserRights;
import com.dalvirix.moneylanding.main.Addfirm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The settings screen keeps its choices where the other screens read them, and is for admins only. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void choicesAreKeptAndExpiryShows() {
        TestSupport.activateAndLogInAdmin();
        Settings s = TestSupport.start(Settings.class);
        assertTrue(((RadioButton) s.findViewById(R.id.RB_HalfMonth)).isChecked());
        String shown = ((TextView) s.findViewById(R.id.TV_Activation_remaining)).getText().toString();
        assertTrue(shown, shown.contains("Expires on " + Comman.GETSP(s, "ExpDatex")) && shown.contains(Auth.LeftDays + " Days Remaining !"));
        // The stored licence date is one year ahead, so at least 365 days must remain.
        assertTrue(Auth.LeftDays >= 365);

        TestSupport.click(s, R.id.RB_Excact);
        TestSupport.click(s, R.id.CHK_Krutidev);
        assertEquals("11", ((EditText) s.findViewById(R.id.ET_1)).getText().toString());
        // Only 14 is expected to be kept: after the restart the field still reads 14, so the empty
        // and eleven-digit entries that follow leave it unchanged.
        TestSupport.type(s, R.id.ET_1, "14");
        TestSupport.type(s, R.id.ET_1, "");
        TestSupport.type(s, R.id.ET_1, "99999999999");
        assertEquals(Comman.EXTRADAYS_EXCACT, Comman.GETSP(s, "IntrestOfDaysExtra", -1));

        // A fresh activity reads the choices back, so they must have been stored rather than only
        // held by the views.
        s = TestSupport.start(Settings.class);
        assertTrue(((RadioButton) s.findViewById(R.id.RB_Excact)).isChecked());
        assertTrue(((CheckBox) s.findViewById(R.id.CHK_Krutidev)).isChecked());
        assertEquals("14", ((EditText) s.findViewById(R.id.ET_1)).getText().toString());
        // Addfirm shows the same Krutidev choice, so both screens read one stored value.
        assertTrue(((CheckBox) TestSupport.start(Addfirm.class).findViewById(R.id.CHK_Krutidev)).isChecked());

        TestSupport.click(s, R.id.RB_NoCount);
        TestSupport.click(s, R.id.CHK_Krutidev);
        assertEquals(Comman.EXTRADAYS_NOCOUNT, Comman.GETSP(s, "IntrestOfDaysExtra", -1));
        // The default of true passed to GETSP shows that unchecking wrote false.
        assertEquals(false, Comman.GETSP(s, "KD", true));
    }

    @Test
    public void nonAdminIsTurnedAway() {
        TestSupport.activate();
        // The account gets full admin rights but its admin flag is false, and the test expects the
        // screen to refuse it.
        Auth.LogMeIn(TestSupport.context(), TestSupport.addAccount("Clerk", "1111", false, UserRights.AdminRights()), "1111");
        assertTrue(TestSupport.start(Settings.class).isFinishing());
        assertEquals("You have no rights for this action !", ShadowToast.getTextOfLatestToast());
    }
}
