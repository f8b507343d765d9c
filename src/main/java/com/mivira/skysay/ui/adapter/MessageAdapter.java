package com.mivira.skysay.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivira.appservice.conversation.ConversationMessage;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.message.ComparatorHistory;
import com.mivira.skysay.entity.message.HistoryMessageEntity;
import com.mivira.skysay.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import butterknife.ButterKnife;
import butterknife.InjectView;
import com.mivira.skysay.ui.widget.rect.RectImageView;

/**
 * 消息列表的适配器
 *
 */
public class MessageAdapter extends ArrayAdapter {

    /**
     * Overrides the list passed to ArrayAdapter; count, item and row binding all read this field.
     */
    private List<HistoryMessageEntity> messages = new ArrayList<>();
    Context context;
    private int layoutResId;
    private ComparatorHistory comparator;


    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    /**
     * The list is sorted only by setMessages, not here.
     */
    public MessageAdapter(Context context, int layoutResId, List<HistoryMessageEntity> data, ComparatorHistory comparatorHistory) {
        super(context, layoutResId, data);
        this.layoutResId = layoutResId;
        this.context = context;
        messages = data;
        this.comparator = comparatorHistory;
    }

    /**
     * Sorts the caller's list in place with the comparator given at construction.
     */
    public void setMessages(List<HistoryMessageEntity> messages) {
        this.messages = messages;
        Collections.sort(this.messages,comparator);
        notifyDataSetChanged();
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

    /**
     * Name and icon are not set here; the target-loading callback receives the holder and entity
     * for them.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            holder = new MessageAdapter.ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageAdapter.ViewHolder) convertView.getTag();
        }

        HistoryMessageEntity messageEntity = messages.get(position);
        ConversationTarget.Type chatType = messageEntity.getTarget().getType();

        // A failure while loading the target is printed and skipped, so the rest of the row still
        // binds.
        try {
            BaseApp.getInstance().getUserContext().getAvatarDispatcher().requestAvatar(messageEntity.getTarget(), new MessageAvatarCallback(this,holder,messageEntity));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only system and group chats get a label. Other types must set GONE, or a recycled row
        // keeps the previous label.
        if (chatType == ConversationTarget.Type.SYSTEM) {        //系统消息
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(R.string.msg_type_service);
            holder.type.setBackgroundResource(R.drawable.msg_type_g_bg);
        } else if (chatType == ConversationTarget.Type.GROUP) { //群消息
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(R.string.msg_type_group);
            holder.type.setBackgroundResource(R.drawable.msg_type_q_bg);
        } else {
            holder.type.setVisibility(View.GONE);  //不显示类型标签

        }

        // Zero or negative counts hide the badge. 1 to 99 show the number, and 100 or more show
        // "...".
        if (messageEntity.getCount() <= 0) {
            holder.count.setVisibility(View.GONE);  //消息数目为0不显示
        } else {
            holder.count.setVisibility(View.VISIBLE);
            if (messageEntity.getCount() > 99) {
                holder.count.setText("...");
            } else {
                holder.count.setText(messageEntity.getCount() + "");
            }

        }

        // An empty draft counts as no draft.
        String tempContent = "";
        Date tempDate = null;
        ConversationMessage tempMessage = messageEntity.getTempMessage();

        if (tempMessage != null) {
            tempContent = tempMessage.getContent();
            tempDate = tempMessage.getTime();
        }

        // A non-empty draft takes precedence over the last message and its date.
        if (TextUtils.isEmpty(tempContent)) {   //无草稿
            holder.content.setText(messageEntity.getLastMessage());
            // A missing date falls back to the current date.
            if (messageEntity.getDate() != null) {
                holder.date.setText(DateUtils.formatSmartDate(messageEntity.getDate()));
            } else {
                holder.date.setText(DateUtils.getCurrentDate());
            }

        } else {    //有草稿
            String draft = "[草稿]" + tempContent;
            SpannableString spSubject = new SpannableString(draft);
            // The span covers 0 to 4, which is exactly the four characters of the "[草稿]" prefix.
            spSubject.setSpan(new TextAppearanceSpan(context, R.style.draftStyle), 0, 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.content.setText(spSubject, TextView.BufferType.SPANNABLE);

            if (tempDate != null) {
                holder.date.setText(DateUtils.formatSmartDate(tempDate));
            } else {
                holder.date.setText(DateUtils.getCurrentDate());
            }
        }
        return convertView;
    }

    /**
     * Holds the row's views so getView can skip lookups on recycled rows.
     */
    static class ViewHolder {

        @InjectView(R.id.msg_name)
        TextView name;
        @InjectView(R.id.msg_date)
        TextView date;
        @InjectView(R.id.msg_count)
        TextView count;
        @InjectView(R.id.msg_content)
        TextView content;
        @InjectView(R.id.msg_type)
        TextView type;
        @InjectView(R.id.msg_icon)
        RectImageView iconView;
        /**
         * The owning adapter is kept with the holder.
         */
        final MessageAdapter adapter;

        /**
         * The annotated fields are filled from the given row view.
         */
        public ViewHolder(MessageAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
}
