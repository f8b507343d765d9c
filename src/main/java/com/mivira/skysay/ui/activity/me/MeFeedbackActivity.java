/*
 * Feedback screen whose text input is posted to a feedback endpoint by submitFeedback. start
 * carries a user id and name as extras. onCreate wires the title bar's back image and submit text
 * to listener objects given this activity, attaches a watcher to the input, starts the counter at
 * 0/100, and calls loadUserInfo. loadUserInfo runs a request built from the name and id on an IO
 * thread and hands the result to an action on the main thread.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.api.ApiParams;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.utils.ToastUtils;

/**
 * 用户反馈
 */
public class MeFeedbackActivity extends BaseActivity {

    @InjectView(R.id.feedback_content)
    EditText value;
    @InjectView(R.id.feedback_count)
    TextView count;

    private TextWatcher textWatcher = new MeFeedbackTextWatcher(this);

    public static void start(Context context, int id, String userName) {
        Intent intent = new Intent();
        intent.putExtra("userId", id);
        intent.putExtra("userName", userName);
        intent.setClass(context, MeFeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_feedback);
        ButterKnife.inject(this);

        getTitleBar().setTitle(R.string.me_about_feedback);
        getTitleBar().setLeft1Image(R.drawable.back);
        getTitleBar().setLeft1Listener(new MeFeedbackBackClickListener(this));
        getTitleBar().setRightTxt(R.string.touch_send);
        getTitleBar().setRightTxtListener(new MeFeedbackSubmitClickListener(this));

        value.addTextChangedListener(textWatcher);
        // Set by hand because the watcher only sees changes made after it is attached.
        count.setText("0/100");

        loadUserInfo();
    }

    final void submitFeedback() {
        String content = value.getText().toString();
        // Empty input sends nothing and shows no message.
        if (!TextUtils.isEmpty(content)) {
            ApiClient.postToApi("/user/service/rest/feedback/saveFeedback", ApiParams.buildFeedbackParams(content),
                    new MeFeedbackResponseHandler(this));
        }
    }

    /**
     * Package-visible so the response handler in this package can call it through the activity it
     * was given.
     */
    final void showSubmitFailure() {
        ToastUtils.show(R.string.me_feedback_failure);
    }

    public void loadUserInfo() {
        String userName = getIntent().getStringExtra("userName");
        // A missing id extra reads as 0 and is still passed to the request.
        int userId = getIntent().getIntExtra("userId", 0);

        // just emits the name once, and flatMap turns it into the request observable. subscribeOn
        // runs that work on the IO scheduler, and observeOn delivers both the result and any error
        // on the main thread.
        rx.Observable.just(userName)
                .flatMap(new MeFeedbackLogRequestFunc(this, userId))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MeFeedbackLogResultAction(this), new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The log request is optional; the screen stays usable without it.
                    }
                });
    }

}
