/*
 * Static helpers that parse, format and compare dates and timestamps, plus a random alphanumeric
 * string generator. Each method creates its own SimpleDateFormat per call, so no formatter is
 * shared between calls. Units differ by method: some return milliseconds and some seconds, and the
 * timeLongConvert pair takes seconds as input. A failed parse yields null, 0 or an empty string
 * depending on the method.
 */
package com.zalvilia.xiakexing.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class DateUtils {

    //解析日期数据
    public static Date StringToDate(String dateString , String dataFormat){
        // The caller supplies the pattern; an invalid pattern makes this constructor throw
        // IllegalArgumentException.
        DateFormat dateFormat=new SimpleDateFormat(dataFormat);
        Date date=null;
        try {
            // On ParseException the stack trace is printed and null is returned, so callers must
            // check for null.
            date=dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * 将毫秒数转换成时间格式:分分:秒秒
     * @param time
     * @return
     */
    public static String toTime(int time) {

        int minute = 0;
        // Integer division truncates to whole seconds, e.g. 125999 ms gives 125 s, then 2 min 5 s
        // and "02:05".
        int second = time / 1000;

        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
            if (minute >= 60) {
                // Hours are dropped: 3725000 ms is 3725 s, that is 62 min 5 s, and it prints
                // "02:05".
                minute = minute % 60;
            }
        }
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * 将秒数转换成时间格式:分分:秒秒
     * @param second
     * @return
     */
    public static String toTimeBySecond(int second) {

        int minute = 0;

        // Same arithmetic as toTime but starting from seconds, e.g. 3725 gives 62 min, reduced to
        // 2, and 5 s, printed as "02:05".
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
            if (minute >= 60) {
                minute = minute % 60;
            }
        }
        return String.format("%02d:%02d", minute, second);
    }




    /**
     * 获取当前时间戳（毫秒）
     *
     * @return
     */
    public static String getTimestampStr() {
        return Long.toString(System.currentTimeMillis());
    }

    /**
     * 根据时间返回年龄
     *
     * @param birthday
     * @return
     */

    public static int getAge(String birthday) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); //年龄的格式
        Date birthDate = null;
        //获取出生日期
        try {
            // An unparseable string returns age 0 instead of throwing.
            birthDate = sdf.parse(birthday);
        } catch (Exception e) {
            return 0;
        }
        Calendar birthCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        if (birthDate != null) {
            Date now = new Date();
            nowCal.setTime(now);
            //判断当前时间是否晚于生日，如果早于生日则会报异常，作出的处理直接返回
            birthCal.setTime(birthDate);
            // A birth date later than now also returns 0.
            if (birthCal.after(nowCal)) {
                return 0;
            }
        }
        // Year difference, reduced by one if this year's birthday has not yet come. For example,
        // someone born on day 200 of a year and checked on day 100 twenty years later gets 20 - 1
        // = 19.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return age;
    }

    public static String getCharacterAndNumber() {
        //系统当前时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // Local time as 14 digits (year, month, day, hour, minute, second) with no separators.
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String getCharacter() {
        //系统当前时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Local date only, with dashes between the parts.
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    //获取指定位数的随机字符
    public static String getRandomString(int pwd_len) {
        // 62 is 10 digits plus 26 lowercase plus 26 uppercase letters, which equals str.length.
        final int maxNum = 62;
        int i;
        int count = 0;
        char[] str = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
                'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
                'w', 'x', 'y', 'z', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
                'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
                'U', 'V', 'W', 'X', 'Y', 'Z'};
        StringBuffer pwd = new StringBuffer("");
        Random r = new Random();
        while (count < pwd_len) {
            //生成随机数，取绝对值防止生成负数
            i = Math.abs(r.nextInt(maxNum)); //生成的数最大为62-1
            if (i >= 0 && i < str.length) {
                pwd.append(str[i]);
                count++;
            }
        }
        return pwd.toString();
    }

    /*
    * 中文转换成时间戳
    */
    public static String timeConvertDateTime(String time) {

        SimpleDateFormat format = new SimpleDateFormat("MM月dd日-HH时mm分ss秒");
        // The ParsePosition overload returns null instead of throwing. The pattern has no year, so
        // the year falls back to the epoch year, and the result is milliseconds as a string, or ""
        // on failure.
        Date date = format.parse(time, new ParsePosition(0));

        return date == null ? "" : date.getTime() + "";
    }

    /*
    * 中思时间转换成时间戳
    */
    public static String timeConvertYearTime(String time) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒", Locale.CHINA);
        Date date = null;
        String valueof = "";
        try {
            date = format.parse(time);
            //截取前10位，即秒级时间戳
            valueof = String.valueOf(date.getTime()).substring(0, 10);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return valueof;
    }


    /*
    * 文件时间转换成时间戳
    */
    public static long timeConvertYearTimesFile(String time) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒SSS");
        // The pattern includes milliseconds (SSS); an unparseable input returns 0.
        Date date = format.parse(time, new ParsePosition(0));
        return date == null ? 0 : date.getTime();
    }

    /*
    * 中思时间转换成时间戳
    */
    public static String timeConvertYearTimes(String time) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒");
        try {
            Date date = format.parse(time, new ParsePosition(0));
            // A failed parse returns null, so getTime throws NullPointerException, which is caught
            // and turned into "". Otherwise the result is whole seconds by integer division.
            return date.getTime() / 1000 + "";
        } catch (Exception e) {
        }
        return "";
    }

    /*
    * 时间戳转换成月份
    */
    public static int getMouthtimeConvert(String time) {
        if (time == null || "".equals(time)) {
            return 0;
        }
        // Expects milliseconds; non-numeric text throws NumberFormatException, which is not caught
        // here. The result is the month 1-12 in the default time zone.
        long lt = Long.parseLong(time);
        Date date = new Date(lt);
        SimpleDateFormat format = new SimpleDateFormat("MM");
        String s = format.format(date);
        return Integer.parseInt(s);
    }

    public static String timeLongConvert(String time) {
        if (time == null || "".equals(time)) {
            return "";
        }
        long lt = Long.parseLong(time);
        // Unlike getMouthtimeConvert, this input is in seconds and is scaled to milliseconds here.
        Date date = new Date(lt * 1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        String s = format.format(date);
        return s;
    }

    public static String timeLongConvert1(String time) {
        if (time == null || "".equals(time)) {
            return "";
        }
        long lt = Long.parseLong(time);
        Date date = new Date(lt * 1000);
        // Two spaces separate the date from the time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss");
        String s = format.format(date);
        return s;
    }


    /**
     * 默认情况下，时间间隔30秒（30000毫秒）内都认为是接近的。
     */
    private static final long INTERVAL_IN_MILLISECONDS = 30000;

    public static boolean isCloseEnough(long time1, long time2) {
        // Absolute difference; the check is strict, so exactly 30000 ms apart does not count as
        // close.
        long delta = time1 - time2;
        if (delta < 0) {
            delta = -delta;
        }
        return delta < INTERVAL_IN_MILLISECONDS;
    }
}
