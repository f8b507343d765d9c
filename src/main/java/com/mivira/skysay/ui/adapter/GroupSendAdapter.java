/*
 * Feeds a list of friends with check boxes to a list view, and keeps a parallel list of checked
 * flags that must match the friend list in length and order. getView reuses inflated rows through
 * a tagged ViewHolder. It shows the remark or, when that is empty, the nickname, shows a letter
 * header only on the first row of each letter run, and restores the row's check state. Click
 * listeners are built with this adapter and the row's position. getSelectedPositions reads the
 * flags back as indexes.
 */
package com.mivira.skysay.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.mivira.skysay.R;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.image.ImageHelper;

import java.util.ArrayList;
import java.util.List;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;
import com.mivira.skysay.ui.widget.rect.RectImageView;

/**
 * 群发adapter
 */
public class GroupSendAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's own list, so addFriends appends
     * to that shared list.
     */
    private List<FriendInfo> friends = new ArrayList<>();

    /**
     * Holds one flag per friend at the same index, and new rows start unchecked. The field is
     * package-visible.
     */
    List<Boolean> checkedStates = new ArrayList<>();

    public GroupSendAdapter(Context mContext, List<FriendInfo> friends) {
        this.mContext = mContext;
        this.friends = friends;
        // The loop variable is unused; the loop only adds one false per friend so that
        // checkedStates.size() equals friends.size().
        for (FriendInfo f : friends) {
            checkedStates.add(false);
        }
    }

    /**
     * Appends after the existing rows, so existing positions keep their checked flags; the new
     * rows start unchecked.
     */
    public void addFriends(List<FriendInfo> info) {
        this.friends.addAll(info);
        for (FriendInfo f : info) {
            checkedStates.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupSendAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_groupsend, parent, false);

            holder = new GroupSendAdapter.ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupSendAdapter.ViewHolder) convertView.getTag();
        }

        FriendInfo info = friends.get(position);
        if (TextUtils.isEmpty(info.getRemark())) {
            holder.nameView.setText(info.getNickName());
        } else {
            holder.nameView.setText(info.getRemark());
        }

        // Fresh listeners are set on every bind because a recycled row may last have shown another
        // position.
        holder.checkBox.setOnClickListener(new GroupSendCheckListener(this, position));
        holder.userLy.setOnClickListener(new GroupSendItemClickListener(this, holder, position));

        // Rows are expected in letter order, and the header shows only where the letter differs
        // from the previous row's. For example, letters A, A, B show headers at positions 0 and 2.
        if ((position != 0) && info.getLetter().equals(friends.get((position - 1)).getLetter())) {
            holder.letter.setVisibility(View.GONE);
        } else {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(info.getLetter());
        }
        // Set on every bind so a recycled row does not keep the check state of the row it showed
        // before.
        holder.checkBox.setChecked(checkedStates.get(position));
        ImageHelper.displayImage(info.getIcon(), holder.icon);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // With an empty section array, the index shows no section labels; the two lookups below
        // treat section numbers as character codes.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        int size = getCount();
        for (int i = 0; i < size; i++) {
            FriendInfo f = friends.get(i);
            // Compares the upper-cased first character with the section as a char code. For
            // example, section 66 ('B') returns the first friend whose letter starts with b or B,
            // and -1 means no friend matched.
            if (f.getLetter().toUpperCase().charAt(0) == section)
                return i;
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        FriendInfo f = friends.get(position);
        // Returns the char code of the letter's first character as it stands, so 'B' gives 66.
        return f.getLetter().charAt(0);
    }

    /**
     * The same list object is reused: each call clears and refills it, so a list returned earlier
     * changes too.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    public List<Integer> getSelectedPositions() {
        selectedPositions.clear();
        int size = this.checkedStates.size();
        for (int i = 0; i < size; i++) {
            if (checkedStates.get(i)) {
                selectedPositions.add(i);
            }
        }
        return selectedPositions;
    }

    /**
     * Holds the row's views, filled by ButterKnife from the row view in the constructor, plus the
     * owning adapter.
     */
    static class ViewHolder {
        @InjectView(R.id.item_send_name)
        TextView nameView;
        @InjectView(R.id.item_send_check)
        CheckBox checkBox;
        @InjectView(R.id.item_send_letter)
        TextView letter;
        @InjectView(R.id.item_send_icon)
        RectImageView icon;
        @InjectView(R.id.groupsend_user_ly)
        RelativeLayout userLy;
        final GroupSendAdapter adapter;

        public ViewHolder(GroupSendAdapter adapter, View parent) {
            this.adapter = adapter;
            ButterKnife.inject(this, parent);
        }
    }
}
