/*
 * Shows the current user's profile and lets each row be edited. On every resume the profile is
 * requested from the app's user manager and handed to MeInfoLoadCallback. A row tap opens an edit
 * screen with a mode number and the current value, shows the avatar picker, or changes sex and
 * saves it at once. Avatar pick and crop results come back through onActivityResult, where the
 * cropped file is uploaded. The exit button closes all activities, stops the chat service and
 * clears the session before an asynchronous redirect.
 */
package com.mivira.skysay.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.service.MiviRaChatService;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.widget.popup.PhotoPickerPopup;
import com.mivira.skysay.ui.widget.rect.RectImageView;
import com.mivira.skysay.ui.widget.titlebar.TitleBar;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig;
import com.mivira.skysay.utils.PreferenceUtils;
import com.mivira.skysay.utils.session.LoginSession;

import java.io.File;

import rx.schedulers.Schedulers;

public class MeInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Text handed to the signature editor (MeEditOtherActivity mode 1) when the sign row is
     * tapped.
     */
    String signText;

    /**
     * 头像选择工具，页面启动时直接创建备用
     */
    private PhotoPickerPopup avatarPicker;
    /**
     * Set to this in onCreate and passed as the context when the edit screens are started.
     */
    private MeInfoActivity selfActivity;

    @InjectView(R.id.meinfo_layout) ScrollView meInfoLayout;
    @InjectView(R.id.info_exit) Button exitBtn;

    @InjectView(R.id.info_city_layout) RelativeLayout cityLayout;
    @InjectView(R.id.info_city_value) TextView cityView;

    @InjectView(R.id.info_nick_layout) RelativeLayout nickLayout;
    @InjectView(R.id.info_nick_value) TextView nickView;

    @InjectView(R.id.info_phone_layout) RelativeLayout phoneLayout;
    @InjectView(R.id.info_phone_value) TextView phoneView;

    @InjectView(R.id.info_age_layout) RelativeLayout ageLayout;
    @InjectView(R.id.info_age_value) TextView ageView;

    @InjectView(R.id.info_sign_layout) RelativeLayout signLayout;
    @InjectView(R.id.info_sign_value) TextView signView;

    @InjectView(R.id.info_like_layout) RelativeLayout likeLayout;

    @InjectView(R.id.info_head_layout) RelativeLayout iconLayout;
    @InjectView(R.id.info_head_icon) RectImageView iconView;
    @InjectView(R.id.info_card_value) TextView cardView;
    @InjectView(R.id.info_room_value) TextView roomView;
    @InjectView(R.id.info_sex_layout) RelativeLayout sexLayout;
    @InjectView(R.id.info_like_value) TextView likeView;
    @InjectView(R.id.me_info_boy) ImageView boyBtn;
    @InjectView(R.id.me_info_girl) ImageView girlBtn;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setLayoutWithTitleBar(R.layout.activity_meinfo);
        // Must follow setLayoutWithTitleBar, since it finds views in the layout just set. It must
        // also come before bindClickListeners, which uses the injected fields.
        ButterKnife.inject(this);
        this.selfActivity = this;
        // Created up front because the head-row tap and onActivityResult both call it without a
        // null check.
        this.avatarPicker = new PhotoPickerPopup(this);
        //设置标题休现类型
        TitleBar titleBar = this.getTitleBar();
        titleBar.applyPageType(TitleConfig.PAGE_TYPE.ME_INFO);
        titleBar.setLeft1Listener(new MeInfoBackClickListener(this));

        //绑定点击事件
        bindClickListeners();
    }

    /**
     * Reloading on every resume means values saved from the edit screens are requested again when
     * this page comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //用户信息加载请求
        loadUserInfo();
    }

    /**
     * 加载新的用户信息对象并更新UI
     */
    private void loadUserInfo() {
        ((BaseApp) getApplication()).getUserManager().getUser(false).addCallback(new MeInfoLoadCallback(this) );

    }

    /**
     * 绑定各个元素的点击事件
     */
    private void bindClickListeners() {
        // All eleven views share this activity as listener, and onClick tells them apart by view
        // id.
        iconLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        nickLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        exitBtn.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        girlBtn.setOnClickListener(this);
        boyBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // MeEditActivity takes mode 0 for city, 1 for nickname and 2 for phone.
        // MeEditOtherActivity takes 0 for age, 1 for signature and 2 for hobby. Nickname and phone
        // are read from the displayed text, and the rest from entity or signText.
        switch (view.getId()) {
            case R.id.info_head_layout:
                //配置页面头像弹出框
                avatarPicker.showAtBottom(meInfoLayout);
                break;
            case R.id.info_nick_layout:
                MeEditActivity.start(selfActivity, 1, nickView.getText().toString());
                break;
            case R.id.info_phone_layout:
                MeEditActivity.start(selfActivity, 2, phoneView.getText().toString());
                break;
            case R.id.info_city_layout:
                if (entity == null) break;
                MeEditActivity.start(selfActivity, 0, entity.getCity());
                break;

            case R.id.info_age_layout:
                if (entity == null) break;
                // A null age is sent as -1 and an empty constellation as an empty string. For
                // example, a profile with no age and a null constellation opens the editor with
                // (0, -1, "").
                MeEditOtherActivity.startWithAge(selfActivity, 0, entity.getAge() == null ? -1 : entity.getAge(), TextUtils.isEmpty(entity.getConstellation()) ? "" : entity.getConstellation());
                break;
            case R.id.info_sign_layout:
                MeEditOtherActivity.start(selfActivity, 1, signText);
                break;
            case R.id.info_like_layout:
                if (entity == null) break;
                MeEditOtherActivity.start(selfActivity, 2, TextUtils.isEmpty(entity.getHobby()) ?  "": entity.getHobby());
                break;
            // Teardown runs in this order: every stacked activity is finished, the exit_server
            // preference is written before the chat service is stopped, and the session is logged
            // out with auto login turned off. Only then does the redirect chain start. It
            // subscribes on the io scheduler, delivers on the main thread, and goes to
            // LoginRedirectAction on success and LaunchNoticeRedirect on error.
            case R.id.info_exit:
                //exit the parent activity
                BaseApp.getInstance().getActivityStack().finishAll();
                //exit the service
                PreferenceUtils.putBoolean(this, "exit_server", true);
                stopService(new Intent(this, MiviRaChatService.class));
                //update session
                LoginSession.logout();
                LoginSession.setAutoLogin(this, false);
                //redirect
                whitelistedWifiObservable(this)
                        .flatMap(new ExitRequestFunc(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new LoginRedirectAction(this), new LaunchNoticeRedirect(this));
                break;
            case R.id.me_info_girl:
                changeSex(R.id.me_info_girl);
                break;
            case R.id.me_info_boy:
                changeSex(R.id.me_info_boy);
                break;
        }
    }

    /**
     * Null until the profile has loaded. changeSex and the city, age and hobby rows do nothing
     * while it is null.
     */
    UserEntity entity;

    /**
     * Maps the tapped image to a sex code: "1" for the boy image and "2" for the girl image. It
     * then saves the whole entity, and SexUpdateCallback receives the tapped id. Any other id
     * leaves the code unchanged but still saves.
     */
    public void changeSex(int resId) {


        if (entity != null) {
            switch (resId) {
                case R.id.me_info_boy:
                    entity.setSex("1");
                    break;
                case R.id.me_info_girl:
                    entity.setSex("2");
                    break;

            }
            ((BaseApp) getApplication()).getUserManager().saveUser(entity)
                    .addCallback(new SexUpdateCallback( this, resId) );
        }

    }


    /**
     * 控制activity、fragment返回时间结果统一处理方式
     *
     * @param requestCode 请求的code号
     * @param resultCode  返回结果代码
     * @param data        返回结果的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled pick or crop changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            String path;
            switch (requestCode) {
                // Codes 1 and 2 go back to the picker: 1 calls cropPhoto without reading data, and
                // 2 passes the returned intent to handlePickResult.
                case 1:
                    avatarPicker.cropPhoto();
                    break;
                case 2:
                    avatarPicker.handlePickResult(data);
                    break;
                //剪切结果返回（传回处理后的图片）
                case 3:
                    // Uploads the file named by the "path" extra through the user manager, with
                    // IconLoadCallback receiving the outcome. A null intent is skipped.
                    if (data != null) {
                        path = data.getStringExtra("path");
                        ((BaseApp) getApplication())
                                .getUserManager()
                                .uploadPhoto(new File(path), true)
                                .addCallback(new IconLoadCallback(this) );
                    }
                    break;
            }
        }
    }

    /**
     * Starts this screen with a plain intent carrying no extras; everything shown is loaded in
     * onResume.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MeInfoActivity.class);
        context.startActivity(intent);
    }

}
