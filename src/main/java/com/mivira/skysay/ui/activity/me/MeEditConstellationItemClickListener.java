/*
 * Copies the item chosen in the constellation dialog into the activity's constellation text view.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.DialogInterface;

class MeEditConstellationItemClickListener implements DialogInterface.OnClickListener {

    final MeEditConstellationClickListener owner;

    MeEditConstellationItemClickListener(MeEditConstellationClickListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index i comes from the dialog's item list, which is built from the same
        // constellationList array. Index 2, for example, writes constellationList[2].
        owner.editOtherActivity.consView.setText(owner.editOtherActivity.constellationList[i]);
    }
}
