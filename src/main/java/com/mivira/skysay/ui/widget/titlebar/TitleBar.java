/*
 * A custom title bar that inflates view_titlebar into itself and offers setters for a title, left
 * and right text, up to two images on each side, and a new-request icon with a count badge. Each
 * image setter makes its image visible. The listener setters show their image when given a
 * listener and hide it when given null, so passing null is how an icon is removed. TitleConfig
 * applies preset layouts through applyPageType, which returns this for chaining.
 */
package com.mivira.skysay.ui.widget.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivira.skysay.R;

public class TitleBar extends RelativeLayout {
	private Context mContext;
	
	/**
	 * Inner root of the inflated layout. Title visibility and background are applied to it rather
	 * than to this view.
	 */
	private RelativeLayout titlebar;
	
	private ImageView leftImage1;
	private ImageView leftImage2;
	private TextView titleTv;
	private TextView leftTxt;
	private TextView rightTxt;
	private ImageView rightImage1;
	private ImageView rightImage2;
	private ImageView leftImgNew;
	private TextView leftImgCount;

	public TitleBar(Context context) {
		super(context);
		mContext = context;
		initViews();
	}
	
	public TitleBar(Context context, AttributeSet attrs){
		super(context,attrs);
		mContext = context;
		initViews();
	}

	private void initViews(){
		// Attaching to this makes the layout's views children of this bar, so the findViewById
		// calls below can find them, and every later method relies on those lookups having
		// succeeded.
		LayoutInflater.from(mContext).inflate(R.layout.view_titlebar, this);
		titlebar 	= (RelativeLayout) findViewById(R.id.titlebar);
		leftImage1 	= (ImageView) findViewById(R.id.leftImage1);
		leftImage2 	= (ImageView) findViewById(R.id.leftImage2);
		titleTv 	= (TextView)  findViewById(R.id.titleTv);
		leftTxt 	= (TextView)  findViewById(R.id.leftTxt);
		rightTxt 	= (TextView)  findViewById(R.id.rightTxt);
		rightImage1 = (ImageView) findViewById(R.id.rightImage1);
		rightImage2 = (ImageView) findViewById(R.id.rightImage2);
        leftImgNew  = (ImageView) findViewById(R.id.leftImgNew);
        leftImgCount= (TextView)  findViewById(R.id.leftImgCount);
	}
	/**
	 设置sytle
	 **/
	public TitleBar applyPageType(TitleConfig.PAGE_TYPE pageType){
        // Delegates to TitleConfig, which calls back into this bar's setters.
        TitleConfig.applyPageType(pageType,this);
		return this;
	}
	/**
	 设置左侧新请求数量
	 **/
	public void setLeftNewRequest(int count){
		// Zero and negative counts hide the badge instead of showing a number.
		if(count <= 0){
			leftImgCount.setVisibility(GONE);
		}else{
			leftImgCount.setVisibility(VISIBLE);
			// The concatenation turns the count into text; an int passed directly to setText would
			// be read as a string resource id.
			leftImgCount.setText( count+"");
		}
	}
    /**
     设置左侧新请求图标
     **/
    public void setLeftNewRequestIcon(int resId){
        leftImgNew.setVisibility(VISIBLE);
        leftImgNew.setImageResource(resId);
    }
    /**
     点击左侧新请求图标
     **/
    public void setLeftNewIconListener(OnClickListener listener){
        // Null hides the icon, so the same call both installs and removes it.
        if(listener != null){
            leftImgNew.setVisibility(VISIBLE);
            leftImgNew.setOnClickListener(listener);
        }else{
            leftImgNew.setVisibility(GONE);
        }
    }
	/**
	 点击第一个左图标
	 **/
	public void setLeft1Listener(OnClickListener listener)
	{
		if(listener != null)
		{
			leftImage1.setVisibility(View.VISIBLE);
			leftImage1.setOnClickListener(listener);
		}
		else
		{
			leftImage1.setVisibility(View.GONE);
		}
	}
	/**
	 点击第二个左图标
	 **/
	public void setLeft2Listener(OnClickListener listener)
	{
		if(listener != null)
		{
			leftImage2.setVisibility(View.VISIBLE);
			leftImage2.setOnClickListener(listener);
		}
		else
		{
			leftImage2.setVisibility(View.GONE);
		}
	}
	/**
	 点击第一个右图标
	 **/
	public void setRight1Listener(OnClickListener listener)
	{
		if(listener != null)
		{
			rightImage1.setVisibility(View.VISIBLE);
			rightImage1.setOnClickListener(listener);
		}
		else
		{
			rightImage1.setVisibility(View.GONE);
		}
	}

    /**
     * The value is unboxed, so passing null throws NullPointerException.
     */
    public void setRight1Enabled(Boolean param){
        rightImage1.setEnabled(param);
    }


	/**
	 点击第二个右图标
	 **/
	public void setRight2Listener(OnClickListener listener)
	{
		if(listener != null)
		{
			rightImage2.setVisibility(View.VISIBLE);
			rightImage2.setOnClickListener(listener);
		}
		else
		{
			rightImage2.setVisibility(View.GONE);
		}
	}

	public ImageView getLeft1Image() {
		return leftImage1;
	}

	public void setLeft1Image(int resId)
	{
		// Showing the image does not attach a click listener; that has to be set separately.
		leftImage1.setVisibility(View.VISIBLE);
		leftImage1.setImageResource(resId);
	}
	
	public void setLeft2Image(int resId)
	{
		leftImage2.setVisibility(View.VISIBLE);
		leftImage2.setImageResource(resId);
	}
	/**
	 设置第二左图标可见性
	 **/
	public void setLeft2ImageVisibility(int visibility){
		leftImage2.setVisibility(visibility);
	}

	public void setRight1Image(int resId)
	{
		rightImage1.setVisibility(View.VISIBLE);
		rightImage1.setImageResource(resId);
	}

    /**
     * The selected state is what a state-list drawable on the image reacts to;
     * getRight1ImgSelected reads it back.
     */
    public void setRight1ImgSelected(boolean selected){
        rightImage1.setSelected(selected);
    }

    public boolean getRight1ImgSelected(){
        return rightImage1.isSelected();
    }

	public void setRight2Image(int resId)
	{
		rightImage2.setVisibility(View.VISIBLE);
		rightImage2.setImageResource(resId);
	}	
	/**
	 设置第二右图标可见性
	 **/
	public void setRight2ImageVisibility(int visibility){
		rightImage2.setVisibility(visibility);
	}

	/**
	 点击标题文字
	 **/
	public void setTitleListener(OnClickListener listener)
	{
		// Null removes the click handler; visibility is left unchanged.
		titleTv.setOnClickListener(listener);
	}
	
	/**
	 设置标题文字大小
	 **/
	public void setTitleTextSize(int size)
	{
		titleTv.setTextSize(size);
	}
	/**
	 设置标题字体颜色
	 **/
	public void setTitleTextColor(int color){
		titleTv.setTextColor(color);
	}
	/**
	 设置标题栏标题文字
	 **/
	public void setTitle(String text)
	{
		// Also re-shows the inner layout in case it was hidden, for example by HOME_ME. Null and
		// empty text both clear the title.
		titlebar.setVisibility(View.VISIBLE);
		if(TextUtils.isEmpty(text))
		{
			titleTv.setText("");
		}
		else
		{
			titleTv.setText(text);
		}
	}
	
	/**
	 设置标题栏标题文字
	 **/
	public void setTitle(int resId)
	{
		// Re-shows the layout just as the String overload does, here through setTitleVisibility.
		setTitleVisibility(View.VISIBLE);
		titleTv.setText(resId);
	}
	/**
	 设置标题背景
	 **/
	public void setTiTleBackground(int background){
		// Takes a drawable resource id and applies it to the inner layout.
		titlebar.setBackgroundResource(background);
	}
	/**
	 获取主界面标题文字控件
	 **/
	public TextView getTitleText(){
		return titleTv;
	}
	/**
	 设置标题栏右文字
	 **/
	public void setRightTxt(int resId)
	{
        // -1 is a sentinel that hides the right text. Any other id only sets the text and never
        // makes it visible again.
        if(resId == -1)
        {
            rightTxt.setVisibility(View.GONE);
            return;
        }
		rightTxt.setText(resId);
	}
	
	/**
	 设置标题栏右文字
	 **/
	public void setRightTxt(String text)
	{
		rightTxt.setText(text);
	}
	
	/**
	 点击标题栏右文字
	 **/
	public void setRightTxtListener(OnClickListener listener)
	{
		rightTxt.setOnClickListener(listener);
	}
	/**
	 标题栏左文字
	 **/
	public void setLeftTxt(int resId)
	{
		leftTxt.setText(resId);
	}
	/**
	 标题栏左文字
	 **/
	public void setLeftTxt(String text)
	{
		leftTxt.setText(text);
		// This String overload also hides the first left image, so left text replaces the left
		// icon; the resource-id overload does not do this.
		setLeft1Listener(null);
	}
	/**
	 设置标题栏左文字点击监听
	 **/
	public void setLeftTxtListener(OnClickListener listener)
	{
		leftTxt.setOnClickListener(listener);
	}

    public void setTitleVisibility(int visibility){
        // Applies to the inner layout, not to this view itself.
        titlebar.setVisibility(visibility);
    }
	
}
