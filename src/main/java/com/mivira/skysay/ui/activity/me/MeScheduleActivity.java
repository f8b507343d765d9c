/*
 * Lists the user's schedules around the current server time and pages further back or forward as
 * the user pulls the list. loadSchedules builds the first list, and showSchedules hands it to a
 * single adapter or shows an empty state. onRefresh and onLoadMore extend the list using the first
 * and last activity ids in the schedules field. The adapter reports item taps through
 * onItemClick(View, int), which asks for confirmation in a dialog whose confirm button goes to
 * ScheduleCancelClickListener with the row position. attendActivity sends an activity id and the
 * user id to the server for a given position.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.mivira.appservice.entity.ScheduleEntity;
import com.mivira.appservice.schedule.ScheduleService;
import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.R;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.listener.ItemClickListener;
import com.mivira.skysay.ui.adapter.MeScheduleAdapter;
import com.mivira.skysay.ui.widget.dialog.LoginDialog;
import com.mivira.skysay.ui.widget.listview.XListView;
import com.mivira.skysay.ui.widget.listview.XListViewListener;
import com.mivira.spi.util.ServerTimeTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class MeScheduleActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        ItemClickListener, XListViewListener {

    @InjectView(R.id.schedule_list)
    XListView listView;

    @InjectView(R.id.schedule_toast)
    LinearLayout toastLy;

    @InjectView(R.id.schedule_button)
    Button orderBtn;

    MeScheduleAdapter adapter;
    /**
     * Holds the list last built by loadSchedules; onRefresh and onLoadMore read its first and last
     * entries as paging anchors.
     */
    List<ScheduleEntity> schedules;
    LoginDialog dialog;
    private ScheduleService scheduleService;
    /**
     * Maximum number of schedules fetched per request, used for the upcoming page and for each
     * refresh or load-more.
     */
    private int pageSize = 10;

    public static void startSchedule(Context context) {
        Intent it = new Intent();
        it.setClass(context, MeScheduleActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_schedule);
        ButterKnife.inject(this);
        getTitleBar().setTitle(R.string.me_schedule);
        getTitleBar().setLeft1Image(R.drawable.back);
        getTitleBar().setLeft1Listener(new ScheduleBackListener(this));

        scheduleService = ((BaseApp) getApplication()).getUserContext().getScheduleService();
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        // Pull-to-load starts enabled and is turned off by onLoadMore once a request returns
        // nothing.
        listView.setPullLoadEnable(true);
        orderBtn.setOnClickListener(new ScheduleActivityTabListener(this));

        loadSchedules();
    }

    private void loadSchedules() {
        // For upcoming ids 5, 6, 7 and a previous schedule 4, the list becomes 4, 5, 6, 7 with
        // showMarked true; with no upcoming schedules it falls back to every schedule and no
        // scroll adjustment.
        schedules = new ArrayList<ScheduleEntity>();
        final List<ScheduleEntity> upcomingSchedules =
                scheduleService.getUpcomingSchedules(new Date(ServerTimeTask.currentTime()), pageSize);
        boolean showMarked = false;

        if (upcomingSchedules.size() > 0) {
            schedules.addAll(upcomingSchedules);
            // Only one earlier schedule is fetched, and it is placed at index 0 ahead of the
            // upcoming ones.
            final List<ScheduleEntity> previousSchedule =
                    scheduleService.getPreviousSchedules(upcomingSchedules.get(0).getActivityId(), 1);
            if (previousSchedule.size() > 0) {
                schedules.add(0, previousSchedule.get(0));
                showMarked = true;
            }
        } else {
            schedules.addAll(scheduleService.getAllSchedules());
            showMarked = false;
        }

        showSchedules(schedules, showMarked);

    }

    private void showSchedules(List<ScheduleEntity> schedules, final boolean limitPreviousPages) {
        // A null or empty list hides the list view and shows the notice and order button instead;
        // nothing is bound to the adapter.
        if (schedules == null || schedules.isEmpty()) {
            showEmptyState();
            return;
        }

        // The adapter is created once, with the server time at that moment, and later calls only
        // replace its schedules.
        if (adapter == null) {
            adapter = new MeScheduleAdapter(this, schedules, new Date(ServerTimeTask.currentTime()));
            adapter.setListener(this);
            listView.setAdapter(adapter);
        } else {
            adapter.setSchedules(schedules);
        }

        // When an earlier schedule was prepended, the list jumps to position 2 rather than staying
        // at the top.
        if (limitPreviousPages) {
            listView.setSelection(2);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onRefresh() {

        // Earlier schedules are fetched relative to the first entry's activity id; a null or empty
        // answer disables pull-to-refresh, otherwise they are added to the front of the adapter.
        if (schedules != null && !schedules.isEmpty()) {
            final int firstId = schedules.get(0).getActivityId();
            final List<ScheduleEntity> entities = scheduleService.getPreviousSchedules(firstId, pageSize);
            if (entities == null || entities.isEmpty()) {
                listView.setPullRefreshEnable(false);
            } else {
                adapter.addSchedulesFirst(entities);
            }
        }
        // stopRefresh runs on every path, including an empty schedule list, so the refreshing
        // state is ended even when nothing was fetched.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {

        if (schedules != null && !schedules.isEmpty()) {
            // Mirrors onRefresh at the other end: later schedules follow the last entry's activity
            // id and are appended, and a null or empty answer disables pull-to-load.
            final int lastId = schedules.get(schedules.size() - 1).getActivityId();
            final List<ScheduleEntity> entities = scheduleService.getNextSchedules(lastId, pageSize);
            if (entities == null || entities.isEmpty()) {
                listView.setPullLoadEnable(false);
            } else {
                adapter.appendSchedules(entities);
            }
        }
        listView.stopLoadMore();

    }

    public void showEmptyState() {

        toastLy.setVisibility(View.VISIBLE);
        orderBtn.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

    }

    @Override
    public void onItemClick(View view, final int position) {
        // The dialog is created on first use and then reused; each tap rebinds its confirm button
        // to a new ScheduleCancelClickListener for this position, and the second button gets no
        // listener.
        if (dialog == null) {
            dialog = new LoginDialog(this, R.style.LoginDialogStyle);
        }
        dialog.showTitledTwoButtons("", getString(R.string.me_schedule_dialog_msg),
                getString(R.string.me_schedule_dialog_sure), new ScheduleCancelClickListener(this, position),
                getString(R.string.me_schedule_dialog_cancel), null);

    }

    final void attendActivity(List<ScheduleEntity> schedules, final int position) throws ExecutionException,
            InterruptedException {
        if (schedules == null) {
            return;
        }

        // position must be a valid index into schedules; only a null list is guarded.
        final int id = schedules.get(position).getActivityId();
        final String url = AppConfig.appUrl + "/service/rest/activity/attendActivity.json";

        final RequestParams params = new RequestParams();
        params.put("id", id);
        // The logged-in user's id is read through getUser(false).get(); the checked exceptions in
        // the throws clause are left for the caller.
        params.put("userId", ((BaseApp) getApplication()).getUserManager().getUser(false).get().getId());

        // The response handler is given the activity id, the list and the position alongside the
        // server reply.
        ApiClient.getJsonFromUrlWithParams(url, params, new ScheduleCancelResponseHandler(this, id, schedules, position));
    }
}
