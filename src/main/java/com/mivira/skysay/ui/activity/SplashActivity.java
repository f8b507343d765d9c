/*
 * Startup screen that chains background tasks into login. onCreate submits SplashSipCallable to
 * the thread pool with SplashSipCallback as its callback; initVersionCheck builds the
 * UpdateChecker and submits the check task, and checkVersion either shows an update dialog or
 * falls through to autoLoginOrNext. That picks a saved-credential login or else a delayed
 * first-use guide or a friends load; the login and friends paths run their upstream work on an I/O
 * thread and deliver on the main thread. InitCallback's onReady and onError end the sequence by
 * routing onward or opening the login screen, then finishing.
 */
package com.mivira.skysay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.InitCallback;
import com.mivira.appservice.auth.AuthManager;
import com.mivira.appservice.auth.RestAuthType;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.service.MiviRaChatService;
import com.mivira.skysay.service.MiviRaSipService;
import com.mivira.skysay.update.ApkDownloadTask;
import com.mivira.skysay.update.UpdateChecker;
import com.mivira.skysay.update.VersionInfo;
import com.mivira.skysay.ui.widget.dialog.LoginDialog;
import com.mivira.skysay.utils.PreferenceUtils;
import com.mivira.skysay.utils.session.LoginSession;
import com.mivira.skysay.utils.session.PostLoginRouter;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 闪屏画面Activity。若需要进行登录，则完成登录后跳转到主界面， 否则跳转至登录界面</br> 检查版本时可能会涉及到3种情况：</br>
 *              1.不需要检查版本，直接进行自动登录。</br> 2.需要进行检查，检查到有新版本，弹出对话框提示更新。</br>
 *              3.需要进行检查，但没有新版本，进入自动登录。</br> 弹出对话框提示更新的版本可能为强制更新，也可能允许更新或取消。</br> 自动登录的方式有：</br>
 *              1.检查到账号密码为空，直接跳转至登录页面。</br> 2.请求服务端以账号密码登录，登录失败跳转至登录页面
 * 
 */
public class SplashActivity extends BaseActivity implements InitCallback {

	/**
	 * Activity启动方法
	 * 
	 * @param from
	 */
	public static void start(Context from, String auto) {
		Intent intent = new Intent();
		intent.setClass(from, SplashActivity.class);
		// TAG is read back in autoLoginOrNext: "exception_auto_login" allows saved-credential
		// login even when auto-login is off. NEW_TASK lets a non-Activity context start this
		// screen.
		intent.putExtra("TAG", auto);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		from.startActivity(intent);
	}

	// 版本更新
	UpdateChecker versionService;
	// 提示更新弹框
	LoginDialog updateDialog;
	// 版本更新操作类
	ApkDownloadTask updateHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setWifiCheckEnabled(false);
		super.onCreate(savedInstanceState);
		setLayoutWithTitleBar(R.layout.activity_splash);

		// The title bar stays laid out but hidden on the splash.
		titleBar.setTitleVisibility(View.GONE);

		ThreadPool.submitTask(new SplashSipCallable(this)).addCallback(new SplashSipCallback(this));
	}

	/**
	 * 初始化校验服务
	 */
	final void initVersionCheck() {
		// Must run before checkVersion, which reads versionService.
		versionService = new UpdateChecker(this);
		ThreadPool.submitTask(new SplashCheckCallable(this)).addCallback(new SplashPermissionCallback(this));
	}

	/**
	 * 检查是否有新版本
	 */
	public void checkVersion() {
		// 检查是否有新版本
		VersionInfo info = versionService.getVersionInfo();
		// 没有新版本直接进行登录等处理
		if (info == null) {
			autoLoginOrNext();
		}
		// 有新版本进行相应的更新操作
		else {
			updateDialog = new LoginDialog(this, R.style.LoginDialogStyle);
			// Not cancelable, so the user must answer the dialog.
			updateDialog.setCancelable(false);
			updateHandler = new ApkDownloadTask(this, info);

			// The forced path offers only a confirm button wired to the download task; the
			// optional path's cancel listener also receives the version info.
			if (info.isForce()) {
				// 强制更新
				updateDialog.showWithConfirmCallback(
						getString(R.string.version_pleaseupdate), updateHandler);
			} else {
				// 显示更新弹框
				updateDialog.showTitledTwoButtons(
						getString(R.string.version_update),
						info.getDescription(), getString(R.string.sure),
						new SplashDialogConfirmClickListener(this),
						getString(R.string.cancel),
						new SplashCheckClickListener(this, info));
			}

		}
	}

	/**
	 * 判断是否需要进行自动登录
	 */
	final void autoLoginOrNext() {
		String username = LoginSession.getAccount();
		String password = LoginSession.getPassword();
		boolean isAutoLogin = LoginSession.isAutoLogin(this);
		// 获取异常退出的标识
		String str = getIntent().getStringExtra("TAG");
		boolean hasException;
		if (TextUtils.isEmpty(str)) {
			hasException = false;
		} else {
			hasException = "exception_auto_login".equals(str);
		}
		// 使用帐号密码自动登录
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)
				&& (isAutoLogin || hasException)) {
			// subscribeOn moves the upstream work to an I/O thread and observeOn hands results and
			// errors to the main thread, where the credentials go to SplashAutoLoginAction.
			whitelistedWifiObservable(this)
					.flatMap(new SplashFriendsFunc(this))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new SplashAutoLoginAction(this, username, password),
							new SplashNoticeErrorAction(this));
		} else {
			// 跳转至登录或首页
			gotoLoginOrMain();
		}
	}

	/**
	 * 登录处理
	 * 
	 * @param username
	 * @param password
	 */
	final void loginWithCredentials(String username, String password) {
		// 取出当前存在preference里面的版本号
		int version = PreferenceUtils.getInt(getApplication(), "versionCode", 0);
		// 进行版本校验(之前的版本低于32)
		if (version < 32) {
			// A stored code below 32, or none since the default is 0, deletes each entry directly
			// inside the app's databases directory, one level deep; listFiles gives null when the
			// directory is absent, which skips the loop.
			File f = new File(getApplication().getFilesDir().getParent()
					+ File.separator + "databases");
			if (f.listFiles() != null) {
				for (File ff : f.listFiles()) {
					// 版本低于32，将表存在database当中的库全部删除。
					ff.delete();
				}
			}
			// 内部会删除文件，所以进行version的刷新
			PreferenceUtils.putInt(getApplication(), "versionCode", 32);
		}
		// Runs after any cleanup, so login starts on the cleared databases; SplashLoginCallback
		// gets the outcome.
		AuthManager mgr = AuthManager.getInstance(BaseApp.getInstance());
		mgr.login(RestAuthType.AUTO_LOGIN,
				username, password, BaseApp.getInstance()).addCallback(new SplashLoginCallback(this));
	}

	/**
	 * 跳转引导页或主页
	 */
	private void gotoLoginOrMain() {
		// 根据是否第一次使用程序跳转到引导页或主页
		boolean isFirstUse = LoginSession.isFirstUse(this);
		if (isFirstUse) {
			// On first use, SplashGuideRunnable runs on the main thread after 1500 ms.
			new Handler(Looper.getMainLooper()).postDelayed(new SplashGuideRunnable(this), 1500);
		} else {
			// 自动提取好友信息，记录至本地数据库中
			whitelistedWifiObservable(this).flatMap(new SplashLoadFriendsFunc(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new SplashLoginAction(this), new SplashErrorAction(this));
		}
	}

	@Override
	public void onProgress(String progressMsg, int platProgress,
			int totalProgress) {

	}

	@Override
	public void onProgressError(String progressMsg, int platProgress,
			int totalProgress, Throwable error) {

	}

	@Override
	public void onReady(AppContext context) {
		((BaseApp) getApplication()).setUserContext(context);
		startService(new Intent(this, MiviRaChatService.class));

		PostLoginRouter.routeAfterLogin(this);
		startService(new Intent(this, MiviRaSipService.class));
		PreferenceUtils.putBoolean(this, "exit_server", false);
		// Finishes before the login-complete notice, so the splash is already closing when it
		// fires.
		finish();
		// A conflict that came in during the login may go on now.
		BaseApp.getInstance().notifyLoginComplete();
	}

	@Override
	public void onError(Throwable error) {
		// Any init error sends the user to the login screen with its animation flag and closes the
		// splash.
		Intent intent = new Intent();
		intent.putExtra("should_load_anim", true);
		LoginActivity.start(this, intent);
		finish();
	}

}
