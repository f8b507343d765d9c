/*
 * Shows the details of one group as a single list row: its description, a row that opens the
 * description editor, and a row that opens its QR code. The group comes from the constructor or
 * from setGroupInfo, which redraws the list. The click listeners read the group from the adapter
 * when tapped.
 */
package com.mivira.skysay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.spi.entity.GroupInfo;

/**
 * 群组详细信息中部分展示
 */
public class GroupInfoAdapter extends BaseAdapter {

    Context mContext;
    GroupInfo groupInfo;

    public GroupInfoAdapter(Context mContext, GroupInfo groupInfo) {
        this.mContext = mContext;
        this.groupInfo = groupInfo;
    }

    /**
     * 设置数据并更新
     */
    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always one row, even when groupInfo is null.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return getGroupInfoAt(position);
    }

    public GroupInfo getGroupInfoAt(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupInfoHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters set on the layout's root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_groupcreate_item,null);
            holder = new GroupInfoHolder(this);
            holder.introLy = (RelativeLayout)convertView.findViewById(R.id.info_intro_ly);
            holder.introText = (TextView)convertView.findViewById(R.id.info_intro_txt);
            holder.codeLayout = (RelativeLayout)convertView.findViewById(R.id.info_code_ly);
            convertView.setTag(holder);
        }else{
            holder = (GroupInfoHolder)convertView.getTag();
        }

        // With no group, the row keeps the text and listeners from its last bind, or has none on a
        // fresh view.
        if (groupInfo != null){
            holder.introText.setText(groupInfo.getDescription());
            // Fresh listeners are made on each bind. They hold only the adapter, so they pick up a
            // later group change.
            holder.introLy.setOnClickListener(new GroupIntroClickListener(this));
            holder.codeLayout.setOnClickListener(new GroupCodeClickListener(this));
        }

        return convertView;
    }

}
