/*
 * Moves input focus through the group face text fields as each field reports finished text. The
 * field's view id, given at construction, picks which field comes next.
 */
package com.mivira.skysay.ui.activity.group;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.TextCallback;

class GroupFaceTextWatcher implements TextCallback {

    final GroupFaceActivity activity;
    /**
     * This is the view id of the field this watcher serves, and only the ids of the first three
     * fields are handled, so any other id does nothing.
     */
    private int mId;

    public GroupFaceTextWatcher(GroupFaceActivity activity, int id) {
        this.activity = activity;
        mId = id;
    }

    @Override
    public void onText(String text) {
        switch (mId) {
            case R.id.gface_txt_1: // text1 写完
                activity.text2.requestFocus(); // 焦点转移到text2
                // Setting the selection to the text length puts the cursor after any existing text
                // in the next field.
                activity.text2.setSelection(activity.text2.getText().length());
                activity.text1.setCurTxt(activity.text1.getText().toString()); // 重新涂鸦
                break;
            case R.id.gface_txt_2: // text2 写完
                activity.text3.requestFocus();
                activity.text3.setSelection(activity.text3.getText().length());
                activity.text2.setCurTxt(activity.text2.getText().toString());
                break;
            case R.id.gface_txt_3: // text3 写完
                activity.text4.requestFocus();
                activity.text4.setSelection(activity.text4.getText().length());
                activity.text3.setCurTxt(activity.text3.getText().toString());
                break;
        }
    }
}
