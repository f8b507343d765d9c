/*
 * Lists phone contacts with a name and a status text, recycling row views through a ViewHolder
 * kept in the row tag. Contacts already marked as friends show the added label with no click
 * handling. All others show an add hint whose click goes to a listener built with that contact.
 */
package com.mivira.skysay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivira.skysay.R;
import com.mivira.skysay.entity.FriendPhoneEntity;

import java.util.List;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;

public class FriendPhoneAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Held as passed and indexed directly, so it must be non-null.
     */
    private List<FriendPhoneEntity> entities;

    public FriendPhoneAdapter(Context context, List<FriendPhoneEntity> entities) {
        this.mContext = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow an entity when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup container) {
        FriendPhoneAdapter.ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_friendphone, container, false);
            holder = new FriendPhoneAdapter.ViewHolder(this, v);
            v.setTag(holder);
        } else {
            holder = (FriendPhoneAdapter.ViewHolder) v.getTag();
        }

        FriendPhoneEntity entity = entities.get(position);
        holder.name.setText(entity.getPhoneName());
        if (entity.isMyFriend()) {
            holder.status.setText(R.string.friend_added);
            // Clearing the listener matters because a recycled row may still carry one set for a
            // contact that was not yet a friend.
            holder.status.setOnClickListener(null);
        } else {
            holder.status.setText(R.string.friend_add_hint);
            // A new listener on each bind ties the click to the entity now shown in this row.
            holder.status.setOnClickListener(new FriendPhoneClickListener(this, entity));
        }
        return v;
    }

    static class ViewHolder {
        @InjectView(R.id.item_phone_name)
        TextView name;
        @InjectView(R.id.item_phone_status)
        TextView status;

        final FriendPhoneAdapter adapter;
        public ViewHolder(FriendPhoneAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
}
