/*
 * Fills a grid with a group's members followed by one add-member cell. Each member cell shows a
 * kick badge when editable and not the first member, and an owner badge when the member's nickname
 * equals the owner name with its domain stripped. Each member cell also starts an uncached user
 * lookup, and the callback fills in the name and icon later. The name view's tag holds the
 * callback of the latest bind, so late answers for recycled cells are dropped.
 */
package com.mivira.skysay.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.widget.rect.RectImageView;
import com.mivira.spi.entity.UserInfo;

import java.util.List;

/**
 * 群成员GridView适配器，最后一项为添加按钮
 */
public class GroupMemberEditAdapter extends BaseAdapter {

    private Activity activity;
    private List<UserInfo> members;
    private String owner;
    private boolean editable = false;

    public GroupMemberEditAdapter(Activity activity, List<UserInfo> members, String owner) {
        this.activity = activity;
        this.members = members;
        // Stripped once here, then compared as it is against each member's nickname.
        this.owner = UserNames.stripDomain(owner);
    }

    /**
     * For example, three members give four cells: positions 0 to 2 are members and position 3 is
     * the add button.
     */
    @Override
    public int getCount() {
        // 成员数量加一个添加按钮
        return members.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        if (convertView == null) {
            holder = new ListItemHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_groupinfo_grid,
                    parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_groupinfo_name);
            holder.iconView = (RectImageView) convertView.findViewById(R.id.item_groupinfo_icon);
            holder.leftIconView = (ImageView) convertView.findViewById(R.id.item_groupinfo_kick);
            holder.rightIconView = (ImageView) convertView.findViewById(R.id.item_groupinfo_owner);

            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }

        // Only the lookup started by the latest bind may fill this cell; see the callback.
        holder.nameView.setTag(null);
        // The add cell is always the last position. Its name is made INVISIBLE, so the space
        // stays, and the button image replaces the icon.
        if (position == getCount() - 1) { // 添加群成员
            holder.rightIconView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.INVISIBLE);
            holder.leftIconView.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.group_apply_btn);
        } else {
            final UserInfo userInfo = members.get(position);
            // Restored here because a recycled add-button view left the name hidden.
            holder.nameView.setVisibility(View.VISIBLE);

            // Position 0 never gets the kick badge, even when editable.
            if (editable && position != 0) {    // 如果在编辑状态,并且不是第一个成员,就显示踢人的按钮
                holder.leftIconView.setVisibility(View.VISIBLE);
            } else {
                holder.leftIconView.setVisibility(View.GONE);
            }

            // 判断该成员是不是群主
            if (owner.equals(userInfo.getNickname())) {
                // The owner is compared with the member's nickname, not with its user name.
                holder.rightIconView.setVisibility(View.VISIBLE);
            } else {
                holder.rightIconView.setVisibility(View.GONE);
            }

            // Fetches uncached user data on every bind. The callback fills this holder's name and
            // icon when it answers, unless the cell has been bound again since.
            GroupMemberEditUserCallback callback = new GroupMemberEditUserCallback(this, holder);
            // Set before the lookup starts: if the answer arrives during addCallback, the
            // callback's tag check must already find itself, or the answer is dropped.
            holder.nameView.setTag(callback);
            BaseApp.getInstance().getConnection()
                    .getUserHandle(userInfo.getUserName()).getUser(true)
                    .addCallback(callback);
        }

        return convertView;
    }

}
