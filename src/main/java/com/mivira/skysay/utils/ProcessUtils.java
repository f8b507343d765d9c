package com.mivira.skysay.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * 操作系统进程帮助类
 */
public class ProcessUtils {
    /**
     * True only when a running process has this pid and is named exactly "com.mivira.skysay". A
     * process whose name adds a ':' suffix returns false, and so does a null context.
     */
    public static boolean isAppProcessRunning(Context context){
        if (context != null) {
            int myPid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : apps) {
                if (appProcess.pid == myPid) {
                    if (TextUtils.equals("com.mivira.skysay",appProcess.processName)){
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
