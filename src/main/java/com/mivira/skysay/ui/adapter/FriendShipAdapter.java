/*
 * Shows friends grouped under a section name, packing up to three friends into each row and
 * marking the first row of each group with the group letter and a divider line. Each bind first
 * hides all three cells and their icons, then reveals and fills as many cells as the row holds. It
 * then attaches a click listener per cell carrying the row position and column. As a
 * SectionIndexer it maps between letter codes and row positions.
 */
package com.mivira.skysay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import com.mivira.skysay.R;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.activity.friend.data.GroupedListItem;
import com.mivira.skysay.ui.activity.friend.data.GroupedListViewData;
import com.mivira.skysay.utils.image.ImageHelper;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;

public class FriendShipAdapter extends BaseAdapter implements SectionIndexer {
    Context context;
    /**
     * Supplies the row count and the grouped item for each row; setData swaps it as a whole.
     */
    GroupedListViewData<FriendInfo> data;

    public FriendShipAdapter(Context context, GroupedListViewData<FriendInfo> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(GroupedListViewData<FriendInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.getCount();
    }

    @Override
    public Object getItem(int position) {
        return data.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup container) {
        FriendShipAdapter.ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_friendship, container, false);
            holder = new FriendShipAdapter.ViewHolder(this, v);
            v.setTag(holder);
        } else {
            holder = (FriendShipAdapter.ViewHolder) v.getTag();
        }
        // Everything starts hidden because a recycled row may still show three cells from an
        // earlier bind; INVISIBLE keeps each cell's space in the row, while GONE removes the icon
        // from layout.
        holder.shipLy1.setVisibility(View.INVISIBLE);
        holder.shipLy2.setVisibility(View.INVISIBLE);
        holder.shipLy3.setVisibility(View.INVISIBLE);
        holder.iconView1.setVisibility(View.GONE);
        holder.iconView2.setVisibility(View.GONE);
        holder.iconView3.setVisibility(View.GONE);

        // This local shadows the adapter's data field: it is the single row item, while this.data
        // is the whole grouped list.
        GroupedListItem<FriendInfo> data = this.data.getItem(position);
        // Only the first row of a group shows the letter and line, so a group spanning several
        // rows gets a single header.
        if (data.isFirst()) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.letter.setText(data.getGroupName());
        } else {
            holder.letter.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        }
        int count = data.getSize();
        // For example, a size of 2 reveals cells 1 and 2 and leaves cell 3 invisible but still
        // holding its slot; any size other than 2 or 3 reveals only cell 1.
        if (count == 3) {
            holder.shipLy1.setVisibility(View.VISIBLE);
            holder.iconView1.setVisibility(View.VISIBLE);
            holder.nameView1.setText(data.get(0).getNickName());
            showIcon(holder.iconView1, data.get(0).getIcon());
            holder.shipLy2.setVisibility(View.VISIBLE);
            holder.iconView2.setVisibility(View.VISIBLE);
            holder.nameView2.setText(data.get(1).getNickName());
            showIcon(holder.iconView2, data.get(1).getIcon());
            holder.shipLy3.setVisibility(View.VISIBLE);
            holder.iconView3.setVisibility(View.VISIBLE);
            holder.nameView3.setText(data.get(2).getNickName());
            showIcon(holder.iconView3, data.get(2).getIcon());
        } else if (count == 2) {
            holder.shipLy1.setVisibility(View.VISIBLE);
            holder.iconView1.setVisibility(View.VISIBLE);
            holder.nameView1.setText(data.get(0).getNickName());
            showIcon(holder.iconView1, data.get(0).getIcon());
            holder.shipLy2.setVisibility(View.VISIBLE);
            holder.iconView2.setVisibility(View.VISIBLE);
            holder.nameView2.setText(data.get(1).getNickName());
            showIcon(holder.iconView2, data.get(1).getIcon());
        } else {
            holder.shipLy1.setVisibility(View.VISIBLE);
            holder.iconView1.setVisibility(View.VISIBLE);
            holder.nameView1.setText(data.get(0).getNickName());
            showIcon(holder.iconView1, data.get(0).getIcon());
        }
        // All three cells get a listener, even a cell that stays invisible.
        setClickListeners(holder, position);
        return v;
    }

    private void showIcon(ImageView view, String icon) {
        // Every friendship icon is loaded with the friend contact type.
        ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND, icon, view);
    }

    private void setClickListeners(FriendShipAdapter.ViewHolder holder, int position) {
        holder.shipLy1.setOnClickListener(new FriendShipClickListener(this, position, 0));
        holder.shipLy2.setOnClickListener(new FriendShipClickListener(this, position, 1));
        holder.shipLy3.setOnClickListener(new FriendShipClickListener(this, position, 2));
    }

    @Override
    public Object[] getSections() {
        // An empty array offers no section labels; the two lookups below work directly on
        // character codes instead.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan compares the section, as a character code, with the uppercased first
        // letter of each row's group name. Section 66 ('B') matches a name starting with "b" or
        // "B", the first hit wins, and -1 means no row has that letter. Group names must be
        // non-empty, or charAt(0) throws.
        final int count = getCount();
        for (int i = 0; i < count; i++) {
            if (data.getItem(i).getGroupName().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the code of the first character of the row's group name as stored, with no
        // uppercasing; an empty name throws.
        return data.getItem(position).getGroupName().charAt(0);
    }

    static class ViewHolder {
        @InjectView(R.id.item_ship_name_1)
        TextView nameView1;
        @InjectView(R.id.item_ship_name_2)
        TextView nameView2;
        @InjectView(R.id.item_ship_name_3)
        TextView nameView3;
        @InjectView(R.id.item_ship_icon_1)
        ImageView iconView1;
        @InjectView(R.id.item_ship_icon_2)
        ImageView iconView2;
        @InjectView(R.id.item_ship_icon_3)
        ImageView iconView3;
        @InjectView(R.id.item_ship_1)
        LinearLayout shipLy1;
        @InjectView(R.id.item_ship_2)
        LinearLayout shipLy2;
        @InjectView(R.id.item_ship_3)
        LinearLayout shipLy3;
        @InjectView(R.id.item_ship_letter)
        TextView letter;
        @InjectView(R.id.item_ship_line)
        View line;

        final FriendShipAdapter adapter;

        public ViewHolder(FriendShipAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
}
