/*
 * Password-change screen that launch opens after first use. Its initViews, called by the base
 * onCreate after injection, fills the title bar and shows the account name.
 */
package com.mivira.skysay.ui.activity.me;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.titlebar.TitleBar;
import com.mivira.skysay.utils.session.LoginSession;

/**
 * 用户账号设置页面
 */
public class MeModifySet extends MeModifyPwdActivity {

    //原密码
    @InjectView(R.id.modify_set_old)
    EditText oldView;

    //新密码
    @InjectView(R.id.modify_set_new)
    EditText newView;

    //确认
    @InjectView(R.id.modify_set_sure)
    EditText sureView;

    //用户登录名显示
    @InjectView(R.id.modify_set_name)
    TextView nameView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modifyset;
    }

    @Override
    protected void initViews() {
        initTitleBar();
        // Shows the account stored by LoginSession, not a field of currentUser.
        nameView.setText(LoginSession.getAccount());
    }

    /**
     * 设置页面自定义顶脑
     */
    private void initTitleBar() {
        TitleBar titleBar = getTitleBar();
        titleBar.setTitle(R.string.me_set_modify);
        titleBar.setLeft1Image(R.drawable.back);
        // Back is handled by ModifySetCancelListener and the right-hand confirm text by
        // ModifySetSubmitListener, both given this activity.
        titleBar.setLeft1Listener(new ModifySetCancelListener(this));
        titleBar.setRightTxt(R.string.sure);
        titleBar.setRightTxtListener(new ModifySetSubmitListener(this));
    }
}
