/*
 * Screen for sending a friend request with a reason text; the target user arrives as the loginName
 * extra. The clear image empties the reason, and the room image toggles its selected state. The
 * send button is handled by FriendValidateSubmitListener, and the roster service is kept in
 * friendService.
 */
package com.mivira.skysay.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.roster.RosterService;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig;

/**
 * 验证请求
 *
 */
public class FriendValidateActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.friendvali_room) ImageView roomBtn;
    @InjectView(R.id.friendvali_send) Button send;
    @InjectView(R.id.friendvali_reason) EditText reasonView;
    @InjectView(R.id.friendvali_delete) ImageView delete;

    RosterService friendService;

    public static void start(Context context,String loginName){
        Intent intent = new Intent();
        intent.setClass(context,FriendValidateActivity.class);
        intent.putExtra("loginName",loginName);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_friendvalidate);
        ButterKnife.inject(this);
        getTitleBar().applyPageType(TitleConfig.PAGE_TYPE.FRIEND_VALI);
        getTitleBar().setLeft1Listener(new FriendValidateCloseListener(this));
        roomBtn.setOnClickListener(this);
        // The room toggle starts selected every time the screen opens; no earlier choice is
        // restored.
        roomBtn.setSelected(true);
        delete.setOnClickListener(this);
        // Fetched before the send listener is attached, so it is already set when a submit click
        // can arrive.
        friendService = ((BaseApp)this.getApplication()).getUserContext().getContactModule();
        send.setOnClickListener(new FriendValidateSubmitListener(this));
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.friendvali_delete:
                // Clears only the reason text; the room toggle keeps its state.
                reasonView.setText("");
                break;
            case R.id.friendvali_room:
                // Each tap inverts the selected state.
                if(roomBtn.isSelected()){
                    roomBtn.setSelected(false);
                }else{
                    roomBtn.setSelected(true);
                }
                break;
            default:
                break;
        }
    }
}
