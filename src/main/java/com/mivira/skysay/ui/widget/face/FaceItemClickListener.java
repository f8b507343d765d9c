/*
 * Routes a tap on a face grid cell to the owning FaceView's input listener: the delete icon calls
 * delete, and any other face inserts its built span and is recorded as a recent face.
 */
package com.mivira.skysay.ui.widget.face;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FaceItemClickListener implements AdapterView.OnItemClickListener {
	
	final FaceView faceView;
	
	FaceItemClickListener(FaceView faceView) {
		this.faceView = faceView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String emoticonValue = "";
		LinearLayout layout = (LinearLayout) view;
		// Child index 1 must be the TextView that carries the face's file name, so a cell laid out
		// differently throws here.
		TextView name = (TextView) layout.getChildAt(1);
		emoticonValue = name.getText().toString();
		if (!emoticonValue.contains("emotion_del_normal.png")) {
			faceView.faceClickListener.insert(faceView.buildFaceSpan(emoticonValue));
			faceView.addRecentFace(emoticonValue);
		} else {
			faceView.faceClickListener.delete();
		}
	}
	
}
