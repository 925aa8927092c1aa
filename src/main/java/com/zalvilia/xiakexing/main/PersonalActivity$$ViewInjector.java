package com.zalvilia.xiakexing.main;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.view.CircleImageView;

public class PersonalActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.main.PersonalActivity target,
			Object source) {
		target.ivMine1 = (RoundedImageView) finder.findRequiredView(source, R.id.iv_mine1, "field 'ivMine1'");
		target.ivImage1 = (ImageView) finder.findRequiredView(source, R.id.iv_image1, "field 'ivImage1'");
		target.llEnterLogin = (LinearLayout) finder.findRequiredView(source, R.id.ll_enter_login, "field 'llEnterLogin'");
		View view;
		view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
		target.ivAvatar = (CircleImageView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tvNickname = (TextView) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
		target.tvLocation = (TextView) finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
		target.view5 = finder.findRequiredView(source, R.id.view5, "field 'view5'");
		view = finder.findRequiredView(source, R.id.ll_money, "field 'llMoney' and method 'onClick'");
		target.llMoney = (LinearLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_compainrecord, "field 'llCompainrecord' and method 'onClick'");
		target.llCompainrecord = (LinearLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ream_txt, "field 'reamTxt' and method 'onClick'");
		target.reamTxt = (ImageView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_publish, "field 'llPublish' and method 'onClick'");
		target.llPublish = (LinearLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_all, "field 'llAll' and method 'onClick'");
		target.llAll = (LinearLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onClick'");
		target.llAbout = (LinearLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.id_iv_setting, "field 'llSetting' and method 'onClick'");
		target.llSetting = (ImageView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_version, "field 'llVersion' and method 'onClick'");
		target.llVersion = (LinearLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_design, "field 'llDesign' and method 'onClick'");
		target.llDesign = (LinearLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_person, "field 'rlPerson' and method 'onClick'");
		target.rlPerson = (FrameLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.activity_quit, "field 'activityQuit' and method 'onClick'");
		target.activityQuit = (Button) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.blurBehindView = (ImageView) finder.findRequiredView(source, R.id.blur_behind_view, "field 'blurBehindView'");
		target.ivImage = (ImageView) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
		target.messageNum = (TextView) finder.findRequiredView(source, R.id.message_un, "field 'messageNum'");
		view = finder.findRequiredView(source, R.id.my_message_layout, "field 'myMessageLayout' and method 'onClick'");
		target.myMessageLayout = (RelativeLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.id_layout_home, "field 'homeLayout' and method 'onClick'");
		target.homeLayout = (LinearLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.id_layout_method, "field 'methodLayout' and method 'onClick'");
		target.methodLayout = (RelativeLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.id_layout_author, "field 'author' and method 'onClick'");
		target.author = (RelativeLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.personal = (LinearLayout) finder.findRequiredView(source, R.id.id_layout_personal, "field 'personal'");
		view = finder.findRequiredView(source, R.id.id_layout_user, "field 'userLayout' and method 'onClick'");
		target.userLayout = (LinearLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.identification, "field 'identification' and method 'onClick'");
		target.identification = (LinearLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.textView9 = (TextView) finder.findRequiredView(source, R.id.textView9, "field 'textView9'");
		view = finder.findRequiredView(source, R.id.mall_layout, "field 'mallLayout' and method 'onClick'");
		target.mallLayout = (LinearLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.llQuit = (LinearLayout) finder.findRequiredView(source, R.id.ll_quit, "field 'llQuit'");
		target.idIvHome = (ImageView) finder.findRequiredView(source, R.id.id_iv_home, "field 'idIvHome'");
		target.idTvHome = (TextView) finder.findRequiredView(source, R.id.id_tv_home, "field 'idTvHome'");
		target.llButton1 = (TextView) finder.findRequiredView(source, R.id.ll_button1, "field 'llButton1'");
		target.idIvPersonal = (ImageView) finder.findRequiredView(source, R.id.id_iv_personal, "field 'idIvPersonal'");
		target.zhongxin = (TextView) finder.findRequiredView(source, R.id.zhongxin, "field 'zhongxin'");
		target.idIvUser = (ImageView) finder.findRequiredView(source, R.id.id_iv_user, "field 'idIvUser'");
		target.zhidao = (TextView) finder.findRequiredView(source, R.id.zhidao, "field 'zhidao'");
		view = finder.findRequiredView(source, R.id.code_layout, "field 'qrCodeLayout' and method 'onClick'");
		target.qrCodeLayout = (LinearLayout) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClick(p0);
			}
		});
		target.urgencyLl = (TextView) finder.findRequiredView(source, R.id.urgency_ll, "field 'urgencyLl'");
		target.urgencyL2 = (TextView) finder.findRequiredView(source, R.id.urgency_l2, "field 'urgencyL2'");
		view = finder.findRequiredView(source, R.id.ll_about_sdk, "method 'onClick'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_about_permission, "method 'onClick'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View p0) {
				target.onClick(p0);
			}
		});
	}

	public static void reset(com.zalvilia.xiakexing.main.PersonalActivity target) {
		target.ivMine1 = null;
		target.ivImage1 = null;
		target.llEnterLogin = null;
		target.ivAvatar = null;
		target.tvNickname = null;
		target.tvLocation = null;
		target.view5 = null;
		target.llMoney = null;
		target.llCompainrecord = null;
		target.reamTxt = null;
		target.llPublish = null;
		target.llAll = null;
		target.llAbout = null;
		target.llSetting = null;
		target.llVersion = null;
		target.llDesign = null;
		target.rlPerson = null;
		target.activityQuit = null;
		target.blurBehindView = null;
		target.ivImage = null;
		target.messageNum = null;
		target.myMessageLayout = null;
		target.homeLayout = null;
		target.methodLayout = null;
		target.author = null;
		target.personal = null;
		target.userLayout = null;
		target.identification = null;
		target.textView9 = null;
		target.mallLayout = null;
		target.llQuit = null;
		target.idIvHome = null;
		target.idTvHome = null;
		target.llButton1 = null;
		target.idIvPersonal = null;
		target.zhongxin = null;
		target.idIvUser = null;
		target.zhidao = null;
		target.qrCodeLayout = null;
		target.urgencyLl = null;
		target.urgencyL2 = null;
	}
}
