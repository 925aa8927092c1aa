/*
 * Static helpers that build an explicit Intent for a target screen, attach extras under fixed
 * keys, and start it from the caller's context. Some variants only launch the activity, some
 * request a result with a fixed request code, and one finishes the caller. The extra keys ("data",
 * "Serializable", "image_urls", "image_index", "adv_name" and others) must match the names the
 * receiving activities read, so renaming one here breaks that screen. The settings helpers use
 * implicit system actions instead of a class.
 */
package com.zalvilia.xiakexing.utils;

import alximageloader.SelectPhotoActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.zalvilia.xiakexing.MainBannerActivity;
import com.zalvilia.xiakexing.main.RepairActivity;
import com.zalvilia.xiakexing.me.MyComplainActivity;

import java.io.Serializable;
import java.util.ArrayList;

import sytaTor.HPhotoActivity;
import sytaTor.PhotoActivity;

/***
 * activity跳转
 */
public class ActivityUtils {

    public static void startActivityAndFinish(Activity context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
        // finish runs after startActivity, so the new screen replaces the caller and Back does not
        // return to it.
        context.finish();
    }


    public static void startActivity(Activity context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    public static void startActivityForData(Context context, Class<?> activityClass, String data) {
        Intent intent = new Intent(context, activityClass);
        // The receiving screen must read the string under the key "data".
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /***
     * activity跳转
     *
     * @param context
     * @param activityClass    目标页面
     * @param requestCode
     */
    public static void startActivityForResult(Activity context, Class<?> activityClass, int requestCode) {
        // The result comes back to this activity's onActivityResult, tagged with requestCode.
        context.startActivityForResult(new Intent(context, activityClass), requestCode);
    }

    /***
     * Activity跳转，不附带数据集合, 传递一个 Serializable对象
     */
    public static void startActivityForSerializable(Activity context, Class<?> activityClass, Serializable object) {
        Intent intent = new Intent(context, activityClass);
        // The receiver reads the object under the key "Serializable", so the object and everything
        // it references must be serializable.
        intent.putExtra("Serializable", object);
        context.startActivity(intent);
    }


    /***
     * Activity跳转，传递一个字符串键值对及两个附加参数
     */
    public static void startActivityForStringData(Activity context, Class<?> activityClass, String key, String value, boolean isUploadEnter, String name) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(key, value);
        // The boolean and the name always travel under "param1" and "param2", whatever key the
        // caller picks for the main value.
        intent.putExtra("param1", isUploadEnter);
        intent.putExtra("param2", name);
        context.startActivity(intent);
    }


    /**
     * 跳转到网络连接
     *
     * @param context
     */
    public static void startSetNetActivity(Activity context) {
        // This opens the airplane-mode settings screen, not a general network screen.
        context.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
    }

    /**
     * 跳转到系统设置
     *
     * @param context
     */
    public static void startSetActivity(Activity context) {
        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }


    /***
     * 跳转到相册显示图片
     *
     * @param context
     * @param imgUrls
     */
    public static void startPhotoActivity(Context context, int index, ArrayList<String> imgUrls) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("image_urls", imgUrls);
        // The index is the position in imgUrls to show first, for example 2 for the third URL.
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }

    /***
     * 跳转到相册
     *
     * @param context
     * @param imgUrls
     */
    public static void startPhotoActivityH(Context context, int index, ArrayList<String> imgUrls) {
        Intent intent = new Intent(context, HPhotoActivity.class);
        intent.putExtra("image_urls", imgUrls);
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }

    /***
     * 跳转到相册
     *
     * @param context
     * @param imgUrls
     */
    public static void startPhotoTypeActivity(Context context, int index, ArrayList<Integer> imgUrls) {
        Intent intent = new Intent(context, PhotoActivity.class);
        // The same "image_urls" key carries an Integer list here, and the extra "ResImage" set to
        // true marks that difference for the receiver.
        intent.putExtra("image_urls", imgUrls);
        intent.putExtra("image_index", index);
        intent.putExtra("ResImage", true);
        context.startActivity(intent);
    }

    /**
     * 选择图片
     */
    public static void startSelectPhotoForResult(Activity context) {
        Intent intent = new Intent(context, SelectPhotoActivity.class);
        intent.putExtra("isUploadEnter", true);
        // The picked photo comes back through onActivityResult with request code 0X103.
        context.startActivityForResult(intent, 0X103);
    }

    /**
     * 申请维修页面
     */
    public static void startRepairForResult(Activity context, String lanti, String longi) {
        Intent intent = new Intent(context, RepairActivity.class);
        intent.putExtra("isUploadEnter", true);
        // Both coordinates are parsed before the screen starts, so a null or non-numeric string
        // throws here and nothing is launched.
        intent.putExtra("lanti", Double.parseDouble(lanti));
        intent.putExtra("longi", Double.parseDouble(longi));
        // RepairActivity's result returns with request code 1.
        context.startActivityForResult(intent, 1);
    }


    /**
     * 轮播广告页面
     */
    public static void startMainBannerActivity(Activity context, String url, String name) {
        Intent intent = new Intent(context, MainBannerActivity.class);
        intent.putExtra("adv_url", url);
        intent.putExtra("adv_name", name);
        context.startActivity(intent);
    }


    /**
     * 投诉页面
     */
    public static void startComplainActivity(Activity context, String name) {
        Intent intent = new Intent(context, MyComplainActivity.class);
        // The name reuses the "adv_name" key that the banner screen also reads.
        intent.putExtra("adv_name", name);
        context.startActivity(intent);
    }
}
