package com.mivira.skysay.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;

/**
 * Holds the row's views so getView can skip lookups on recycled rows.
 */
class MeScheduleAdapter$ViewHolder {
    @InjectView(R.id.item_sch_name)
    TextView name;
    @InjectView(R.id.item_sch_date)
    TextView date;
    @InjectView(R.id.item_sch_time)
    TextView time;
    @InjectView(R.id.item_sch_to)
    TextView to;
    @InjectView(R.id.item_sch_adr)
    TextView adr;
    @InjectView(R.id.item_sch_state_check)
    LinearLayout status;
    @InjectView(R.id.item_sch_content)
    TextView content;

    //分类标识
    @InjectView(R.id.item_classify_recommend)
    ImageView recommend;
    @InjectView(R.id.item_classify_pay)
    ImageView payStatus;
    /**
     * The owning adapter is kept with the holder.
     */
    final MeScheduleAdapter adapter;

    /**
     * The annotated fields are filled from the given row view before the constructor returns.
     */
    public MeScheduleAdapter$ViewHolder(MeScheduleAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.inject(this, view);
    }
}
