/*
 * Fills a group member grid with one cell per member followed by an add cell and a kick cell, or
 * with no cells when there are no members. Members, owner and edit mode come from the constructor
 * and the setters; setMembers and setEditable redraw the grid. Each member cell starts an uncached
 * user lookup, and GroupMemberUserCallback writes the name or remark and the icon. The name view's
 * tag marks the latest bind, so late answers for recycled cells are dropped.
 */
package com.mivira.skysay.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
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
 * 用于群成员GridView中的适配器
 */
public class GroupMemberGridAdapter extends BaseAdapter {

    private Activity activity;
    private List<UserInfo> members;
    private String owner;
    private boolean editable = false;

    public GroupMemberGridAdapter(Activity activity, List<UserInfo> members, String owner) {
        this.activity = activity;
        this.members = members;
        this.owner = UserNames.stripDomain(owner);
    }

    public void setMembers(List<UserInfo> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    public void setOwner(String owner) {
        // Unlike the other setters, this does not redraw, so the owner badges change only at the
        // next redraw.
        this.owner = UserNames.stripDomain(owner);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Redraws so that member cells show or hide their kick badge.
        notifyDataSetChanged();
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * For example, three members give five cells: 0 to 2 are members, 3 is add and 4 is kick. An
     * empty list gives none, so the two buttons never show on their own.
     */
    @Override
    public int getCount() {
        // 如果成员列表为空，则返回0，否则返回成员数量+2（加号和减号）
        return members.isEmpty() ? 0 : members.size() + 2;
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
        GroupMemberHolder holder;
        if (convertView == null) {
            holder = new GroupMemberHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_groupinfo_grid, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_groupinfo_name);
            holder.iconView = (RectImageView) convertView.findViewById(R.id.item_groupinfo_icon);
            holder.kickIcon = (ImageView) convertView.findViewById(R.id.item_groupinfo_kick);
            holder.ownerIcon = (ImageView) convertView.findViewById(R.id.item_groupinfo_owner);
            convertView.setTag(holder);
        } else {
            holder = (GroupMemberHolder) convertView.getTag();
        }


        // Only the lookup started by the latest bind may fill this cell; see the callback.
        holder.nameView.setTag(null);
        // The button cells are counted from the end, so they follow the members for any count.
        // Both hide the name and badges, since a recycled member cell may have left them visible.
        if (position == getCount() - 2) { // 添加群成员
            holder.ownerIcon.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
            holder.kickIcon.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.group_apply_btn);
        } else if (position == getCount() - 1) { // 踢出群成员
            holder.ownerIcon.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
            holder.kickIcon.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.group_kick_btn);
        } else {
            // The name is made visible again because a recycled button cell left it GONE.
            UserInfo userInfo = members.get(position);
            holder.nameView.setVisibility(View.VISIBLE);
            // Position 0 never gets the kick badge, even when editable.
            if (editable && position != 0) {    // 如果在编辑状态,并且不是第一个成员,就显示踢人的按钮
                holder.kickIcon.setVisibility(View.VISIBLE);
            } else {
                holder.kickIcon.setVisibility(View.GONE);
            }

            // 判断该成员是不是群主
            if (TextUtils.equals(owner, userInfo.getNickname())) {
                // TextUtils.equals treats two nulls as equal and returns false when only one side
                // is null, so a null owner does not throw here.
                holder.ownerIcon.setVisibility(View.VISIBLE);
            } else {
                holder.ownerIcon.setVisibility(View.GONE);
            }


            // Fetches uncached user data on every bind. The callback writes into this holder
            // when the answer arrives, unless the cell has been bound again since.
            GroupMemberUserCallback callback = new GroupMemberUserCallback(this, holder);
            // Set before addCallback, so an answer delivered during that call still passes the
            // callback's tag check.
            holder.nameView.setTag(callback);
            BaseApp.getInstance().getConnection()
                    .getUserHandle(userInfo.getUserName()).getUser(true)
                    .addCallback(callback);

        }

        return convertView;
    }
}
