/*
 * Copies a dial key's pressed state onto all of its descendants, so everything inside the key
 * highlights together.
 */
package com.mivira.skysay.ui.fragment.call;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 功能：手动模拟拨号盘按键的点击效果
 */

class TouchFeedbackListener implements View.OnTouchListener {

  final DialpadController owner;

  TouchFeedbackListener(DialpadController owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Only enabled ViewGroups react. ACTION_MOVE keeps the current state; UP, CANCEL and any other
    // action clear it.
    if (v instanceof ViewGroup && v.isEnabled()) {
      ViewGroup viewGroup = (ViewGroup) v;
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          setChildrenPressed(viewGroup, true);
          break;
        case MotionEvent.ACTION_MOVE:
          break;
        default:
          setChildrenPressed(viewGroup, false);
      }
    }
    // Returning false leaves the event unconsumed, so the key's own click handling still runs.
    return false;
  }

  /**
   * Recurses depth-first, so children of nested groups are pressed too.
   */
  public void setChildrenPressed(ViewGroup viewGroup, boolean pressed) {
    int count = viewGroup.getChildCount();

    for (int index = 0; index < count; index++) {
      viewGroup.getChildAt(index).setPressed(pressed);
      if (viewGroup.getChildAt(index) instanceof ViewGroup) {
        setChildrenPressed((ViewGroup) viewGroup.getChildAt(index), pressed);
      }
    }
  }

}
