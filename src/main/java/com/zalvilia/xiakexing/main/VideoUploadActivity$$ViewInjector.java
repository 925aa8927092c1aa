/*
 * Binds VideoUploadActivity's eight view fields to their layout ids and routes clicks on the back
 * image and the upload button to the activity's onClick. inject resolves each id through the
 * finder as a required view, so a layout missing any of them fails here. Each result is cast to
 * its field type, including the ClearEditText. reset clears the same eight fields to null.
 */
package com.zalvilia.xiakexing.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.ClearEditText;

public class VideoUploadActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final VideoUploadActivity target, Object source) {
        View view;
        // For the two clickable views, the found view is kept in a local so that one lookup both
        // fills the field and receives the listener. Both listeners pass the clicked view on,
        // which lets onClick tell them apart by id.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.titleRoot = (LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
        target.etRemark = (EditText) finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
        target.etYouliaoType = (EditText) finder.findRequiredView(source, R.id.et_youliao_type, "field 'etYouliaoType'");
        target.popupWindow = (TextView) finder.findRequiredView(source, R.id.popupWindow, "field 'popupWindow'");
        target.autoEdit = (ClearEditText) finder.findRequiredView(source, R.id.auto_edit, "field 'autoEdit'");
        view = finder.findRequiredView(source, R.id.bt_upload, "field 'btUpload' and method 'onClick'");
        target.btUpload = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
    }

    public static void reset(VideoUploadActivity target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.titleRoot = null;
        target.etRemark = null;
        target.etYouliaoType = null;
        target.popupWindow = null;
        target.autoEdit = null;
        target.btUpload = null;
    }
}
