package com.dalvirix.moneylanding.Settings;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.helper.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dalvirix.moneylanding.TestSupport.click;
import static com.dalvirix.moneylanding.TestSupport.query;
import static com.dalvirix.moneylanding.TestSupport.type;
import static com.dalvirix.moneylanding.helper.DateTools.str_to_ts_def;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Giving more money (Create_Transection_GIVE) and receiving money (Create_Transection) on an item. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    String item;

    @Before
    public void setUp() {
        TestSupport.activateAndLogInAdmin();
        DBManager db = new DBManager(TestSupport.context()).open();
        db.Add_Firm("Shop", "50000", "");
        db.Add_Bank("SBI", "111", "50000", "");
        db.Add_Bank("PNB", "222", "50000", "");
        String user = db.AddUser("7", "Jat", "Hari", "Ram", "", "", "", "", "", "", "", "01-01-2024");
        item = db.Add_User_Transections("", "", "Ring", "Gold", "20", "22", "12", "01-01-2024", "10000", user, "1", "1", "", "1");
        db.close();
    }

    private <T extends Activity> T open(Class<T> type) {
        return TestSupport.start(type, new Intent(TestSupport.context(), type).putExtra("id", item));
    }

    private static void save(Activity a, String amount, String date) {
        type(a, R.id.ET_Price, amount);
        type(a, R.id.ET_Date, date);
        click(a, R.id.BTNSave);
    }

    private static String row(String type) {
        return query("SELECT XTIMESTAP||'/'||XMONEY||'/'||XINT||'/'||XDISC FROM UsersMoneyTransections WHERE XTYPE = ? ORDER BY XID DESC", type);
    }

    private static String itemMoney() {
        return query("SELECT XMONEY||'/'||XREMMONEY||'/'||XCTS FROM UsersTransections");
    }

    @Test
    public void giveBooksInterestThenMoneyAndReceiveTakesAmountAndDiscount() {
        Activity give = open(Create_Transection_GIVE.class);
        save(give, "1000", "01-04-2024");
        assertTrue(give.isFinishing());
        // 10000 at 12% for the 3 months from 01-01-2024: 300.
        assertEquals(str_to_ts_def("01-01-2024") + "@" + str_to_ts_def("01-04-2024") + "/10000/300/0", row("3"));
        assertEquals(str_to_ts_def("01-04-2024") + "/10300/1000/0", row("2"));
        assertEquals("11000/11300/" + str_to_ts_def("01-04-2024"), itemMoney());
        assertEquals("39000", query("SELECT XBALANCE FROM Firms"));

        Activity receive = open(Create_Transection.class);
        click(receive, R.id.CHK_Discount);
        type(receive, R.id.ET_Disc, "300");
        save(receive, "5000", "01-07-2024");
        assertTrue(receive.isFinishing());
        // 11300 at 12% for 3 months: 113 * 3 = 339, so 11639 due, less 5000 paid and 300 discount.
        assertEquals("/11300/339/0", row("3").substring(row("3").indexOf('/')));
        assertEquals(str_to_ts_def("01-07-2024") + "/11639/5000/300", row("1"));
        assertEquals("11000/6339/" + str_to_ts_def("01-07-2024"), itemMoney());
        assertEquals("44000", query("SELECT XBALANCE FROM Firms"));
    }

    @Test
    public void receiveRefusesEmptyAmountAndChequesUseTheChosenBank() {
        Activity receive = open(Create_Transection.class);
        save(receive, "", "01-04-2024");
        assertEquals("Please enter amount !", ShadowToast.getTextOfLatestToast());
        assertFalse(receive.isFinishing());
        assertEquals("1", query("SELECT COUNT(*) FROM UsersMoneyTransections"));

        Activity give = open(Create_Transection_GIVE.class);
        click(give, R.id.RBCheck);
        ((Spinner) give.findViewById(R.id.spinnercheck)).setSelection(2);
        save(give, "1000", "01-04-2024");
        assertEquals("49000", query("SELECT XBALANCE FROM Banks WHERE XID = 2"));
        assertEquals("2", query("SELECT XFIRM FROM UsersMoneyTransections WHERE XTYPE = '3'"));

        receive = open(Create_Transection.class);
        click(receive, R.id.RBCheck);
        ((Spinner) receive.findViewById(R.id.spinnercheck)).setSelection(2);
        save(receive, "3000", "01-05-2024");
        assertEquals("40000/50000,52000", query("SELECT XBALANCE||'/'||(SELECT GROUP_CONCAT(XBALANCE) FROM Banks) FROM Firms"));
    }
}
