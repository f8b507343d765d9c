/*
 * Small helpers over the default SharedPreferences: an int reader, and an append-only string list
 * kept under numbered keys.
 */
package com.mivira.appservice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PreferenceUtils {
    /**
     * The list is stored as filePath_0, filePath_1 and so on, with its length under filePath_size.
     * When the size is 2, the value goes to filePath_2 and the size becomes 3.
     */
    public static void appendToStringList(Context context, String filePath, String value) {
    	int startIndex = getIntPref(context, filePath + "_size", 0);
    	
        SharedPreferences.Editor mEditor = getPreferencesEditor(context);
        // A null context yields no editor, and nothing is written.
        if (mEditor != null) {
        	mEditor.putString(filePath + "_" + startIndex, value).putInt(filePath + "_size", startIndex + 1).commit();
        }
    }

    public static int getIntPref(final Context context, final String key, final int defaultValue) {
    	// An empty key or a null context returns the default without reading storage.
    	if (TextUtils.isEmpty(key)) {
    		return defaultValue;
    	}
    	
    	SharedPreferences prefs = getDefaultPreferences(context);
    	if (prefs == null) {
    		return defaultValue;
    	}
    	
		return prefs.getInt(key, defaultValue);
    }
    
    private static SharedPreferences getDefaultPreferences(Context context) {
    	return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    private static SharedPreferences.Editor getPreferencesEditor(Context context) {
    	SharedPreferences prefs = getDefaultPreferences(context);
    	
    	return prefs == null ? null : prefs.edit();
    }
}
