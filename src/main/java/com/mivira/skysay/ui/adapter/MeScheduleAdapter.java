/*
 * Feeds a list view with a user's own schedule entries, grouped under day headers, with each row
 * styled by how it stands against a reference date. getView reuses or inflates a row and compares
 * the entry's begin and end times with the date given at construction to choose one of three
 * styles. It shows a day header only where the day label differs from the previous entry's, then
 * fills the text and badge views. The list passed in is held, not copied: the add methods change
 * the caller's list, setSchedules replaces it, and each then calls notifyDataSetChanged.
 */
package com.mivira.skysay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivira.appservice.entity.ScheduleEntity;
import com.mivira.skysay.R;
import com.mivira.skysay.listener.ItemClickListener;
import com.mivira.skysay.utils.DateUtils;

import java.util.Date;
import java.util.List;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;

/**
 * 自己的日程表页面的适配器
 *
 */
public class MeScheduleAdapter extends BaseAdapter {

    private Context mContext;
    private List<ScheduleEntity> schedules;
    /**
     * This is the reference moment for the not started / in progress / ended split. It is fixed at
     * construction and has no setter, so rows do not restyle as real time passes.
     */
    private Date currentDate;
    ItemClickListener listener;

    public MeScheduleAdapter(Context context, List<ScheduleEntity> schedules, Date date) {

        this.mContext = context;
        this.schedules = schedules;
        currentDate = date;
    }

    public void setSchedules(List<ScheduleEntity> schedules) {

        this.schedules = schedules;
        notifyDataSetChanged();
    }

    /**
     * Inserts the batch ahead of the current entries and keeps the batch's own order. The held
     * list must allow additions.
     */
    public void addSchedulesFirst(List<ScheduleEntity> schedules) {
        this.schedules.addAll(0,schedules);
        notifyDataSetChanged();
    }

    public void appendSchedules(List<ScheduleEntity> schedules){
        this.schedules.addAll(schedules);
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return schedules.size();
    }

    @Override
    public Object getItem(int i) {
        return schedules.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MeScheduleAdapter.ViewHolder holder;
        // A recycled row already carries its holder in the tag, so views are looked up only when a
        // row is first inflated.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_schedule, viewGroup, false);
            holder = new MeScheduleAdapter.ViewHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (MeScheduleAdapter.ViewHolder) view.getTag();
        }

        ScheduleEntity schedule = schedules.get(i);

        // All three values are milliseconds, so the branches compare plain longs. For example,
        // begin 9:00, end 10:00 and a reference of 9:30 on the same day satisfy begin <= current <
        // end, which selects the in-progress style.
        long currentTime = currentDate.getTime();
        long beginTime = DateUtils.parseToMillis(schedule.getBeginDate());
        long endTime = DateUtils.parseToMillis(schedule.getEndDate());

        // At the boundaries, a begin equal to the reference counts as in progress, and an end
        // equal to it counts as ended.
        if (beginTime > currentTime) {  //尚未开始

            applyUpcomingStyle(holder);

        } else if (beginTime <= currentTime && endTime > currentTime) { //正在进行

            applyOngoingStyle(holder);

        } else {  //已结束

            applyEndedStyle(holder);
        }

        // The first row always shows its header. Later rows compare formatted day labels, not raw
        // times, so two entries on the same day at different hours share one header. A day split
        // apart in the list gets a header for each run.
        if (i == 0) {
            String curDate = DateUtils.formatDayLabel(schedule.getBeginDate());
            holder.date.setText(curDate);
            holder.date.setVisibility(View.VISIBLE);
        } else {
            String curDate = DateUtils.formatDayLabel(schedule.getBeginDate());
            String preDate = DateUtils.formatDayLabel(schedules.get(i - 1).getBeginDate());

            // Visibility is set in both branches so a recycled row does not keep the header state
            // of its previous entry.
            if (curDate.equals(preDate)) {
                holder.date.setVisibility(View.GONE);
            } else {
                holder.date.setText(curDate);
                holder.date.setVisibility(View.VISIBLE);
            }
        }
        holder.name.setText(schedule.getScheduleTitle());
        holder.content.setText(schedule.getScheduleContent());
        holder.to.setText(schedule.getScheduleTo());
        holder.adr.setText(schedule.getAddress());
        holder.time.setText(DateUtils.formatTimeOnly(schedule.getBeginDate()));
        // A new listener is attached on every bind so a recycled row reports its current position
        // i, not the position it was first built for.
        holder.status.setOnClickListener(new ScheduleClickListener(this,i));
        // Only the value 1 shows each badge; any other value hides it. The images themselves come
        // from the style method chosen above.
        holder.recommend.setVisibility(schedule.getRecommend() == 1 ? View.VISIBLE : View.GONE);
        holder.payStatus.setVisibility(schedule.getPay() == 1 ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Each style method sets the same six properties: two text colours, the location drawable,
     * status visibility and both badge images. Because of this, a recycled row never keeps its
     * previous entry's look.
     */
    private void applyOngoingStyle(MeScheduleAdapter.ViewHolder holder) {
        int color = mContext.getResources().getColor(R.color.main_black);
        holder.time.setTextColor(color);
        holder.name.setTextColor(color);
        holder.to.setCompoundDrawablesWithIntrinsicBounds(R.drawable.schedule_location, 0, 0, 0);
        holder.status.setVisibility(View.VISIBLE);
        holder.recommend.setImageResource(R.drawable.schedule_classify_recommend);
        holder.payStatus.setImageResource(R.drawable.schedule_classify_pay);
    }

    /**
     * The status area becomes INVISIBLE rather than GONE, so it keeps its space and the row does
     * not shift between states.
     */
    private void applyEndedStyle(MeScheduleAdapter.ViewHolder holder) {
        int color = mContext.getResources().getColor(R.color.schedule_txt_color_past);
        holder.time.setTextColor(color);
        holder.name.setTextColor(color);
        holder.to.setCompoundDrawablesWithIntrinsicBounds(R.drawable.schedule_location_past, 0, 0, 0);
        holder.status.setVisibility(View.INVISIBLE);
        holder.recommend.setImageResource(R.drawable.schedule_classify_recommend_past);
        holder.payStatus.setImageResource(R.drawable.schedule_classify_pay_past);
    }

    /**
     * Sets exactly what applyOngoingStyle sets, so not-started and in-progress rows look the same.
     * Only ended rows differ.
     */
    private void applyUpcomingStyle(MeScheduleAdapter.ViewHolder holder) {
        int color = mContext.getResources().getColor(R.color.main_black);
        holder.time.setTextColor(color);
        holder.name.setTextColor(color);
        holder.to.setCompoundDrawablesWithIntrinsicBounds(R.drawable.schedule_location, 0, 0, 0);
        holder.status.setVisibility(View.VISIBLE);

        holder.recommend.setImageResource(R.drawable.schedule_classify_recommend);
        holder.payStatus.setImageResource(R.drawable.schedule_classify_pay);
    }

    /**
     * Widget cache kept in each row's tag. The annotated ids are the ones the injector resolves.
     */
    static class ViewHolder {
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
        final MeScheduleAdapter adapter;

        public ViewHolder(MeScheduleAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
}
