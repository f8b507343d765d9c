/*
 * Shows the call history list. The view is inflated and bound, then a CallHistoryList controller
 * is built over the bound list in onViewCreated. Each resume clears the missed-call count before
 * the entries are reloaded.
 */
package com.mivira.skysay.ui.fragment.sip;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseFragment;
import com.mivira.skysay.ui.fragment.call.CallHistoryList;
import com.mivira.skysay.ui.widget.listview.XListView;

public class CallHistoryFragment extends BaseFragment {

    private CallHistoryList historyAdapter;
    @InjectView(R.id.callhitory_list) XListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_callhistory, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs listView, so this must come after the binding done in onCreateView.
        historyAdapter = new CallHistoryList(getActivity(), listView);
    }

    @Override
    public void attachActivity(Activity activity) {
        // The null check covers calls that arrive before onViewCreated has built the controller.
        if (historyAdapter != null) {
            historyAdapter.resetHistory();
        }
    }

    @Override
    public void onResume() {
        // The missed count is reset before the history is reloaded, on every return to this
        // screen.
        CallHistoryList.clearMissedCount();
        historyAdapter.resetHistory();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls listView so the fragment does not keep the destroyed view.
        ButterKnife.reset(this);
    }
}
