/*
 * Drop-down menu shown under an anchor view from a fragment, with four entries that each open
 * another screen. The constructor inflates the layout and wires every entry to this object, so
 * onClick is the one place that routes clicks. After routing a click, it closes the menu.
 */
package com.mivira.skysay.ui.widget.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseFragment;
import com.mivira.skysay.ui.activity.ScannerActivity;
import com.mivira.skysay.ui.activity.friend.FriendAddActivity;
import com.mivira.skysay.ui.activity.group.GroupSendActivity;
import com.mivira.skysay.ui.activity.sip.SipCallActivity;

public class FunctionPopup implements View.OnClickListener {

    private PopupWindow popupWindow;
    private BaseFragment fragment;

    public FunctionPopup(BaseFragment fragment) {
        this.fragment = fragment;

        // The fragment must already be attached, because initView reads its Activity to get the
        // inflater.
        initView();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.view_function_pop, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupView.findViewById(R.id.function_call).setOnClickListener(this);
        popupView.findViewById(R.id.function_send).setOnClickListener(this);
        popupView.findViewById(R.id.function_add).setOnClickListener(this);
        popupView.findViewById(R.id.function_qr).setOnClickListener(this);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // A non-null background lets the focusable popup handle the back key and dismiss itself.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void showBelow(View parent) {
        // Offsets of 0,0 align the menu's top-left corner with the anchor's bottom-left corner.
        if (popupWindow != null)
            popupWindow.showAsDropDown(parent,0,0);
    }

    public void dismiss() {
        if (popupWindow != null && isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public void onClick(View view) {
        // Each case starts its screen from the fragment's Activity, so the fragment must still be
        // attached when an entry is clicked.
        switch (view.getId()) {
            case R.id.function_call: // 电话
                SipCallActivity.start(fragment.getActivity(), 2);
                break;
            case R.id.function_send: // 群发
                GroupSendActivity.launch(fragment.getActivity());
                break;
            case R.id.function_add: // 添加
                FriendAddActivity.start(fragment.getActivity(), false);
                break;
            case R.id.function_qr: // 二维码
                ScannerActivity.start2(fragment.getActivity());
                break;
            default:
                break;
        }

        // Runs for every click, including ids that match no case, so the menu always closes once
        // something is tapped.
        dismiss();
    }
}
