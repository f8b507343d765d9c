/*
 * Lists group search results, showing each group's name and logo in a recycled row whose
 * ViewHolder lives in the row tag. setGroups swaps the list and refreshes the view. The rows carry
 * no click handling of their own.
 */
package com.mivira.skysay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivira.skysay.R;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.entity.GroupSummary;

import java.util.ArrayList;
import java.util.List;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;
import com.mivira.skysay.ui.widget.rect.RectImageView;

public class GroupSearchAdapter extends BaseAdapter {
    /**
     * The empty list set here is replaced by the constructor's argument, so a null passed in makes
     * getCount throw.
     */
    private List<GroupSummary> groups = new ArrayList<GroupSummary>();
    private Context mContext;

    public GroupSearchAdapter(Context context, List<GroupSummary> groups) {
        this.mContext = context;
        this.groups = groups;
    }

    /**
     * The list is held as passed, not copied, and notifyDataSetChanged makes the list view rebind
     * its visible rows.
     */
    public void setGroups(List<GroupSummary> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so it does not follow a group when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup container) {
        GroupSearchAdapter.ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_groupsearch, container, false);
            holder = new GroupSearchAdapter.ViewHolder(this, v);
            v.setTag(holder);
        } else {
            holder = (GroupSearchAdapter.ViewHolder) v.getTag();
        }

        GroupSummary group = groups.get(position);
        holder.nameView.setText(group.getName());
        // Logos go through ImageHelper with the group contact type, while FriendShipAdapter passes
        // the friend type.
        ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_GROUP, group.getLogo(), holder.iconView);
        return v;
    }

    static class ViewHolder {
        @InjectView(R.id.item_gsearch_name)
        TextView nameView;
        @InjectView(R.id.item_gsearch_icon)
        RectImageView iconView;

        final GroupSearchAdapter adapter;

        public ViewHolder(GroupSearchAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
}
