/*
 * Wraps a JSON response callback with a progress dialog: a constructor shows the dialog on the UI
 * thread of the given Activity, and execute closes it and passes the JSON to the caller's Myback.
 * The three constructors differ in the dialog's label and in when it is dismissed early.
 */
package com.zalvilia.xiakexing.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

public class MyCallback implements GetJSONCallBack {
	CustomProgressDialog mCustomProgressDialog=null;
	int attempts=1;
	Myback myback;
	Context mContext;
	int myi;
	private boolean isoncl=true;
	/**
	 * context must be an Activity; the cast throws ClassCastException otherwise.
	 */
	public MyCallback(Context context,Myback myb){
		myback=myb;
		mContext=context;
		((Activity)mContext).runOnUiThread(new Runnable(){

			@Override
			public void run() {
				mCustomProgressDialog=CustomProgressDialog.createDialog(context, "");
				mCustomProgressDialog.show();
				if(!NetUtils.isConnected(context)){
					mCustomProgressDialog.dismiss();
				}
			}});
	}
	public MyCallback(Context context, Myback myb, int i,boolean isoncl) {
		myback=myb;
		mContext=context;
		myi=i;
		this.isoncl=isoncl;
		((Activity)mContext).runOnUiThread(new Runnable(){

			@Override
			public void run() {
				mCustomProgressDialog=CustomProgressDialog.createDialog(context, "加载中...");
				mCustomProgressDialog.show();
				if(!isoncl){
					mCustomProgressDialog.dismiss();
				}
			}});
	}
	
	/**
	 * With bShow false no dialog is created, which is why execute checks it for null.
	 */
	public MyCallback(Context context,Myback myb,Boolean bShow){
		myback=myb;
		mContext=context;
		((Activity)mContext).runOnUiThread(new Runnable(){

			@Override
			public void run() {
				if (bShow) {
					mCustomProgressDialog=CustomProgressDialog.createDialog(mContext, "加载中...");
					// mHandler is usable here even though it is declared below, because field
					// initializers run before the constructor body; the show itself happens on a
					// later main-loop pass.
					mHandler.sendEmptyMessage(5);
				}
				if(!NetUtils.isConnected(context)){
					T.showShort(context, "网络未连接，请检查后重试");
					if (bShow) {
						mCustomProgressDialog.dismiss();
					}
				}
			}});
	}

	@Override
	public void execute(JSONObject obj) {
		if(mCustomProgressDialog!=null)
		mCustomProgressDialog.dismiss();
		if(myback!=null){
			myback.execute(obj);
		}
	}
	 private Handler mHandler=new Handler(Looper.getMainLooper()){
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            if(msg.what==5){
	            	if (mCustomProgressDialog!=null) {
	            		mCustomProgressDialog.show();
					}
	            }
	        }
	    };
	    
	public interface Myback {
		void execute(JSONObject obj);
	}
}
