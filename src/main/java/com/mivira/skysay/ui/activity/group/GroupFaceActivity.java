/*
 * Screen with four text inputs. onCreate sets the layout, injects the inputs, styles the title bar
 * as GROUP_FACE with a close listener, and then binds each input.
 */
package com.mivira.skysay.ui.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.ui.widget.InputEditText;
import com.mivira.skysay.ui.widget.titlebar.TitleConfig;

public class GroupFaceActivity extends BaseActivity {

    @InjectView(R.id.gface_txt_1)
    InputEditText text1;

    @InjectView(R.id.gface_txt_2)
    InputEditText text2;

    @InjectView(R.id.gface_txt_3)
    InputEditText text3;

    @InjectView(R.id.gface_txt_4)
    InputEditText text4;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GroupFaceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutWithTitleBar(R.layout.activity_groupface);
        ButterKnife.inject(this);

        getTitleBar().applyPageType(TitleConfig.PAGE_TYPE.GROUP_FACE);
        getTitleBar().setLeft1Listener(new GroupFaceCloseListener(this));

        // Each input is bound with its current text and a watcher that gets the activity and that
        // input's own id, so one watcher class can tell the four inputs apart.
        text1.bind(text1.getText().toString(), new GroupFaceTextWatcher(this, R.id.gface_txt_1));
        text2.bind(text2.getText().toString(), new GroupFaceTextWatcher(this, R.id.gface_txt_2));
        text3.bind(text3.getText().toString(), new GroupFaceTextWatcher(this, R.id.gface_txt_3));
        text4.bind(text4.getText().toString(), new GroupFaceTextWatcher(this, R.id.gface_txt_4));
    }
}
