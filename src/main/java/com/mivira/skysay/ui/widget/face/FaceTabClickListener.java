/*
 * Switches the FaceView's tab when one of the three face tab buttons is clicked, calling selectTab
 * only if that tab is not already selected, so a repeat click does nothing.
 */
package com.mivira.skysay.ui.widget.face;

import android.view.View;

import com.mivira.skysay.R;

class FaceTabClickListener implements View.OnClickListener {
	
	final FaceView faceView;
	
	FaceTabClickListener(FaceView faceView) {
		this.faceView = faceView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	    	case R.id.animation_face: {
	    		if (!faceView.animationFaceView.isSelected()) {
	    			faceView.selectTab(R.id.animation_face);
	    		}
	    		break;
	    	}
	    	case R.id.normal_face: {
	    		if (!faceView.normalFaceView.isSelected()) {
	    			faceView.selectTab(R.id.normal_face);
	    		}
	    		break;
	    	}
	    	case R.id.common_face: {
	    		if (!faceView.commonFaceView.isSelected()) {
	    			faceView.selectTab(R.id.common_face);
	    		}
	    		break;
	    	}
	    	// Clicks from any other view id are ignored.
	    	default:
	    		break;
    	}
	}
	
}
