/*
 * Shows incoming friend requests as list rows, reusing recycled row views through a ViewHolder
 * kept in each row's tag. Each bind clears the name and starts an asynchronous user lookup for the
 * request's peer. It then fills the reason text and switches between the accept button and the
 * added label by the request's process status. Last, it attaches fresh click listeners for the
 * whole row and for the button.
 */
package com.mivira.skysay.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivira.appservice.entity.RosterRequestItem;
import com.mivira.appservice.friend.FriendUser;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.listener.ItemClickListener;

import java.util.List;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;
import com.mivira.skysay.ui.widget.rect.RectImageView;

public class FriendNewAdapter extends BaseAdapter {
    /**
     * Held as passed, not copied; it must be non-null because getCount and getView index it
     * directly.
     */
    private List<RosterRequestItem> items;
    Context mContext;
    ItemClickListener itemClickListener;

    public FriendNewAdapter(Context context, List<RosterRequestItem> items) {
        this.mContext = context;
        this.items = items;
    }

    /**
     * Replaces the list and asks the attached list view to redraw its visible rows.
     */
    public void setItems(List<RosterRequestItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup container) {
        FriendNewAdapter.ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_friendnew, container, false);
            holder = new FriendNewAdapter.ViewHolder(this, v);
            v.setTag(holder);
        } else {
            holder = (FriendNewAdapter.ViewHolder) v.getTag();
        }

        final RosterRequestItem item = items.get(position);
        // nameView and iconView are filled by the load callback; the name is cleared until then,
        // and only the row's latest lookup may fill it.
        holder.nameView.setText(null);
        // The callback tag sits on nameView, not on the row root, so it never overwrites the
        // holder stored by v.setTag.
        FriendNewUserCallback callback = new FriendNewUserCallback(this, holder);
        holder.nameView.setTag(callback);
        // The peer is resolved through the connection held by the BaseApp singleton; the same user
        // handle is also handed to the row click listener below.
        FriendUser user = BaseApp.getInstance().getConnection().getUserHandle(item.getPeer());
        user.getUser(false).addCallback(callback);
        String reason = item.getReason();
        // TextUtils.isEmpty is true for both null and an empty string, so either falls back to the
        // default reason text.
        holder.reasonView.setText(TextUtils.isEmpty(reason) ? mContext.getString(R.string.friend_add_default_reason) : reason);

        // only requests in status 0 or 3 still offer the accept button
        if (item.getProcessStatus() == 0 || item.getProcessStatus() == 3) {
            holder.acceptBtn.setVisibility(View.VISIBLE);
            holder.addedView.setVisibility(View.GONE);
        } else {
            holder.acceptBtn.setVisibility(View.GONE);
            holder.addedView.setVisibility(View.VISIBLE);
        }
        holder.layout.setOnClickListener(new FriendNewItemClickListener(this, user, item));
        // The accept listener receives only the row position, while the row listener above
        // receives the user and the request item.
        holder.acceptBtn.setOnClickListener(new FriendNewAcceptClickListener(this, position));
        return v;
    }

    static class ViewHolder {
        @InjectView(R.id.item_new_layout)
        RelativeLayout layout;
        @InjectView(R.id.item_new_icon)
        RectImageView iconView;
        @InjectView(R.id.item_new_name)
        TextView nameView;
        @InjectView(R.id.item_new_reason)
        TextView reasonView;
        @InjectView(R.id.item_new_accept)
        Button acceptBtn;
        @InjectView(R.id.item_new_added)
        TextView addedView;

        final FriendNewAdapter adapter;

        public ViewHolder(FriendNewAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
}
