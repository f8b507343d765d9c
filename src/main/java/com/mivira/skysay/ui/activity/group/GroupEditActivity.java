/*
 * Edits one field of a group, either its name or its intro, chosen by the GroupEditType passed to
 * start. onCreate loads the group handle and its GroupInfo using the "groupId" extra. It then
 * shows only the row for that type, prefilled from the "value" extra, and installs the matching
 * save listener on the title bar. saveGroupInfo sends an edited GroupInfo through the same handle
 * and closes the screen only on success.
 */
package com.mivira.skysay.ui.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.group.GroupHandle;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.spi.entity.GroupInfo;

/**
 * 群资料编辑
 */
public class GroupEditActivity extends BaseActivity {

    private String groupId;

    /**
     * Loaded once in onCreate from groupEntity with getGroupInfo(false); it is package-visible
     * like the injected views.
     */
    GroupInfo groupInfo;

    private GroupHandle groupEntity;

    @InjectView(R.id.groupedit_name_ly)
    LinearLayout nameLy;

    @InjectView(R.id.groupedit_name)
    TextView nameView;

    @InjectView(R.id.groupedit_intro_ly)
    RelativeLayout introLy;

    @InjectView(R.id.groupedit_intro)
    EditText introView;

    @InjectView(R.id.groupedit_size)
    TextView sizeView;

    /**
     * Attached only in intro mode, after the initial text has been set, so filling in the
     * prefilled value does not trigger it.
     */
    TextWatcher introWatcher = new GroupEditTextWatcher(this);

    @InjectView(R.id.groupedit_right)
    ImageView deleteView;


    public static void start(Context context, GroupEditActivity.GroupEditType type, String groupId, String value) {

        Intent intent = new Intent();
        // type is stored as a Serializable enum, and onCreate reads it back with
        // getSerializableExtra.
        intent.putExtra("type", type);
        intent.putExtra("value", value);
        intent.putExtra("groupId", groupId);
        intent.setClass(context, GroupEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutWithTitleBar(R.layout.activity_groupedit);
        ButterKnife.inject(this);

        getTitleBar().applyPageType(TitleConfig.PAGE_TYPE.GROUP_EDIT);
        getTitleBar().setLeftTxtListener(new GroupEditCloseListener(this));

        groupId = getIntent().getStringExtra("groupId");

        groupEntity = ((BaseApp) getApplication()).getUserContext().getGroupManager().getGroup(groupId);
        groupInfo = groupEntity.getGroupInfo(false);

        final String value = getIntent().getStringExtra("value");

        final GroupEditActivity.GroupEditType type = (GroupEditActivity.GroupEditType) getIntent()
                .getSerializableExtra("type");

        // Each case shows one row and hides the other. Only the name case sets a right-hand text
        // here; the intro case only replaces the listener.
        switch (type) {
            case name:
                nameLy.setVisibility(View.VISIBLE);
                introLy.setVisibility(View.GONE);

                nameView.setText(value);

                getTitleBar().setTitle(R.string.group_name);
                getTitleBar().setRightTxt("保存");
                getTitleBar().setRightTxtListener(new GroupEditNameListener(this));
                break;
            case intro:
                introLy.setVisibility(View.VISIBLE);
                nameLy.setVisibility(View.GONE);

                introView.setText(value);
                introView.addTextChangedListener(introWatcher);

                // The counter starts from the prefilled length, so a 12-character intro shows
                // "12/30".
                sizeView.setText(introView.getText().length() + "/30");

                getTitleBar().setTitle(R.string.group_intro);
                getTitleBar().setRightTxtListener(new GroupEditIntroListener(this));
                break;
            default:
                break;
        }

        // The clear listener is installed in both modes.
        deleteView.setOnClickListener(new GroupEditClearListener(this));
    }

    /**
     * On success it shows a toast and closes the screen; on failure it shows a toast and keeps the
     * screen open so the user can try again.
     */
    final void saveGroupInfo(GroupInfo groupInfo) {

        //保存群信息
        if (groupEntity.updateInfo(groupInfo)) {
            ToastUtils.show(R.string.group_edit_success);
            finish();
        } else {
            ToastUtils.show(R.string.group_edit_failure);
        }
    }

    /**
     * The constant names are lower case and are used directly as the switch labels in onCreate.
     */
    public enum GroupEditType {
        name, intro
    }
}
