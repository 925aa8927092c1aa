/*
 * Shows and edits capture settings: a bitrate spinner backed by Constant, plus three text rows for
 * video size, voice on/off and voice level stored in the "APP_PARAMS_SETING" preferences. onCreate
 * fills each control from its stored value. Each row handler opens a single-choice dialog
 * preselected on the shown value and writes the pick back to both the row and the preferences.
 * onPause saves the spinner choice as a bitrate. Video size choices come from the shared
 * MainActivity.mVideoSizelist.
 */
package com.zalvilia.xiakexing.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.MainActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.main.BaseActivity;

public class SettingActivity extends BaseActivity {

	@InjectView(R.id.iv_back)
	ImageView ivBack;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.title_root)
	LinearLayout titleRoot;
	@InjectView(R.id.txt_videosize)
	TextView txtVideoSize;


	@InjectView(R.id.txt_voice)
	TextView txtvoice;

	@InjectView(R.id.txt_voicecontrol)
	TextView txtvoicecontrol;
	@InjectView(R.id.ll_work1)
	LinearLayout llWork1;
	@InjectView(R.id.textView4)
	TextView textView4;
	@InjectView(R.id.ll_work2)
	LinearLayout llWork2;
	@InjectView(R.id.tv_bitRate)
	TextView tvBitRate;
	@InjectView(R.id.spinner)
	Spinner spinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_setting);
		ButterKnife.inject(this);

		setTiteActionBars();
		tvTitle.setText("设置");

		// Maps the stored rate to a spinner position: 1 048 576 (1024*1024) selects 0, twice that
		// selects 1, and five times selects 2. Any other value leaves the spinner's default.
		if (Constant.getBitRate() == 1024 * 1024) {
			spinner.setSelection(0);
		} else if (Constant.getBitRate() == 1024 * 1024 * 2) {
			spinner.setSelection(1);
		} else if (Constant.getBitRate() == 1024 * 1024 * 5) {
			spinner.setSelection(2);
		}
		SharedPreferences sp = getApplication().getSharedPreferences("APP_PARAMS_SETING", Context.MODE_PRIVATE);
		// Shows a stored size only when sizes are known, falling back to the first listed size.
		// With an empty or null list the row keeps its layout text.
		if(MainActivity.mVideoSizelist!=null && MainActivity.mVideoSizelist.size()>0)
		{
			if(sp!=null)
			{
				try{

						String size = sp.getString("DefaultVideoSize", MainActivity.mVideoSizelist.get(0));
						txtVideoSize.setText(size);

				}catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}

		}
		if(sp !=null)
		{
			// Defaults apply when nothing was saved yet: voice on ("开") and level "10".
			String v1 = sp.getString("DefaultVoiceControl","开");
			txtvoice.setText(v1);
			String v2 = sp.getString("DefaultVoiceSize","10");
			txtvoicecontrol.setText(v2);
		}



	}

	@Override
	@OnClick({R.id.iv_back})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				SettingActivity.this.finish();
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saving happens on every pause, so leaving the screen by any path commits the choice.
		// "一般" and unknown labels leave the current rate unchanged.
		String str = spinner.getSelectedItem().toString();
		if (str.equals("一般")) {

		} else if (str.equals("标清")) {
			Constant.putbitRate(1024 * 1024);

		} else if (str.equals("高清")) {

			Constant.putbitRate(1024 * 1024 * 2);

		} else if (str.equals("超清")) {

			Constant.putbitRate(1024 * 1024 * 5);

		}
	}
	public void onVideoSizeClick(View v)
	{
		// With no sizes, a toast is shown and no dialog opens.
		if(MainActivity.mVideoSizelist.size()==0)
		{
			Toast.makeText(SettingActivity.this,"没有适合的分辨率进行拍摄",1000).show();
			return;
		}
		final String[] vsizes = new String[MainActivity.mVideoSizelist.size()];
		int index = 0;
		// Copies the sizes into an array and preselects the last one equal to the row's text; with
		// no match, the first item is preselected.
		for(int i=0;i<MainActivity.mVideoSizelist.size();i++)
		{
			vsizes[i] =MainActivity.mVideoSizelist.get(i);
			if(txtVideoSize.getText().equals(vsizes[i]))
				index = i;

		}
		new AlertDialog.Builder(this).setTitle("请选择").setIcon(
				android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(vsizes, index, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// 更改配置文件
						dialog.dismiss();

						// which indexes the same list the dialog was built from, so the pick maps
						// straight back to a size string.
						String vs = MainActivity.mVideoSizelist.get(which);
						txtVideoSize.setText(vs);
						try{
							SharedPreferences sp = getApplication().getSharedPreferences("APP_PARAMS_SETING", Context.MODE_PRIVATE);
							if(sp!=null) {
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("DefaultVideoSize", vs);
								// apply writes in the background, so the new value is in memory at
								// once and reaches disk later.
								editor.apply();
							}


						}catch (Exception ex)
						{
							ex.printStackTrace();
						}

					}

				}).setNegativeButton("取消", null).show();

	}

	public void onVoiceClick(View v)
	{
		final String itemsonoff[] = new String[] { "开","关" };
		int index = 0;
		// Any text other than "开" preselects "关".
		if(txtvoice.getText().equals("开"))
			index = 0;
		else
			index = 1;
		new AlertDialog.Builder(this).setTitle("请选择").setIcon(
				android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(itemsonoff, index, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// 更改配置文件
						dialog.dismiss();

						String vs = itemsonoff[which];
						txtvoice.setText(vs);
						try{
							SharedPreferences sp = getApplication().getSharedPreferences("APP_PARAMS_SETING", Context.MODE_PRIVATE);
							if(sp!=null) {
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("DefaultVoiceControl", vs);
								editor.apply();
							}


						}catch (Exception ex)
						{
							ex.printStackTrace();
						}

					}

				}).setNegativeButton("取消", null).show();
	}
	public void onVoiceControlClick(View v)
	{
		// Levels are fixed at 10 to 60 in steps of 10 and stored as strings, matching the "10"
		// default read in onCreate.
		final String itemsVolume[] = new String[] { "10","20","30","40","50","60" };
		int index = 0;
		// Scans for the shown level; an unmatched value such as "15" leaves index 0, which
		// preselects "10".
		for(int i=0;i<itemsVolume.length;i++)
		{
			if(txtvoicecontrol.getText().equals(itemsVolume[i]))
				index = i;
		}


		new AlertDialog.Builder(this).setTitle("请选择").setIcon(
				android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(itemsVolume, index, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// 更改配置文件
						dialog.dismiss();

						String vs = itemsVolume[which];
						txtvoicecontrol.setText(vs);
						try{
							SharedPreferences sp = getApplication().getSharedPreferences("APP_PARAMS_SETING", Context.MODE_PRIVATE);
							if(sp!=null) {
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("DefaultVoiceSize", vs);
								editor.apply();
							}


						}catch (Exception ex)
						{
							ex.printStackTrace();
						}

					}

				}).setNegativeButton("取消", null).show();
	}
}
