/*
 * Preview screen for a captured photo. It decodes the file named by the "path" extra and shows it.
 * Tapping the use button returns the same path to the caller with RESULT_OK. If the file cannot be
 * decoded, it shows a toast and finishes at once.
 */
package com.mivira.skysay.ui.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.utils.ToastUtils;

public class TakePhotoFinishActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.takefinish_image)
    ImageView imageView;
    @InjectView(R.id.takefinish_use)
    TextView useBtn;

    private Bitmap mBitmap;
    private String filePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_takefinish);
        ButterKnife.inject(this);

        getTitleBar().setTitleVisibility(View.GONE);
        filePath = getIntent().getStringExtra("path");

        // decodeFile returns null for a null path, a missing file or data that is not an image,
        // and each of these leads to the toast branch.
        mBitmap = BitmapFactory.decodeFile(filePath);
        if(mBitmap == null){
            ToastUtils.show(R.string.have_no_picture);
            finish();
        }else{
            imageView.setImageBitmap(mBitmap);
        }

        useBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.takefinish_use:
                Intent i = new Intent();
                i.putExtra("path", filePath);
                // The caller receives the path, not the bitmap, so it must read the file itself.
                // Setting the result before finish is what lets the caller see RESULT_OK.
                setResult(Activity.RESULT_OK, i);
                finish();
                break;
        }
    }

}
