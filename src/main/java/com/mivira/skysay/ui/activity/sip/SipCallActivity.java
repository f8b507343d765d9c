/*
 * Hosts three call tabs (history, room and dial keys) in one activity, showing one fragment at a
 * time inside sipcall_root. onCreate binds the views and reuses any fragments the fragment manager
 * kept under their class-name tags, or makes new ones. It also notes which one is visible, then
 * initTabs opens the tab named by the "index" extra. selectTab keeps the tab icons' selected state
 * and currentFragment in step: it hides the current fragment, shows or adds the chosen one, and
 * commits the change to the back stack. Key presses reach callKeyClick, which maps the pressed
 * view's id to a string and passes it to the listener given to setCallListener.
 */
package com.mivira.skysay.ui.activity.sip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseFragment;
import com.mivira.skysay.ui.fragment.call.CallHistoryList;
import com.mivira.skysay.ui.fragment.sip.CallHistoryFragment;
import com.mivira.skysay.ui.fragment.sip.CallKeyFragment;
import com.mivira.skysay.ui.fragment.sip.CallRoomFragment;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig;
import com.mivira.skysay.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class SipCallActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.sipcall_tab_history) ImageView historyBtn;
    @InjectView(R.id.sipcall_tab_room) ImageView roomBtn;
    @InjectView(R.id.sipcall_tab_key) ImageView keyBtn;
    @InjectView(R.id.miss_call_cnt) TextView missCallCnt;
    private Fragment historyFragment, roomFragment, keyFragment;
    private Fragment currentFragment;
    /**
     * Filled once in initTabs; selectTab scans it and leaves only the button whose id matches
     * selected.
     */
    private List<ImageView> tabButtons = new ArrayList<ImageView>();

    private com.mivira.skysay.listener.StringListener callListener = null;
    /**
     * Read from R.array.sip_key_num on the first key press and reused after that.
     */
    private String[] numbers = null;

    /**
     * 启动Activity
     */
    public static void start(Context from, int index) {
        // index picks the opening tab: 0 history, 1 room, 2 keys; initTabs reads it back under the
        // same key.
        Intent intent = new Intent();
        intent.setClass(from, SipCallActivity.class);
        intent.putExtra("index", index);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_sipcall);

        // Must run before initTabs and onResume, which use the bound fields.
        ButterKnife.inject(this);

        getTitleBar().applyPageType(TitleConfig.PAGE_TYPE.CALL);
        getTitleBar().setLeft1Listener(new FinishClickListener(this));


        // Taken back from the fragment manager when the activity is recreated, else created once.
        // selectTab adds each one to sipcall_root only the first time it is shown.
        FragmentManager fm = obtainSupportFragmentManager();
        historyFragment = fm.findFragmentByTag(CallHistoryFragment.class.getName());
        if (historyFragment == null) {
            historyFragment = new CallHistoryFragment();
        }
        roomFragment = fm.findFragmentByTag(CallRoomFragment.class.getName());
        if (roomFragment == null) {
            roomFragment = new CallRoomFragment();
        }
        keyFragment = fm.findFragmentByTag(CallKeyFragment.class.getName());
        if (keyFragment == null) {
            keyFragment = new CallKeyFragment();
        }
        // A restored fragment that is added and not hidden becomes currentFragment, so the next
        // selectTab hides it; on a fresh start none is added and currentFragment stays null.
        for (Fragment f : new Fragment[] {historyFragment, roomFragment, keyFragment}) {
            if (f.isAdded() && !f.isHidden()) {
                currentFragment = f;
            }
        }

        initTabs();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The badge shows counts up to 99, and above that, for example at 120, it shows "...". A
        // count of 0 leaves the badge as it is; selectTab hides it when the history tab opens.
        int missCallNum = CallHistoryList.getMissedCount();
        if(missCallNum > 0) {
            missCallCnt.setVisibility(View.VISIBLE);
            if (missCallNum > 99) {
                missCallCnt.setText("...");
            } else {
                missCallCnt.setText(missCallNum + "");
            }
        }
    }

    private void initTabs(){
        historyBtn.setOnClickListener(this);
        roomBtn.setOnClickListener(this);
        keyBtn.setOnClickListener(this);

        tabButtons.add(historyBtn);
        tabButtons.add(roomBtn);
        tabButtons.add(keyBtn);

        // With no extra the key tab (2) opens; any value other than 0, 1 or 2 matches no case, so
        // no tab is selected and no fragment is shown.
        int selectIndex = getIntent().getIntExtra("index", 2);
        switch (selectIndex) {
            case 0:
                historyBtn.setSelected(true);
                selectTab(R.id.sipcall_tab_history);
                break;
            case 1:
                roomBtn.setSelected(true);
                selectTab(R.id.sipcall_tab_room);
                break;
            case 2:
                keyBtn.setSelected(true);
                selectTab(R.id.sipcall_tab_key);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.sipcall_tab_history:
                // Tapping the tab that is already selected does nothing, so no repeated
                // transaction is pushed on the back stack.
                if(!historyBtn.isSelected()) {
                    selectTab(R.id.sipcall_tab_history);
                }
                break;
            case R.id.sipcall_tab_room:
                if(!roomBtn.isSelected()) {
                    selectTab(R.id.sipcall_tab_room);
                }
                break;
            case R.id.sipcall_tab_key:
                if(!keyBtn.isSelected()) {
                    selectTab(R.id.sipcall_tab_key);
                }
                break;
        }
    }

    private void selectTab(int id) {
        int size = tabButtons.size();
        for (int i = 0; i < size; i++) {
            if (tabButtons.get(i).getId() == id) {
                tabButtons.get(i).setSelected(true);
            } else {
                tabButtons.get(i).setSelected(false);
            }
        }

        FragmentManager fragmentManager = obtainSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        Fragment fragment = null;
        switch (id) {
            case R.id.sipcall_tab_history:
                fragment = historyFragment;
                //清除未接来电
                missCallCnt.setVisibility(View.GONE);
                break;
            case R.id.sipcall_tab_room:
                fragment = roomFragment;
                break;
            case R.id.sipcall_tab_key:
                fragment = keyFragment;
                break;
            default:
                break;
        }
        // Null only until the first tab has been shown, so there is nothing to hide then.
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // The first time a fragment is shown, it is added with its class name as tag, the same tag
        // onCreate looks for after recreation; later selections only show it.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.sipcall_root, fragment, fragment.getClass().getName());
        }

        // Closes the soft keyboard that the previous tab may have opened.
        KeyboardUtils.hideSoftInput(this);

        currentFragment = fragment;

        // Every switch goes on the back stack, so Back undoes the last hide and show.
        ft.addToBackStack(null);
        ft.commit();

        ((BaseFragment) fragment).attachActivity(this);
    }

    private FragmentManager obtainSupportFragmentManager(){
        return getSupportFragmentManager();
    }

    /**
     * Replaces any earlier listener; key values go only to the one set last.
     */
    public void setCallListener(com.mivira.skysay.listener.StringListener listener) {
        callListener = listener;
    }

    /**
     * The index is the pressed view's id minus R.id.callkey_1; for example, a view whose id is
     * R.id.callkey_1 + 3 sends numbers[3].
     */
    public void callKeyClick(View view) {
        if(numbers == null) {
            numbers = getResources().getStringArray(R.array.sip_key_num);
        }
        // key button ids are consecutive, starting at R.id.callkey_1
        callListener.onValue(numbers[view.getId() - R.id.callkey_1]);
    }
}
