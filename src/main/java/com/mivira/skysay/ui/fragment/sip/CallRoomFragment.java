/*
 * Shows a contact list with an index side bar. The view is inflated and bound, and a
 * ContactListController is built over the three bound views. The contacts are loaded again each
 * time the fragment resumes.
 */
package com.mivira.skysay.ui.fragment.sip;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseFragment;
import com.mivira.skysay.ui.fragment.call.ContactListController;
import com.mivira.skysay.ui.widget.SideBar;

public class CallRoomFragment extends BaseFragment {

    private ContactListController roomAdapter;
    @InjectView(R.id.callroom_list) ListView listView;
    @InjectView(R.id.callroom_side) SideBar sidebar;
    @InjectView(R.id.callroom_dialog) TextView sidebarDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_callroom, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three bound views must already be set, so this relies on the injection done in
        // onCreateView.
        roomAdapter = new ContactListController(getActivity(), listView, sidebar, sidebarDialog);
    }

    @Override
    public void attachActivity(Activity activity) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so each return to this screen reloads the contacts.
        roomAdapter.loadContacts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three view fields once the view hierarchy is destroyed.
        ButterKnife.reset(this);
    }
}
