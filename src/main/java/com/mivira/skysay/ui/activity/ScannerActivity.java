/*
 * Reads QR codes either from the camera through CaptureDecoder or from a picked image, and turns
 * the text into navigation. Camera results arrive in onDecodeResult; a gallery pick returns
 * through onActivityResult with request code 777, after which a worker thread running
 * ScannerDecodeRunnable decodes it behind a progress dialog, with ScannerHandler holding this
 * activity. handleScanResult routes user and group links to their screens, toasts any other text,
 * and in most paths closes the scanner.
 */
package com.mivira.skysay.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obmeren.Decoding.BitmapSource;
import com.obmeren.Decoding.CaptureDecoder;
import com.obmeren.Decoding.DecodeListener;
import com.mivira.appservice.group.GroupHandle;
import com.mivira.appservice.friend.FriendUser;
import com.mivira.appservice.util.exception.UserContextNullException;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.friend.FriendInfoActivity;
import com.mivira.skysay.ui.activity.group.BaseGroupInfoActivity;
import com.mivira.skysay.ui.activity.group.GroupApplyActivity;
import com.mivira.skysay.utils.ToastUtils;

import java.util.Hashtable;

public class ScannerActivity extends Activity implements DecodeListener {
	


	private CaptureDecoder decoder;
	private int scanStyle; 
	private int layoutId;
	
	String imagePath;
	ProgressDialog progressDialog;
	private Bitmap decodedBitmap;
	private final int resultOkWhat = 0;
	private final int resultFailWhat = 1;
	
	Handler mHandler = new ScannerHandler(this);
	
	/**
	 * Starts the scanner with no extras, so the default layout and a scan style of 0 are used.
	 */
	public static void start2(Context context){
		Intent i = new Intent();
		i.setClass(context, ScannerActivity.class);
		context.startActivity(i);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, as Android rejects window features requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle bu = getIntent().getExtras();
		if(bu != null){
			// Missing keys give -1; with no extras at all both fields stay 0. Only a positive
			// layout id replaces the default layout.
			scanStyle = bu.getInt("key_styles", -1);
			layoutId = bu.getInt("key_layout", -1);
			
		}
		//设置显示
		if (layoutId > 0) {
			setContentView(layoutId); 
		}else{
			setContentView(R.layout.test_scanner); 
		}
		//创建decoder
		decoder = new CaptureDecoder(this, scanStyle);
		decoder.setOnDecodeListener(this);
	}
	 
	@Override
	protected void onResume() {
		super.onResume();
		//生命周期的部分
		if (decoder != null) {
			decoder.onResume();
		}
		
	}
	 
	@Override
	protected void onPause() {
		super.onPause();
		//生命周期的部分
		if (decoder != null) {
			decoder.onPause();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		
		// 释放资源
		if(decoder != null){
			decoder.onDestroy();
		}
		
		super.onDestroy();
	}

	/**
	 * 处理解码结果
	 */
	@Override
	public void onDecodeResult(String message) { 
		handleScanResult(message);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 777:
				Uri uri = data.getData();
				ContentResolver cr = getContentResolver();
				// The picked content URI is resolved to a file path through its "_data" column. A
				// null cursor ends here with a toast; an empty one leaves imagePath at its earlier
				// value.
				Cursor cursor = cr.query(uri, null, null, null, null);
				if(cursor == null){ 
					ToastUtils.show(R.string.scanner_code_failure);
					break;
				}
				if (cursor.moveToFirst()) {
					imagePath = cursor.getString(cursor.getColumnIndex("_data"));
				}
				cursor.close();
			
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getString(R.string.scanner_loading));
				// Not cancelable by back or an outside touch while the worker thread decodes.
				progressDialog.setCancelable(false);
				progressDialog.show();
				new Thread(new ScannerDecodeRunnable(this)).start(); 

				break;
			default:
				break;
			}
		}
	}
	
	  /**
	   * 解析二维码图片
	   * @param photo_path
	   * @return Result
	   */ 
	  public Result decodeQrFromFile(String photo_path) {
		    final Result result;
			if(TextUtils.isEmpty(photo_path)){
				return null;
			}
			Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
			hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
	  
		      BitmapFactory.Options options = new BitmapFactory.Options();
		      // This first pass reads only the image size into options; no pixels are decoded.
		      options.inJustDecodeBounds = true;
		      options.inPreferredConfig = Bitmap.Config.RGB_565;
		      options.inDither = true;
		      decodedBitmap = BitmapFactory.decodeFile(photo_path, options);
		      options.inJustDecodeBounds = false;  
		      
		      // Samples down toward about 200 pixels high: a 1000-pixel-tall image gives 5, which
		      // BitmapFactory rounds down to 4, so about 250 pixels; images under 200 pixels give
		      // 0 and are read at full size.
		      int sample = (int) (options.outHeight / (float) 200);   
		      options.inSampleSize = sample > 0 ? sample : 1; 
		      
		      decodedBitmap = BitmapFactory.decodeFile(photo_path, options);
		 
		      BitmapSource mBitmapSource = new BitmapSource(decodedBitmap);
		      BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(mBitmapSource));
		      QRCodeReader reader = new QRCodeReader(); 
		      try { 
		        // MultiFormatReader tries every supported barcode format with the UTF-8 hint, not
		        // only QR; when nothing is found, null is returned.
		        result = new MultiFormatReader().decode(binaryBitmap,hints); 
		}catch (NotFoundException e) {
			e.printStackTrace();
			return null;
		}
		      
		return result;
	  }
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	 
	//处理扫面结果
	public void handleScanResult(String message) {
		
		//对二维码中传过来的url进行解析，并获取其携带的信息，进行跳转
		if(TextUtils.isEmpty(message)) {
			finish();
			return;
		}
		if(message.startsWith("mivira.user://")) {
			String str = message.split("//")[1];
			FriendUser friend=null;
			try {
				friend = ((BaseApp)this.getApplication()).getConnection().getUserHandle( str );
			} catch (Exception e) {
				e.printStackTrace();
				// A failed lookup returns without finishing, so the scanner stays open.
				return;
			}
			
			if(friend.isMyFriend()) {
				// The mode argument is 2 for someone already a friend and 0 otherwise.
				FriendInfoActivity.launch(this, 2, str);
			} else {
				FriendInfoActivity.launch(this, 0, str);
			}
		} else if(message.startsWith("mivira.group://")) {
			String str = message.split("//")[1];
			GroupHandle group = null;
			try {
				group = ((BaseApp) getApplication()).getUserContext().getGroupManager().getGroup(str);
			} catch (UserContextNullException e) {
			}
			if(group == null){
				finish();
				return;
			}
			if(group.isJoined()){
				// Joined groups open their info screen, passing whether this user owns the group;
				// otherwise the user is sent to apply.
				BaseGroupInfoActivity.launch(this, str, group.isOwner());
			}else{
				GroupApplyActivity.start(this, str);
			}
		} else {
			ToastUtils.showShortText(message);
		}
		// Reached after every branch except the failed user lookup and the null group, which
		// return early.
		finish();
	}
}
