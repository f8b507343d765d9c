/*
 * Password-change screen that MeModifyPwdActivity.launch opens on first use. It supplies the
 * layout and view setup that the base onCreate calls for, hides the title bar's title, and wires
 * the confirm and cancel images to their listeners. onComplete, its PasswordChangeListener
 * callback, routes on as after a login and closes the screen.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.session.PostLoginRouter;

public class MeModifyLogin extends MeModifyPwdActivity implements PasswordChangeListener {

    @InjectView(R.id.modify_login_ok) ImageView sureBtn;
    @InjectView(R.id.modify_login_cancel) ImageView cancelBtn;

    @InjectView(R.id.modify_login_old) EditText oldView;
    @InjectView(R.id.modify_login_new) EditText newView;
    @InjectView(R.id.modify_login_sure) EditText sureView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modifylogin;
    }

    @Override
    protected void initViews() {
        getTitleBar().setTitleVisibility(View.GONE);

        sureBtn.setOnClickListener(new LoginModifyClickListener(this));
        cancelBtn.setOnClickListener(new LoginModifyDoneListener(this));
    }

    @Override
    public void onComplete() {
        PostLoginRouter.routeAfterLogin(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Do nothing.
    }
}
