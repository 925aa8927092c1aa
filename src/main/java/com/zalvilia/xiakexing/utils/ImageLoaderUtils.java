/*
 * Loads images into ImageViews with Picasso for local files and URLs, or with Glide for URLs or
 * paths and optionally a GIF frame, and sizes views from the screen width. The Picasso helpers
 * treat null, empty and the literal text "null" as no image. The sizing helpers change the view's
 * existing layout params in place and then write them back.
 */
package com.zalvilia.xiakexing.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ImageLoaderUtils {
	// 异步加载图片
	public static void disFileplay(Context context, ImageView imageView, String file) {
		// Checking the literals first keeps a null file from throwing; with no usable path the
		// view is left as it is.
		if (!"null".equals(file) && !"".equals(file) &&file!=null) {
			try{
				Picasso.with(context)
						.load(new File(file))
						.placeholder(R.drawable.ic_image_loading)
						.error(R.drawable.ic_image_loading)
						.into(imageView);
			}catch (Exception e){
				// Reached only if building the Picasso request throws; it shows the loading image
				// instead.
				Picasso.with(context).load(R.drawable.ic_image_loading)
						.error(R.drawable.ic_image_loading).into(imageView);
			}

		}
	}
	public static void displays(Context context, ImageView imageView, String image) {
	}
	public static void display(Context context, ImageView imageView, String image) {
		if (!"null".equals(image) && !"".equals(image) &&image!=null) {
			Picasso.with(context)
					.load(image)
					.placeholder(R.drawable.ic_image_loading)
					.error(R.drawable.ic_image_loading)
					.into(imageView);
		}else{
			// With no usable URL the loading drawable is shown instead.
			Picasso.with(context).load(R.drawable.ic_image_loading)
					.into(imageView);
		}
	}

	public static void displays(Context context, ImageView imageView, String image, int a,int b) {
		if (!"null".equals(image) && !"".equals(image) &&image!=null) {
			// a and b are the target width and height in pixels; centerCrop fills that box and
			// trims the overflow.
			Picasso.with(context)
					.load(image)
					.resize(a,b)
					.centerCrop()
					.placeholder(R.drawable.ic_image_loading)
					.error(R.drawable.ic_image_loading)
					.into(imageView);
		}else{
			Picasso.with(context).load(R.drawable.ic_image_loading)
					.into(imageView);
		}
	}

	public static int setImageViewWith(Context context, View v, int marginsDp, int num ) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		// context must be an Activity because of the cast. Example: a 1080 px window, 30 dp
		// margins that convert to 90 px, and num 3 give (1080 - 90) / 3 = 330 px wide and 330 * 3
		// / 4 = 247 px high.
		lp.width = (DensityUtils.getWindowWidth((Activity) context) - DensityUtils.dip2px(context,marginsDp))/num;
		lp.height = lp.width * 3/4;
		v.setLayoutParams(lp);
		return lp.height;
	}

	public static void setImageViewWith(int width, View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		lp.width = width ;
		lp.height = lp.width * 3/4;
		v.setLayoutParams(lp);
	}
	public static void setViewWith(Context context, View v, int marginsDp, int num ) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		// Same width rule as above, but based on Constant.SCREEN_WITH, and the height is left
		// unchanged.
		lp.width = (Constant.SCREEN_WITH - DensityUtils.dip2px(context,marginsDp))/num;
		v.setLayoutParams(lp);
	}

	public static void setbanderViewWith(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		// Multiplying before dividing keeps integer precision: a 1080 px screen gives 1080 * 9 /
		// 16 = 607 px high, a 16:9 box.
		lp.height = Constant.SCREEN_WITH * 9/16;
		v.setLayoutParams(lp);
	}

	public static void loadImage(Context context, String url, ImageView mImageView,boolean isGif,float mThumbnail) {
		if(!url.startsWith("http")){
			url="file://"+url;
		}
		//判断是否是gif
		if(isGif){
			//取第1秒(微秒为单位)的帧
			Glide.with(context).setDefaultRequestOptions(new RequestOptions().frame(1000*1000)
					.centerCrop().error(R.drawable.ic_image_loading)
					.placeholder(R.drawable.ic_image_loading)).load(url).into(mImageView);
		}else{
			// Non-GIF requests use Glide's defaults, with no placeholder or error image set here.
			Glide.with(context).load(url).into(mImageView);
		}
	}

}
