/*
 * Pages through one user's order history. onCreate sets up the list for load-more only, reads the
 * userId extra and requests page 1. Each page is a GET with userId, pageNo and pageSize whose
 * response goes to OrderListResponseHandler. A row tap opens that order's detail by order number,
 * and showEmptyView swaps the list for an empty-state message and button.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.entity.Order;
import com.mivira.skysay.ui.adapter.MeOrderAdapter;
import com.mivira.skysay.ui.widget.listview.XListView;
import com.mivira.skysay.ui.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MeOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.order_list) XListView listView;
    @InjectView(R.id.order_toast) LinearLayout toastLy;
    @InjectView(R.id.order_button) Button orderBtn;

    /**
     * Page numbers start at 1, which is the page onCreate requests.
     */
    int pageNo = 1;
    private final int pageSize = 10;
    List<Order> orders = new ArrayList<>();
    MeOrderAdapter orderAdapter;
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_meorder);
        ButterKnife.inject(this);

        getTitleBar().setTitle(R.string.me_order);
        getTitleBar().setLeft1Image(R.drawable.back);
        getTitleBar().setLeft1Listener(new OrderBackListener(this));
        //设置是否允许下拉刷新
        listView.setPullRefreshEnable(false);
        //设置是否允许加载历史
        listView.setPullLoadEnable(true);
        //绑定listview的监听
        listView.setXListViewListener(listViewListener);
        listView.setOnItemClickListener(this);

        orderBtn.setOnClickListener(new OrderServiceTabListener(this));

        // Read before loadOrders because every request carries it; without the extra it is null.
        userId = getIntent().getStringExtra("userId");
        loadOrders(pageNo);
    }

    /**
     * Built by the field initializer when the activity is constructed, before onCreate runs, so it
     * is already set when onCreate hands it to the list.
     */
    XListViewListener listViewListener = new OrderListRefreshListener(this);

    /**
     * 加载历史订单记录
     * 每页10个
     */
    final void loadOrders(int pageNo) {
        // The parameter shadows the pageNo field. For example, loadOrders(2) sends pageNo=2 and
        // pageSize=10 to orderUrl plus /service/rest/order/list.json.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        new AsyncHttpClient().get(AppConfig.orderUrl + "/service/rest/order/list.json", params, new OrderListResponseHandler(this));

    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // The order comes from the adapter view's own adapter at that position, not from the
        // orders list.
        Order order = (Order) adapterView.getAdapter().getItem(position);
        MeOrderDetailActivity.startOrderDetail(this, order.getOrderNo());
    }

    public void showEmptyView() {
        toastLy.setVisibility(View.VISIBLE);
        orderBtn.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * The userId extra set here is what onCreate reads for every request.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        intent.setClass(context, MeOrderActivity.class);
        context.startActivity(intent);
    }
}
