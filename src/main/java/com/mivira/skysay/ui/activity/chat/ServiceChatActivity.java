/*
 * Service-account chat screen built on UserChatActivity. Setup hides the bottom bar, requests the
 * peer's user record with a callback wrapped by ThreadPool, and points the title's right and call
 * buttons at a settings and a SIP call listener; the hidden bar still gets its call entry
 * configured. onAfterCreate runs the target through a filter and PostClickLogFunc on an IO thread
 * and delivers the result on the main thread to a subscriber that onDestroy unsubscribes.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

import com.mivira.appservice.util.ThreadPool;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.utils.log.LogUtil;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 服务号会话
 */
public class ServiceChatActivity extends UserChatActivity {
    /**
     * 退出时需要取消的订阅
     */
    private rx.Subscriber<ResultEntry> subscription;


    @Override
    protected void initViews() {
        setBottomVisibility(View.GONE);// 隐藏
        LogUtil.d("chat", "service! start onAfterCreate");

        // 获取对方用户信息
        BaseApp.getInstance().getConnection().getUserHandle(target.getIdentity())
                .getUser(false)
                .addCallback(ThreadPool.wrapListener(new ServiceChatUserCallback(ServiceChatActivity.this)));

        // 设置右上角事件
        rightView.setImageResource(R.drawable.chat_item_setting);
        rightView.setOnClickListener(new ServiceChatSettingsListener(this));

        // 电话: the bottom bar is hidden, so the call entry is the title's call button.
        callView.setOnClickListener(new ServiceChatSipCallListener(this));

        LogUtil.d("chat", "service! end onAfterCreate");

        // 初始化对方电话
        bottomView.setCallUserText(R.string.chat_make_call);
        bottomView.setCallUserListener(new ServiceChatSipCallListener(this));
        // Null hides the room-call entry in the bar.
        bottomView.setCallRoomListener(null);

        // onAfterCreate subscribes this field and onDestroy unsubscribes it, so it has to be set
        // before onAfterCreate runs.
        subscription = new ServiceChatTrackLogSubscriber(this);
    }


    @Override
    protected void onAfterCreate() {
        // The target is taken when the chain is built; subscribeOn moves the filter and log
        // request onto the IO scheduler.
        rx.Observable.just(target)
                .filter(new TargetNonNullFilter(this))
                .flatMap(new PostClickLogFunc(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscription); // 退出时取消订阅
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before initViews set the subscriber.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        super.onDestroy();
    }
}
