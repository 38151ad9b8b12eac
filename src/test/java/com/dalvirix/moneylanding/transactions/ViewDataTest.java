/*
 * Checks paging of the latest-items list. It seeds 23 items for one customer, one of them with
 * money "0". The first page should hold 20 items, and one load-more press should add the last 2. A
 * further press should add nothing and show no toast, and the press after that should show "No
 * more items !".
 */
package com.dalvirix.moneylanding.transactions;

import android.widget.ListView;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.TestSupport;
import com.dalvirix.moneylanding.helper.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Latest items: only items with money due, newest first, 20 a page, then "load more" to the end. */
@RunWith(RobolectricTestRunner.class)
public class ViewDataTest {

    @Test
    public void pagesThroughItemsWithMoneyDue() {
        TestSupport.activateAndLogInAdmin();
        DBManager db = new DBManager(TestSupport.context());
        db.open();
        String user = db.AddUser("1", "", "", "Ramesh", "", "", "", "", "", "", "", "01-01-2024");
        db.Add_Firm("main", "1000000", "");
        // The firm's XID is looked up by name and passed as the firm argument of each item.
        String firm = db.getvalue("Firms", "XNAME", "main", "XID");
        // 23 is 22 items with money due plus the paid one, so the second page is only partly
        // filled.
        String[] items = new String[23];
        for (int i = 0; i < items.length; i++) {
            // The third item has nothing left to pay.
            items[i] = db.Add_User_Transections("" + i, "", "Item " + i, "Gold", "1", "22", "12", "01-01-2024",
                    i == 2 ? "0" : "" + (1000 + i), user, "1", firm, "", "1");
        }
        db.close();

        ViewData v = TestSupport.start(ViewData.class);
        ListView list = (ListView) v.findViewById(R.id.listview);
        // The footer views are subtracted because ListView counts the load-more footer as a row.
        assertEquals(20, list.getCount() - list.getFooterViewsCount());
        TestSupport.click(v.BTN_LoadMore);
        assertEquals(22, list.getCount() - list.getFooterViewsCount());
        // Newest first across both pages, each item once, the paid one left out.
        for (int row = 0, i = items.length - 1; i >= 0; i--) {
            // Items are walked from last added to first, and row advances only for listed items,
            // so both the order and the absence of item 2 are checked.
            if (i != 2) assertEquals(items[i], ((List_ItemView) list.getItemAtPosition(row++)).getId());
        }
        assertEquals("Ramesh", ((List_ItemView) list.getItemAtPosition(0)).getUser());

        TestSupport.click(v.BTN_LoadMore);
        assertNull(ShadowToast.getTextOfLatestToast());
        TestSupport.click(v.BTN_LoadMore);
        assertEquals("No more items !", ShadowToast.getTextOfLatestToast());
        // The count must not change after the "No more items !" toast.
        assertEquals(22, list.getCount() - list.getFooterViewsCount());
    }
}
