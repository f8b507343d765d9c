/*
 * Drives the dial pad. The key views get press feedback, the delete button edits the number in a
 * HideKbEditText, and the call button dials it. The controller registers itself as the
 * StringListener of a SipCallActivity or IMMainActivity host; other hosts get no registration.
 * Text reaches the field through onValue, inserted at the cursor.
 */
package com.mivira.skysay.ui.fragment.call;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivira.skysay.R;
import com.mivira.skysay.listener.StringListener;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.sip.SipCallActivity;
import com.mivira.skysay.ui.activity.sip.SipCallingActivity;
import com.mivira.skysay.ui.widget.HideKbEditText;

/**
 * 功能：处理拨号面板上的键盘
 */
public class DialpadController implements View.OnClickListener, View.OnLongClickListener, StringListener {

  private final Activity mActivity;

  private ImageView delete;
  private HideKbEditText inputEdit;
  private LinearLayout callButton;
  /**
   * One instance is shared by every key view.
   */
  View.OnTouchListener touchListener = new TouchFeedbackListener(this);

  public DialpadController(Activity activity, View root) {

    mActivity = activity;
    String[] digits = mActivity.getResources().getStringArray(R.array.sip_key_num);
    for (int i = 0; i < digits.length; i++) {
      // Relies on the key ids from callkey_1 onward being consecutive integers, one for each entry
      // in sip_key_num.
      View view = root.findViewById(R.id.callkey_1 + i);
      view.setOnTouchListener(touchListener);
    }

    inputEdit = (HideKbEditText) root.findViewById(R.id.callkey_input);

    callButton = (LinearLayout) root.findViewById(R.id.callkey_call);
    callButton.setOnClickListener(this);

    delete = (ImageView) root.findViewById(R.id.callkey_delete);
    delete.setOnClickListener(this);
    delete.setOnLongClickListener(this);

    if (activity instanceof SipCallActivity) {
      SipCallActivity callActivity = (SipCallActivity) activity;
      callActivity.setCallListener(this);
    } else if (activity instanceof IMMainActivity) {
      IMMainActivity mainActivity = (IMMainActivity) activity;
      mainActivity.setKeyListener(this);
    }
  }

  @Override
  public void onClick(View button) {
    if (button == callButton) {
      String number = inputEdit.getText().toString();
      if (!TextUtils.isEmpty(number)) {
        // Starts a call only for non-empty input, with the same third argument 2 that
        // ContactListController passes.
        SipCallingActivity.start(mActivity, number, 2);
      }
    } else if (button == delete) {
      // Removes the character just before the cursor; at position 0 nothing is deleted.
      int cursorPosition = inputEdit.getSelectionStart();
      if (cursorPosition > 0)
        inputEdit.getText().delete(cursorPosition - 1, cursorPosition);
    }
  }

  @Override
  public void onValue(String str) {
    int cursorPosition = inputEdit.getSelectionStart();
    // Inserts at the cursor, so a key press lands where the user placed the cursor rather than at
    // the end.
    inputEdit.getText().insert(cursorPosition, str);
  }

  @Override
  public boolean onLongClick(View v) {
    inputEdit.setText("");
    // Returning false leaves the long press unconsumed, so the click handler may still run after
    // the field is cleared.
    return false;
  }

}
