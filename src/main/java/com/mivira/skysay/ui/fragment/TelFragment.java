/*
 * Hosts the call screen: a title bar, main-tab links that hand navigation to IMMainActivity, and
 * three call panels (history list, contact list with a side index, dialpad). selectTab keeps one
 * panel visible and its sub-tab button selected. onViewCreated wires listeners through
 * setupTitleBar, setupTabButtons and setupMessageTab, then builds the panel controllers. It opens
 * the history panel when there are missed calls, otherwise the dialpad. Whenever the fragment
 * becomes visible through onResume or onHiddenChanged, refreshCallTab updates the missed-call
 * badge and reloads contacts and history. A roster-change receiver is registered in onViewCreated
 * and unregistered in onDestroy.
 */
package com.mivira.skysay.ui.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseFragment;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.fragment.call.CallHistoryList;
import com.mivira.skysay.ui.fragment.call.ContactListController;
import com.mivira.skysay.ui.fragment.call.DialpadController;
import com.mivira.skysay.ui.widget.SideBar;
import com.mivira.skysay.ui.widget.popup.FunctionPopup;
import com.mivira.skysay.ui.widget.imtab.IMTabIndex;
import com.mivira.skysay.ui.widget.listview.XListView;

import java.util.ArrayList;
import java.util.List;

public class TelFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.rightImage1)
    protected ImageView rightView;
    @InjectView(R.id.title_news)
    protected ImageView titleNews;
    @InjectView(R.id.title_tel)
    protected ImageView titleTel;

    @InjectView(R.id.sipcall_tab_history)
    protected ImageView historyBtn;
    @InjectView(R.id.sipcall_tab_room)
    protected ImageView roomBtn;
    @InjectView(R.id.sipcall_tab_key)
    protected ImageView keyBtn;

    @InjectView(R.id.miss_call_cnt)
    protected TextView missCallCnt;

    /**
     * Sub-tab buttons that selectTab scans, filled by setupTabButtons in history, room, keypad
     * order.
     */
    private List<ImageView> tabButtons = new ArrayList<ImageView>();

    @InjectView(R.id.immain_tab_message)
    protected TextView messageBtn;
    @InjectView(R.id.immain_tab_contact)
    protected TextView contactBtn;
    @InjectView(R.id.immain_tab_activity)
    protected TextView activityBtn;
    @InjectView(R.id.immain_tab_service)
    protected TextView serviceBtn;
    @InjectView(R.id.immain_tab_me)
    protected TextView meBtn;

    @InjectView(R.id.history_ly)
    protected LinearLayout historyLy;
    @InjectView(R.id.callhitory_list)
    protected XListView historyListView;

    @InjectView(R.id.callroom_list)
    protected ListView roomListView;
    @InjectView(R.id.room_ly)
    protected LinearLayout roomLy;
    @InjectView(R.id.callroom_side)
    protected SideBar sidebar;
    @InjectView(R.id.callroom_dialog)
    protected TextView sidebarDialog;

    @InjectView(R.id.key_ly)
    protected ScrollView keyLy;

    /**
     * Null until onViewCreated registers it, hence the check in onDestroy.
     */
    private TelRosterReceiver rosterReceiver;

    /**
     * Both controllers are created in onViewCreated, and refreshCallTab and showRoomPanel use
     * them.
     */
    private CallHistoryList historyController;
    private ContactListController roomController;

    FunctionPopup helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tel, container, false);
        ButterKnife.inject(this, view);

        helper = new FunctionPopup(this);
        return view;
    }

    @Override
    public void onViewCreated(View parent, Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);

        this.setupTitleBar();

        registerRosterReceiver();

        historyController = new CallHistoryList(this.getActivity(), historyListView);
        roomController = new ContactListController(this.getActivity(), roomListView, sidebar, sidebarDialog);
        // The dialpad controller gets the root view, and no reference to it is kept.
        new DialpadController(this.getActivity(), parent);

        restoreSelectedTab();
    }

    private void registerRosterReceiver() {
        rosterReceiver = new TelRosterReceiver(this);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mivira.com.ROSTER_CHANGED");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver.
        this.getActivity().registerReceiver(rosterReceiver, intentFilter, android.content.Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Marks the call title as current, then through setupTabButtons and setupMessageTab wires the
     * screen's click listeners.
     */
    private void setupTitleBar() {
        rightView.setImageResource(R.drawable.msgfragment_title_right);
        rightView.setOnClickListener(new TelMenuClickListener(this));

        titleNews.setOnClickListener(new TelMessageClickListener(this));
        titleTel.setSelected(true);

        this.setupTabButtons();
    }

    private void setupTabButtons() {
        historyBtn.setOnClickListener(this);
        roomBtn.setOnClickListener(this);
        keyBtn.setOnClickListener(this);

        tabButtons.add(historyBtn);
        tabButtons.add(roomBtn);
        tabButtons.add(keyBtn);

        this.setupMessageTab();
    }

    private void setupMessageTab() {
        // messageBtn is only marked selected; the contact, activity, service and me tabs get this
        // fragment as their click listener.
        messageBtn.setSelected(true);

        activityBtn.setOnClickListener(this);
        contactBtn.setOnClickListener(this);
        serviceBtn.setOnClickListener(this);
        meBtn.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Refreshes only when the fragment becomes visible again.
        if (!hidden) {
            this.refreshCallTab();
        }
    }

    @Override
    public void attachActivity(Activity activity) {
        // restoreSelectedTab checks its views for null, since the fragment may be attached without
        // a view.
        restoreSelectedTab();
    }

    private void refreshCallTab() {
        // The badge shows the missed count first. History is then reloaded while its panel is
        // hidden, or reset while it is showing.
        updateMissCallCount(CallHistoryList.getMissedCount());
        this.onPanelShown();

        if (historyLy.getVisibility() == View.GONE) {
            historyController.reloadHistory();
        } else {
            historyController.resetHistory();
        }
    }

    final void onPanelShown() {
        roomController.loadContacts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ButterKnife.reset(this);

        // Unregisters only if onViewCreated actually registered the receiver.
        if (rosterReceiver != null) {
            this.getActivity().unregisterReceiver(rosterReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs while the fragment is hidden behind another tab; in that case the
        // refresh waits for onHiddenChanged.
        if (!isHidden()) {
            refreshCallTab();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Main tabs hand off to IMMainActivity, so the host must be that class or the cast throws.
        case R.id.immain_tab_message:
            ((IMMainActivity) this.getActivity()).showTab(IMTabIndex.INDEX_MESSAGE);
            break;
        case R.id.immain_tab_contact:
            ((IMMainActivity) this.getActivity()).showTab(IMTabIndex.INDEX_CONTACT);
            break;
        case R.id.immain_tab_activity:
            ((IMMainActivity) this.getActivity()).showTab(IMTabIndex.INDEX_ACTIVITY);
            break;
        case R.id.immain_tab_service:
            ((IMMainActivity) this.getActivity()).showTab(IMTabIndex.INDEX_SERVICE);
            break;
        case R.id.immain_tab_me:
            ((IMMainActivity) this.getActivity()).showTab(IMTabIndex.INDEX_ME);
            break;
        // A sub-tab switches only when it is not already selected, so repeated taps don't reload
        // its panel.
        case R.id.sipcall_tab_history:
            if (!historyBtn.isSelected()) {
                selectTab(R.id.sipcall_tab_history);
            }
            break;
        case R.id.sipcall_tab_room:
            if (!roomBtn.isSelected()) {
                selectTab(R.id.sipcall_tab_room);
            }
            break;
        case R.id.sipcall_tab_key:
            if (!keyBtn.isSelected()) {
                selectTab(R.id.sipcall_tab_key);
            }
            break;
        }
    }

    /**
     * For example, selectTab(R.id.sipcall_tab_room) selects roomBtn and deselects history and
     * keypad. It then shows the room panel, hides the badge and loads contacts.
     */
    private void selectTab(int id) {
        for (int i = 0, c = tabButtons.size(); i < c; i++) {
            if (tabButtons.get(i).getId() == id) {
                tabButtons.get(i).setSelected(true);
            } else {
                tabButtons.get(i).setSelected(false);
            }
        }
        switch (id) {
        case R.id.sipcall_tab_history:
            showHistoryPanel();
            break;
        case R.id.sipcall_tab_room:
            showRoomPanel();
            break;
        case R.id.sipcall_tab_key:
            showKeyPanel();
            break;
        }
    }

    /**
     * Leaves the badge untouched, while the room and keypad panels pass 0 to hide it.
     */
    private void showHistoryPanel() {
        historyLy.setVisibility(View.VISIBLE);
        roomLy.setVisibility(View.GONE);
        keyLy.setVisibility(View.GONE);
    }

    private void showRoomPanel() {
        roomLy.setVisibility(View.VISIBLE);
        historyLy.setVisibility(View.GONE);
        keyLy.setVisibility(View.GONE);
        updateMissCallCount(0);
        roomController.loadContacts();
    }

    private void showKeyPanel() {
        keyLy.setVisibility(View.VISIBLE);
        historyLy.setVisibility(View.GONE);
        roomLy.setVisibility(View.GONE);
        updateMissCallCount(0);
    }

    /**
     * These views are null before injection and after ButterKnife.reset, so selection is skipped
     * then.
     */
    private void restoreSelectedTab() {
        if (historyLy != null && keyLy != null && roomLy != null) {
            if (CallHistoryList.getMissedCount() > 0) {
                selectTab(R.id.sipcall_tab_history);
            } else {
                selectTab(R.id.sipcall_tab_key);
            }
        }
    }

    /**
     * Counts above 99 show "...", 1 to 99 show the number, and 0 or less hide the badge: 150 shows
     * "..." and 7 shows "7".
     */
    private void updateMissCallCount(int count) {
        if (count > 0) {
            missCallCnt.setVisibility(View.VISIBLE);
            if (count > 99) {
                missCallCnt.setText("...");
            } else {
                missCallCnt.setText("" + count);
            }
        } else {
            missCallCnt.setVisibility(View.GONE);
        }
    }
}
