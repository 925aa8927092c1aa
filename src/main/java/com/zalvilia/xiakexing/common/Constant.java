/*
 * Mixes constants with process-wide mutable static state, such as city, login-related flags,
 * unread counts and ad lists, which any class can read or change. Persistent settings like login,
 * version type, bit rate and the screenshot flag come from SPUtils on each call rather than from
 * cached fields. Also holds small helpers for starting activities, building a static map image
 * address, loading HTML into a WebView, downsampling and watermarking bitmaps.
 */
package com.zalvilia.xiakexing.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.webkit.WebView;

import com.zalvilia.xiakexing.App;
import com.zalvilia.xiakexing.bean.AdBean;
import com.zalvilia.xiakexing.utils.DateUtils;

import java.util.List;

/**
 * 全局常量和本次运行的状态（城市、登录、未读数、广告）
 */
public class Constant {
    /** 当前城市是否未开通（true 未开通） */
    public static boolean IS_OPEN_CITY = false;
    /** 今天是否已签到 */
    public static boolean SIGN_IN = false;
    /** 首页广告 */
    public static List<AdBean> bannerList;
    /**
     * The second banner list is kept apart from bannerList, so each can be replaced on its own.
     */
    public static List<AdBean> bannerCgList;
    /** 各栏目未读数 */
    public static int authority_unread;
    public static int feedback_unread;
    public static int suggest_unread;
    public static int success_case_unread;
    public static int failure_case_unread;
    public static int exposure_unread;
    public static int positive_unread;
    /** 屏幕宽度 */
    public static int SCREEN_WITH;
    /** 车牌省份简称 */
    public static final String[] PLATE_NUMBER = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖",
            "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川",
            "宁", "琼"};

    // 定位得到的城市（adCode）、城市名和城市编码
    private static String city;
    private static String cityName;
    private static String cityCode;
    private static boolean isGaoSu;

    public static String getCity() {
        return city;
    }

    public static void putCity(String value) {
        city = value;
    }

    public static String getCityName() {
        return cityName;
    }

    public static void putCityName(String value) {
        cityName = value;
    }

    public static void putCityCode(String value) {
        cityCode = value;
    }

    public static void setIsGaoSu(boolean value) {
        isGaoSu = value;
    }

    /**
     * 是否登录（登录时写入 islogin）
     */
    public static boolean isLogin(Context context) {
        // The boolean default makes the cast work when the key is absent. A stored value of
        // another type would throw ClassCastException here.
        return (boolean) SPUtils.get(context, "islogin", false);
    }

    /**
     * 版本类型：0 交警版，2 城管版
     */
    public static int getVersionType(Context context) {
        return (int) SPUtils.get(context, "VersionType", 0);
    }

    public static String getVersionTypeString(Context context) {
        // Returns the version type as text, for example 2 becomes "2".
        return String.valueOf(getVersionType(context));
    }

    public static void JumpToActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void JumpToActivity(Activity activity, Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        // The bundle's extras are copied into the intent before the activity starts.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 秒级时间戳转成 yyyy.MM.dd
     */
    public static String timeLongConvert(String time) {
        return DateUtils.timeLongConvert(time);
    }

    /**
     * 坐标 "经度,纬度" 的静态地图图片地址
     */
    public static String getLocationURL(String location) {
        // The host can be overridden with the system property xiakexing.host.staticmap. The
        // coordinate string is used both as the map center and as marker A.
        return "http://" + System.getProperty("xiakexing.host.staticmap", "restapi.amap.com")
                + "/v3/staticmap?location=" + location
                + "&zoom=16&size=600*300&markers=mid,,A:" + location;
    }

    /**
     * 在 WebView 里显示一段 html
     */
    public static void loadWebView(WebView webView, String html) {
        // A null base URL and utf-8 encoding are passed, so the string is rendered as-is rather
        // than loaded from an address.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * 按原图尺寸缩小读图，长边不超过 1920
     */
    public static Bitmap GetBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        // The sample size doubles until the long side divided by it is at most 1920. For example,
        // 4000x3000 gives 4000, then 2000, then 1000, so inSampleSize is 4. Zero or small sizes
        // keep 1.
        while (Math.max(width, height) / sample > 1920) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 在图片左下角加上时间水印
     */
    public static Bitmap createDrawable(Context context, Bitmap bitmap, String text, int width, int height, int textSize) {
        // The output has the given size, and the source is drawn unscaled at the top left, so any
        // part outside width by height is cut off.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        // textSize is in dp and is scaled by screen density; 14 at density 3 gives 42 px. The text
        // baseline sits 20 px from the left and bottom edges.
        paint.setTextSize(textSize * context.getResources().getDisplayMetrics().density);
        canvas.drawText(text, 20, height - 20, paint);
        return result;
    }

    /**
     * 录像码率
     */
    public static int getBitRate() {
        // Falls back to 2 × 1024 × 1024 = 2,097,152 bits per second when nothing is stored.
        return (int) SPUtils.get(App.getApplication(), "bitRate", 1024 * 1024 * 2);
    }

    public static void putbitRate(int bitRate) {
        SPUtils.put(App.getApplication(), "bitRate", bitRate);
    }

    /**
     * 本城市是否允许截图录入（citykaitong 写入的 jietu）
     */
    public static boolean isscreenshot() {
        return (boolean) SPUtils.get(App.getApplication(), "jietu", false);
    }
}
