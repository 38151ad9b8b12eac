/*
 * Tests the item search round trip. setUp seeds one firm, one customer and three items with
 * different names, weights and dates, then starts filtersearch_items. That activity at once asks
 * for a result with request code 15, and SearchByItem is started with that same intent. Each test
 * clicks a search button, fills its dialog through enter, and reads either the result string or,
 * through listed, the item headings that filtersearch_items shows once the result is handed back.
 */
package com.dalvirix.moneylanding.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalvirix.moneylanding.Auth.List_CardsAction;
import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Item searches: filtersearch_items asks SearchByItem, whose dialog's answer fills filtersearch_items' list. */
@RunWith(RobolectricTestRunner.class)
public class SearchByItemTest {
    filtersearch_items results;
    /**
     * The pending request of filtersearch_items; listed answers this same intent.
     */
    ShadowActivity.IntentForResult request;
    SearchByItem search;
    /**
     * The latest dialog that enter opened, kept so tests can check its errors and press its
     * buttons afterwards.
     */
    AlertDialog dialog;

    @Before
    public void setUp() {
        // The admin account id is passed into each seeded item.
        String account = TestSupport.activateAndLogInAdmin();
        DBManager db = new DBManager(TestSupport.context());
        db.open();
        db.Add_Firm("Cash", "100000", "");
        String firm = db.getvalue("Firms", "XNAME", "Cash", "XID");
        String user = db.AddUser("7", "", "Ram", "Shyam", "", "", "9876543210", "", "", "Rampur", "Agra", "01-01-2020");
        // The three items weigh 5, 10 and 25 and date from 2020, 2021 and 2022, so each range
        // search below picks out a known subset.
        db.Add_User_Transections("A1", "", "Gold Ring", "Gold", "5", "22", "2", "01-01-2020", "5000", user, account, firm, "", Comman.Payment_Method_Type_Cash);
        db.Add_User_Transections("A2", "", "Silver Chain", "Silver", "10", "0", "2", "15-06-2021", "2000", user, account, firm, "", Comman.Payment_Method_Type_Cash);
        db.Add_User_Transections("A3", "", "Gold Coin", "Gold", "25", "24", "2", "10-03-2022", "30000", user, account, firm, "", Comman.Payment_Method_Type_Cash);
        db.close();

        results = TestSupport.start(filtersearch_items.class);
        request = shadowOf(results).getNextStartedActivityForResult();
        // filtersearch_items must ask for its search with request code 15.
        assertEquals(15, request.requestCode);
        search = TestSupport.start(SearchByItem.class, request.intent);
    }

    /** Opens a search's dialog, fills it and presses Done. */
    private void enter(int button, String from, String to) {
        TestSupport.click(search, button);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText(from);
        // Name searches fill only edit1; range searches pass a second value for edit2.
        if (to != null) ((EditText) dialog.findViewById(R.id.edit2)).setText(to);
        TestSupport.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Hands SearchByItem's result to filtersearch_items and reads the item names it lists. */
    private List<String> listed() {
        // Hands back SearchByItem's own result code, so a cancel reaches filtersearch_items as a
        // cancel.
        shadowOf(results).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        TestSupport.idle();
        ListAdapter adapter = ((ListView) results.findViewById(R.id.listview)).getAdapter();
        List<String> names = new ArrayList<>();
        // The adapter != null check covers a cancelled search, where the list may have no adapter;
        // the names list is then empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((List_CardsAction) adapter.getItem(i)).getHeading());
        }
        return names;
    }

    @Test
    public void findsByName() {
        enter(R.id.BTNSearchbyItemName, "Ring", null);
        assertTrue(search.isFinishing());
        // A name search returns "3-" followed by the text, and filtersearch_items then lists only
        // the matching "Gold Ring".
        assertEquals("3-Ring", shadowOf(search).getResultIntent().getStringExtra("result"));
        assertEquals(Arrays.asList("Gold Ring"), listed());
    }

    @Test
    public void krutiDevTickedInAnEarlierDialogDoesNotConvertTheNext() {
        // The ticked checkbox is cancelled away and must not carry into the next dialog: "Ring"
        // comes back unchanged.
        TestSupport.click(search, R.id.BTNSearchbyItemName);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.CHK_Krutidev)).setChecked(true);
        TestSupport.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        enter(R.id.BTNSearchbyItemName, "Ring", null);
        assertEquals("3-Ring", shadowOf(search).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void findsByWeightRange() {
        // The range 8 to 20 takes only the Silver Chain of weight 10; weights 5 and 25 fall
        // outside.
        enter(R.id.BTNSearchbyWeight, "8", "20");
        assertEquals(Arrays.asList("Silver Chain"), listed());
    }

    @Test
    public void findsByDateRange() {
        // The range 01-06-2021 to 31-12-2022 takes 15-06-2021 and 10-03-2022 but not 01-01-2020,
        // listed in the asserted order.
        enter(R.id.BTNSearchbyItemDate, "01-06-2021", "31-12-2022");
        assertEquals(Arrays.asList("Silver Chain", "Gold Coin"), listed());
    }

    @Test
    public void emptyNameRefusedThenBackClosesResults() {
        // An empty name sets an error on edit1, keeps the dialog open and leaves SearchByItem
        // running.
        enter(R.id.BTNSearchbyItemName, "", null);
        assertTrue(dialog.isShowing());
        assertEquals("Please enter Name", ((EditText) dialog.findViewById(R.id.edit1)).getError().toString());
        assertFalse(search.isFinishing());

        TestSupport.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        // Pressing back with no search made finishes SearchByItem with RESULT_CANCELED. Handing
        // that back through listed makes filtersearch_items finish too.
        search.onBackPressed();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
        listed();
        assertTrue(results.isFinishing());
    }
}
