/*
 * Screen that edits one profile text field (city, nickname or phone), chosen by the "which" extra.
 * start packs the mode index and the current value into the intent. onCreate inflates the layout,
 * binds views, loads the current user entity from the app's user manager, and then sets the
 * visible inputs and title bar for that mode. Cancel, save and the right-hand image are handled by
 * separate listener objects, each given this activity.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.ToastUtils;

public class MeEditActivity extends BaseActivity {

    @InjectView(R.id.edit_city)
    EditText cityView;
    @InjectView(R.id.edit_nickname)
    EditText nickView;
    @InjectView(R.id.edit_phone)
    EditText phoneView;
    @InjectView(R.id.edit_ly_1)
    LinearLayout cityLayout;
    @InjectView(R.id.edit_ly_2)
    LinearLayout nickAndPhoneLayout;
    @InjectView(R.id.edit_right_btn)
    ImageView delete;

    /**
     * Set in setupFields and package-visible along with entity, so the listener classes in this
     * package can read both through the activity they receive.
     */
    int which;
    UserEntity entity;

    /**
     * The mode index and the text to prefill travel as intent extras and are read back in
     * setupFields.
     */
    public static void start(Context context, int index, String value) {
        Intent intent = new Intent();
        intent.setClass(context, MeEditActivity.class);
        intent.putExtra("which", index);
        intent.putExtra("value", value);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_meedit);
        ButterKnife.inject(this);

        // Any failure while fetching the user or setting up fields, including an exception from
        // get(), is caught and only reported as a toast; the screen stays open with whatever views
        // were already set.
        try {
            entity = ((BaseApp) getApplication()).getUserManager().getUser(false).get();
            setupFields();

            // Attached only after setupFields succeeds, so a failure above leaves the image
            // without a handler.
            delete.setOnClickListener(new MeEditClearClickListener(this));
        } catch (Throwable e) {
            ToastUtils.show(R.string.me_info_failure);
        }
    }

    private void setupFields() {
        // A missing "value" extra gives null, which setText shows as empty text.
        String value = getIntent().getStringExtra("value");
        which = getIntent().getIntExtra("which", 0); // 0 =city，1=nick，2=phone
        switch (which) {
            case 0:
                // Both layouts are set explicitly in every mode, so visibility depends only on the
                // mode and not on the layout's defaults.
                nickAndPhoneLayout.setVisibility(View.GONE);
                cityLayout.setVisibility(View.VISIBLE);

                setupTitleBar(R.string.me_city);

                cityView.setText(value);
                break;
            case 1:
                // Nickname and phone share one container, so the unused EditText inside it is
                // hidden on its own.
                nickAndPhoneLayout.setVisibility(View.VISIBLE);
                nickView.setVisibility(View.VISIBLE);
                cityLayout.setVisibility(View.GONE);
                phoneView.setVisibility(View.GONE);

                setupTitleBar(R.string.me_info_nick);

                nickView.setText(value);
                break;
            case 2:
                nickAndPhoneLayout.setVisibility(View.VISIBLE);
                phoneView.setVisibility(View.VISIBLE);
                cityLayout.setVisibility(View.GONE);
                nickView.setVisibility(View.GONE);

                setupTitleBar(R.string.me_info_phone);

                // Caps phone input at 11 characters. setFilters replaces any filters from the
                // layout, and the setText below also passes through the filter, so a longer
                // prefilled value is cut to 11.
                InputFilter[] filters = {
                        new InputFilter.LengthFilter(11)
                };

                phoneView.setFilters(filters);
                phoneView.setText(value);
                break;
            default:
        }
    }

    /**
     * Shared by all three modes: only the title differs, while the cancel and save texts always
     * get new listeners that receive this activity.
     */
    private void setupTitleBar(int title) {
        getTitleBar().setTitle(title);
        getTitleBar().setLeftTxt(R.string.me_cancel);
        getTitleBar().setLeftTxtListener(new MeEditBackClickListener(this));
        getTitleBar().setRightTxt(R.string.me_save);
        getTitleBar().setRightTxtListener(new MeEditSaveClickListener(this));
    }

}
