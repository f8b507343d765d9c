/*
 * Lists history entries as rows, each with an avatar that is fetched asynchronously. The
 * constructor passes the list to ArrayAdapter, keeps the same list and sorts it in place with
 * ComparatorHistory, which reorders the caller's list. getCount, getItem and getView all read that
 * one list. getView resets the avatar to a default image and asks the user context's avatar
 * dispatcher to fill the row through a callback.
 */
package com.mivira.skysay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.message.ComparatorHistory;
import com.mivira.skysay.entity.message.HistoryMessageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;

public class RelayTargetAdapter extends ArrayAdapter {

    private List<HistoryMessageEntity> messages = new ArrayList<>();
    Context context;

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public RelayTargetAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
        this.context = context;
        // The unchecked cast assumes every element is a HistoryMessageEntity. Any other element
        // fails with a ClassCastException once it is read as one, starting with the sort below.
        messages = (List<HistoryMessageEntity>) data;
        // ArrayAdapter keeps this same list object, so the sort also orders the data it sees.
        Collections.sort(messages, new ComparatorHistory());
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public HistoryMessageEntity getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RelayTargetAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_relay_recentchats, parent, false);
            holder = new RelayTargetAdapter.ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (RelayTargetAdapter.ViewHolder) convertView.getTag();
        }

        HistoryMessageEntity messageEntity = messages.get(position);
        final ConversationTarget target = messageEntity.getTarget();

        // The default icon is set before the request so a recycled row does not show the previous
        // entry's avatar while the new one loads.
        holder.friendImageView.setImageResource(R.drawable.default_user_icon);
        // The callback receives this adapter, the holder and the entry, so the result is applied
        // to the row's widgets outside getView.
        BaseApp.getInstance().getUserContext().getAvatarDispatcher().requestAvatar(target, new RelayTargetCallback(this, holder, messageEntity));
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.friend_icon)
        ImageView friendImageView;  //好友头像

        @InjectView(R.id.friend_name)
        TextView friendNameTxt;    //好友昵称
        final RelayTargetAdapter adapter;

        public ViewHolder(RelayTargetAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
}
