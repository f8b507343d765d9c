/*
 * Backs a ListView of call records. Each row shows a name, an optional second line, an avatar, a
 * missed-call marker and a time, and the layout is chosen by whether the call was outgoing. Rows
 * are recycled through a ViewHolder stored as the row's tag. Because of that, getView sets every
 * view's visibility and text on each bind so that stale data never shows.
 */
package com.mivira.skysay.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivira.appservice.roster.PersonalInfoService;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.fragment.sip.CallRecord;
import com.mivira.skysay.utils.image.ImageHelper;

import java.util.List;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;

public class CallHistoryAdapter extends BaseAdapter {

    /**
     * Must be non-null, because getCount and getView read it directly.
     */
    private List<CallRecord> historyList;
    private Context mContext;
    private PersonalInfoService service;
    /**
     * Read once from resources. It is shown as the name of outgoing calls that have a duration.
     */
    private final String roomLabel;

    public CallHistoryAdapter(Context context, List<CallRecord> historyList) {
        this.historyList = historyList;
        this.mContext = context;
        this.service = BaseApp.getInstance().getConnection();
        roomLabel = context.getString(R.string.sip_room);
    }

    /**
     * Stores the given list reference itself and triggers a redraw. Later changes to that list
     * only appear after another notify.
     */
    public void setHistoryList(List<CallRecord> historyList) {
        this.historyList = historyList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CallHistoryAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_callhistory, parent, false);
            holder = new CallHistoryAdapter.ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CallHistoryAdapter.ViewHolder) convertView.getTag();
        }
        CallRecord history = historyList.get(position);
        // Missed calls show the type marker. INVISIBLE rather than GONE keeps the marker's space
        // reserved either way.
        if (history.isMissed()) {
            holder.typeView.setVisibility(View.VISIBLE);
        } else {
            holder.typeView.setVisibility(View.INVISIBLE);
        }
        // Outgoing rows use black name text and the default room icon instead of a contact avatar.
        if (history.isOutgoing()) {
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.main_black));
            holder.iconView.setImageResource(R.drawable.default_room_icon);
            // A null or empty duration shows the name and hides the second line. Otherwise the
            // name view shows the room label and the second line shows the duration; for example,
            // a duration of "02:15" shows the label above "02:15".
            if (TextUtils.isEmpty(history.getDuration())) {
                holder.nameView.setText(history.getName());
                holder.roomView.setVisibility(View.GONE);
            }else{
                holder.nameView.setText(roomLabel);
                holder.roomView.setVisibility(View.VISIBLE);
                holder.roomView.setText(history.getDuration());
            }
        } else {
            // Incoming rows never use the second line.
            holder.roomView.setVisibility(View.GONE);
            boolean isAnswered =history.isAnswer();
            // Name text is red only for incoming calls that were neither answered nor missed. Both
            // other cases use black.
            if (isAnswered || history.isMissed()) {
                holder.nameView.setTextColor(mContext.getResources().getColor(R.color.main_black));
            } else {
                holder.nameView.setTextColor(mContext.getResources().getColor(R.color.red_misscall_text_color));
            }
            holder.nameView.setText(history.getName());
            // Incoming avatars load from the record's icon value using the friend contact type.
            ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND, history.getIcon(), holder.iconView);
        }
        holder.timeView.setText(history.getTime());
        return convertView;
    }

    /**
     * Caches a row's views so they are looked up only once per inflated row.
     */
    static class ViewHolder {
        @InjectView(R.id.item_history_name) TextView nameView;
        @InjectView(R.id.item_history_room) TextView roomView;
        @InjectView(R.id.item_history_icon) ImageView iconView;
        @InjectView(R.id.item_history_type) ImageView typeView;
        @InjectView(R.id.item_history_time) TextView timeView;
        final CallHistoryAdapter adapter;

        public ViewHolder(CallHistoryAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
}
