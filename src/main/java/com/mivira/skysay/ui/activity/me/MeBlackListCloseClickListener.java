/*
 * Closes the blacklist screen when the attached view is clicked, by finishing the blacklist
 * activity given to the constructor.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

/**
 * Keeps a reference to the blacklist activity only so that onClick can finish it.
 */
class MeBlackListCloseClickListener implements View.OnClickListener {

    final MeBlackListActivity blackListActivity;

    MeBlackListCloseClickListener(MeBlackListActivity activity) {
        blackListActivity = activity;
    }

    @Override
    public void onClick(View view) {
        blackListActivity.finish();
    }
}
