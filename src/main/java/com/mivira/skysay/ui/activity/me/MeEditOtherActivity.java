/*
 * Screen that edits one of three profile attributes, chosen by the "which" extra: age with
 * constellation (0), signature (1) or likes (2). start passes a text value, while startWithAge
 * passes an age and a constellation instead. onCreate loads the user entity and string arrays,
 * then setupContent shows only that mode's section and prefills it. Edits stay in the views or in
 * selectedLikes until save copies them into the entity and hands it to the user manager, whose
 * result goes to a callback object given this activity.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.adapter.LikeGridAdapter;
import com.mivira.skysay.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class MeEditOtherActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    @InjectView(R.id.item_age_layout)
    LinearLayout ageLayout;
    @InjectView(R.id.edit_age_value)
    EditText ageView;
    @InjectView(R.id.edit_cons_value)
    TextView consView;
    @InjectView(R.id.item_sign_layout)
    RelativeLayout signLayout;
    @InjectView(R.id.edit_sign_value)
    EditText signView;
    @InjectView(R.id.edit_sign_size)
    TextView sizeView;
    @InjectView(R.id.item_like_layout)
    LinearLayout likeLayout;
    @InjectView(R.id.edit_like_grid)
    GridView likeGrid;

    /**
     * Defaults to 0 when the extra is missing. Both setupContent and save switch on it, so the two
     * must keep the same numbering.
     */
    private int which;
    private UserEntity entity;
    /**
     * Filled after the try block in onCreate, so it is set even when loading the user fails.
     */
    String[] constellationList;

    private String[] likeList;
    private LikeGridAdapter likeAdapter;
    /**
     * Likes as one string. It starts as the passed value in like mode, is rebuilt on each accepted
     * grid click, and is what save stores as the hobby.
     */
    private String selectedLikes = "";
    /**
     * Selection flag per like name, filled in setupContent and passed to the adapter when it is
     * created.
     */
    private Map<String, Boolean> likeSelection = new HashMap<>();

    /**
     * Created with the activity but attached to signView only in signature mode.
     */
    TextWatcher textWatcher = new MeEditOtherTextWatcher(this);

    public static void start(Context context, int index, String value) {
        Intent intent = new Intent();
        intent.putExtra("value", value);
        intent.putExtra("which", index);
        intent.setClass(context, MeEditOtherActivity.class);
        context.startActivity(intent);
    }

    /**
     * Age-mode entry. No "value" extra is sent, so onCreate falls back to an empty string.
     */
    public static void startWithAge(Context context, int index, int age,
                                    String consValue) {
        Intent intent = new Intent();
        intent.putExtra("constellation", consValue);
        intent.putExtra("which", index);
        intent.putExtra("age", age);
        intent.setClass(context, MeEditOtherActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_meedit_other);
        ButterKnife.inject(this);

        // A failure here skips setupContent and only shows a toast; the lines after the block
        // still run.
        try {
            entity = ((BaseApp) getApplication()).getUserManager().getUser(false).get();
            likeList = getResources().getStringArray(R.array.like_list);
            which = getIntent().getIntExtra("which", 0);
            String value = getIntent().getStringExtra("value");
            // Normalising null to an empty string means like mode never stores null in
            // selectedLikes.
            if (TextUtils.isEmpty(value)) value = "";
            setupContent(value);
        } catch (Throwable e) {
            ToastUtils.show(R.string.me_info_failure);
        }

        constellationList = getResources().getStringArray(R.array.constellation_list);
        consView.setOnClickListener(new MeEditConstellationClickListener(this));
    }

    private void setupContent(String value) {
        switch (which) {
            case 0:
                ageLayout.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.GONE);
                likeLayout.setVisibility(View.GONE);
                setupTitleBar(R.string.me_info_age_horoscope);

                String consValue = getIntent()
                        .getStringExtra("constellation");
                // -1 marks an absent age. For example, startWithAge with age 25 shows "25", while
                // a plain start call leaves the extra unset and shows the hint instead.
                int age = getIntent().getIntExtra("age", -1);
                if (age != -1) ageView.setText(age + "");
                else ageView.setHint(R.string.me_info_null);

                // An empty constellation leaves consView's layout text in place.
                if (!TextUtils.isEmpty(consValue)) consView.setText(consValue);
                break;
            case 1:
                signLayout.setVisibility(View.VISIBLE);
                likeLayout.setVisibility(View.GONE);
                ageLayout.setVisibility(View.GONE);
                setupTitleBar(R.string.me_info_sign);

                signView.setText(value);
                signView.addTextChangedListener(textWatcher);
                // setText above runs before the watcher is attached, so the counter is set by hand
                // here. For example, a 12-character signature shows "12/30".
                sizeView.setText(signView.getText().length() + "/30");
                break;
            case 2:
                likeLayout.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.GONE);
                ageLayout.setVisibility(View.GONE);
                setupTitleBar(R.string.me_info_like);

                selectedLikes = value;

                // An item is selected when the saved string contains its name anywhere as a
                // substring; an empty value selects none.
                for (String item : likeList) {
                    boolean isSelected = false;
                    if (!TextUtils.isEmpty(value) && value.contains(item)) {
                        isSelected = true;
                    }

                    likeSelection.put(item, isSelected);
                }

                // Built only if absent, so running setup again reuses the existing adapter.
                if (likeAdapter == null) {
                    likeAdapter = new LikeGridAdapter(this,
                            likeList, likeSelection);
                }
                likeGrid.setAdapter(likeAdapter);
                likeGrid.setOnItemClickListener(this);
                break;
            default:
        }
    }

    private void setupTitleBar(int title) {
        getTitleBar().setTitle(title);
        getTitleBar().setLeftTxt(R.string.me_cancel);
        getTitleBar().setLeftTxtListener(new MeEditOtherBackClickListener(this));
        getTitleBar().setRightTxt(R.string.me_save);
        getTitleBar().setRightTxtListener(new MeEditOtherSaveClickListener(this));
    }

    /**
     * Every path ends in saveUser except the early returns in age mode.
     */
    final void save() {
        switch (which) {
            case 0:
                String cons = consView.getText().toString();
                String ageValue = ageView.getText().toString();

                // With both fields empty there is nothing to change, so the screen closes without
                // saving.
                if (TextUtils.isEmpty(cons) && TextUtils.isEmpty(ageValue)) {
                    finish();
                    return;
                }

                // If only one of the two is filled, a toast asks for the missing one and the
                // screen stays open without saving.
                if (TextUtils.isEmpty(ageValue)) {
                    ToastUtils.show(R.string.me_info_age_null);
                    return;
                }

                if (TextUtils.isEmpty(cons)) {
                    ToastUtils.show(R.string.me_info_con_null);
                    return;
                }

                if (!TextUtils.isEmpty(cons)) {
                    entity.setConstellation(cons);
                }

                if (!TextUtils.isEmpty(ageValue)) {
                    try {
                        // A non-numeric age only shows a toast. Execution still reaches
                        // saveUser, keeping the previous age and the new constellation.
                        int age = Integer.valueOf(ageValue);
                        entity.setAge(age);
                    } catch (Exception e) {
                        ToastUtils.show(R.string.me_info_age_error);
                    }
                }

                break;
            case 1:
                // The signature is stored exactly as typed, including an empty string.
                String value = signView.getText().toString();
                entity.setSignature(value);
                break;
            case 2:
                // Holds the string rebuilt by onItemClick, or the original value if no item was
                // clicked.
                entity.setHobby(selectedLikes);
                break;
            // Any other mode falls through to saving the entity unchanged.
            default:
        }

        ((BaseApp) getApplication()).getUserManager().saveUser(entity).addCallback(new MeEditOtherSaveResultCallback(this));
    }

    /**
     * A click toggles an item only while fewer than five are selected, or when the item is already
     * selected so it can be cleared; with five selected, clicks on other items do nothing. After a
     * toggle, selectedLikes is rebuilt from scratch from the adapter's selection map.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 选中状态
        if (likeAdapter.getSelectedCount() < 5
                || likeAdapter.isSelected(position)) {
            likeAdapter.toggleSelection(position);
            selectedLikes = "";
            Map<String, Boolean> selectedList = likeAdapter
                    .getSelectedValues();

            // The first selected key starts the string and each later one is prefixed with the
            // separator. For example, selected items X and Y give "X、Y" with no leading separator,
            // in the map's key iteration order.
            for (Object key : selectedList.keySet()) {
                if (selectedList.get(key)) {
                    if (TextUtils.isEmpty(selectedLikes)) {
                        selectedLikes += key.toString();
                    } else {
                        selectedLikes += "、" + key.toString();
                    }
                }
            }
        }
    }
}
