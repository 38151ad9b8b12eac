/*
 * Checks rules that need no screen. These are IntrestCalculate's interest under each setting of
 * IntrestOfDaysExtra, DateTools' Hindi year and day bounds, and Comman.K_TO_U's Kruti Dev to
 * Unicode conversion. It also checks how UserRights are stored with an account and read back
 * through Auth after login. The interest helper builds a new calculator for each call and returns
 * only its interest.
 */
package com.dalvirix.moneylanding.helper;

import android.content.Context;

import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.Utils.Auth;
import com.dalvirix.moneylanding.Utils.Comman;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the screens rest on: interest, the Hindi year, a day's time range, Kruti Dev text and stored rights. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static int interest(String from, String to, String percent, String money) {
        return new IntrestCalculate(from, to, percent, money, TestSupport.context()).intrest;
    }

    @Test
    public void interestUnderEachDayCountSetting() {
        Context c = TestSupport.context();
        // Half months by default: 1 year 2 months 19 days counts as 15 months, 10 days as half, 1 day as none.
        IntrestCalculate ic = new IntrestCalculate("01-01-2024", "20-03-2025", "12", "10000", c);
        // At 12% a year, 10000 earns 100 a month. 14 whole months plus 19 leftover days count as
        // 15 months, giving 1500 interest and 11500 total.
        assertEquals("1500 11500 14 19", ic.intrest + " " + ic.total + " " + ic.OnlyMonths + " " + ic.DiffDays);
        // 2 months 10 days counts as 2.5 months, giving 250; 2 months 1 day counts as 2 months,
        // giving 200.
        assertEquals(250, interest("01-01-2024", "11-03-2024", "12", "10000"));
        assertEquals(200, interest("01-01-2024", "02-03-2024", "12", "10000"));
        // Amounts that are not whole hundreds earn on every rupee.
        assertEquals(1481, interest("01-01-2024", "01-01-2025", "12", "12345"));
        assertEquals(12, interest("01-01-2024", "01-01-2025", "24", "50"));
        // Rates that are not whole twelfths still give whole results whole.
        assertEquals(350, interest("01-01-2024", "01-04-2024", "14", "10000"));
        assertEquals(350, interest("01-01-2024", "01-07-2024", "7", "10000"));
        assertEquals(1100, interest("01-01-2024", "01-01-2025", "11", "10000"));

        Comman.SETSP(c, "IntrestOfDaysExtra", Comman.EXTRADAYS_EXCACT);
        // With exact days, the 10 extra days add about a third of a month: 200 + 33 = 233. At 11%,
        // 2 months 20 days give 183.33 + 61.11, kept as 244.
        assertEquals(233, interest("01-01-2024", "11-03-2024", "12", "10000"));
        assertEquals(244, interest("01-01-2024", "21-03-2024", "11", "10000"));
        Comman.SETSP(c, "IntrestOfDaysExtra", Comman.EXTRADAYS_NOCOUNT);
        assertEquals(200, interest("01-01-2024", "11-03-2024", "12", "10000"));
        // With extra days not counted, only whole months earn: 15 months at 11% of 10000 is 1375.
        assertEquals(1375, interest("01-01-2024", "01-04-2025", "11", "10000"));
    }

    @Test
    public void hindiYearTurnsAfterTheTableDate() {
        assertEquals("2080", DateTools.GetHindiYear("31-10-2024"));
        assertEquals("2080", DateTools.GetHindiYear("01-11-2024"));
        // The table's own date still gives the old year; the year turns on the following day.
        assertEquals("2081", DateTools.GetHindiYear("02-11-2024"));
        assertEquals("2081", DateTools.GetHindiYear("01-01-2025"));
        assertEquals("1997", DateTools.GetHindiYear("31-12-1940"));
        assertEquals("", DateTools.GetHindiYear("01-01-2200"));
    }

    @Test
    public void dayEndsADayAfterItStartsPast2038() {
        // The day must end 86400 seconds after it starts, even for a date past the point where a
        // signed 32-bit count of seconds overflows.
        assertEquals(Long.parseLong(DateTools.GetStartingTime("01-02-2038")) + 86400, Long.parseLong(DateTools.GetEndingTime("01-02-2038")));
    }

    @Test
    public void krutiDevToUnicode() {
        assertEquals("राम भारत में धर्म", Comman.K_TO_U("jke Hkkjr esa /keZ"));
        assertEquals("हिन्दी प्रेम कार्य", Comman.K_TO_U("fgUnh izse dk;Z"));
        // A text that ends on the i-sign still converts it.
        assertEquals("रामि", Comman.K_TO_U("jkef"));
    }

    @Test
    public void rightsStoredAndReadBack() {
        UserRights ur = new UserRights();
        ur.UserAdd = false;
        ur.ItemDelete = true;
        ur.MoneyRecieve = false;
        ur.MoneyDelete = true;
        TestSupport.activate();
        String id = TestSupport.addAccount("Clerk", "1111", false, ur);
        Auth.LogMeIn(TestSupport.context(), id, "1111");
        // Auth built for the dashboard reads the logged-in account's rights into UR.
        UserRights back = new Auth(null, TestSupport.context(), Auth.AUTH_TYPE_DASHBOARD).UR;
        assertFalse(back.UserAdd || back.MoneyRecieve || back.ItemEdit);
        // Rights not set above keep the defaults of new UserRights, which the asserts expect to
        // have ItemAdd and MoneySend on and ItemEdit off.
        assertTrue(back.ItemDelete && back.MoneyDelete && back.ItemAdd && back.MoneySend);

        // An admin has every right whatever is stored; unreadable strings give the defaults.
        String admin = TestSupport.addAccount("Boss", "2222", true, new UserRights());
        Auth.LogMeIn(TestSupport.context(), admin, "2222");
        assertEquals(UserRights.AdminRights().toString(), new Auth(null, TestSupport.context(), Auth.AUTH_TYPE_DASHBOARD).UR.toString());
        // Null and each malformed encoding must decode to the same defaults as new UserRights.
        for (String bad : new String[]{null, "1<->0<->0", "2<->0<->0<->0<->0<->0<->0<->0<->0<->0<->0<->", "x<->0<->0<->0<->0<->"}) {
            assertEquals(new UserRights().toString(), UserRights.DecodeUserRights(bad).toString());
        }
    }
}
