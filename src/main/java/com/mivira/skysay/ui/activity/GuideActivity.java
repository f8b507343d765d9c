/*
 * First-use pager with a fixed number of pages. The adapter reports page clicks to this activity,
 * whose onClick runs the Wi-Fi check and the user step off the main thread. The result or the
 * error is delivered to a subscriber on the main thread. The indicator follows the pager and
 * passes page changes, together with the adapter, to GuidePageListener.
 */
package com.mivira.skysay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.ui.adapter.GuidePagerAdapter;
import com.mivira.skysay.ui.widget.CircleIndicator;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * First-use pages. A tap on the last page checks the Wi-Fi and the server time, then opens login;
 * a failure opens the launch notice.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private static final int PAGE_COUNT = 5;

    CircleIndicator indicator;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWifiCheckEnabled(false);
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_guide);
        getTitleBar().setTitleVisibility(View.GONE);

        ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        indicator = (CircleIndicator) findViewById(R.id.guide_indicator);
        GuidePagerAdapter adapter = new GuidePagerAdapter(this, PAGE_COUNT);
        adapter.setOnClickListener(this);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new GuidePageListener(this, adapter));
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a new chain. The Wi-Fi whitelist check runs first and GuideUserFunc maps
        // its result to the next observable. The work runs on Schedulers.io and both subscribers
        // run on the main thread, so they can touch views.
        whitelistedWifiObservable(this)
                .flatMap(new GuideUserFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GuideLoginSubscriber(this), new GuideErrorSubscriber(this));
    }
}
