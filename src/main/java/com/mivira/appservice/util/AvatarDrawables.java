/*
 * Loads the default user, group and service avatar drawables from the app's raw resources by name.
 */
package com.mivira.appservice.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 头像工具类
 */
public class AvatarDrawables {
	
	public static Drawable getUserAvatar(Context context) {
		return loadRawDrawable(context, "user_avatar");
	}
	
	public static Drawable getGroupAvatar(Context context) {
		return loadRawDrawable(context, "group_avatar");
	}
	
	public static Drawable getServiceAvatar(Context context) {
		return loadRawDrawable(context, "service_avatar");
	}
	
	private static Drawable loadRawDrawable(Context context, String drawableName) {
		// getIdentifier returns 0 when no raw resource has that name, and getDrawable(0) then
		// throws Resources.NotFoundException.
		int anchorResId = context.getResources().getIdentifier(drawableName, "raw",context.getPackageName());
		return context.getResources().getDrawable(anchorResId);
	}
}
