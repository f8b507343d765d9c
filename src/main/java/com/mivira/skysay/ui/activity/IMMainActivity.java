package com.mivira.skysay.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.base.BaseFragment;
import com.mivira.skysay.listener.ConditionChecker;
import com.mivira.skysay.listener.StringListener;
import com.mivira.skysay.ui.fragment.ActivityFragment;
import com.mivira.skysay.ui.fragment.ContactFragment;
import com.mivira.skysay.ui.fragment.MeFragment;
import com.mivira.skysay.ui.fragment.MessageFragment;
import com.mivira.skysay.ui.fragment.ServiceFragment;
import com.mivira.skysay.ui.fragment.TelFragment;
import com.mivira.skysay.ui.widget.imtab.IMTabIndex;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig;
import com.mivira.skysay.utils.KeyboardUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * Main screen: hosts one fragment per tab in immain_root. Each fragment is created once and then
 * hidden or shown. The pages draw their own title and tab bar; only the activity tab uses the
 * shared title bar.
 */
public class IMMainActivity extends BaseActivity {

    private static final String EXTRA_TAB = "tab_index";

    private final Map<IMTabIndex, Fragment> fragments = new EnumMap<IMTabIndex, Fragment>(IMTabIndex.class);
    private Fragment currentFragment;
    private StringListener keyListener;
    private String[] keyNumbers;
    private RosterChangedReceiver rosterReceiver;

    /**
     * Opens the main screen on the given tab. A main screen already running is brought to the
     * front (the screens above it close) and switches to that tab.
     */
    public static void start(Context context, IMTabIndex index) {
        Intent intent = new Intent(context, IMMainActivity.class);
        intent.putExtra(EXTRA_TAB, index);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_immain);

        rosterReceiver = new RosterChangedReceiver(this);
        registerReceiver(rosterReceiver, new IntentFilter("com.mivira.com.ROSTER_CHANGED"), RECEIVER_NOT_EXPORTED);

        // The stored search and room settings are pushed to the profile once it is loaded.
        try {
            ((BaseApp) getApplication()).getUserManager().getUser(false).addCallback(new IMMainUserCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (IMTabIndex tab : IMTabIndex.values()) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tab.name());
            if (restored != null) {
                fragments.put(tab, restored);
                if (!restored.isHidden()) {
                    currentFragment = restored;
                }
            }
        }
        showTab(tabOf(getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(tabOf(intent));
    }

    private IMTabIndex tabOf(Intent intent) {
        IMTabIndex index = (IMTabIndex) intent.getSerializableExtra(EXTRA_TAB);
        return index == null ? IMTabIndex.INDEX_MESSAGE : index;
    }

    /**
     * Hides the current page and shows the one of the given tab, creating it on first use.
     */
    public void showTab(IMTabIndex index) {
        Fragment fragment = fragments.get(index);
        if (fragment == null) {
            fragment = createFragment(index);
            fragments.put(index, fragment);
        }
        if (index == IMTabIndex.INDEX_ACTIVITY) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.applyPageType(TitleConfig.PAGE_TYPE.HOME_ACTIVITY);
        } else {
            titleBar.setTitleVisibility(View.GONE);
        }
        KeyboardUtils.hideSoftInput(this);
        if (fragment != currentFragment) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                ft.add(R.id.immain_root, fragment, index.name());
            }
            ft.commitAllowingStateLoss();
            currentFragment = fragment;
        }
        ((BaseFragment) fragment).attachActivity(this);
    }

    private Fragment createFragment(IMTabIndex index) {
        switch (index) {
            case INDEX_TEL:
                return new TelFragment();
            case INDEX_CONTACT:
                return new ContactFragment();
            case INDEX_ACTIVITY:
                return new ActivityFragment();
            case INDEX_SERVICE:
                return new ServiceFragment();
            case INDEX_ME:
                return new MeFragment();
            default:
                return new MessageFragment();
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Lets the shown page bring its state up to date, e.g. after the roster changed.
     */
    final void applyFragmentState() {
        if (currentFragment != null) {
            ((BaseFragment) currentFragment).attachActivity(this);
        }
    }

    /**
     * Receives the dial-pad keys of the tel page.
     */
    public void setKeyListener(StringListener listener) {
        keyListener = listener;
    }

    /**
     * Dial-pad key handler (android:onClick of the keys). Key ids are consecutive from callkey_1
     * in the order of sip_key_num.
     */
    public void callKeyClick(View view) {
        if (keyNumbers == null) {
            keyNumbers = getResources().getStringArray(R.array.sip_key_num);
        }
        if (keyListener != null) {
            keyListener.onValue(keyNumbers[view.getId() - R.id.callkey_1]);
        }
    }

    /**
     * A web page that can go back takes the back key; otherwise two presses move the app to the
     * background.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment instanceof ConditionChecker && ((ConditionChecker) currentFragment).check()) {
            return;
        }
        moveToBackOnDoubleBack();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(rosterReceiver);
        super.onDestroy();
    }
}
