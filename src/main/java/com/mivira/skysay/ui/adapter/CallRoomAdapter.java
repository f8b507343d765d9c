/*
 * Lists contacts with their room telephone, grouped under letter headers. A row shows its letter
 * and divider only when it is the first row whose letter matches, which the SectionIndexer methods
 * work out. For each row, the contact module decides whether the room number is shown or masked.
 * Rows are recycled through a tagged ViewHolder, so each bind resets header visibility and text.
 */
package com.mivira.skysay.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.mivira.appservice.AppContext;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.entity.FriendInfo.CONTACTS_TYPE;
import com.mivira.skysay.utils.image.ImageHelper;

import java.util.ArrayList;
import java.util.List;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;

public class CallRoomAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * The constructor replaces this empty list with its argument, so a null argument leaves the
     * field null.
     */
    private List<FriendInfo> roomList = new ArrayList<>();
    private Context mContext;

    public CallRoomAdapter(Context context, List<FriendInfo> roomList) {
        this.mContext = context;
        this.roomList = roomList;
    }

    public void setRoomList(List<FriendInfo> list) {
        this.roomList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return roomList.size();
    }

    @Override
    public Object getItem(int position) {
        return roomList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CallRoomAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_callroom, parent, false);
            holder = new CallRoomAdapter.ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CallRoomAdapter.ViewHolder) convertView.getTag();
        }
        FriendInfo friend = roomList.get(position);
        // The section is the char code of the row letter's first character; for example, 'B' is
        // 66.
        int section = getSectionForPosition(position);
        // Letters B, B, C: row 1 finds row 0 as the first B and hides its header, while row 2 is
        // the first C and shows one.
        if (position == getPositionForSection(section)) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(friend.getLetter());
        } else {
            holder.lineView.setVisibility(View.GONE);
            holder.letterView.setVisibility(View.GONE);
        }
        holder.nameView.setText(friend.getNickName());
        // Visibility is decided per contact login name, so the result can differ from row to row.
        AppContext appContext = BaseApp.getInstance().getUserContext();
        boolean isShowRoom = appContext.getContactModule().isRoomVisible(friend.getLoginName(), appContext);
        if (isShowRoom) {
            // A null or empty room number shows as blank text.
            holder.roomView.setText(TextUtils.isEmpty(friend.getRoomTelephone())?"":friend.getRoomTelephone());
        } else {
            // Hidden rooms show a fixed mask instead of the number.
            holder.roomView.setText("****");
        }
        ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND, friend.getIcon(), holder.iconView);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied, so only the position and section mapping is used.
        return new Object[0];
    }

    /**
     * Linear scan that returns the first row whose upper-cased letter starts with the section
     * char, or -1 if none matches. getView calls it for each row, so binding a row costs O(n).
     * Every letter must be non-empty, or charAt(0) throws.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0, n = getCount(); i < n; i++) {
            String letter = roomList.get(i).getLetter().toUpperCase();
            if (letter.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Uses the raw first character of the row's letter as its section number.
        return roomList.get(position).getLetter().charAt(0);
    }

    static class ViewHolder {
        @InjectView(R.id.item_room_num) TextView roomView;
        @InjectView(R.id.item_room_letter) TextView letterView;
        @InjectView(R.id.item_room_line) View lineView;
        @InjectView(R.id.item_room_icon) ImageView iconView;
        @InjectView(R.id.item_room_name) TextView nameView;
        final CallRoomAdapter adapter;

        public ViewHolder(CallRoomAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
}
