/*
 * Lists the user's orders, one row per Order, and reuses inflated rows through a tagged
 * ViewHolder. Each row shows the shop name, the state and the commit time formatted by
 * DateUtils.formatRelativeDay. When the order has details, the row also shows the count and total
 * fee of its first detail. setOrders swaps in a whole new list and redraws.
 */
package com.mivira.skysay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivira.skysay.R;
import com.mivira.skysay.entity.Order;
import com.mivira.skysay.entity.OrderDetail;
import com.mivira.skysay.utils.DateUtils;

import java.util.List;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;

/**
 * 我的订单
 */
public class MeOrderAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * setOrders replaces this list without copying it; it must not be null, because getCount reads
     * its size.
     */
    private List<Order> orders;

    public MeOrderAdapter(Context mContext, List<Order> orders) {
        this.mContext = mContext;
        this.orders = orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MeOrderAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_meorder, parent, false);

            holder = new MeOrderAdapter.ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MeOrderAdapter.ViewHolder) convertView.getTag();
        }
        Order order = orders.get(position);
        holder.name.setText(order.getShopName());
        holder.state.setText(order.getState());
        holder.date.setText(DateUtils.formatRelativeDay(order.getCommitTime()));
        // Only the first detail is shown: a count of 2 and a total fee that prints as 15.5 appear
        // as "2" and "$15.5".
        if (order.getDetails() != null) {
            OrderDetail detail = (OrderDetail) order.getDetails().get(0);
            // Appending an empty string turns the count into text; if the count is an int, setText
            // would otherwise take it as a string resource id.
            holder.number.setText(detail.getCount() + "");
            holder.price.setText("$" + detail.getTotalFee());
        }
        return convertView;
    }

    /**
     * Row views filled by ButterKnife in the constructor, plus the owning adapter.
     */
    static class ViewHolder {
        @InjectView(R.id.item_order_name)
        TextView name;
        @InjectView(R.id.item_order_time)
        TextView date;
        @InjectView(R.id.item_order_state)
        TextView state;
        @InjectView(R.id.item_order_number)
        TextView number;
        @InjectView(R.id.item_order_price)
        TextView price;
        final MeOrderAdapter adapter;

        public ViewHolder(MeOrderAdapter adapter, View parent) {
            this.adapter = adapter;
            ButterKnife.inject(this, parent);
        }
    }
}
