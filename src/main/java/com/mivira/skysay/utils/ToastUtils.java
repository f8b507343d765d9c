package com.mivira.skysay.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mivira.skysay.base.BaseApp;

/**
 * message提示框结构封装
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so tasks posted from any thread run on the UI thread.
     */
    static Handler handler=new Handler(Looper.getMainLooper());

    /**
     * The shared toast is reused by ToastUpdateTask and only touched while holding toastLock.
     */
    static Toast toast = null;
    static Object toastLock = new Object();

    public static Context getContext() {
        return BaseApp.getInstance();
    }

    public static void showShortText(String message){
        showText(message,false);
    }

    public static void show(int resId){
        showResourceText(resId,false);
    }

    /**
     * Text and resource entry points both use Toast.LENGTH_LONG.
     */
    public static void showText(String message,boolean viaWorkerThread) {
        makeToast(message, Toast.LENGTH_LONG, viaWorkerThread);
    }

    public static void showResourceText(int resId,boolean viaWorkerThread) {
        showResourceWithDuration(resId, Toast.LENGTH_LONG, viaWorkerThread);
    }

    /**
     * When viaWorkerThread is true, the toast goes through a worker thread and then the main handler,
     * reusing the single shared toast. Otherwise a new Toast is shown right away on a thread that
     * has a looper, or is posted to the main thread.
     */
    public static void makeToast(String message,int duration,boolean viaWorkerThread){
        if (viaWorkerThread) {
            new Thread(new ToastThreadTask(message, duration)).start();
        } else {
            if (Looper.myLooper() != null) {
                Toast.makeText(getContext(),message,duration).show();
            } else {
                handler.post(new ToastShowTask(message,duration));
            }

        }
    }

    public static void showResourceWithDuration(int resId,int duration,boolean viaWorkerThread) {
        Context ctx = getContext();
        if (ctx != null) {
            // resId must name a plain string, because the text is cast to String.
            makeToast((String) ctx.getText(resId), duration, viaWorkerThread);
        }
    }
}
