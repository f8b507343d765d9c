/*
 * Formats and parses dates for display, mostly with strings in the pattern yyyy-MM-dd HH:mm:ss.
 * Most methods build a new SimpleDateFormat per call, while parseDate uses the per-thread
 * formatter from DateFormatThreadLocal. Relative labels rest on two day-gap methods:
 * formatRelativeDate and formatSmartDate compare start-of-day instants in the default time zone,
 * and dayDifference compares day-of-year fields and feeds formatDayLabel and formatRelativeDay.
 * Failed parses give null, 0, the input string or its first ten characters, depending on the
 * method.
 */
package com.mivira.skysay.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间处理辅助类
 */
public class DateUtils {

    /**
     * Only parseDate reads this holder.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormatHolder=new DateFormatThreadLocal();

    /**
     * 按照指定格式输出当前时间
     * @param format 输出格式
     * @return 当前时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatNow(String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date()) ;
    }

    public static String getDate(){
        return formatNow("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Gives the same output as getDate, built from System.currentTimeMillis through formatMillis.
     */
    public static String getCurrentDate(){
        return formatCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    public static String formatCurrentTime(String pattern) {
        long millis=System.currentTimeMillis();
        return formatMillis(millis,pattern);
    }

    @SuppressLint("SimpleDateFormat")
    public static long parseToMillis(String dateStr) {
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 when the string does not match the pattern.
        long timeStamp=0l;
        try {
            Date date=format.parse(dateStr);
            timeStamp=date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeStamp;
    }

    /**
     * Compares calendar days in the default time zone. A null time returns null.
     */
    public static String formatRelativeDate(Date time){
        if (time==null)
            return null;

        String displayName;

        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(time);
        // Rounding turns a 23- or 25-hour day at a clock change into one whole day. Example: now
        // at 09:00, time at 23:30 the day before; the starts of day are 86,400,000 ms apart, so
        // day2 is 1 and the label is "昨天 23:30".
        int day2 = (int) Math.round((startOfDay(now) - startOfDay(then)) / 86400000.0);
        if (day2 == 0) {
            SimpleDateFormat df= new SimpleDateFormat("HH:mm", Locale.getDefault());
            displayName= df.format(time);
        } else if (day2 == 1) {
            SimpleDateFormat df= new SimpleDateFormat("HH:mm", Locale.getDefault());
            displayName = "昨天 " + df.format(time);
        } else if (day2 > 1 && day2 <= 6) {
            SimpleDateFormat df = new SimpleDateFormat("EEEE", Locale.getDefault());
            // Only this branch formats in GMT+8; the others use the default time zone.
            df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            displayName= df.format(time);
        } else {
            SimpleDateFormat df= new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            displayName = df.format(time);
        }

        return displayName;
    }

    private static long startOfDay(Calendar c) {
        // Works on a clone so the caller's calendar keeps its time of day.
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatMillis(long millis,String pattern){
        SimpleDateFormat sdf=new SimpleDateFormat(pattern);
        return sdf.format(new Date(millis));
    }

    public static Date parseDate(String strDate){
        Date result;
        try {
            result = dateFormatHolder.get().parse(strDate);
        } catch (ParseException e) {
            result = null;
        }

        return result;
    }

    /**
     * 将指定时间与当前时间进行时间差计算
     * @param dateString 目标日期；字符串形式格式为：yyyy-MM-dd HH:mm:ss
     * @return 时间差；正数代表dateString大，负数代表当前时间大
     */
    public static int dayDifference(String dateString) throws Exception{
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));//获取北京时间格林威治日历

        //获取当前日期
        now.setTime(new Date());
        Calendar matchCalender=Calendar.getInstance();
        Date matchDate=sdf.parse(dateString);
        matchCalender.setTime(matchDate);

        //---------------计算时间差
        int day2 =matchCalender.get(Calendar.DAY_OF_YEAR)-now.get(Calendar.DAY_OF_YEAR);
        Calendar tempNow = (Calendar) now.clone();
        while(tempNow.get(Calendar.YEAR)<matchCalender.get(Calendar.YEAR)){
            day2+=tempNow.getActualMaximum(Calendar.DAY_OF_YEAR);
            tempNow.add(Calendar.YEAR,1);
        }

        return day2;
    }

    public static String formatDayLabel(String matchDate){
        String result;
        try {
            int day2 =dayDifference(matchDate);
            switch (day2){
                case 0:
                    result =  "今天";
                    break;
                default:
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
                    long millis=sdf.parse(matchDate).getTime();
                    result = formatMillis(millis, "MM月dd日");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns the first ten characters, the yyyy-MM-dd part; a string shorter
            // than ten characters throws StringIndexOutOfBoundsException out of this method.
            result = matchDate.substring(0, 10);
        }
        return result;
    }

    public static String formatTimeOnly(String matchDate){
        String result;
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        try {
            long millis=sdf.parse(matchDate).getTime();
            result = formatMillis(millis, "HH:mm");
        } catch (java.text.ParseException e) {
            result = matchDate;//若转换失败，返回原字符串
        }
        return result;
    }

    public static String formatRelativeDay(String matchDate){
        String result;
        // date can be null, but then dayDifference fails first on the same pattern, so the catch
        // returns the input before date.getTime() runs.
        Date date=parseDate(matchDate);
        try {
            int day2 =dayDifference(matchDate);
            if (day2==0) {
                result = "今天 " + formatMillis(date.getTime(), "HH:mm");
            } else if (day2==-1) {
                result = "昨天 " + formatMillis(date.getTime(), "HH:mm");
            } else if (day2==1){
                result = "明天 " + formatMillis(date.getTime(), "HH:mm");
            } else {
                result = matchDate;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = matchDate;
        }
        return result;
    }

    /**
     * @params 参数可为null;当为null时,直接输出'未知'
     */
    public static String formatSmartDate(Date dateObj){

        String displayName;

        if (dateObj == null){
            displayName = "未知";
            return displayName;
        }

        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTime(dateObj);

        // The gap in calendar days in the default time zone.
        int day2 = (int) Math.round((startOfDay(now) - startOfDay(time)) / 86400000.0);

        if (day2 == 0){
            SimpleDateFormat df=new SimpleDateFormat("HH:mm",Locale.getDefault());
            displayName = "" + df.format(dateObj);
        } else if (day2 == 1){
            // Unlike formatRelativeDate, yesterday gets no time here, and older or future dates
            // drop the time as well.
            displayName = "昨天";
        } else if (day2>1&&day2<=6) {
            SimpleDateFormat df= new SimpleDateFormat("EEEE", Locale.getDefault());
            displayName = df.format(dateObj);
        } else {
            SimpleDateFormat dfWithoutTime= new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            displayName = dfWithoutTime.format(dateObj);
        }

        return displayName;
    }

    /**
     * 将秒数转换为HH:mm:ss
     */
    public static String formatSeconds(int seconds){
        int hour = seconds/3600;
        int minus = seconds%3600/60;
        // Example: 3725 seconds gives hour 1, minus 2, se 5, printed as 01:02:05.
        int se = seconds-hour*3600-minus*60;

        SimpleDateFormat sdf=new SimpleDateFormat("HH:mm:ss",Locale.getDefault());
        Calendar calendar=Calendar.getInstance();
        // Only the hour of day is printed, so 90000 seconds (hour 25) shows as 01:00:00.
        calendar.set(0,0,0,hour,minus,se);

        return sdf.format(new Date(calendar.getTimeInMillis()));
    }

    public static Date dateFromMillis(long millis){
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.getTime();
    }

    public static Date normalizeDate(Date now, long durationFromStartOfDay, Date reference) {
        return dateFromMillis(reference.getTime());
    }

    public static String formatFullTime(long millisTime){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date(millisTime));
    }
}
