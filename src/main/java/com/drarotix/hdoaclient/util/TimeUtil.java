/*
 * Converts between Date and text in the "yyyy-MM-dd HH:mm:ss" pattern or a caller's pattern. It
 * also formats millisecond spans as day/hour/minute/second text and derives dates relative to the
 * current day or month. All members are static and share no mutable state, and each call builds
 * its own SimpleDateFormat or Calendar, so the methods can be called in any order. The month
 * helpers start from the current clock, so the dates they return carry the current time of day.
 */
package com.drarotix.hdoaclient.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TimeUtil {
    private static final String STANDARD_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getDateString(){
        return getDateString(new Date());
    }

    public static String getDateString(String format){
        return getDateString(new Date(),format);
    }

    public static String getDateString(Date date){
        return getDateString(date,STANDARD_TIME_FORMAT);
    }

    public static String getDateString(Date date, String format){
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    public static Date getDateTime(String dateTime){
        return getDateTime(dateTime, STANDARD_TIME_FORMAT);
    }

    /**
     * Returns null when the text is empty per CloudpUtil.isEmpty or cannot be parsed. A parse
     * failure is logged rather than thrown, so callers must check for null.
     */
    public static Date getDateTime(String dateTime,String format){
        Date date = null ;
        try {
            if(!CloudpUtil.isEmpty(dateTime)){
                SimpleDateFormat df = new SimpleDateFormat(format);
                date = df.parse(dateTime);
            }
        } catch (ParseException e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
        return date;
    }

    /**
     * 获取格式化后的的时间
     * @param start_time
     * @param end_time
     * @return
     */
    public static String getLastTimestamp(String start_time,String end_time){
        String lastTime = null;
        // Both strings must be non-empty and parse in the standard pattern; otherwise the result
        // is null, not "0".
        if(start_time!=null && start_time.length()!=0 && end_time!=null && end_time.length()!=0){
            Date start = TimeUtil.getDateTime(start_time);
            Date end = TimeUtil.getDateTime(end_time);
            if(start!=null && end!=null){
                // A negative span, where end is before start, gives "0" from the long overload.
                long tamp = end.getTime() - start.getTime();
                lastTime = getLastTimestamp(tamp);
            }
        }
        return lastTime;
    }

    /**
     * 获取格式化后的的时间
     * @param stamp
     * @return
     */
    public static String getLastTimestamp(long stamp){
        String result = "0";
        if(stamp <=0){
            return result;
        }
        // Each unit is the whole count of that unit reduced modulo the next larger one: 90061000
        // ms gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute and 90061 % 60 = 1 second, so the
        // result is "1天1小时1分钟1秒". Zero units are skipped, so 3600000 gives "1小时".
        int day = getDays(stamp);
        int hour = getHours(stamp)%24;
        int min = getMinutes(stamp)%60;
        int sec = getSeconds(stamp)%60;
        StringBuilder sb = new StringBuilder();
        if(day>0){
            sb.append(day+"天");
        }
        if(hour>0){
            sb.append(hour+"小时");
        }
        if(min>0){
            sb.append(min+"分钟");
        }
        if(sec>0){
            sb.append(sec+"秒");
        }
        // A positive span under one second leaves every unit at zero, so it also yields "0".
        if(sb.length()==0){
            sb.append("0");
        }
        result = sb.toString();
        return result;
    }

    public static int getDays(long stamp){
        // 1000*60*60*24 = 86400000 fits in an int. The quotient is truncated, so 86399999 ms gives
        // 0 days.
        return (int) (stamp/(1000*60*60*24));
    }

    public static int getHours(long stamp){
        return (int) (stamp/(1000*60*60));
    }

    public static int getMinutes(long stamp){
        return (int) (stamp/(1000*60));
    }

    public static int getSeconds(long stamp){
        return (int) (stamp/(1000));
    }

    /**
     * 获取当前时间
     * @param num 1代表明天，0代表今天，-1代表昨天
     * @return
     */
    public static Date getDate(int num) {
        Date date = null;
        if(num==0){
            date = new Date();
        }else{
            // Shifts by whole 24-hour blocks from now and keeps the current time of day; -1 gives
            // the same clock time yesterday.
            Long now = System.currentTimeMillis() + num  * 24 * 3600 * 1000L;
            date = new Date(now);
        }
        return date;
    }

    /**
     * 获取当前月的第一天
     * @param num -1代表上个月，0代表这个月，1代表下个月
     * @return
     */
    public static Date getFirstDate(int num) {
        Calendar lastDate = new GregorianCalendar();// 获取当前日期
        // The month is shifted before the day is set to 1, so clamping at a month's end cannot
        // change the result; the time of day stays at now.
        lastDate.add(GregorianCalendar.MONTH,num);// 按num增减月份
        lastDate.set(Calendar.DATE, 1);// 设置为1号,当前日期既为本月第一天
        return lastDate.getTime();
    }

    /**
     * 获取当前月的最后一天
     * @param num 1代表下个月，0代表这个月，-1代表上个月
     * @return
     */
    public static Date getLastDate(int num) {
        Calendar lastDate = new GregorianCalendar();// 获取当前日期
        // Moving num+1 months ahead and then setting day 0 lets the lenient calendar roll back to
        // the last day of the month before. For example, on Jan 31 with num 0, adding a month
        // clamps to Feb 28, and day 0 then becomes Jan 31.
        lastDate.add(GregorianCalendar.MONTH, num + 1);// num + 1加一个月，设置为下个月
        lastDate.set(Calendar.DATE, 0);// 日期设置为0,为上个月最后一天
        return lastDate.getTime();
    }

    /**
     * 获取上个月的下一天
     * @param date 为空时使用当前日期
     * @return
     */
    public static Date getNextDateInLastMonth(Date date) {
        Calendar lastDate = new GregorianCalendar();// 获取当前日期
        // A given date replaces the now-based calendar; null keeps the current moment.
        if(date!=null){
            lastDate = Calendar.getInstance();
            lastDate.setTime(date);
        }
        // The month subtraction clamps to the shorter month before the day is added, so Mar 31 in
        // a non-leap year becomes Feb 28 and then Mar 1.
        lastDate.add(GregorianCalendar.MONTH, -1);// 减一个月，设置为上个月
        lastDate.add(Calendar.DATE,1);// +1天,设置为上个月的后一天
        return lastDate.getTime();
    }

    /**
     * 获取当前月的所有日子
     * @param num -1代表上个月，0代表这个月，1代表下个月
     * @return
     */
    public static List<Date> getDatesByMonth(int num) {
        Date firstDate = getFirstDate(num);
        Date lastDate = getLastDate(num);
        List<Date> dates = new ArrayList<Date>();
        // Both bounds carry the current time of day, so stepping by 86400000 ms from the first day
        // reaches and includes the last day, and every element keeps that clock time.
        for(long t = firstDate.getTime();t<=lastDate.getTime();t = t + 1000*60*60*24){
            dates.add(new Date(t));
        }
        return dates;
    }

    /**
     * 获取视频时长字符串
     * @param duration
     * @return
     */
    public static String getStrVideoDuration(long duration) {
        StringBuilder time = new StringBuilder();
        // duration is taken as seconds, and minutes are not wrapped into hours: 125 gives "02:05"
        // and 3725 gives "62:05".
        int minutes = (int)(duration / 60);
        int seconds = (int)(duration % 60);

        if (minutes < 10) {
            time.append('0');
        }
        time.append(minutes);
        time.append(':');

        if (seconds < 10) {
            time.append('0');
        }
        time.append(seconds);
        return time.toString();

    }

    public static String getTimeByInterval(Date strDate, int num) {
        String formatDate;
        Date date = null;
        // Formatting and then re-parsing drops the milliseconds of strDate before the month shift,
        // and the result is returned in the same pattern.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatDate = fmt.format(strDate);
        try {
            date = fmt.parse(formatDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Calendar month addition clamps to the target month's length, so Jan 31 plus 1 gives Feb
        // 28 or 29.
        calendar.add(Calendar.MONTH, num);// num为增加的月数
        date = calendar.getTime();


        return fmt.format(date);
    }

    /**
     * 方法描述：compareDate方法, 日期比较，如果date1>=date2 返回true 否则返回false
     */
    public static boolean compareDate(Date date1,Date date2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(date1);
        c2.setTime(date2);
        // Calendar.compareTo compares instants, so equal times also return true.
        if (c1.compareTo(c2) >= 0) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * 计算两个时间的时间间隔
     *
     * @return 返回小时 [time1 - time2]
     */
    public static long calIntervalHours(Date d1, Date d2) {
        long tt = 0L;
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Round-tripping through the pattern drops milliseconds, and the difference is divided
        // with truncation toward zero: 59 minutes gives 0 and -90 minutes gives -1. Any failure
        // leaves the result at 0.
        try {
            // 获得两个时间的毫秒时间差异
            Date nowDate = fmt.parse(fmt.format(d1));
            Date loginDate = fmt.parse(fmt.format(d2));
            long diff = nowDate.getTime() - loginDate.getTime();
            tt =  diff / (1000 * 60 * 60);// 计算差多少小时
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tt;
    }

    /**
     * Prints the last day three months ahead, the current time and each day of next month as a
     * manual check.
     */
    public static void main(String[] args){
        Calendar c = new GregorianCalendar();
        c.add(GregorianCalendar.MONTH, 2);
        c.set(Calendar.DATE, 0);
        System.out.println("calendar: " + getDateString(getLastDate(3)));
        System.out.println("standard: " + getDateString());

        int i = 1;
        for (Date d : getDatesByMonth(1)){
            System.out.println((i++) + " - " + getDateString(d));
        }

    }

}
