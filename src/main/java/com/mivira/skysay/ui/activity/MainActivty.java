/*
 * Main screen holding a web view and four tab buttons (message, activity, service, mine); creation
 * lays out the page under a title bar, binds the views, then registers the activity as each tab's
 * click listener.
 */
package com.mivira.skysay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.ui.widget.webview.MiviRaWebView;

/**
 * @description 主界面
 *
 */
public class MainActivty extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.main_webview)
	MiviRaWebView webview;
	//消息
	@InjectView(R.id.main_tab_message)
	Button messageBtn;
	//活动
	@InjectView(R.id.main_tab_activity)
	Button actvityBtn;
	//服务
	@InjectView(R.id.main_tab_service)
	Button serviceBtn;
	//我的
	@InjectView(R.id.main_tab_my)
	Button myBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutWithTitleBar(R.layout.activity_main);
		// Injection must follow setLayoutWithTitleBar, since the views are looked up in the
		// content just set, and must precede setupTabListeners, which would otherwise dereference
		// null fields.
		ButterKnife.inject(this);
		
		setupTabListeners();
	}
	
	
	/**
	 *设置tab的监听事件
	 */
	private void setupTabListeners(){
		messageBtn.setOnClickListener(this);
		actvityBtn.setOnClickListener(this);
		serviceBtn.setOnClickListener(this);
		myBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_tab_my:
			break;
		case R.id.main_tab_message:
			break;
		case R.id.main_tab_service:
			break;
		case R.id.main_tab_activity:
			break;
		default:
			break;
		}
	}
	
}
