/*
 * The "Me" tab screen shows the user's profile, a count of upcoming schedules with up to two next
 * entries, and buttons that open the personal sub-screens. onCreateView injects the views and sets
 * up the tab bar, and onViewCreated then attaches one shared click listener. onResume asks the
 * user manager for the profile through an asynchronous callback and reads the schedules
 * synchronously; attachActivity reads the schedules as well. onDestroyView clears the injected
 * fields, so code that can run without a live view checks scheduleNum for null first.
 */
package com.mivira.skysay.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.entity.ScheduleEntity;
import com.mivira.appservice.schedule.ScheduleService;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.base.BaseFragment;
import com.mivira.skysay.config.AppConfig;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.me.MeAboutActivity;
import com.mivira.skysay.ui.activity.me.MeCodeActivity;
import com.mivira.skysay.ui.activity.me.MeFeedbackActivity;
import com.mivira.skysay.ui.activity.me.MeInfoActivity;
import com.mivira.skysay.ui.activity.me.MeOrderActivity;
import com.mivira.skysay.ui.activity.me.MeScheduleActivity;
import com.mivira.skysay.ui.activity.me.MeSetActivity;
import com.mivira.skysay.ui.activity.me.MyBillActivity;
import com.mivira.skysay.ui.widget.imtab.IMTabIndex;
import com.mivira.skysay.ui.widget.imtab.IMTabSelectListener;
import com.mivira.skysay.ui.widget.imtab.IMTabView;
import com.mivira.skysay.ui.widget.rect.RectImageView;
import com.mivira.skysay.utils.DateUtils;
import com.mivira.spi.util.ServerTimeTask;

import java.util.Date;
import java.util.List;

/**
 * Every entry on the screen is routed through the single onClick, which dispatches on view id;
 * tab-bar selections arrive through onTabSelected.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, IMTabSelectListener {
    @InjectView(R.id.me_llayout)
    LinearLayout mellayout;
    @InjectView(R.id.my_name)
    TextView nameView;
    @InjectView(R.id.my_nick_name)
    TextView nickNameView;
    @InjectView(R.id.my_sign)
    TextView signView;
    @InjectView(R.id.my_icon)
    RectImageView iconView;

    @InjectView(R.id.my_code_btn)
    TextView myCode;
    @InjectView(R.id.my_bill_btn)
    TextView myBill;
    @InjectView(R.id.my_travel_btn)
    RelativeLayout myTravel;
    @InjectView(R.id.my_order_btn)
    TextView myOrder;
    @InjectView(R.id.my_setting_btn)
    TextView mySetting;
    @InjectView(R.id.my_about_btn)
    TextView myAbout;
    @InjectView(R.id.my_feedback)
    TextView myFeedback;
    @InjectView(R.id.no_travel_layout)
    RelativeLayout noTravelLayout;
    @InjectView(R.id.tavel_layout_recently)
    RelativeLayout travelLayoutRe;
    @InjectView(R.id.tavel_layout_end)
    RelativeLayout travelLayoutEnd;
    @InjectView(R.id.item_travel_num)
    TextView scheduleNum;

    @InjectView(R.id.edit_info_btn)
    ImageView editBtn;
    @InjectView(R.id.recently_line1)
    ImageView line1;
    @InjectView(R.id.recently_time)
    TextView recentlyTime;
    @InjectView(R.id.recently_adr)
    TextView recentlyAdr;
    @InjectView(R.id.end_time)
    TextView endTime;
    @InjectView(R.id.end_adr)
    TextView endAdr;

    @InjectView(R.id.me_tab)
    IMTabView tabView;
    @InjectView(R.id.titleTv)
    protected TextView titleTxt;

    /**
     * Passed unchanged to the order screen and parsed with Integer.parseInt for feedback, so a
     * non-null value must be a decimal integer string.
     */
    String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot uses container only for layout parameters; the returned
        // view is attached by the fragment machinery.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Must run before any injected field is touched, because titleTxt and tabView on the next
        // lines are null until it returns.
        ButterKnife.inject(this, view);
        titleTxt.setText(R.string.me_title);
        // Passing this fragment as the listener makes taps on the tab bar come back through
        // onTabSelected.
        tabView.setup(IMTabIndex.INDEX_ME, this);
        bindTabView(tabView);

        // myBill is made visible only when AppConfig.wifiHidden is true; otherwise it keeps the
        // visibility given in the layout.
        if(AppConfig.wifiHidden){
            myBill.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached here because onViewCreated runs after onCreateView has returned,
        // when every injected field is set.
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the data is current again after returning from a sub-screen
        // such as the profile editor.
        refreshInfo();
    }

    /**
     * getUser(false) delivers its result later to MeUserInfoCallback, which holds this fragment,
     * while refreshSchedules runs immediately without waiting for it.
     */
    private void refreshInfo() {
        // 请求更新我的信息
        ((BaseApp) getActivity().getApplication()).getUserManager()
                .getUser(false)
                .addCallback(new MeUserInfoCallback(this));

        // 刷新日程安排
        refreshSchedules();
    }

    private void refreshSchedules() {
        // attachActivity can call this when no view exists yet or after onDestroyView has reset
        // the fields, so it does nothing in that case.
        if (scheduleNum != null) {
            // 计算即将开始的日程安排
            new Date();
            // A single instant from ServerTimeTask.currentTime is used for both the count and the
            // list, so the two agree.
            Date now = DateUtils.dateFromMillis(ServerTimeTask.currentTime());
            ScheduleService scheduleSvc = ((BaseApp) getActivity().getApplication()).getUserContext().getScheduleService();

            int total = (int) scheduleSvc.countSince(now);
            // Zero hides the badge with INVISIBLE, which keeps its layout space; a total of 3
            // shows the text "3".
            if (total == 0) {
                scheduleNum.setVisibility(View.INVISIBLE);
            } else {
                scheduleNum.setVisibility(View.VISIBLE);
                scheduleNum.setText(total + "");
            }

            // A list of size 1 or 2 selects the matching display case, and any other size,
            // including an empty list, falls through to the empty-state case 0.
            List<ScheduleEntity> list = scheduleSvc.getUpcomingSchedules(now, 2);

            if (list.size() == 1) {
                showSchedules(1,list);
            } else if (list.size() == 2) {
                showSchedules(2,list);
            } else {
                showSchedules(0,list);
            }
        }
    }

    /**
     * mellayout, iconView and editBtn all lead to the same profile screen in onClick.
     */
    private void bindClickListeners() {
        myCode.setOnClickListener(this);
        myBill.setOnClickListener(this);
        myTravel.setOnClickListener(this);
        mySetting.setOnClickListener(this);
        myAbout.setOnClickListener(this);
        iconView.setOnClickListener(this);
        editBtn.setOnClickListener(this);
        myOrder.setOnClickListener(this);
        myFeedback.setOnClickListener(this);
        mellayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each of the ten views bound in bindClickListeners has a case here, and me_llayout,
        // edit_info_btn and my_icon share one branch.
        switch (view.getId()) {
            case R.id.my_code_btn:
                // Passes the stored user name, run through UserNames.stripDomain, together with
                // the literal type "user".
                MeCodeActivity.start(getActivity(),
                        UserNames.stripDomain(((BaseApp) getActivity().getApplication()).getUserManager().getUserName()),
                        "user");
                break;

            case R.id.my_bill_btn:
                MyBillActivity.startBill(getActivity());
                break;

            case R.id.me_llayout:
            case R.id.edit_info_btn:
            case R.id.my_icon:
                MeInfoActivity.launch(getActivity());
                break;

            case R.id.my_setting_btn:
                MeSetActivity.startSettings(getActivity());
                break;

            case R.id.my_travel_btn:
                MeScheduleActivity.startSchedule(getActivity());
                break;

            case R.id.my_order_btn:
                // userId is passed as it stands, including null before the profile has loaded.
                MeOrderActivity.start(getActivity(), userId);
                break;

            case R.id.my_feedback:
                // userId stays null until the profile has loaded; the entry does nothing until then.
                if (userId == null) break;
                // The name sent is whatever text nameView currently shows.
                MeFeedbackActivity.start(getActivity(),Integer.parseInt(userId),nameView.getText().toString());
                break;

            case R.id.my_about_btn:
                MeAboutActivity.start(getActivity());
                break;
        }
    }

    /**
     * code 0 shows the empty state, 1 shows the first entry and 2 shows two; list must hold at
     * least code entries. Times are parsed to millis and formatted "HH:mm", so a schedule
     * beginning at 09:05 on any day shows "09:05" without its date.
     */
    private void showSchedules(int code, List<ScheduleEntity> list){
        switch(code){
            case 0:
                //没有即将开始的旅程安排
                noTravelLayout.setVisibility(View.VISIBLE);
                travelLayoutRe.setVisibility(View.GONE);
                travelLayoutEnd.setVisibility(View.GONE);
                break;
            case 1:
                //只有一条即将开始的行程安排
                noTravelLayout.setVisibility(View.GONE);
                travelLayoutRe.setVisibility(View.VISIBLE);
                // With a single entry the separator is INVISIBLE rather than GONE, so the first
                // entry keeps the same position it has when two entries are shown.
                line1.setVisibility(View.INVISIBLE);
                travelLayoutEnd.setVisibility(View.GONE);
                recentlyTime.setText(DateUtils.formatMillis(DateUtils.parseToMillis(list.get(0).getBeginDate()), "HH:mm"));
                recentlyAdr.setText(list.get(0).getScheduleTitle());
                break;
            case 2:
                //有两条即将开始的行程安排
                noTravelLayout.setVisibility(View.GONE);
                travelLayoutRe.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                travelLayoutEnd.setVisibility(View.VISIBLE);
                recentlyTime.setText(DateUtils.formatMillis(DateUtils.parseToMillis(list.get(0).getBeginDate()), "HH:mm"));
                recentlyAdr.setText(list.get(0).getScheduleTitle());
                endTime.setText(DateUtils.formatMillis(DateUtils.parseToMillis(list.get(1).getBeginDate()), "HH:mm"));
                endAdr.setText(list.get(1).getScheduleTitle());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this reset every injected field is null; refreshSchedules is the only method here
        // that checks for that.
        ButterKnife.reset(this);
    }

    @Override
    public void attachActivity(Activity activity) {
        ((IMMainActivity) activity).getTitleBar().setVisibility(View.GONE);
        // May run before onCreateView has injected the views, which the null guard in
        // refreshSchedules covers.
        refreshSchedules();
    }

    @Override
    public void onTabSelected(IMTabIndex index) {
        ((IMMainActivity) getActivity()).showTab(index);
    }

}
