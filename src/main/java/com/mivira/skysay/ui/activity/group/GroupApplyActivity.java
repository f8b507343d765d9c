/*
 * Screen for applying to join a group. start passes a group id under "groupId"; onCreate sets the
 * layout, injects the views and wires the back button, then fills the page. loadGroupInfo reads
 * the group's info through the application's group manager and shows the name as title, the member
 * count, the openness label, the description and the icon, then attaches the join listener to the
 * apply button.
 */
package com.mivira.skysay.ui.activity.group;

import android.content.Context;
import java.io.File;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.group.GroupHandle;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.widget.rect.RectImageView;
import com.mivira.skysay.utils.GroupIconUtils;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.entity.OpennessType;

/**
 * 申请加入群
 */
public class GroupApplyActivity extends BaseActivity {

    @InjectView(R.id.gdetail_num)
    protected TextView countView;

    @InjectView(R.id.gdetail_type)
    protected TextView typeView;

    @InjectView(R.id.gdetail_intro)
    protected TextView introView;

    @InjectView(R.id.gdetail_apply)
    protected Button apply;

    @InjectView(R.id.gapply_icon)
    protected RectImageView iconView;

    public static void start(Context context, String groupId) {
        Intent intent = new Intent();
        intent.putExtra("groupId", groupId);
        intent.setClass(context, GroupApplyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutWithTitleBar(R.layout.activity_groupapply);
        ButterKnife.inject(this);

        getTitleBar().setLeft1Image(R.drawable.back);
        getTitleBar().setLeft1Listener(new GroupApplyCloseListener(this));

        loadGroupInfo();
    }

    private void loadGroupInfo() {
        // Holds the group id from the extra; an empty or absent value shows a failure toast, logs
        // the error and closes the screen.
        String userName = getIntent().getStringExtra("groupId");
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show(R.string.group_load_failure);
            LogUtil.e("GroupApplyActivity", "GroupId 不存在");
            finish();
            return;
        } else {
            final GroupHandle groupHandle = ((BaseApp) getApplication()).getUserContext().getGroupManager()
                    .getGroup(userName);

            // A null result only shows the failure toast; unlike the missing-id case, the screen
            // stays open with its views unfilled.
            GroupInfo info = groupHandle.getGroupInfo(false);

            if (info == null) {
                ToastUtils.show(R.string.group_load_failure);
            } else {
                getTitleBar().setTitle(info.getName());

                // The count is formatted into the group_member_count string, so a count of 12
                // fills its placeholder with 12.
                String memberNum = String.format(getString(R.string.group_member_count),
                        info.getMemberCount());
                countView.setText(memberNum);

                OpennessType openness = info.getOpennessType();
                // Uses the base class mapping, so this screen and the detail screens label
                // openness the same way.
                typeView.setText(BaseGroupInfoActivity.getOpennessTextRes(openness));

                introView.setText(info.getDescription());

                apply.setOnClickListener(new GroupApplyJoinListener(this, groupHandle));

                // Only a non-public group with no logo gets the icon built asynchronously. Every
                // other case goes to ImageHelper, so a public group with no logo passes its empty
                // logo there rather than using the default drawable as BaseGroupInfoActivity does.
                if (openness != OpennessType.PUBLIC && TextUtils.isEmpty(info.getLogo())) {
                    File logoFile = groupHandle.getLogoFile(userName, groupHandle);
                    GroupIconUtils.loadGroupIconAsync(this, groupHandle, iconView, logoFile);
                } else {
                    ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_GROUP,
                            info.getLogo(), iconView);
                }
            }
        }
    }
}
