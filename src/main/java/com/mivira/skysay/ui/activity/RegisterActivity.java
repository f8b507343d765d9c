/*
 * Two-step registration form: step 0 collects name, nickname, birth date and a number, the next
 * button switches to step 1 for id, phone and password, and the done button validates and posts
 * everything to the register endpoint. Both steps live in one layout, and switchStep swaps which
 * group is visible and how the title bar reads. The birth date is picked in a dialog whose
 * listener gets this activity, and dateText's text is both the dialog's starting point and the
 * date that is sent.
 */
package com.mivira.skysay.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.api.ApiParams;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.ui.widget.TitledDatePickerDialog;
import com.mivira.skysay.utils.ToastUtils;

import java.util.Calendar;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout inspectLayout;
	private EditText nameEdit;
	private EditText nicknameEdit;
	TextView dateText;
	private EditText numEdit;
	private Button nextBtn;

	private LinearLayout inputLayout;
	private EditText idEdit;
	private EditText phoneEdit;
	private EditText pwdEdit;
	private EditText pwdSureEdit;
	private Button doneBtn;


	private DatePickerDialog.OnDateSetListener dateSetListener = new RegisterDateSetListener(
			this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the flag is already in place while the base class's
		// onCreate runs.
		setWifiCheckEnabled(false);
		super.onCreate(savedInstanceState);
		setLayoutWithTitleBar(R.layout.activity_register);
		initViews();
		switchStep(0);
	}

	/**
	 * 进行界面初始化
	 */
	private void initViews() {

		inspectLayout = (LinearLayout) findViewById(R.id.regist_inspect);
		nameEdit = (EditText) findViewById(R.id.reg_name);
		nicknameEdit = (EditText) findViewById(R.id.reg_nickname);
		dateText = (TextView) findViewById(R.id.reg_date);
		dateText.setOnClickListener(this);
		numEdit = (EditText) findViewById(R.id.reg_num);
		nextBtn = (Button) findViewById(R.id.reg_next);
		nextBtn.setOnClickListener(this);

		inputLayout = (LinearLayout) findViewById(R.id.regist_input);

		idEdit = (EditText) findViewById(R.id.reg_id);
		phoneEdit = (EditText) findViewById(R.id.reg_phone);
		pwdEdit = (EditText) findViewById(R.id.reg_pwd);
		pwdSureEdit = (EditText) findViewById(R.id.reg_pwd_sure);
		doneBtn = (Button) findViewById(R.id.reg_done);
		doneBtn.setOnClickListener(this);
	}

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_date:
			// The current text seeds the picker, so a date already shown there becomes the
			// picker's starting date.
			showDatePicker(dateText.getText().toString());
			break;
		case R.id.reg_next:
			// Step 0 is not validated here; of its fields only the nickname is checked, at submit.
			switchStep(1);
			break;
		case R.id.reg_done:
			submitRegister();
			break;

		default:
			break;
		}

	}

	/**
	 * 提交注册信息
	 */
	private void submitRegister() {
		// Checks run in order and stop at the first failure, showing one toast: id, phone and
		// nickname (each trimmed), then both passwords, then that they match. Passwords are not
		// trimmed, so spaces count and must match exactly.
		if (TextUtils.isEmpty(idEdit.getText().toString().trim())) {
			ToastUtils.show(R.string.register_name_null);
		} else if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
			ToastUtils.show(R.string.register_phone_null);
		} else if (TextUtils.isEmpty(nicknameEdit.getText().toString().trim())) {
			ToastUtils.show(R.string.register_nickname_null);
		} else if (TextUtils.isEmpty(pwdEdit.getText().toString())||TextUtils.isEmpty(pwdSureEdit.getText().toString())) {
			ToastUtils.show(R.string.register_password_null);
		}
		else if (!pwdEdit.getText().toString().equals(pwdSureEdit.getText().toString())) {
			ToastUtils.show(R.string.register_password_diff);
		} else {
			// id, nickname, password and phone, then the step-0 name, date and number. The handler
			// receives this activity.
			ApiClient.postToApi("/user/service/rest/user/register", ApiParams.buildRegisterParams(
					idEdit.getText().toString(), nicknameEdit.getText()
							.toString(), pwdEdit.getText().toString(),
					phoneEdit.getText().toString(), nameEdit.getText().toString(),
					dateText.getText().toString(), numEdit.getText().toString()), new RegisterResponseHandler(
					this));
		}
	}

	/**
	 * 切换注册步骤，step为0时表示信息检核，step为1时表示信息填写
	 * 
	 * @param step
	 */
	private void switchStep(int step) {
		// Step 0 clears the left title text and removes the right-text listener; step 1 shows a
		// close label wired to RegisterCancelClickListener. Any other value changes nothing.
		switch (step) {
		case 0:
			inspectLayout.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.GONE);
			getTitleBar().setTitle("信息检核");
			getTitleBar().setLeftTxt("");
			getTitleBar().setRightTxtListener(null);
			break;
		case 1:
			inputLayout.setVisibility(View.VISIBLE);
			inspectLayout.setVisibility(View.GONE);
			getTitleBar().setTitle("注册信息");
			getTitleBar().setLeftTxt("关闭");
			getTitleBar().setLeftTxtListener(new RegisterCancelClickListener(this));
			break;
		default:
			break;
		}
	}

	/**
	 * 显示日期选择器
	 */
	private void showDatePicker(String date) {
		int year;
		int month;
		int day;

		// Expects year-month-day with a 1-based month, e.g. "1990-05-17" gives 1990, 5, 17; any
		// text without a dash falls back to today.
		if (date.contains("-")) {
			String dateStrs[] = date.split("-");
			year = Integer.valueOf(dateStrs[0]);
			month = Integer.valueOf(dateStrs[1]);
			day = Integer.valueOf(dateStrs[2]);
		} else {
			// 日期为空时，使用系统当前时间
			Calendar cal = Calendar.getInstance();
			year = cal.get(Calendar.YEAR);
			// Calendar months are 0-based, so the +1 makes both branches 1-based before the shared
			// -1 below.
			month = cal.get(Calendar.MONTH) + 1;
			day = cal.get(Calendar.DAY_OF_MONTH);
		}

		TitledDatePickerDialog dialog = new TitledDatePickerDialog(this, dateSetListener,
				year, month - 1, day);
		dialog.show();
		dialog.setTitle("出生日期");
	}

}
