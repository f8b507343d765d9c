/*
 * Lets the user view and change the remark kept for one friend. onCreate reads the friend id and
 * nickname from the intent, strips the domain from the current user name and asks the server for
 * the stored remark through FriendEditRemarkHandler. saveRemark posts a new remark to the server,
 * and updateRemark writes one into the local user manager under the friend's qualified name; the
 * handler and callback classes passed in carry the results back.
 */
package com.mivira.skysay.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.R;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.api.ApiParams;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;

import org.json.JSONObject;

public class FriendEditActivity extends BaseActivity {
    /**
     * friendId and nickname travel as intent extras that onCreate reads back.
     */
    public static void start(Context context, String friendId, String nickname) {
        Intent intent = new Intent();
        intent.setClass(context, FriendEditActivity.class);
        intent.putExtra("key_friend_id", friendId);
        intent.putExtra("key_friend_nickname", nickname);
        context.startActivity(intent);
    }

    @InjectView(R.id.edit_remark)
    protected EditText editRemark;

    String friendId;
    String userName;
    String friendNickname;
    String remark;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_friend_edit);
        ButterKnife.inject(this);
        initTitleBar();
        friendId = getIntent().getStringExtra("key_friend_id");
        friendNickname = getIntent().getStringExtra("key_friend_nickname");
        // The remark request uses the bare user name, without the domain part.
        userName = UserNames.stripDomain(
                ((BaseApp) getApplication()).getUserManager().getUserName());
        loadRemark(userName, friendId);
    }

    public void loadRemark(String userName, String friendId) {
        ApiClient.getFromUrlWithParams(
                AppConfig.userRemarkUrl,
                ApiParams.buildFriendRequestParams(userName, friendId),
                new FriendEditRemarkHandler(this));
    }

    /**
     * Expects UTF-8 JSON with a Result object holding user.remark; for example
     * {"Result":{"user":{"remark":"Work"}}} yields Work. A missing key makes getJSONObject or
     * getString throw, which the caller must handle.
     */
    public static String parseRemark(byte[] response) throws Exception {
        String remark = "";
        String jsonStr = new String(response, "UTF-8");
        JSONObject jsonObj = new JSONObject(jsonStr).getJSONObject("Result");
        if (jsonObj != null) {
            // Parse the user json object
            JSONObject user = jsonObj.getJSONObject("user");
            remark = user.getString("remark");
        }

        return remark;
    }

    private void initTitleBar() {
        getTitleBar().setLeft1Image(R.drawable.back);
        getTitleBar().setTitle(R.string.friend_remark_info);
        getTitleBar().setLeft1Listener(new FriendEditCancelListener(this));
        getTitleBar().setRightTxt(R.string.friend_finish);
        getTitleBar().setRightTxtListener(new FriendEditSaveListener(this));
    }

    final void saveRemark(String userName, String friendId, String remark) {
        ApiClient.postToApi(
                "/user/service/rest/user/saveOrUpdateRemark",
                ApiParams.buildFriendRemarkParams(userName, friendId, remark),
                new FriendEditModifyHandler(this, remark));
    }

    final void updateRemark(String remark) {
        BaseApp app = (BaseApp) getApplication();
        // updateRemark is given the qualified form of friendId, while the server calls above use
        // it bare.
        String userJid = UserNames.qualifyUserName(friendId);
        app.getUserManager().updateRemark(userJid, remark)
                .addCallback(new FriendEditResultCallback(this));
    }

}
