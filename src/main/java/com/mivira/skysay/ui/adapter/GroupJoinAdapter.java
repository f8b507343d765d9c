/*
 * Shows two rows for a group: a QR code entry that opens the code page, and a message-alert
 * switch. The switch's state is read from and written to a prompt store keyed by the group's user
 * name. Each bind sets the row's text and which icon shows, and the switch row loads its state
 * from storage. A tap on the switch goes through GroupAlertClickListener back to togglePrompt,
 * which flips the icon and saves the value.
 */
package com.mivira.skysay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivira.appservice.entity.PromptSet;
import com.mivira.appservice.relation.storage.PromptStorage;
import com.mivira.skysay.R;

/**
 * 群二维码及消息提示开关列表
 */
public class GroupJoinAdapter extends BaseAdapter {

    Context mContext;
    final String username;
    /**
     * May be null; updatePromptState then shows alerts as on.
     */
    private final PromptStorage promptStorage;

    public GroupJoinAdapter(Context mContext, String username, PromptStorage promptStorage) {
        this.mContext = mContext;
        this.username = username;
        this.promptStorage = promptStorage;
    }

    @Override
    public int getCount() {
        // Position 0 is the QR row and any other position is the alert row, so exactly these two
        // rows are shown.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupJoinHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_groupjoin_item, null);

            holder = new GroupJoinHolder(this);
            holder.layout = (RelativeLayout)convertView.findViewById(R.id.info_join_ly);
            holder.leftText = (TextView)convertView.findViewById(R.id.info_join_left);
            holder.rightIcon = (ImageView)convertView.findViewById(R.id.info_join_right);
            holder.alertIcon = (ImageView)convertView.findViewById(R.id.info_join_alert);

            convertView.setTag(holder);
        } else {
            holder = (GroupJoinHolder)convertView.getTag();
        }

        // Both rows share one layout, so each branch sets the visibility of both icons; otherwise
        // a recycled view from the other row would keep the wrong icon.
        if (position == 0) {  //二维码列表
            holder.leftText.setText(R.string.group_qrcode);
            holder.rightIcon.setVisibility(View.VISIBLE);
            holder.alertIcon.setVisibility(View.GONE);

            holder.layout.setOnClickListener(new GroupQrClickListener(this));
        } else  {  //消息提示开关列表
            holder.leftText.setText(R.string.group_msg_alert);

            holder.alertIcon.setVisibility(View.VISIBLE);
            holder.rightIcon.setVisibility(View.GONE);

            // The state is reloaded from storage on every bind, so a flip saved by togglePrompt
            // survives recycling.
            updatePromptState(holder.alertIcon);
            holder.alertIcon.setOnClickListener(new GroupAlertClickListener(this, holder));
        }

        return convertView;
    }

    /**
     * 更新列表中消息提示开关的状态
     */
    private void updatePromptState(ImageView alertImg) {
        // No store, or no stored setting, counts as alerts on; only a stored setting whose
        // isPrompt is false turns the icon off.
        if (promptStorage == null) {
            alertImg.setSelected(true);
        } else if (promptStorage.getPrompt(username) != null) {
            if (promptStorage.getPrompt(username).isPrompt()) {
                alertImg.setSelected(true);
            } else {
                alertImg.setSelected(false);
            }
        } else {
            alertImg.setSelected(true);
        }
    }


    /**
     * 更改消息通知的状态并保存
     */
    final void togglePrompt(ImageView alertImg) {
        // The icon's selected state is flipped first and the saved value is then copied from it.
        // For example, selected true becomes false, and false is stored.
        if (alertImg.isSelected()) {
            alertImg.setSelected(false);
        } else {
            alertImg.setSelected(true);
        }
        // An existing setting for this user name is updated in place; otherwise a new setting is
        // created with the user name and the value and then added.
        if (promptStorage.promptExists(username)) {
            PromptSet promptSet = promptStorage.getPrompt(username);
            promptSet.setPrompt(alertImg.isSelected());
            promptStorage.updatePrompt(promptSet);
        } else {
            PromptSet promptSet = new PromptSet();
            promptSet.setUsername(username);
            promptSet.setPrompt(alertImg.isSelected());
            promptStorage.addPrompt(promptSet);
        }
    }
}
