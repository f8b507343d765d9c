/*
 * Applies the reply to a schedule cancel. The reply is parsed with Gson; on errorCode 0 the id is
 * recorded through LoginSession.addAccountHistory, the item at index is dropped from the shared
 * list, the adapter is refreshed, and the empty state shows once the list is empty. The server's
 * errorMessage is toasted for zero and non-zero codes alike. Malformed JSON, a null parse or a
 * request failure shows the cancel-failure toast instead.
 */
package com.mivira.skysay.ui.activity.me;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mivira.appservice.entity.ResponseEntity;
import com.mivira.skysay.R;
import com.mivira.skysay.api.LogResponseHandler;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.session.LoginSession;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 取消活动的响应回调。
 */
class ScheduleCancelResponseHandler extends LogResponseHandler {
    final MeScheduleActivity activity;
    final int scheduleId;
    final List schedules;
    final int index;

    ScheduleCancelResponseHandler(MeScheduleActivity activity, int scheduleId, List schedules, int index) {
        this.activity = activity;
        this.scheduleId = scheduleId;
        this.schedules = schedules;
        this.index = index;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        ResponseEntity entity;
        try {
            entity = new Gson().fromJson(response.toString(), ResponseEntity.class);
        } catch (JsonSyntaxException e) {
            ToastUtils.show(R.string.me_schedule_cancel_failure);
            return;
        }

        if (entity != null) {
            if (entity.getErrorCode() == 0) {
                // The id is stored as its decimal string, so 42 becomes "42".
                LoginSession.addAccountHistory("" + scheduleId);
                int length = schedules.size();
                // An index outside 0 to size-1 removes nothing, but the adapter is still refreshed
                // with the list.
                if (!schedules.isEmpty() && index >= 0 && index < length) {
                    schedules.remove(index);
                }
                activity.adapter.setSchedules(schedules);

                if (schedules.isEmpty()) {
                    activity.showEmptyState();
                }
            }
            ToastUtils.showShortText(entity.getErrorMessage());
        } else {
            ToastUtils.show(R.string.me_schedule_cancel_failure);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        ToastUtils.show(R.string.me_schedule_cancel_failure);
    }
}
