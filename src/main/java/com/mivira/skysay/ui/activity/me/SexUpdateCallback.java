/*
 * Applies the result of a sex update on the info screen. True selects the button matching the view
 * id given at creation and clears the other; false or a failure shows the modify-failure toast.
 */
package com.mivira.skysay.ui.activity.me;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.spi.util.Callback;

/**
 * 性别更新的成功回调。
 */
class SexUpdateCallback implements Callback {
    final MeInfoActivity activity;
    /**
     * sexId is a view id, either R.id.me_info_girl or R.id.me_info_boy. Any other id leaves both
     * buttons unchanged, even on success.
     */
    final int sexId;

    SexUpdateCallback(MeInfoActivity activity, int sexId) {
        this.activity = activity;
        this.sexId = sexId;
    }

    @Override
    public void onSuccess(Object object) {
        onSexUpdated((Boolean) object);
    }

    @Override
    public void onFailure(Throwable e) {
        ToastUtils.show(R.string.modify_failure_error);
    }

    /**
     * 性别更新完成回调
     * @param aBoolean 是否更新成功
     */
    public void onSexUpdated(Boolean aBoolean) {
        if (!aBoolean) {
            ToastUtils.show(R.string.modify_failure_error);
        } else {
            switch (sexId) {
                case R.id.me_info_girl:
                    activity.girlBtn.setSelected(true);
                    activity.boyBtn.setSelected(false);
                    break;
                case R.id.me_info_boy:
                    activity.boyBtn.setSelected(true);
                    activity.girlBtn.setSelected(false);
                    break;
                default:
                    break;
            }
        }
    }
}
