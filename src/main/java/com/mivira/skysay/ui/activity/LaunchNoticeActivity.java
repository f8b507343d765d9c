/*
 * Shows a launch notice screen in one of two modes, chosen by an int extra that
 * startWithLaunchType sets. In count-down mode, a delayed message goes to LaunchNoticeHandler, and
 * the count-down button opens LaunchWebViewActivity and finishes this screen. In retry mode, the
 * retry button asks the server for the system time, and LaunchNoticeResponseHandler receives the
 * reply. setupViews creates the handler, and onDestroy clears its pending messages.
 */
package com.mivira.skysay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.ui.widget.LinkClickableSpan;

public class LaunchNoticeActivity extends BaseActivity implements View.OnClickListener {

    private static final String INTENT_LAUNCH_TYPE = "intent_launch_type";

    static int[] accessIcons = new int[]{R.drawable.selector_access_one,
            R.drawable.selector_access_two, R.drawable.selector_access_three,
            R.drawable.selector_access_four, R.drawable.selector_access_five,
            R.drawable.selector_access_six, R.drawable.selector_access_seven,
            R.drawable.selector_access_eight, R.drawable.selector_access_nine,
            R.drawable.selector_access_ten};

    @InjectView(R.id.login_text)
    TextView mLoginText;

    @InjectView(R.id.btn_retry)
    ImageButton mRetryBtn;

    @InjectView(R.id.btn_count_down)
    ImageButton mCountDownBtn;

    @InjectView(R.id.notice)
    TextView mNoticeText;

    Handler mHandler;

    public static void startWithLaunchType(Context context, int launchType) {

        Intent intent = new Intent();
        intent.setClass(context, LaunchNoticeActivity.class);
        intent.putExtra(INTENT_LAUNCH_TYPE, launchType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setWifiCheckEnabled(false);
        setLayoutWithTitleBar(R.layout.activity_launch_notice);
        ButterKnife.inject(this);
        setupViews();
    }

    private void setupViews() {

        mHandler = new LaunchNoticeHandler(this);

        // A missing extra reads as 0, which is the retry mode. Values other than 0 or 1 match
        // neither branch below, so the three views keep their layout visibility and get no click
        // listener.
        int intent = getIntent().getIntExtra(INTENT_LAUNCH_TYPE, 0);

        getTitleBar().setVisibility(View.GONE);

        if (intent == 1) {

            mRetryBtn.setVisibility(View.GONE);
            mNoticeText.setVisibility(View.VISIBLE);
            mCountDownBtn.setVisibility(View.VISIBLE);
            // 倒计时按钮点击事件
            mCountDownBtn.setOnClickListener(this);
            // 1000ms后发送消息
            mHandler.sendEmptyMessageDelayed(9, 1000);

        } else if (intent == 0) {
            mRetryBtn.setVisibility(View.VISIBLE);
            mNoticeText.setVisibility(View.GONE);
            mCountDownBtn.setVisibility(View.GONE);
            // 刷新按钮点击事件
            mRetryBtn.setOnClickListener(this);
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.string_launch_notice_two));
        // Characters 17 up to 19 of the string become a clickable span handled by
        // LaunchNoticeItemListener. The end is exclusive, so the span covers two characters.
        // setSpan throws if the string is shorter than 19 characters.
        spannableStringBuilder.setSpan(
                new LinkClickableSpan(0xFF404040, new LaunchNoticeItemListener(this)),
                17,
                19,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        mLoginText.setText(spannableStringBuilder);
        // 用于文本中的链接点击事件
        mLoginText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_retry:
                checkSystemTime();
                break;
            case R.id.btn_keep_access:
            case R.id.btn_count_down:
                // The count-down click opens the web view screen and finishes this one, so it is
                // no longer on the stack.
                LaunchWebViewActivity.start(this);
                this.finish();
                break;
        }
    }


    // 从服务器获取当前系统时间
    private void checkSystemTime() {
        showLoading();
        ApiClient.getFromApiWithParams(
                "/user/service/rest/sso/getSystemTime.json?type=1",
                null, new LaunchNoticeResponseHandler(this));
    }

    @Override
    protected void onDestroy() {

        // Removing every pending message and callback before destruction stops the delayed
        // count-down message from reaching the handler after this activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back sends the whole task to the background instead of finishing, so this screen stays
        // on the stack.
        moveTaskToBack(false);
    }
}
