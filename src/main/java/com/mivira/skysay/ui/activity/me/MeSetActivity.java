/*
 * Runs the settings screen: notification toggles are saved to per-account settings storage, and
 * search and privacy options are saved through the user manager. onCreate configures the title bar
 * and a time-range popup. bindListeners wires the views and calls applySettings to draw the stored
 * state, and loadUserSettings requests the user with a SetUserInfoCallback. onClick ignores every
 * click until the user field is set, then routes by view id. The reminder, voice, shake and
 * disturb toggles update both userSet and settingsManager, while the search options go through
 * updateSearchOption.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.entity.UserSetEntity;
import com.mivira.appservice.relation.storage.UserSettingsStorage;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.widget.popup.TimeRangeListener;
import com.mivira.skysay.ui.widget.popup.TimeRangePopup;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.session.LoginSession;
import com.mivira.skysay.utils.session.StorageProvider;

public class MeSetActivity extends BaseActivity implements View.OnClickListener, TimeRangeListener {

    @InjectView(R.id.set_voice)
    ImageView voiceBtn;
    @InjectView(R.id.set_shake)
    ImageView shakeBtn;
    @InjectView(R.id.set_disturb)
    ImageView disturbBtn;
    @InjectView(R.id.set_search_phone)
    ImageView searchPhoneBtn;
    @InjectView(R.id.set_search)
    ImageView searchBtn;
    @InjectView(R.id.set_room)
    ImageView roomBtn;
    @InjectView(R.id.set_date)
    RelativeLayout dateLayout;
    @InjectView(R.id.time_line)
    View line;
    @InjectView(R.id.set_start)
    TextView startView;
    @InjectView(R.id.set_end)
    TextView endView;
    @InjectView(R.id.set_modify)
    RelativeLayout modifyBtn;
    @InjectView(R.id.set_black)
    RelativeLayout blackBtn;

    @InjectView(R.id.set_new_ly)
    RelativeLayout newLy;
    @InjectView(R.id.set_new_status)
    TextView newStatus;
    @InjectView(R.id.info_exit)
    Button btn_exit;

    /**
     * Storage for the logged-in account from StorageProvider; when it is null, userSet is never
     * loaded.
     */
    UserSettingsStorage settingsManager;
    /**
     * In-memory copy of the stored settings; every toggle updates it alongside settingsManager so
     * later reads see the new values.
     */
    private UserSetEntity userSet;
    private TimeRangePopup timePicker;
    /**
     * Null until assigned; onClick refuses every click while it is null, and updateSearchOption
     * edits and saves it.
     */
    UserEntity user;

    private boolean remindOn;
    /**
     * Bound straight to the exit button, so logging out bypasses onClick and its null-user check.
     */
    private View.OnClickListener exitListener = new LogoutClickListener(this);

    public static void startSettings(Context context) {
        Intent it = new Intent();
        it.setClass(context, MeSetActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_set);
        ButterKnife.inject(this);
        getTitleBar().applyPageType(TitleConfig.PAGE_TYPE.ME_SET);
        getTitleBar().setLeft1Listener(new SetBackListener(this));
        // The popup is created with the set_layout id and reports picks back through
        // onTimeRangeSelected.
        timePicker = new TimeRangePopup(this, R.id.set_layout);
        timePicker.setListener(this);

        // Listeners and stored state are applied before the user request, so toggles show saved
        // values while clicks are still refused.
        bindListeners();
        loadUserSettings();
    }

    private void loadUserSettings() {
        ((BaseApp) getApplication()).getUserManager().getUser(true)
                .addCallback(new SetUserInfoCallback(this));
    }

    private void bindListeners() {
        newLy.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        voiceBtn.setOnClickListener(this);
        shakeBtn.setOnClickListener(this);
        disturbBtn.setOnClickListener(this);
        searchPhoneBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        roomBtn.setOnClickListener(this);
        blackBtn.setOnClickListener(this);
        modifyBtn.setOnClickListener(this);
        btn_exit.setOnClickListener(exitListener);

        // Defaults before stored values: applySettings may override shake and disturb, but the two
        // search toggles keep this selected state and roomBtn starts unselected.
        shakeBtn.setSelected(true);
        searchBtn.setSelected(true);
        disturbBtn.setSelected(true);
        searchPhoneBtn.setSelected(true);

        applySettings();
    }

    private void applySettings() {
        // Settings are keyed by the current login account; with no storage the screen keeps the
        // defaults set in bindListeners.
        settingsManager = StorageProvider.getUserStorage(LoginSession.getAccount());
        if (settingsManager != null) {
            userSet = settingsManager.getOrCreateSettings();
            remindOn = userSet.isRemind();
            boolean isVoice = userSet.isVoice();
            boolean isShake = userSet.isShake();
            boolean isNotiToggle = userSet.isNotiToggle();

            // With reminders on, each toggle mirrors its stored flag and the date row shows only
            // when the disturb flag is set; with reminders off, all three are deselected and the
            // date row is hidden whatever the stored flags say.
            if (remindOn) {
                voiceBtn.setSelected(isVoice);
                shakeBtn.setSelected(isShake);
                disturbBtn.setSelected(isNotiToggle);
                if (!isNotiToggle) {
                    line.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.GONE);
                } else {
                    startView.setText(userSet.getNotiToggleStartTime());
                    endView.setText(userSet.getNotiToggleEndTime());
                }
            } else {
                // Only the off state writes newStatus here; in the on state it keeps whatever text
                // the layout gives it, and toggleRemind compares that text against the open
                // string.
                newStatus.setText(R.string.me_set_msg_close);
                voiceBtn.setSelected(false);
                shakeBtn.setSelected(false);
                disturbBtn.setSelected(false);
                line.setVisibility(View.GONE);
                dateLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, including opening the time picker or other screens, does nothing but show a
        // toast while user is null.
        if (user == null) {
            ToastUtils.show(R.string.load_failure_error);
            return;
        }
        switch (v.getId()) {
            case R.id.set_new_ly:
                // The current status label, not userSet, decides whether reminders are switched
                // off or on.
                String statusStr = newStatus.getText().toString();
                toggleRemind(statusStr);
                break;
            case R.id.set_voice:
                // Voice, shake and disturb clicks are ignored while reminders are off, so their
                // stored flags keep their values.
                if (userSet.isRemind()) {
                    toggleSelected(voiceBtn);
                    userSet.setVoice(voiceBtn.isSelected());
                    settingsManager.setVoice(voiceBtn.isSelected());
                }
                break;
            case R.id.set_shake:
                if (userSet.isRemind()) {
                    toggleSelected(shakeBtn);
                    userSet.setShake(shakeBtn.isSelected());
                    settingsManager.setShake(shakeBtn.isSelected());
                }
                break;
            case R.id.set_disturb:
                if (userSet.isRemind()) {
                    // toggleSelected returns the new state; turning disturb on reveals the date
                    // row filled from userSet, and turning it off hides it.
                    if (toggleSelected(disturbBtn)) {
                        line.setVisibility(View.VISIBLE);
                        dateLayout.setVisibility(View.VISIBLE);
                        startView.setText(userSet.getNotiToggleStartTime());
                        endView.setText(userSet.getNotiToggleEndTime());
                    } else {
                        line.setVisibility(View.GONE);
                        dateLayout.setVisibility(View.GONE);
                    }
                    userSet.setNotiToggle(disturbBtn.isSelected());
                    settingsManager.setNotificationToggle(disturbBtn.isSelected());
                }
                break;
            case R.id.set_date:
                // The popup opens preset to the start and end texts now on screen.
                timePicker.showWithTimes(startView.getText().toString(), endView.getText().toString());
                break;
            case R.id.set_search_phone:
                updateSearchOption(R.id.set_search_phone);
                break;
            case R.id.set_search:
                updateSearchOption(R.id.set_search);
                break;
            case R.id.set_room:
                updateSearchOption(R.id.set_room);
                break;
            case R.id.set_modify:
                MeModifyPwdActivity.launch(this);
                break;
            case R.id.set_black:
                MeBlackListActivity.start(this);
                break;
            default:
                break;
        }
    }

    private void toggleRemind(String statusStr) {
        // Example: a label showing the open string switches reminders off, deselects all three
        // toggles, hides the date row and clears only the remind flag; any other label switches
        // them on and restores the toggles from userSet's untouched voice, shake and disturb
        // flags.
        if (getString(R.string.me_set_msg_open).equals(statusStr)) {
            newStatus.setText(R.string.me_set_msg_close);
            voiceBtn.setSelected(false);
            shakeBtn.setSelected(false);
            line.setVisibility(View.GONE);
            dateLayout.setVisibility(View.GONE);
            disturbBtn.setSelected(false);
            userSet.setRemind(false);
        } else {
            newStatus.setText(R.string.me_set_msg_open);
            voiceBtn.setSelected(userSet.isVoice());
            shakeBtn.setSelected(userSet.isShake());
            disturbBtn.setSelected(userSet.isNotiToggle());
            if (!userSet.isNotiToggle()) {
                line.setVisibility(View.GONE);
                dateLayout.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.VISIBLE);
                startView.setText(userSet.getNotiToggleStartTime());
                endView.setText(userSet.getNotiToggleEndTime());
            }
            userSet.setRemind(true);
        }
        // The whole settings object is saved once, whichever branch ran.
        settingsManager.save(userSet);
    }

    /**
     * Flips the view's selected state and returns the new value, so callers can branch on it in
     * one step.
     */
    boolean toggleSelected(ImageView view) {
        view.setSelected(!view.isSelected());
        return view.isSelected();
    }

    @Override
    public void onTimeRangeSelected(String start, String end) {
        startView.setText(start);
        endView.setText(end);
        // Both texts and userSet take the picked values, and then the full settings object is
        // saved.
        timePicker.dismiss();
        userSet.setNotiToggleStartTime(start);
        userSet.setNotiToggleEndTime(end);
        settingsManager.save(userSet);
    }

    private void updateSearchOption(final int id) {
        // Progress is shown first; the button states are not changed here, only the user's fields,
        // and MeSetResultCallback receives the id of the option that was tapped.
        showProgressById(R.string.modify_ing);

        switch (id) {
            case R.id.set_search_phone:
                // The saved value is the opposite of the current selection: a selected
                // search-by-phone or search toggle saves 0, and an unselected one saves 1.
                if (searchPhoneBtn.isSelected()) {
                    user.setCansearchbyphone(0);
                } else {
                    user.setCansearchbyphone(1);
                }
                break;
            case R.id.set_search:
                if (searchBtn.isSelected()) {
                    user.setCansearch(0);
                } else {
                    user.setCansearch(1);
                }
                break;
            case R.id.set_room:
                // roomBtn runs the other way: selected saves hideroomtelephone 1, and unselected
                // saves 0.
                if (roomBtn.isSelected()) {
                    user.setHideroomtelephone(1);
                } else {
                    user.setHideroomtelephone(0);
                }
                break;

            default:
                break;
        }
        ((BaseApp) getApplication()).getUserManager().saveUser(user).addCallback(
                new MeSetResultCallback(this, id));
    }
}
