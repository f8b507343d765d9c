package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.rect.RectImageView;

/**
 * Holds the row's views so getView can skip lookups on recycled rows.
 */
class MessageAdapter$ViewHolder {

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
        public MessageAdapter$ViewHolder(MessageAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
