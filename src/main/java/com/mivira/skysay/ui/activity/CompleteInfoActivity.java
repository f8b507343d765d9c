/*
 * Screen where the current user fills in missing profile data. The launch extra picks the mode. In
 * first-completion mode, name, a four-character room number and a valid phone are required;
 * otherwise only the phone row and a title notice are shown. On submit, the user is fetched from
 * the user manager, validated, updated and saved through CompleteInfoCallback while a loading
 * indicator shows. The back key does nothing on this screen.
 */
package com.mivira.skysay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.widget.dialog.LoginToastDialog;
import com.mivira.skysay.utils.PhoneValidator;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.session.LoginSession;

public class CompleteInfoActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.complete_name_layout)
    LinearLayout nameLayout;
    @InjectView(R.id.complete_name)
    EditText nameView;
    @InjectView(R.id.complete_room_layout)
    LinearLayout roomLayout;
    @InjectView(R.id.complete_room)
    EditText roomView;
    @InjectView(R.id.complete_room_reminder)
    ImageView reminderView;
    @InjectView(R.id.complete_phone)
    EditText phoneView;
    @InjectView(R.id.complete_title_toast)
    TextView toastView;
    @InjectView(R.id.complete_submit)
    ImageView submit;

    private LoginToastDialog loadingDialog;
    private boolean completeFirst = false;

    /**
     * completeFirst true opens the full form; false opens the phone-only form.
     */
    public static void start(Context context, boolean completeFirst) {
        Intent intent = new Intent();
        intent.putExtra("key_complete_first", completeFirst);
        intent.setClass(context, CompleteInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_completeinfo);
        // Views must be injected before refreshLayout and the listener setup touch them.
        ButterKnife.inject(this);
        // Auto-login is switched off for this context as soon as the screen is created.
        LoginSession.setAutoLogin(this, false);
        rootLayout.setBackgroundResource(R.color.transparent);
        getTitleBar().setVisibility(View.GONE);

        // A missing extra defaults to false, giving the phone-only layout.
        completeFirst = getIntent().getBooleanExtra("key_complete_first", false);
        refreshLayout();

        submit.setOnClickListener(this);
        reminderView.setOnClickListener(this);

        // Created during onCreate, before any click can be dispatched, so the reminder click
        // always finds a dialog.
        loadingDialog = new LoginToastDialog(this, R.style.LoginDialogStyle);
    }

    private void refreshLayout() {
        if (completeFirst) {
            showFirstLoginLayout();
        } else {
            showNormalLayout();
        }
    }

    private void showFirstLoginLayout() {
        nameLayout.setVisibility(View.VISIBLE);
        roomLayout.setVisibility(View.VISIBLE);
        toastView.setVisibility(View.GONE);
    }

    private void showNormalLayout() {
        nameLayout.setVisibility(View.GONE);
        roomLayout.setVisibility(View.GONE);
        toastView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_submit:
                try {
                    // Any exception thrown while fetching the user, or inside submitInfo, ends in
                    // the generic failure toast, and nothing is saved.
                    UserEntity user = ((BaseApp) this.getApplication()).getUserManager()
                            .getUser(false).get();
                    submitInfo(user);
                } catch (Exception e) {
                    ToastUtils.show(R.string.complete_failure);
                }
                break;
            case R.id.complete_room_reminder:
                loadingDialog.showToast();
                break;
        }

    }

    private void submitInfo(UserEntity user) {
        // The phone is validated in both modes. The first failing check shows its toast and
        // returns before anything is written to user.
        String phone = phoneView.getText().toString();
        if (completeFirst) {
            String name = nameView.getText().toString();
            String roomno = roomView.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show(R.string.toast_complete_name);
                return;
            }
            // The length must be exactly four: "1203" passes, while "123" or "12034" stops here.
            // The characters themselves are not checked.
            if (roomno.length() != 4) {
                ToastUtils.show(R.string.toast_complete_room);
                return;
            }
            if(TextUtils.isEmpty(phone)) {
                ToastUtils.show(R.string.find_pwd_phone_hint);
                return;
            }
            if (!PhoneValidator.isValidPhone(phone)) {
                ToastUtils.show(R.string.toast_err_phone);
                return;
            }
            // user is changed only after every check has passed; rejected input never reaches it.
            user.setRealname(name);
            user.setRoomtelephone(roomno);
            user.setPhone(phone);
        } else {
            if(TextUtils.isEmpty(phone)) {
                ToastUtils.show(R.string.find_pwd_phone_hint);
                return;
            }
            if (!PhoneValidator.isValidPhone(phone)) {
                ToastUtils.show(R.string.toast_err_phone);
                return;
            }
            // In phone-only mode, only the phone field is overwritten; the existing name and room
            // number are kept.
            user.setPhone(phone);
        }
        saveUserInfo(user);
    }

    private void saveUserInfo(UserEntity user) {
        // The loading indicator is shown before the save starts. The callback receives this
        // activity so it can react once the save finishes.
        showLoading();
        ((BaseApp) this.getApplication()).getUserManager().saveUser(user).addCallback(new CompleteInfoCallback(this));
    }
}
