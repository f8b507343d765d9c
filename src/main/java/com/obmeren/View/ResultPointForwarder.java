/*
 * A ZXing ResultPointCallback that passes each candidate point to
 * ViewfinderView.addPossibleResultPoint, where it waits until the next draw shows it.
 */
package com.obmeren.View;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Forwards possible result points to the {@link ViewfinderView}.
 */
public final class ResultPointForwarder implements ResultPointCallback {

  private final ViewfinderView view;

  public ResultPointForwarder(ViewfinderView view) {
    this.view = view;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    view.addPossibleResultPoint(point);
  }

}
