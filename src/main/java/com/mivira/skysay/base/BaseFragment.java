package com.mivira.skysay.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.imtab.IMTabView;

/**
 * Base for fragments that share a blocking spinner and a tab badge fed from the conversation
 * center's unread count.
 */
public class BaseFragment extends Fragment {

    protected ProgressDialog progressDialog;

    protected FragmentManager fragmentManager;

    protected IMTabView imTabView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
    }

    public void attachActivity(Activity activity) {

    }

    /**
     * The message is applied only when the dialog is built; while an earlier dialog still exists,
     * a new message is ignored until hideProgress discards it.
     */
    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(message);
        }
        if (!progressDialog.isShowing()){
            // show() can throw once the host window is gone, so a failure is only printed.
            try {
                progressDialog.show();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public void showLoading() {
        showProgress(getString(R.string.loading));
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // Dropping the dialog makes the next showProgress build a fresh one with its own
            // message.
            progressDialog = null;
        }
    }

    public void bindTabView(IMTabView tabView) {
        // Stored before the lookup so setTabBadge still works when the unread count cannot be
        // read; any break in that chain leaves the badge unchanged.
        imTabView = tabView;
        try{
            int unreadCount = ((BaseApp) getActivity().getApplication()).getUserContext().getConversationModule().getUnreadCount();
            setTabBadge(unreadCount);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public void setTabBadge(int count) {
        if (imTabView != null) {
            imTabView.setBadgeCount(count);
        }
    }
}
