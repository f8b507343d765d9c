/*
 * Lets the user crop an avatar image named by the "path" extra. init decodes the file down to
 * about half the screen size and hands the bitmap to both CropImageView and a CropState built with
 * UserCropImageHandler; save asks CropState for the cropped bitmap, saves it and returns the saved
 * path with RESULT_OK, cancel finishes with no result, and the rotate buttons turn the image by
 * 270 or 90 degrees. The decoded bitmap is recycled in onDestroy.
 */
package com.mivira.skysay.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.clip.CropImageView;
import com.mivira.skysay.ui.widget.clip.CropState;
import com.mivira.skysay.ui.widget.wheelview.ScreenMetrics;
import com.mivira.skysay.utils.BitmapUtils;
import com.mivira.skysay.utils.ToastUtils;

/**
 * 
 * 用户头像剪切界面
 * 
 */
public class UserCropImageActivity extends Activity implements
		View.OnClickListener {
	private CropImageView cropImageView;
	private CropState clipper;
	private Bitmap mBitmap;
	private UserCropImageHandler cropCallback;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gl_modify_avatar);
		init();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void init() {
		// Created first, since setupCropper passes it into CropState.
		cropCallback = new UserCropImageHandler(this);
		ScreenMetrics metrics = new ScreenMetrics(this);
		android.content.Intent intent = getIntent();
		String path = intent.getStringExtra("path");

		cropImageView = (CropImageView) findViewById(R.id.gl_modify_avatar_image);
		findViewById(R.id.gl_modify_avatar_save).setOnClickListener(this);
		findViewById(R.id.gl_modify_avatar_cancel).setOnClickListener(this);
		findViewById(R.id.gl_modify_avatar_rotate_left).setOnClickListener(
				this);
		findViewById(R.id.gl_modify_avatar_rotate_right).setOnClickListener(
				this);

		if (TextUtils.isEmpty(path)) {
			finish();
		}
		
		try {
			// E.g. a 1080x1920 screen asks for at most about 540x960; a null bitmap or any thrown
			// exception shows a toast and finishes.
			mBitmap = decodeSampledBitmap(path, metrics.getWidth() / 2, metrics.getHeight() / 2);
			if(mBitmap == null) {
				ToastUtils.show(R.string.crop_img_null);
				finish();
			} else {
				setupCropper(mBitmap); 
				showProgress();
			}
		} catch (Exception e) {
			ToastUtils.show(R.string.crop_img_null);
			finish();
		}
	}

	private void setupCropper(Bitmap bitmap) {
		cropImageView.clear();
		cropImageView.setImageBitmap(bitmap);
		cropImageView.setImage(bitmap, true);
		clipper = new CropState(this, cropImageView, cropCallback);
		clipper.setSourceBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gl_modify_avatar_save:

			Bitmap bmp = clipper.getCroppedBitmap();
			String path = clipper.saveBitmap(bmp);

			Intent intent = new Intent();
			// The saved path goes back to the caller in the "path" extra.
			intent.putExtra("path", path);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.gl_modify_avatar_cancel:
			// Finishing without setResult leaves the result as RESULT_CANCELED.
			finish();
			break;

		case R.id.gl_modify_avatar_rotate_left:
			clipper.rotate(270F);
			break;

		case R.id.gl_modify_avatar_rotate_right:
			clipper.rotate(90F);
			break;
		}
	}

	/**
	 * Adds a centered ProgressBar on top of the content and hides it at once; progressBar is
	 * package-visible.
	 */
	protected void showProgress() {
		progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addContentView(progressBar, params);
		progressBar.setVisibility(View.GONE);
	}

	/* 图片压缩用到的方法 */
	public Bitmap decodeSampledBitmap(String path, int i, int j) {
		try {

			Bitmap result = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only pass: fills outWidth and outHeight without decoding pixels, so the
			// sample size can be chosen before the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = BitmapUtils.calculateInSampleSize(options, i, j);
			// RGB_565 uses 2 bytes per pixel instead of 4, halving memory; dithering softens the
			// lost colour depth.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inDither = true;
			options.inJustDecodeBounds = false;

			result = BitmapFactory.decodeFile(path, options);

			return result;
		} catch (Exception e) {
			// Any failure, including an unreadable path, yields null for init to report.
			return null;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The same bitmap is shared with the view and CropState; the check avoids recycling it
		// twice.
		if(mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
	}
}
