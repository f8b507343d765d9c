/*
 * Lists blocked users from a replaceable list and binds each row to a tagged ViewHolder. Each bind
 * shows the user name passed through UserNames.stripDomain. It also wires a remove listener built
 * with this adapter and the position, and starts a user lookup whose result goes to a
 * BlackListUserCallback holding the row's holder. removeListener is package-visible and set
 * through setRemoveListener, and getView does not call it.
 */
package com.mivira.skysay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivira.appservice.entity.BlackListUserEntity;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.listener.ItemClickListener;

import java.util.List;
import android.widget.Button;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;
import com.mivira.skysay.ui.activity.me.AnimationLayout;
import com.mivira.skysay.ui.widget.rect.RectImageView;

public class MeBlackListAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * setBlackList replaces this list without copying it. getCount and getView read it directly,
     * so it must not be null.
     */
    private List<BlackListUserEntity> blackList;

    public MeBlackListAdapter(Context context, List<BlackListUserEntity> entities) {
        this.mContext = context;
        this.blackList = entities;
    }

    /**
     * Swaps in the caller's list and asks the view to rebind its visible rows.
     */
    public void setBlackList(List<BlackListUserEntity> entities) {
        this.blackList = entities;
        this.notifyDataSetChanged();
    }

    ItemClickListener removeListener;

    public void setRemoveListener(ItemClickListener listener) {
        this.removeListener = listener;
    }

    @Override
    public int getCount() {
        return blackList.size();
    }

    @Override
    public Object getItem(int i) {
        return blackList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        MeBlackListAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_black, viewGroup, false);
            holder = new MeBlackListAdapter.ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MeBlackListAdapter.ViewHolder) convertView.getTag();
        }

        // A new listener is set on the row container at every bind, and it is given no position.
        holder.parentLy.setOnClickListener(new MeBlackListEmptyClickListener(this));

        BlackListUserEntity entity = blackList.get(position);
        holder.nameView.setText(UserNames.stripDomain(entity.getUserName()));

        // Rebound at each bind because a recycled row may have shown another user.
        holder.remove.setOnClickListener(new MeBlackListItemClickListener(this, position));

        // Every bind queries this user with fromServer(false); the result goes to
        // BlackListUserCallback together with this row's holder, which keeps only its latest one.
        BlackListUserCallback callback = new BlackListUserCallback(this, holder);
        // Stores the newest callback on the name view, replacing any tag from the row's earlier
        // bind.
        holder.nameView.setTag(callback);
        BaseApp.getInstance().getConnection().getUserHandle(entity.getUserName())
                .getUser(false)
                .addCallback(callback);
        return convertView;
    }

    /**
     * Row views filled by ButterKnife in the constructor, plus the owning adapter.
     */
    static class ViewHolder {
        @InjectView(R.id.item_black_icon)
        RectImageView iconView;
        @InjectView(R.id.item_black_name)
        TextView nameView;
        @InjectView(R.id.item_black_remove)
        Button remove;
        @InjectView(R.id.item_black_layout)
        AnimationLayout parentLy;
        final MeBlackListAdapter adapter;

        public ViewHolder(MeBlackListAdapter adapter, View parent) {
            this.adapter = adapter;
            ButterKnife.inject(this, parent);
        }
    }
}
