/*
 * Screen for creating a group. onCreate injects the views, wires the title bar close listener and
 * a photo picker in group mode, and routes both the icon row and the create button to onClick. The
 * icon row opens the picker, whose results return through onActivityResult and end with an image
 * path in filePath and a preview in iconView. The create button checks the name, then sends a
 * GroupInfo with name and description to the group manager, and GroupCreateUploadCallback gets the
 * result.
 */
package com.mivira.skysay.ui.activity.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.widget.popup.PhotoPickerPopup;
import com.mivira.skysay.ui.widget.rect.RectImageView;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig;
import com.mivira.skysay.utils.GroupIconUtils;
import com.mivira.skysay.utils.KeyboardUtils;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.spi.entity.GroupInfo;

/**
 * 新建群
 */
public class GroupCreateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Path of the last picked image; it stays null until a result with request code 3 arrives.
     */
    String filePath;

    private PhotoPickerPopup iconPicker;

    @InjectView(R.id.gcreate_create)
    Button create;

    @InjectView(R.id.gcreate_icon_layout)
    RelativeLayout iconBtn;

    @InjectView(R.id.gcreate_laout)
    LinearLayout parentLayout;

    @InjectView(R.id.gcreate_icon)
    RectImageView iconView;

    @InjectView(R.id.gcreate_name)
    EditText nameView;

    @InjectView(R.id.gcreate_intro)
    EditText introView;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GroupCreateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutWithTitleBar(R.layout.activity_groupcreate);
        ButterKnife.inject(this);

        getTitleBar().applyPageType(TitleConfig.PAGE_TYPE.GROUP_CREATE);
        getTitleBar().setLeft1Listener(new GroupCreateCloseListener(this));

        iconPicker = new PhotoPickerPopup(this);
        // Group mode is set here, before any click can show the picker.
        iconPicker.setIsGroup(true);

        create.setOnClickListener(this);
        iconBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.gcreate_icon_layout:
                // The keyboard is hidden before the popup is anchored at the bottom of
                // parentLayout.
                KeyboardUtils.hideSoftInput(this);
                iconPicker.showAtBottom(parentLayout);
                break;
            case R.id.gcreate_create:
                KeyboardUtils.hideSoftInput(this);
                String name = nameView.getText().toString();
                String description = introView.getText().toString();
                // Only the blank check trims the name; the name is sent untrimmed, so "  Team "
                // keeps its spaces.
                if (TextUtils.isEmpty(name.trim())) {
                    ToastUtils.show(R.string.group_name_null);
                    return;
                } else
                try {
                    // This extra check applies only when the stored user's type is 1 and the name
                    // matches a keyword. Any exception while reading the user is printed and
                    // creation goes ahead.
                    if (((BaseApp) getApplication()).getUserManager().getUser(false).get()
                            .getUsertype() == 1 && GroupIconUtils.matchesKeyword(name)) {
                        ToastUtils.show(R.string.group_name_unavailable);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Progress is shown before the asynchronous createGroup call, whose result is
                // handed to GroupCreateUploadCallback along with this activity.
                showProgressById(R.string.requesting);

                GroupInfo info = new GroupInfo();
                info.setName(name);
                info.setDescription(description);
                ((BaseApp) getApplication()).getUserContext().getGroupManager().createGroup(info)
                        .addCallback(new GroupCreateUploadCallback(this));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled step leaves filePath and the preview
        // as they were. Code 1 moves on to cropping, code 2 passes the returned intent to the
        // picker, and code 3 carries the final image path in the "path" extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    iconPicker.cropPhoto();
                    break;
                case 2:
                    iconPicker.handlePickResult(data);
                    break;
                case 3:
                    if (data != null) {
                        filePath = data.getStringExtra("path");
                        // An unreadable file gives a null bitmap, which keeps the old preview even
                        // though filePath already holds the new path.
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                        if (bitmap != null) {
                            iconView.setImageBitmap(bitmap);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
