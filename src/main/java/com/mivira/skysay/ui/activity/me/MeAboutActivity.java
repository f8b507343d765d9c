/*
 * onCreate sets the layout under a title bar and binds the views. It then sets the title bar's
 * page type and close action, writes the version text and makes this activity the click handler
 * for the help and feedback entries. Help opens the help page. Feedback first needs the current
 * user's numeric id and nickname.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig;

/**
 * The about screen. The feedback and help entries respond to clicks.
 */
public class MeAboutActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.version)
    TextView version;
    @InjectView(R.id.about_feedback)
    TextView about;
    @InjectView(R.id.about_help)
    TextView help;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MeAboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_about);
        // This must come after setLayoutWithTitleBar so that the views exist; version, about and
        // help are null until it runs.
        ButterKnife.inject(this);
        getTitleBar().applyPageType(TitleConfig.PAGE_TYPE.ME_ABOUT);
        getTitleBar().setLeft1Listener(new MeAboutCloseClickListener(this));
        // The version shown is the fixed text 3.1, inserted into the app_version_name format
        // string.
        version.setText(String.format(getString(R.string.app_version_name), "3.1"));
        about.setOnClickListener(this);
        help.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_help:
                MeOrderDetailActivity.startHelp(this);
                break;
            case R.id.about_feedback:
                try {
                    // The catch covers any failure while fetching the user or parsing its id, such
                    // as an id that is not numeric. In that case a toast is shown instead of
                    // opening the feedback screen.
                    UserEntity user = ((BaseApp) getApplication()).getUserManager().getUser(false).get();
                    MeFeedbackActivity.start(this, Integer.parseInt(user.getId()), user.getNickName());
                } catch (Exception e) {
                    ToastUtils.show(R.string.me_info_failure);
                }
                break;
        }

    }

}
