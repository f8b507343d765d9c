/*
 * Turns the outcome of a remark modification into a short toast. A true result shows the success
 * message, while false or a failed call shows the modify-failure message.
 */
package com.mivira.skysay.ui.activity.friend;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.spi.util.Callback;

/**
 *  修改结果回调
 *
 */
class FriendEditResultCallback implements Callback {
    final FriendEditActivity activity;
    
    FriendEditResultCallback(FriendEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object result) {
        // The result must be a Boolean: any other type throws ClassCastException, and null fails
        // when it is unboxed in showResult.
        showResult((Boolean) result);
    }
    @Override
    public void onFailure(Throwable e) {
        ToastUtils.showShortText(activity.getResources().getString(R.string.modify_failure_error));
    }
    public void showResult(Boolean succ) {
        ToastUtils.showShortText(succ ? activity.getResources().getString(R.string.me_info_modify_success) :
        activity.getResources().getString(R.string.modify_failure_error));

    }
}
