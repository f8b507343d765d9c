/*
 * Confirmation dialog for leaving or dissolving a group, or for confirming a relay target. A show
 * method must be called first: it calls show(), which creates the views in onCreate, then fills
 * the message and records the group handle, group info and mode. When confirmed, the dialog either
 * runs the supplied ConfirmCallback or calls the group operation chosen by isExit. On success it
 * closes every GroupChatActivity and the hosting activity; on failure it shows a toast.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivira.appservice.group.GroupHandle;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.chat.GroupChatActivity;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.spi.entity.GroupInfo;

/**
 * 退出讨论组对话框
 */
public class GroupExitDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private GroupHandle operation;
    private GroupInfo groupInfo;
    private TextView exitMessageView;
    private TextView relayMessageView;
    private TextView relayTargetView;
    private TextView sureView;
    /**
     * true after showExitGroup, false after showDissolveGroup or showRelayTarget; it picks both
     * the operation and the failure message.
     */
    private boolean isExit;
    /**
     * Only the constructor that takes a callback sets this, and then the confirm button never
     * touches the group.
     */
    private boolean hasCallback = false;

    ConfirmCallback callback;

    public GroupExitDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public GroupExitDialog(Context context, int theme, ConfirmCallback callback) {
        super(context, theme);
        mContext = context;
        hasCallback = true;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_group_exit_dialog);

        // The views are looked up here, on the first show(), so they are null until a show method
        // has run.
        sureView = (TextView) findViewById(R.id.group_exit_sure);
        findViewById(R.id.group_exit_cancel).setOnClickListener(this);
        sureView.setOnClickListener(this);

        exitMessageView = (TextView) findViewById(R.id.group_exit_msg);
        relayMessageView = (TextView) findViewById(R.id.relay_msg_sure);
        relayTargetView = (TextView) findViewById(R.id.relay_target);

        // In callback mode the confirm button shows a different label.
        if (hasCallback) sureView.setText(R.string.touch_send);
    }

    public void showExitGroup(GroupHandle groupHandle, GroupInfo groupInfo) {
        // show() comes before setText because exitMessageView does not exist until onCreate has
        // run.
        show();
        exitMessageView.setText(R.string.group_exit_hint);
        operation = groupHandle;
        this.groupInfo = groupInfo;
        isExit = true;
    }

    public void showDissolveGroup(GroupHandle groupHandle, GroupInfo groupInfo) {
        // Unlike showExitGroup, this returns quietly when there is no context.
        if (mContext == null)
            return;

        show();
        exitMessageView.setText(R.string.group_dissolution_hint);
        operation = groupHandle;
        this.groupInfo = groupInfo;
        isExit = false;
    }

    public void showRelayTarget(String pathTarget) {
        if (mContext == null)
            return;

        show();
        // Swaps the exit message for the relay message and target; later calls do not switch these
        // back.
        exitMessageView.setVisibility(View.GONE);
        relayMessageView.setVisibility(View.VISIBLE);
        relayTargetView.setVisibility(View.VISIBLE);
        relayTargetView.setText(pathTarget);

        isExit = false;

    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.group_exit_cancel:
                dismiss();
                break;
            case R.id.group_exit_sure:
                // The dialog is closed before the action runs, so it is gone whatever the outcome.
                dismiss();
                if (hasCallback) {
                    callback.onConfirm();
                } else {
                    // A missing handle or group info counts as a failure, and the toast matches
                    // the current mode.
                    if (operation == null || groupInfo == null) {
                        ToastUtils.show(isExit ? R.string.group_exit_failure : R.string.group_dissolve_failure);
                        return;
                    }

                    boolean success = false;
                    // Exit mode calls exitGroup and dissolve mode calls destroyGroup.
                    if (isExit) {
                        success = operation.exitGroup("");
                    } else {
                        success = operation.destroyGroup("");
                    }

                    if (success) {
                        // All GroupChatActivity instances are finished through the app's activity
                        // stack, then the host itself; the cast requires mContext to be an
                        // Activity.
                        BaseApp app = BaseApp.getInstance();
                        app.getActivityStack().finishActivitiesOf(GroupChatActivity.class);
                        ((Activity) mContext).finish();
                    } else {
                        ToastUtils.show(isExit ? R.string.group_exit_failure : R.string.group_dissolve_failure);
                    }
                }
                break;
            default:
                break;
        }
    }
}
