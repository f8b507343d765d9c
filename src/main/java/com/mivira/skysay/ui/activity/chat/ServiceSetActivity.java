/*
 * Settings screen for a service account: it shows the account's name, intro and icon, and toggles
 * two per-account flags, new-message prompt and pin-to-top, stored in PromptStorage by login name.
 * onCreate binds views, reads the intent extras and starts an asynchronous details load that
 * ServiceInfoCallback applies, then sets each flag's first selection. The send button closes open
 * content screens and this one, and opens a chat first only when isFinish is false.
 */
package com.mivira.skysay.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.entity.PromptSet;
import com.mivira.appservice.friend.FriendUser;
import com.mivira.appservice.relation.storage.PromptStorage;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.widget.rect.RectImageView;
import com.mivira.skysay.utils.session.StorageProvider;

public class ServiceSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Packs the three extras that initData reads back. With isFinish false the send button also
     * opens a chat with loginName; with true it only closes screens.
     */
    public static void start(Context context, String loginName, String serviceName, boolean isFinish){
        Intent i = new Intent();
        i.putExtra("loginName", loginName);
        i.putExtra("serviceName", serviceName);
        i.putExtra("isFinish", isFinish);
        i.setClass(context, ServiceSetActivity.class);
        context.startActivity(i);
    }

    @InjectView(R.id.sdetail_icon)
    RectImageView iconView;
    @InjectView(R.id.sdetail_name)
    TextView nameView;
    @InjectView(R.id.sdetail_intro)
    TextView introView;
    @InjectView(R.id.sdetail_new)
    ImageView messageView;
    @InjectView(R.id.sdetail_top)
    ImageView topView;
    @InjectView(R.id.sdetail_send)
    Button sendBtn;

    private boolean isFinish;
    private String loginName;

    /**
     * Taken from StorageProvider in loadPromptState and reused by each toggle.
     */
    private PromptStorage promptStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_servicedetail);
        // Views must be injected before initData and the listener setup, since both use them.
        ButterKnife.inject(this);

        initData();

        sendBtn.setOnClickListener(this);
        topView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        // Runs after initData because it needs loginName.
        loadPromptState();

        getTitleBar().setLeft1Image(R.drawable.back);
        getTitleBar().setLeft1Listener(new BackClickListener(this));
    }

    /**
     * A stored PromptSet sets both flags, and the early return keeps the defaults below from
     * overwriting it. For example, a stored set with prompt true and top false selects the message
     * view and clears the top view.
     */
    private void loadPromptState(){
        promptStorage = StorageProvider.getPromptStorage();
        if(promptStorage != null){
            PromptSet prompt = promptStorage.getPrompt(loginName);
            if(prompt != null){
                messageView.setSelected(prompt.isPrompt());
                topView.setSelected(prompt.isTop());
                return;
            }
        }
        // Without a stored setting, only the public account is on top by default
        if("public_account@service.example".equals(loginName)) {
            messageView.setSelected(true);
            topView.setSelected(true);
        }else {
            messageView.setSelected(true);
            topView.setSelected(false);
        }
    }

    private void initData() {
        String nameStr = getIntent().getStringExtra("serviceName");
        // The passed name shows at once, and ServiceInfoCallback may replace it with the server
        // nickname later.
        nameView.setText(nameStr);
        getTitleBar().setTitle(nameStr);
        // A missing extra counts as true, so the send button then opens no chat.
        isFinish = getIntent().getBooleanExtra("isFinish", true);
        loginName = getIntent().getStringExtra("loginName");
        BaseApp app = (BaseApp)getApplication();
        FriendUser subscriber = app.getConnection().getUserHandle(loginName);
        subscriber.getUser(true).addCallback(ThreadPool.wrapListener(new ServiceInfoCallback(this)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sdetail_top:
                toggleOption(R.id.sdetail_top);
                break;
            case R.id.sdetail_new:
                toggleOption(R.id.sdetail_new);
                break;
            case R.id.sdetail_send:
                // Opens a SYSTEM conversation with this account before the screens close.
                if(!isFinish)
                    ChatActivityMessage.startChatActivity(ServiceSetActivity.this,
                            new ConversationTarget(ConversationTarget.Type.SYSTEM, loginName));
                // Closes every open ServiceContentActivity along with this screen.
                BaseApp.getInstance().getActivityStack().finishActivitiesOf(ServiceContentActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the set to save: the stored one if present, otherwise one seeded from the current
     * view states and login name. It then flips the tapped flag in both the view and the set. For
     * example, with nothing stored, prompt on and top off, tapping top saves prompt true and top
     * true.
     */
    private void toggleOption(int id) {
        showLoading();
        PromptSet set = new PromptSet();
        if(promptStorage.promptExists(loginName)){
            set = promptStorage.getPrompt(loginName);
        }else{
            set.setTop(topView.isSelected());
            set.setPrompt(messageView.isSelected());
            set.setUsername(loginName);
        }
        switch (id) {
            case R.id.sdetail_top:
                topView.setSelected(!topView.isSelected());
                set.setTop(topView.isSelected());
                break;
            case R.id.sdetail_new:
                messageView.setSelected(!messageView.isSelected());
                set.setPrompt(messageView.isSelected());
                break;
        }
        // The whole set is written each time, so the flag that was not tapped keeps its value.
        promptStorage.addPrompt(set);
        dismissProgress();
    }

}
