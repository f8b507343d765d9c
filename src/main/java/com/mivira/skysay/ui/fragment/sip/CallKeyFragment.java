/*
 * Shows a dial pad: the layout is inflated, and a DialpadController is attached to the created
 * view and the activity. The fragment keeps no state of its own.
 */
package com.mivira.skysay.ui.fragment.sip;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseFragment;
import com.mivira.skysay.ui.fragment.call.DialpadController;

public class CallKeyFragment extends BaseFragment {

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_callkey, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller is not stored in a field, so this fragment keeps no reference to it after
        // this call.
        new DialpadController(getActivity(), view);
    }

    @Override
    public void attachActivity(Activity activity) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
