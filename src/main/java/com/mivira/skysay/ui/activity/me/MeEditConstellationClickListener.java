/*
 * Shows a picker dialog that lists the edit activity's constellationList. Choosing an item is
 * handled by MeEditConstellationItemClickListener, which writes the choice back into the activity.
 */
package com.mivira.skysay.ui.activity.me;

import android.app.AlertDialog;
import android.view.View;

class MeEditConstellationClickListener implements View.OnClickListener {

    final MeEditOtherActivity editOtherActivity;

    MeEditConstellationClickListener(MeEditOtherActivity activity) {
        editOtherActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new builder and dialog are created on every click, so each tap opens a fresh list.
        AlertDialog.Builder builder = new AlertDialog.Builder(editOtherActivity);
        builder.setTitle("星座");
        // The item listener receives this listener so that it can reach editOtherActivity through
        // it.
        builder.setItems(editOtherActivity.constellationList, new MeEditConstellationItemClickListener(this));
        builder.show();
    }
}
