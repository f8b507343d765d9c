/*
 * Handles uncaught exceptions: it logs the throwable, builds a plain-text report of device, build
 * and app details with the stack trace, and starts an asynchronous upload whose steps are
 * ExceptionLogRequestFunc, LogPostFunc, LogSuccessAction and LogErrorAction. After a report is
 * started it waits two seconds, finishes BaseApp's activity stack and kills the process. If the
 * report can't be built, the crash goes to the handler that was the default when this class
 * loaded. A UserContextNullException also relaunches SplashActivity for automatic login before the
 * report is built.
 */
package com.mivira.skysay.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.mivira.appservice.util.exception.UserContextNullException;
import com.mivira.skysay.ui.activity.SplashActivity;
import com.mivira.skysay.utils.log.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = CrashHandler.class.getSimpleName();
    private static final CrashHandler INSTANCE = new CrashHandler();
    /**
     * Captured during class initialisation, before any instance can exist, so it is never this
     * CrashHandler and delegating to it cannot loop back here.
     */
    private static final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.e(TAG, "Error : ", ex);
        // Delegates only when the report wasn't built and a previous handler exists; a null
        // throwable, a started report, or a failure with no previous handler all reach the
        // shutdown below.
        if (!handleException(thread, ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // The pause gives the upload subscribed on the IO scheduler time to run before the
            // process dies; an interrupt only cuts it short.
            try {
                //等待2s在退出
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                LogUtil.e(TAG, "Error : ", e);
            }

            if (BaseApp.getInstance().getActivityStack() != null) {

                BaseApp.getInstance().getActivityStack().finishAll();
            }

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }


    /**
     * Returns false only when the app's PackageInfo can't be read; true means this handler ends
     * the process itself, whether or not a report was started.
     */
    private boolean handleException(final Thread thread, final Throwable ex) {
        if (ex == null) {
            return true;
        }
        // Matches the exception thrown directly or wrapped one level deep; reporting continues
        // either way.
        if (ex instanceof UserContextNullException || ex.getCause() instanceof UserContextNullException) {
            SplashActivity.start(BaseApp.getInstance(),"exception_auto_login");
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = BaseApp.getInstance().getPackageManager().getPackageInfo(BaseApp.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (packageInfo == null) {
            return false;
        }

        // Heap Size is maxMemory in whole megabytes, e.g. 268435456 bytes / 1024 / 1024 = 256.
        final String body = String.format(
                "%s\r\n"
                        + "\r\n"
                        + "Thread: %d\r\n"
                        + "\r\n"
                        + "Message: %s\r\n"
                        + "\r\n"
                        + "Manufacturer: %s\r\n"
                        + "Model: %s\r\n"
                        + "Product: %s\r\n"
                        + "\r\n"
                        + "Android Version: %s\r\n"
                        + "API Level: %d\r\n"
                        + "Heap Size: %sMB\r\n"
                        + "\r\n"
                        + "Version Code: %s\r\n"
                        + "Version Name: %s\r\n"
                        + "\r\n"
                        +"Mac Address : %s\r\n"
                        + "\r\n"
                        + "Stack Trace:\r\n"
                        + "\r\n"
                        + "%s",
                new Date(), thread.getId(), ex.getMessage(),
                Build.MANUFACTURER, Build.MODEL, Build.PRODUCT,
                Build.VERSION.RELEASE, Build.VERSION.SDK_INT,
                Runtime.getRuntime().maxMemory() / 1024L / 1024L,
                packageInfo.versionCode, packageInfo.versionName,
                getMacAddress(), Log.getStackTraceString(ex));

        //upload logs

        Observable.just(body)
                .map(new ExceptionLogRequestFunc(CrashHandler.this,body))
                .flatMap(new LogPostFunc(CrashHandler.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogSuccessAction(CrashHandler.this),
                        new LogErrorAction(CrashHandler.this));

        return true;
    }

    /**
     * Appends the text and a dashed separator to a file in the log folder of external storage,
     * creating the folder on demand and only printing write errors. File names are timestamps to
     * the second, so writes within one second share a file.
     */
    final void writeLog(String log) {
        File logDir = getLogDir("log");
        logDir.mkdirs();
        File logFile = new File(logDir.getAbsolutePath() + File.separator + getFileName());
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(logFile, true));
            writer.print(log);
            writer.print("\n\n---------------------------------------------------------------------------\n\n");
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    private String getFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
        return format.format(new Date()) + ".txt";
    }

    private File getLogDir(String dir) {
        String path = Environment.getExternalStorageDirectory().getPath();
        return new File(path + File.separator + dir);
    }
    /**
     * Finds the interface that owns the address from getIpAddress and hex-encodes its hardware
     * address; any failure along the way, including a null address array, leaves the placeholder.
     */
    public  String getMacAddress() {
        String macSerial = "Unknow Mac Address";
        try {
            InetAddress ia = InetAddress.getByName(getIpAddress());
            NetworkInterface ne = NetworkInterface.getByInetAddress(ia);
            byte[] mac = ne.getHardwareAddress();
            macSerial = bytesToHex(mac);
        } catch (Exception e) {
        }
        return macSerial;
    }
    /**
     * 将字节数组转化为16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes two lowercase hex digits without separators, e.g. {0x0A, (byte) 0xFF}
        // gives "0aff"; the 0xff mask stops negative bytes from widening to eight digits.
        StringBuffer md5str = new StringBuffer(bytes.length);
        String tempStr;
        for (byte b:bytes) {
            tempStr = (java.lang.Integer.toHexString(b & 0xff));
            if (tempStr.length() == 1) {
                md5str = md5str.append("0").append(tempStr);
            } else {
                md5str = md5str.append(tempStr);
            }
        }
        return String.valueOf(md5str);
    }
    /**
     * 获取设备其中的一个 IP 地址，有 IPV4 和 IPV6
     */
    public  String getIpAddress() {
        // Enumeration order decides which address wins, so it may be IPv4 or IPv6; when none
        // qualifies or a SocketException occurs, the placeholder is returned.
        String ipAddress = "Unknow Ip Address";
        // 遍历网卡，返回第一个回环之外的ip
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface ni = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = ni.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        }
        return ipAddress;
    }
}
