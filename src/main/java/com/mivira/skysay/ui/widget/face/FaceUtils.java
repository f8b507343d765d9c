/*
 * Turns bracketed face text such as "[w大笑]" into inline images. The two name tables map each
 * bracket text to a numbered asset "face_N". addSmileySpans finds each regex match, loads and
 * scales that asset from face/png, and sets an ImageSpan over the matched text. buildSmileyText
 * applies this to a whole string. Decoded bitmaps are kept in one static LruCache that every call
 * shares and that is created on first use.
 */
package com.mivira.skysay.ui.widget.face;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.mivira.skysay.utils.BitmapUtils;
import com.mivira.skysay.utils.DisplayUtils;
import com.mivira.skysay.utils.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceUtils {
	
	/**
	 * Stays null until addSmileySpans first runs, so cacheBitmap relies on that call having
	 * happened first.
	 */
	private static LruCache<String, Bitmap> bitmapCache;

	/**
	 * 显示文字和动画表情名称对映
	 * @return
	 */
	public static Map<String, String> getFaceNameMap() {
		Map<String, String> faceNames = new HashMap<String, String>();
		String[] names = "w大笑,w微笑,w憨笑,w坏笑,w眨眼,w调皮,w可爱,w亲亲,w色,w发财,w太欢乐,w奋斗,w酷,w卖萌,w惊讶,w怒了,w晕,w擦汗,w汗,w睡觉,w疑问,w闭嘴,w大哭,w尴尬,w囧,w难过,w鄙视,w衰,w骷髅,爱你,安全,大哭,大笑,尴尬,迷路,紧张,惊呆了,高兴,看书,汗,你好,努力,拍照,期待,奇怪,搜索,叹气,微笑,着急".split(",");
		int len = names.length;
		// Numbering starts at 1, so the third name "w憨笑" becomes "face_3.png" mapped to "[w憨笑]".
		for (int i = 1; i <= len; i++) {
			faceNames.put("face_" + i + ".png", "[" + names[i - 1] + "]");
		}
		
		return faceNames;
	}
	/**
	 * 显示文字和表情编码的对映
	 * @return
	 */
	public static Map<String, String> getFaceCodeMap() {
		Map<String, String> faceCodeMap = new HashMap<String, String>();
		String[] names = "w大笑,w微笑,w憨笑,w坏笑,w眨眼,w调皮,w可爱,w亲亲,w色,w发财,w太欢乐,w奋斗,w酷,w卖萌,w惊讶,w怒了,w晕,w擦汗,w汗,w睡觉,w疑问,w闭嘴,w大哭,w尴尬,w囧,w难过,w鄙视,w衰,w骷髅,爱你,安全,大哭,大笑,尴尬,迷路,紧张,惊呆了,高兴,看书,汗,你好,努力,拍照,期待,奇怪,搜索,叹气,微笑,着急".split(",");
		int len = names.length;
		for (int i = 1; i <= len; i++) {
			// This is the inverse of getFaceNameMap without the ".png" suffix, for example "[w微笑]"
			// maps to "face_2".
			faceCodeMap.put("[" + names[i - 1] + "]", "face_" + i);
		}
		return faceCodeMap;
	}
	
	public static void cacheBitmap(String key, Bitmap bitmap) {
		if (!TextUtils.isEmpty(key) && bitmap != null) {
			bitmapCache.put(key, bitmap);
		}
	}
	
	private static Bitmap getCachedBitmap(String key) {
		return bitmapCache.get(key);
	}

	/**
	 * 为匹配到的表情文字添加图片 span
	 * 
	 * @param pattern
	 * @param startPosition
	 */
	public static void addSmileySpans(Context context, SpannableStringBuilder spannableBuilder, Pattern pattern, int startPosition) 
			throws IOException {
		int smileyWidth = DisplayUtils.dipToPx(context, 25);
		
		Matcher matcher = pattern.matcher(spannableBuilder);
		Map<String, String> faceCodeMap = getFaceCodeMap();
		
		if (bitmapCache == null) {
			// LruCache without a sizeOf override counts each bitmap as one unit, so this caps the
			// number of entries, not bytes.
			bitmapCache = new LruCache<String, Bitmap>(1024 * 1024);
		}
		
		while (matcher.find()) {
			String faceName = matcher.group();
			// Only matches starting at or after startPosition get spans; earlier ones are scanned
			// but left alone.
			if (matcher.start() >= startPosition) {
				// Text missing from the map concatenates to "null.png", which the next check
				// skips.
				String faceStr = faceCodeMap.get(faceName) + ".png";
				if (TextUtils.isEmpty(faceStr) || faceStr.equals("null.png")) {
					continue;
				}
				int start = matcher.start();
				int end = start + faceName.length();
				Bitmap bitmap = getCachedBitmap(faceStr);
				// A cached bitmap that has been recycled is decoded again instead of being drawn.
				if (bitmap == null || bitmap.isRecycled()) {
					AssetManager assetManager = context.getAssets();
					InputStream inputStream = assetManager.open("face/png/" + faceStr);
					Bitmap originalBitmap;
					try {
						originalBitmap = BitmapFactory.decodeStream(inputStream);
					} finally {
						inputStream.close();
					}
					// Every face is scaled to a 25dp square, whatever the asset's proportions.
					bitmap = BitmapUtils.scaleBitmap(originalBitmap, smileyWidth, smileyWidth);
					if (bitmap != null) {
						cacheBitmap(faceStr, bitmap);
					}
				}
				spannableBuilder.setSpan(new ImageSpan(context, bitmap),
						matcher.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	/**
	 * 构件表情信息
	 * @param context
	 * @param str
	 * @param regular
	 * @return
	 */
	public static SpannableStringBuilder buildSmileyText(Context context, String str, String regular) {
		SpannableStringBuilder result = null;
		// Null or empty input returns null, not an empty builder.
		if (TextUtils.isEmpty(str)) {
			return result;
		}
		
		result = new SpannableStringBuilder(str);
		Pattern pattern = Pattern.compile(regular, Pattern.CASE_INSENSITIVE);	// 不区分大小写
		try {
			addSmileySpans(context, result, pattern, 0);
		} catch (IOException e) {
			LogUtil.e("FaceUtils dealSmiley", e.getMessage());
		}
		return result; 
	}
	
}
