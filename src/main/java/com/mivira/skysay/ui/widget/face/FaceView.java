/*
 * Builds an emoji panel. The face/png asset names, sorted by number, form the normal list, and a
 * recent list is loaded from preferences. Three tabs choose which list the ViewPager shows. Each
 * list is split into pages of columns*rows-1 faces plus a trailing delete cell, and one dot per
 * page marks the current page. Tab and grid clicks go to listener objects built with this view.
 * The EditText helpers insert a face label or delete the last label or character, and
 * addRecentFace reorders the recent list and saves it.
 */
package com.mivira.skysay.ui.widget.face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.BitmapUtils;
import com.mivira.skysay.utils.PreferenceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class FaceView extends LinearLayout implements ViewPager.OnPageChangeListener {
	/**
	 * Maps a face file name to its label text. buildFaceSpan looks up the label here.
	 */
	private Map<String, String> map;
	private Context mContext;
	private List<TextView> tabViews = new ArrayList<TextView>();

	/**
	 * One listener instance is shared by all three tabs.
	 */
	View.OnClickListener tabClickListener = new FaceTabClickListener(this);
	private LinearLayout dotsLayout;
	private ViewPager viewPager;
	FaceInputListener faceClickListener;
	/**
	 * A 7x3 grid gives 21 cells per page: 20 faces plus the delete cell.
	 */
	private int columns = 7;
	private int rows = 3;

	/**
	 * The recent list comes from preferences. addRecentFace changes it in place and saves it back.
	 */
	private List<String> commonFaces;
	TextView commonFaceView;
	private List<String> normalFaces;
	TextView normalFaceView;
	TextView animationFaceView;

	public FaceView(Context context) {
		super(context);
		init(context);
	}

	public FaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("NewApi")
	public FaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// The layout must be inflated before any findViewById below can find its views.
		LayoutInflater.from(mContext).inflate(R.layout.view_chat_face, this);
		viewPager = (ViewPager) findViewById(R.id.face_viewpager);
		viewPager.setOnPageChangeListener(this);
		dotsLayout = (LinearLayout) findViewById(R.id.face_dots);

		commonFaces = PreferenceUtils.getFaceList();

		// loadFaceNames must run before initTabs, because initTabs shows the normal list straight
		// away.
		loadFaceNames();
		initTabs();
	}

	private void initTabs() {
		commonFaceView = (TextView) findViewById(R.id.common_face);
		commonFaceView.setOnClickListener(tabClickListener);
		normalFaceView = (TextView) findViewById(R.id.normal_face);
		normalFaceView.setOnClickListener(tabClickListener);
		animationFaceView = (TextView) findViewById(R.id.animation_face);
		animationFaceView.setOnClickListener(tabClickListener);
		tabViews.add(commonFaceView);
		tabViews.add(normalFaceView);
		tabViews.add(animationFaceView);

		// 默认选中普通表情tab
		normalFaceView.setSelected(true);
		selectTab(R.id.normal_face);
	}

	/**
	 * Only the matching tab is marked selected. The animation tab has no case, so choosing it
	 * changes only the highlight and leaves the pager as it was.
	 */
	final void selectTab(int tabId) {
		Log.d("face", "replaceLayout");
		for (int i = 0; i < tabViews.size(); i++) {
			if (tabViews.get(i).getId() == tabId) {
				tabViews.get(i).setSelected(true);
			} else {
				tabViews.get(i).setSelected(false);
			}
		}
		switch (tabId) {
			case R.id.common_face:
				showFaces(commonFaces);
				break;
			case R.id.normal_face:
				showFaces(normalFaces);
				break;
			default:
				break;
		}
	}

	private void loadFaceNames() {
		map = FaceUtils.getFaceNameMap();
		normalFaces = new ArrayList<>();
		try {
			// If listing the assets throws, normalFaces stays empty and is still sorted.
			String[] files = BaseApp.getInstance().getAssets().list("face/png");
			Collections.addAll(normalFaces, files);
			// 从数据列表移除删除按钮图片
			normalFaces.remove("emotion_del_normal.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		Comparator<String> comparator = new FaceNameComparator();
		// Every remaining name must fit the comparator's numeric pattern, or Integer.valueOf
		// throws NumberFormatException.
		Collections.sort(normalFaces, comparator);
	}

	private void showFaces(List<String> faces) {
		List<View> pages = new ArrayList<>();

		dotsLayout.removeAllViews();
		// For an empty list the pager gets an adapter with no pages, and no dots are added.
		if (faces.size() == 0) {
			FacePagerAdapter gvpAdapter = new FacePagerAdapter(pages);
			viewPager.setAdapter(gvpAdapter);
		} else {
			// A new adapter is set on every pass with the pages built so far, so the last pass
			// leaves the full set, with the first dot selected.
			for (int i = 0; i < getPageCount(faces); i++) {
				pages.add(createPage(i, faces));
				// LayoutParams sizes are in pixels, so each dot is 16x16 px.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
				dotsLayout.addView(createDot(i), params);
				FacePagerAdapter gvpAdapter = new FacePagerAdapter(pages);
				viewPager.setAdapter(gvpAdapter);
				dotsLayout.getChildAt(0).setSelected(true);
			}
		}
	}

	/**
	 * Example: 45 faces at 20 per page: 45 % 20 = 5, giving 45 / 20 + 1 = 3 pages. 40 faces give
	 * exactly 2.
	 */
	private int getPageCount(List<String> list) {
		int count = list.size() % (columns * rows - 1) == 0 ?
				list.size() / (columns * rows - 1) :
				list.size() / (columns * rows - 1) + 1;
		return count;
	}

	private View createPage(int position, List<String> items) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_chat_face_gridview, null);
		GridView gv = (GridView) view.findViewById(R.id.chat_face_grid);
		// 每页 columns*rows-1 个表情，最后一格留给删除按钮
		List<String> subList = new ArrayList<>();
		// The end index is clamped to the list size. Example: page 2 of 45 faces covers indices 40
		// to 45, which is 5 faces.
		subList.addAll(items
				.subList(position * (columns * rows - 1),
						(columns * rows - 1) * (position + 1) > items.size() ?
								items.size() : (columns * rows - 1)
								* (position + 1)));

		// 末尾添加删除图标，删除按钮图片名为emotion_del_normal
		if (items.size() > 0) {
			// showFaces only calls this method with a non-empty list, so every page gets the
			// delete cell.
			subList.add("emotion_del_normal.png");
		}

		FaceGridAdapter faceGridAdapter = new FaceGridAdapter(mContext, subList);
		gv.setAdapter(faceGridAdapter);
		gv.setNumColumns(columns);
		gv.setOnItemClickListener(new FaceItemClickListener(this));
		// The GridView is returned, not the inflated root, and it becomes the pager page.
		return gv;
	}


	private ImageView createDot(int viewId) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_face_dots, null);
		ImageView iv = (ImageView) view.findViewById(R.id.face_dot);
		// The dot's id is its page index, but onPageSelected finds dots by child position instead.
		iv.setId(viewId);
		return iv;
	}

	/**
	 * The builder holds the face's label text and covers that text with an ImageSpan of the bitmap
	 * scaled to 50x50. Copied text keeps the label, and the display shows the image.
	 */
	final SpannableStringBuilder buildFaceSpan(String name) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();

		try {
			String label = map.get(name);
			ssb.append(label);

			InputStream inputStream = mContext.getAssets().open("face/png/" + name);
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			bitmap = BitmapUtils.scaleBitmap(bitmap, 50, 50);
			ssb.setSpan(new ImageSpan(mContext, bitmap), ssb.length() - label.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ssb;
	}

	public void setFaceClickListener(FaceInputListener listener) {
		faceClickListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// This relies on exactly one dot per page, in page order.
		for (int i = 0; i < dotsLayout.getChildCount(); i++) {
			dotsLayout.getChildAt(i).setSelected(false);
		}
		dotsLayout.getChildAt(position).setSelected(true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Any selected text is removed first, and the text is then inserted where the selection end
	 * now lies.
	 */
	public void insertFace(EditText editText, CharSequence text) {
		Editable editable = editText.getText();
		int selectionStart = Selection.getSelectionStart(editText.getText());
		// 获取截取的开始位置
		int selectionEnd = Selection.getSelectionEnd(editText.getText());
		// 当前选择的结束位置
		if (selectionStart != selectionEnd) {
			// 非一般选择，是选择了一些文本的操作
			editable.replace(selectionStart, selectionEnd, "");
		}
		editable.insert(Selection.getSelectionEnd(editText.getText()), text);
	}

	/**
	 * 删除编辑框的表情，如果是表情则删除表情对应字符串，如果是字符，直接删除一个字符
	 *
	 * @param editText
	 */
	public void deleteFace(EditText editText) {
		// Example: "hi[smile]" gives start 2 and end 9, which equals the length, so "[smile]" is
		// deleted. In "hi]" there is no '[', so only the "]" is deleted.
		String text = editText.getText().toString();
		if (!TextUtils.isEmpty(text)) {
			//找到每一个表情的起始和结束index
			int start = text.lastIndexOf("[");
			int end = text.lastIndexOf("]") + 1;
			// With no '[', no ']' after it, or text after that ']', one trailing character is
			// removed; otherwise the last bracketed span is removed.
			if (start < 0 || end <= start || end != text.length()) {
				// 说明不是表情
				editText.getText().delete(text.length() - 1, text.length());
			} else {
				editText.getText().delete(start, end);
			}
		}
	}

	/**
	 * Example: with 21 entries and a new name, the last entry is dropped and the name goes to
	 * index 0, so the size stays 21. A name already in the list only moves to the front.
	 */
	final void addRecentFace(String name) {
		// 如果现有数量不足以显示最大个数
		if (commonFaces.size() < 21) {
			// 如果当前插入项内容已经存在，则调至前面
			if (!moveToFrontIfPresent(name, commonFaces)) {
				commonFaces.add(0, name);
			}
		} else {
			if (!moveToFrontIfPresent(name, commonFaces)) {
				// 替换最后一项
				commonFaces.remove(commonFaces.size() - 1);
				commonFaces.add(0, name);
			}
		}
		// The list is saved on every call, including when only the order changed.
		PreferenceUtils.saveFaceList(commonFaces);
	}

	/**
	 * Only the first equal entry is moved to index 0, and any later duplicates stay where they
	 * are.
	 */
	private boolean moveToFrontIfPresent(String name, List<String> faces) {
		boolean found = false;
		for (int i = 0; i < faces.size(); i++) {
			if (faces.get(i).equals(name)) {
				faces.remove(i);
				faces.add(0, name);
				found = true;
				break;
			}
		}
		return found;
	}

}
