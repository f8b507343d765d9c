/*
 * Reads and writes the app's default SharedPreferences, mostly with the application from BaseApp
 * as context; a null context makes reads return the default and writes do nothing. String lists
 * are stored as an int key named key_size plus string keys key_0, key_1 and so on, shared by
 * appendToList, getList and clearList, while the face list uses array_size with face_0, face_1.
 */
package com.mivira.skysay.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.mivira.skysay.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class PreferenceUtils {
    private static SharedPreferences getPrefs(Context context) {
        if (context == null) {
            return null;
        }
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns "" for an empty key, a null context or a missing value.
     */
    public static String getString(String key) {
        String result = "";
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences localSharedPreferences = getPrefs(BaseApp.getInstance());
            if (localSharedPreferences != null) {
                result = localSharedPreferences.getString(key, "");
            }
        }
        return result;
    }

    public static int getInt(Context context, String key,int defaultValue) {
        int result = defaultValue;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences localSharedPreferences = getPrefs(context);
            if (localSharedPreferences != null) {
                result = localSharedPreferences.getInt(key,defaultValue);
            }
        }
        return result;
    }


    public static boolean getBoolean(Context context, String key,boolean defaultValue) {
        boolean result = defaultValue;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences localSharedPreferences = getPrefs(context);
            if (localSharedPreferences != null) {
                result = localSharedPreferences.getBoolean(key,defaultValue);
            }
        }
        return result;
    }

    public static boolean getBooleanOrFalse(Context context,String key){
        return getBoolean(context,key,false);
    }

    private static SharedPreferences.Editor getEditor(Context context)
    {
        SharedPreferences localSharedPreferences = getPrefs(context);
        if (localSharedPreferences == null) {
            return null;
        }
        return localSharedPreferences.edit();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor localEditor = getEditor(context);
        if (localEditor != null)
        {
            localEditor.putInt(key, value);
            localEditor.commit();
        }
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor localEditor = getEditor(BaseApp.getInstance());
        if (localEditor != null)
        {
            // Null and empty values are both stored as "", so a read cannot tell them from a
            // missing key.
            localEditor.putString(key, TextUtils.isEmpty(value) ? "" : value);
            localEditor.commit();
        }
    }

    public static void putBoolean(Context context,String key,boolean value){
        SharedPreferences.Editor editor = getEditor(context);
        if (editor!=null){
            editor.putBoolean(key,value);
            editor.commit();
        }
    }

    /**
     * Missing face_i keys read as "", so the list always has array_size elements.
     */
    public static List<String> getFaceList(){
        List<String> originValue = new ArrayList<String>();
        int size = getInt(BaseApp.getInstance(),"array_size",0);
        for (int i=0;i<size;i++){
            originValue.add(getString("face_" + i));
        }

        return originValue;
    }

    /**
     * Only indexes below the new size are rewritten; when the list shrinks, higher face_i keys
     * stay stored but lie past array_size, so getFaceList does not read them.
     */
    public static void saveFaceList(List<String> name){
        SharedPreferences.Editor editor = getEditor(BaseApp.getInstance());
        editor.putInt("array_size", name.size());
        for(int i=0;i<name.size();i++){
            editor.remove("face_" + i);
            editor.putString("face_" + i, name.get(i));
        }
        editor.commit();
    }

    public static void appendToList(String key,String value){
        int size = getInt(BaseApp.getInstance(), key+"_size", 0);
        SharedPreferences.Editor editor = getEditor(BaseApp.getInstance());
        if (editor!=null){
            // Example: with key_size at 2, appending writes key_2 and sets key_size to 3 in one
            // commit.
            editor.putString(key+"_"+size,value).putInt(key+"_size",size+1).commit();
        }
    }

    public static List<String> getList(String key){
        List<String> originValue = new ArrayList<String>();
        int size = getInt(BaseApp.getInstance(), key+"_size", 0);
        for (int i=0;i<size;i++){
            originValue.add(getString(key+"_"+i));
        }

        return originValue;
    }

    /**
     * Removes key_0 up to key_(size-1) and sets key_size to 0 in one commit; the putInt after the
     * remove of the same key leaves 0 stored.
     */
    public static void clearList(String prefKey) {
        SharedPreferences.Editor localEditor = getEditor(BaseApp.getInstance());
        if (localEditor != null) {
            SharedPreferences localSharedPreferences = getPrefs(BaseApp.getInstance());
            int size = getInt(BaseApp.getInstance(), prefKey + "_size", 0);
            for (int i=0;i<size;i++){
                String sharedString = prefKey + "_" + i;
                if (localSharedPreferences.contains(sharedString)){
                    localEditor.remove(sharedString);
                }
            }

            localEditor.remove(prefKey + "_size");
            localEditor.putInt(prefKey+"_size",0);
            localEditor.commit();
        }
    }
}
