/*
 * Full-screen popup with two cyclic hour wheels, 0 to 23, for picking a start and an end hour.
 * showWithTimes positions the wheels and seeds startTime and endTime; onChanged rewrites them as
 * the user scrolls. The confirm button passes the current pair to the TimeRangeListener. The popup
 * is shown over the view with anchorId, which must exist in the Activity's current layout.
 */
package com.mivira.skysay.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.wheelview.NumericWheelAdapter;
import com.mivira.skysay.ui.widget.wheelview.OnWheelChangedListener;
import com.mivira.skysay.ui.widget.wheelview.ScreenMetrics;
import com.mivira.skysay.ui.widget.wheelview.WheelView;

public class TimeRangePopup implements View.OnClickListener, OnWheelChangedListener {

    private Activity activity;
    private PopupWindow popupWindow;
    private View contentView;
    private WheelView startWheel;
    private WheelView endWheel;

    private TimeRangeListener listener;
    private String startTime;
    private String endTime;

    private int anchorId;
    private boolean compactMode;
    private int itemHeight;

    /**
     * anchorId is looked up each time the popup is shown, not here.
     */
    public TimeRangePopup(Activity activity, int anchorId) {
        this.activity = activity;
        this.anchorId = anchorId;

        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.view_setpop, null);

        startWheel = (WheelView) contentView.findViewById(R.id.pop_start_time);
        endWheel = (WheelView) contentView.findViewById(R.id.pop_end_time);

        TextView sureButton = (TextView) contentView.findViewById(R.id.pop_sure);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.pop_cancel);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        setupWheels();
    }

    /**
     * The arguments position the wheels and are the range confirmed if no wheel moves.
     */
    public void showWithTimes(String startTime, String endTime) {
        if (popupWindow != null) {
            popupWindow.showAtLocation((View) activity.findViewById(anchorId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // Whole hours are cut to their hour part: "08:00" gives "08", which is parsed to 8 and
            // stored as "08:00". A bare number such as "8" passes through unchanged and becomes
            // "8:00". Any other form, such as "08:30", makes Integer.valueOf throw
            // NumberFormatException.
            String s = startTime.contains(":00") ? startTime.split(":")[0] : startTime;
            String e = endTime.contains(":00") ? endTime.split(":")[0] : endTime;

            // The parsed hour is used directly as the item index on the 0–23 wheels.
            startWheel.setCurrentItem(Integer.valueOf(s));
            endWheel.setCurrentItem(Integer.valueOf(e));
            this.startTime = s + ":00";
            this.endTime = e + ":00";
        }
    }

    public void dismiss() {
        if (popupWindow != null && isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setListener(TimeRangeListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    private void setupWheels() {
        // Always true here, so the text-size step is always 3.
        compactMode = true;
        itemHeight = new ScreenMetrics(activity).getHeight();

        startWheel.setIsHour(true);
        startWheel.setAdapter(new NumericWheelAdapter(0, 23));
        startWheel.setCyclic(true);

        endWheel.setIsHour(true);
        endWheel.setAdapter(new NumericWheelAdapter(0, 23));
        endWheel.setCyclic(true);

        int step = compactMode ? 3 : 4;
        // Integer division runs first: a height of 1920 gives 1920 / 100 = 19, and 19 times 3 =
        // 57.
        int size = itemHeight / 100 * step;
        startWheel.textSize = size;
        endWheel.textSize = size;

        startWheel.addChangingListener(this);
        // Both wheels report to the same onChanged, which tells them apart by reference.
        endWheel.addChangingListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_cancel:
                dismiss();
                break;
            case R.id.pop_sure:
                // Confirming does not dismiss the popup, and listener must already be set through
                // setListener because it is called without a check.
                listener.onTimeRangeSelected(startTime, endTime);
                break;
            default:
                break;
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == startWheel) {
            // Both branches yield the wheel's new index, written without padding: moving to 7
            // stores "7:00".
            startTime = oldValue != newValue ? newValue + ":00" : oldValue + ":00";
        }

        if (wheel == endWheel) {
            endTime = oldValue != newValue ? newValue + ":00" : oldValue + ":00";
        }
    }
}
