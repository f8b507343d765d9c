/*
 * Runs the login screen. It restores a saved account, optionally plays a logo animation, validates
 * the typed account and password, and starts a server-time request whose LoginResponseHandler
 * carries the credentials and the Wi-Fi flag. loginWithCredentials, showLoginError,
 * hideWaitDialog, switchLoginView and runBackgroundTask are package-visible final methods that the
 * helper classes in this package can reach. As InitCallback, onReady hides the wait dialog and
 * hands the typed account and both check marks to LoginSession, while onError routes to
 * showLoginError, which shows a dialog and uploads a log entry.
 */
package com.mivira.skysay.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.InitCallback;
import com.mivira.appservice.auth.AuthManager;
import com.mivira.appservice.auth.RestAuthType;
import com.mivira.appservice.entity.LogEntity;
import com.mivira.appservice.entity.UserSetEntity;
import com.mivira.appservice.relation.storage.UserSettingsStorage;
import com.mivira.appservice.util.MessageCode;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.appservice.util.exception.AppException;
import com.mivira.skysay.R;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.config.AppConfig;
import com.mivira.skysay.ui.widget.ScrollingImageView;
import com.mivira.skysay.ui.widget.dialog.LoadingDialog;
import com.mivira.skysay.ui.widget.dialog.LoginCardDialog;
import com.mivira.skysay.ui.widget.dialog.LoginDialog;
import com.mivira.skysay.ui.widget.dialog.LoginToastDialog;
import com.mivira.skysay.update.UpdateChecker;
import com.mivira.skysay.utils.KeyboardUtils;
import com.mivira.skysay.utils.LoginErrorUtils;
import com.mivira.skysay.utils.LogUploader;
import com.mivira.skysay.utils.PreferenceUtils;
import com.mivira.skysay.utils.session.LoginSession;
import com.mivira.skysay.utils.session.StorageProvider;

import java.io.File;

/**
 * Activity which displays a login screen to the user.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        InitCallback {

    /**
     * The account hint icon opens reminderDialog and the password hint icon opens loginDialog.
     * Both are built once in onCreate.
     */
    private LoginCardDialog reminderDialog;
    private LoginToastDialog loginDialog;

    @InjectView(R.id.login_card)
    EditText loginNameView;

    @InjectView(R.id.login_room)
    EditText passwordView;

    @InjectView(R.id.login)
    ImageView loginBtn;

    @InjectView(R.id.login_pwd_reminder)
    ImageView pwdReminder;

    @InjectView(R.id.login_acc_reminder)
    ImageView accReminder;

    @InjectView(R.id.login_logo)
    ImageView loginLogo;

    @InjectView(R.id.login_bird)
    ImageView loginBird;

    @InjectView(R.id.login_layout)
    LinearLayout loginLayout;

    @InjectView(R.id.login_wave)
    ScrollingImageView loginWave;

    @InjectView(R.id.login_card_ly)
    RelativeLayout cardLy;

    @InjectView(R.id.login_room_ly)
    RelativeLayout roomLy;

    @InjectView(R.id.login_check_search_ly)
    LinearLayout searchCheckLy;

    @InjectView(R.id.login_check_search)
    ImageView searchCheck;

    @InjectView(R.id.login_check_room_ly)
    LinearLayout roomCheckLy;

    @InjectView(R.id.login_check_room)
    ImageView roomCheck;

    @InjectView(R.id.login_find)
    TextView findView;

    /**
     * showLoginError creates errorDialog on first need and reuses it, but showErrorDialog replaces
     * it with a new dialog on every call.
     */
    LoginDialog errorDialog;
    /**
     * showWaitDialog creates waitDialog lazily and reuses it for every later login attempt.
     */
    private LoadingDialog waitDialog;

    AppContext loginResult;

    public static void start(Context context, Intent intent) {
        // A null intent is replaced, so callers can pass extras such as should_load_anim or
        // nothing at all.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Wi-Fi checking is turned off before super.onCreate runs, whereas the launch screens turn
        // it off afterwards.
        setWifiCheckEnabled(false);
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_login);
        ButterKnife.inject(this);

        // rootLayout is inherited from BaseActivity. Making it transparent and hiding the title
        // leaves this screen's own layout as the visible content.
        rootLayout.setBackgroundResource(R.color.transparent);
        getTitleBar().setTitleVisibility(View.GONE);

        bindListeners();


        reminderDialog = new LoginCardDialog(this, R.style.LoginDialogStyle);
        loginDialog = new LoginToastDialog(this, R.style.LoginDialogStyle);

        // fillSavedAccount must run after ButterKnife.inject, because it writes into the injected
        // fields.
        fillSavedAccount();
        playLogoAnimation(getIntent().getBooleanExtra("should_load_anim", false));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void playLogoAnimation(boolean showAnimation) {
        // Nothing runs when the extra is false or on devices before Honeycomb, where
        // ObjectAnimator is unavailable. loginLayout then keeps the visibility the layout gives
        // it.
        if (showAnimation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 动画期间隐藏 loginLayout
            switchLoginView(true);

            AnimatorSet flashSet = new AnimatorSet();
            AnimatorSet slideSet = new AnimatorSet();

            // play(a).after(b) starts a once b ends. The logo therefore rises from 0.1 to 1.0
            // alpha over 1000 ms and then falls back to 0.1, taking 2000 ms in all. The bird below
            // first dims to 0.5 and then returns to 1.0.
            flashSet.play(ObjectAnimator.ofFloat(loginLogo, "alpha", 1.0F, 0.1F)
                    .setDuration(1000))
                    .after(ObjectAnimator.ofFloat(loginLogo, "alpha", 0.1F, 1.0F)
                            .setDuration(1000));
            slideSet.play(ObjectAnimator.ofFloat(loginBird, "alpha", 0.5F, 1.0f)
                    .setDuration(1000))
                    .after(ObjectAnimator.ofFloat(loginBird, "alpha", 1.0F, 0.5F)
                            .setDuration(1000));

            // Only flashSet gets LoginFadeInListener. Both sets last 2000 ms and start together.
            flashSet.addListener(new LoginFadeInListener(this,flashSet));

            slideSet.start();
            flashSet.start();
        }
    }

    /**
     * true shows the logo, hides the form and starts the wave. false shows the form, hides the
     * logo and stops the wave.
     */
    final void switchLoginView(boolean displayAnimation) {
        loginLogo.setVisibility(displayAnimation ? View.VISIBLE : View.GONE);
        loginLayout.setVisibility(displayAnimation ? View.GONE : View.VISIBLE);

        if (displayAnimation) {
            loginWave.start();
        } else {
            loginWave.stop();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * 填充已保存的帐号和密码，并设置勾选状态
     */
    private void fillSavedAccount() {

        String name = LoginSession.getAccount();
        String password = LoginSession.getPassword();
        // When storage exists and the name is not empty, the name comes from the stored settings
        // and the password from the session. Both check marks end up selected in either branch.
        // Any exception is printed and swallowed, which can leave the marks unselected.
        try {
            UserSettingsStorage userStorage = StorageProvider.getUserStorage(name);
            if (userStorage != null && !TextUtils.isEmpty(name)) {
                UserSetEntity userSettings = userStorage.getOrCreateSettings();
                loginNameView.setText(userSettings.getLoginName());
                passwordView.setText(LoginSession.getPassword());
                searchCheck.setSelected(true);
                roomCheck.setSelected(true);
            } else {
                searchCheck.setSelected(true);
                roomCheck.setSelected(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The session account and password fill the fields only when the settings gave no name.
        if (TextUtils.isEmpty(loginNameView.getText())) {
        loginNameView.setText(name);
        passwordView.setText(password);
        }

    }

    private void bindListeners() {
        loginBtn.setOnClickListener(this);
        pwdReminder.setOnClickListener(this);
        accReminder.setOnClickListener(this);
        searchCheckLy.setOnClickListener(this);
        roomCheckLy.setOnClickListener(this);

        loginNameView.setOnEditorActionListener(new LoginEditorActionListener(this));
        passwordView.setOnEditorActionListener(new LoginEditorActionListener(this));

        findView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_acc_reminder:
                reminderDialog.show();
                break;
            case R.id.login_pwd_reminder:
                loginDialog.showToast();
                break;
            case R.id.login_check_search_ly:
                // Each check-mark row toggles its mark. The mark's state later goes to onReady and
                // to FindPwdActivity.
                if(searchCheck.isSelected()){
                    searchCheck.setSelected(false);
                }else{
                    searchCheck.setSelected(true);
                }
                break;
            case R.id.login_check_room_ly:
                if(roomCheck.isSelected()){
                    roomCheck.setSelected(false);
                }else{
                    roomCheck.setSelected(true);
                }
                break;
            case R.id.login:
                attemptLogin();
                break;
            case R.id.login_find:
                FindPwdActivity.launch(this, searchCheck.isSelected(), roomCheck.isSelected());
                break;
        }
    }



    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = LoadingDialog.createLoadingDialog(this);
        }
        waitDialog.show();
    }

    final void hideWaitDialog() {
        // The null check lets hideWaitDialog run even if no attempt ever showed the dialog, as can
        // happen from onDestroy.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    final void attemptLogin() {
        // Store values at the time of the login attempt.
        String name = loginNameView.getText().toString();
        String password = passwordView.getText().toString();

        // 隐藏键盘
        KeyboardUtils.hideKeyboard(this);

        if(loginNameView.hasFocusable()) {
            loginNameView.clearFocus();
        }

        if(passwordView.hasFocusable()) {
            passwordView.clearFocus();
        }

        // The account must be exactly 8 characters and the password at least 3. For example, a
        // 7-character account shows login_acc_error and stops there, with no request sent.
        if(name.length() != 8) {
            showErrorDialog(this.getString(R.string.login_acc_error));
        } else if(password.length() < 3) {
            showErrorDialog(this.getString(R.string.txt_modify_short_toast));
        } else {
            showWaitDialog();
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            checkBankUser(name,password);
            // checkBankUser must run first, because this line reads AppConfig.wifiSecure, which
            // checkBankUser sets.
            checkTimeThenLogin(AppConfig.wifiSecure,name, password);
        }
    }

    /**
     * 登录方法
     */
    final void loginWithCredentials(String name, String password) {

        // 版本号小于32时清除数据库文件
        if (PreferenceUtils.getInt(this.getApplication(), "versionCode", 0) < 32) {
            // A missing stored versionCode reads as 0, so on the first run every file in the app's
            // databases directory is deleted. Storing 32 afterwards makes later logins skip this
            // step. listFiles returns null when the directory does not exist, so nothing is
            // deleted then.
            File dir = new File(this.getApplication().getFilesDir().getParent() + File.separator + "databases");
            if (dir.listFiles() != null) {
                File[] files = dir.listFiles();
                for (File f : files) {
                    f.delete();
                }
            }
            PreferenceUtils.putInt(this.getApplication(), "versionCode", 32);
        }

        //根据密码登陆
        AuthManager.getInstance(BaseApp.getInstance())
                .login(RestAuthType.BTN_LOGIN, name, password,
                        BaseApp.getInstance())
                .addCallback(new LoginSessionListener(this));
    }

    private void checkTimeThenLogin(boolean needWifiCheck, String name, String password) {
        // The credentials and the Wi-Fi flag travel inside LoginResponseHandler; this method only
        // sends the server-time request.
        ApiClient.getFromApiWithParams("/user/service/rest/sso/getSystemTime.json?type=1",
                null, new LoginResponseHandler(this,name, password, needWifiCheck));
    }

    /**
     * 登录失败
     */
    final void showLoginError(Throwable error) {
        hideWaitDialog();
        // Every failure, null or not, first hides the wait dialog and logs the session out.
        LoginSession.logout();
        String txt = null;
        if (null == errorDialog) {
            errorDialog = new LoginDialog(this, R.style.LoginDialogStyle);
        }

        MessageCode msgCode = null;
        // With a null error, the network failure text is shown but no log is uploaded.
        if (null == error) {
            Resources res = getResources();
            txt = res.getString(R.string.login_net_failure);
            if (!isFinishing()) {
                errorDialog.showMessageOnly(txt);
            }
        } else {
            // An AppException gives its mapped message plus the code text and the code. An
            // AppException wrapped as the cause gives the mapped message, with the code appended
            // unless it is E1019. Any other error gives login_other_failure and records E1020.
            if (error instanceof AppException) {
                msgCode = ((AppException) error).getMessageCode();
                txt = this.getString(LoginErrorUtils.getLoginErrorResId(msgCode))
                        + this.getString(R.string.login_error_code_txt) + msgCode.getCode().toString();
            } else if (error.getCause() instanceof AppException) {
                msgCode = ((AppException) error.getCause()).getMessageCode();
                txt = this.getString(LoginErrorUtils.getLoginErrorResId(msgCode));
                if (msgCode != MessageCode.E1019) {
                    txt += this.getString(R.string.login_error_code_txt) + msgCode.getCode().toString();
                }
            } else {
                txt = getString(R.string.login_other_failure);
                msgCode = MessageCode.E1020;
            }

            if (!isFinishing()){
                errorDialog.showMessageOnly(txt);
            }
            //发送日志
            LogEntity log = new LogEntity();
            log.setLoginname(loginNameView.getText().toString());
            log.setLogMsg(txt);
            String unknownMsg = MessageCode.E1020.toString();
            // When the message code or its code is null, the log falls back to the string of
            // E1020, so errorCode is never null.
            String errorCode = (msgCode == null || msgCode.getCode() == null) ? unknownMsg :msgCode.getCode().toString();

            log.setErrorCode(errorCode);
            log.setPhoneType(Build.MODEL);
            log.setOsVersion(Build.VERSION.RELEASE);
            // Each uploaded entry carries the typed account, the shown text, the code, the device
            // model, the OS release, log type 1 and a fixed version string.
            log.setLogType(1);
            log.setVersion("android_3.1");

            LogUploader.uploadLogEntry(log);
        }
    }

    private void showErrorDialog(String message) {
        errorDialog = new LoginDialog(this, R.style.LoginDialogStyle);
        errorDialog.showMessageOnly(message);
    }
    /**
     * 银行用户 不使用wifi
     * @param name
     * @param password
     */
    private void checkBankUser(String name, String password) {
        // wifiSecure is reset to true on every call. It turns false only when the account and
        // password joined together equal an entry of the bank_users array; for example, name
        // 12345678 with password abc matches an entry 12345678abc.
        String[] bankUsers = getResources().getStringArray(R.array.bank_users);
        AppConfig.wifiSecure = true;
        for(String B : bankUsers){
            if(TextUtils.equals(name + password, B)){
                AppConfig.wifiSecure = false;
                break;
            }
        }
    }

    @Override
    public void onProgress(String what, int now, int total) {

    }

    @Override
    public void onProgressError(String what, int now, int total, Throwable error) {

    }

    @Override
    public void onReady(AppContext info) {
        hideWaitDialog();
        // The account is read from the field when this callback arrives, not taken from the value
        // that attemptLogin validated.
        LoginSession.onLoginSuccess(this, info, loginNameView.getText().toString(),
                searchCheck.isSelected(), roomCheck.isSelected());
    }

    @Override
    public void onError(Throwable error) {
        showLoginError(error);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // hideWaitDialog runs after super.onDestroy, so a dialog still open is dismissed as the
        // activity goes.
        hideWaitDialog();

    }

    @Override
    public void onBackPressed() {
        moveToBackOnDoubleBack();
    }

    final void runBackgroundTask(){
        UpdateChecker checker = new UpdateChecker(LoginActivity.this);
        // runBackgroundTask hands a new UpdateChecker to LoginCheckCallable and submits it to
        // ThreadPool.
        ThreadPool.submitTask(new LoginCheckCallable(LoginActivity.this, checker));
    }
}
