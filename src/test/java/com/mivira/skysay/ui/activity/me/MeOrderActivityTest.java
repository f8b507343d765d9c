/*
 * Seeds 13 orders for a new user and pages through them on the orders screen. The first load shows
 * 10, and onLoadMore brings the count to 13. Clicking the last row opens the detail screen, whose
 * web view loads the order-detail page with that row's orderNo. The bill screen from the me tab
 * then loads its billUrl followed by the account.
 */
package com.mivira.skysay.ui.activity.me;

import static com.mivira.skysay.ui.activity.me.MeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.fragment.MeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Orders list (paged), order detail page, bill page. */
@RunWith(RobolectricTestRunner.class)
public class MeOrderActivityTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    @Test
    public void pagesOrdersAndOpensDetailAndBill() {
        String acc = TestApp.newUser("Ivo");
        // Orders go into the shared store under its lock because the server reads it from other
        // threads.
        synchronized (TestApp.servers().store()) {
            for (int i = 1; i <= 13; i++) {
                Map<String, Object> o = new HashMap<>();
                // "_user" ties each order to the user's server id rather than to the account
                // string.
                o.put("_user", serverUser(acc).get("id"));
                o.put("orderNo", "Z" + i);
                o.put("shopName", "Shop " + i);
                o.put("state", 1);
                o.put("commitTime", "2026-12-01 10:00:00");
                o.put("details", List.of(Map.of("count", 1, "totalFee", "9.50")));
                TestApp.servers().store().orders.add(o);
            }
        }
        MeFragment me = meTab(acc);
        MeOrderActivity orders = tap(me, R.id.my_order_btn, MeOrderActivity.class);
        assertTrue(TestApp.waitFor(() -> orders.orderAdapter != null, 10000));
        // The first page holds 10 of the 13 orders.
        assertEquals(10, orders.orderAdapter.getCount());
        orders.listViewListener.onLoadMore();
        assertTrue(TestApp.waitFor(() -> orders.orderAdapter.getCount() == 13, 10000));
        assertEquals(View.VISIBLE, orders.listView.getVisibility());

        // ListView positions count header views, so the 13th row is at headers + 12. That row must
        // be Z13, so the list keeps the store's insertion order.
        int first = orders.listView.getHeaderViewsCount();
        orders.listView.performItemClick(null, first + 12, 0);
        MeOrderDetailActivity detail = next(MeOrderDetailActivity.class);
        assertEquals(AppConfig.h5Url + "/#orderdetail/Z13", shadowOf(detail.webView).getLastLoadedUrl());

        MyBillActivity bill = tap(me, R.id.my_bill_btn, MyBillActivity.class);
        assertEquals(bill.billUrl + acc, shadowOf(bill.webView).getLastLoadedUrl());
        // After loading, the error layout must be gone and the web view shown.
        assertTrue(TestApp.waitFor(() -> bill.errorLayout.getVisibility() == View.GONE
                && bill.webView.getVisibility() == View.VISIBLE, 10000));
        assertTrue(bill.billUrl.startsWith("http://app.example:8080/h5/"));
    }
}
