package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;

/**
 * Holds the row's views for reuse by recycled rows.
 */
class RelayTargetAdapter$ViewHolder {
        @InjectView(R.id.friend_icon)
        ImageView friendImageView;  //好友头像

        @InjectView(R.id.friend_name)
        TextView friendNameTxt;    //好友昵称
        /**
         * The owning adapter is kept with the holder.
         */
        final RelayTargetAdapter adapter;

        /**
         * The annotated fields are filled from the given row view.
         */
        public RelayTargetAdapter$ViewHolder(RelayTargetAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
