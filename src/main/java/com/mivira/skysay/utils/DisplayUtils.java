/*
 * Screen helpers: converts dp to pixels using the context's display density, and briefly wakes the
 * screen.
 */
package com.mivira.skysay.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisplayUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(DisplayUtils.class);

    private static float density = 0.0F;
    private static float densityDpi = 0.0F;

    @Override
    public String toString() {
        String buffer = " dmDensityDpi:" + densityDpi;
        return buffer;
    }

    /**
     * 将密度无关像素换算成像素
     */
    public static int dipToPx(Context context, int dip) {
        // Adds 0.5 before truncating, to round to the nearest pixel: density 2.75 and 10 dip give
        // 27.5 + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);

    }

    /**
     * 唤醒屏幕
     */
    public static void wakeUpScreen(Context context) {
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
        // ON_AFTER_RELEASE keeps it lit for a while after the immediate release below. The
        // keyguard is disabled and re-enabled at once. Needs the WAKE_LOCK and DISABLE_KEYGUARD
        // permissions.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE
                | PowerManager.FULL_WAKE_LOCK, "bright");

        // 点亮屏幕
        wakeLock.acquire();
        // 得到键盘锁管理器
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        // 解锁
        kl.disableKeyguard();
        // 再次锁定
        kl.reenableKeyguard();
        // 释放wakeLock，关灯
        wakeLock.release();
    }
}
