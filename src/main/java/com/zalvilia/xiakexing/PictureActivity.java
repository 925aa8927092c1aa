/*
 * Collects three identity photos from the camera, compresses them, uploads them and then posts the
 * user's real-name details with the result. Tapping a slot records its number in type and opens
 * the camera; the camera result is compressed, and the compressed file path is stored in hear1,
 * hear2 or hear3 and shown in that slot. Submit checks that all three paths are set, hands them to
 * UploadUtils, and the upload callback triggers a POST whose JSON reply closes this screen and
 * ApproveActivity on success. The user details arrive as Intent extras and are only copied into
 * the request.
 */
package com.zalvilia.xiakexing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.dilaog.PhotographDialogFragment;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.me.ApproveActivity;
import com.zalvilia.xiakexing.utils.AppManager;
import com.zalvilia.xiakexing.utils.CameraUtils;
import com.zalvilia.xiakexing.utils.CheckUtils;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;
import com.zalvilia.xiakexing.utils.OSSFileUtils;
import com.zalvilia.xiakexing.utils.SPUtils;
import com.zalvilia.xiakexing.utils.UploadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PictureActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.certify01)
    ImageView certify01;
    @InjectView(R.id.certify02)
    ImageView certify02;
    @InjectView(R.id.certify02_layout)
    LinearLayout certify02Layout;
    @InjectView(R.id.certify03)
    ImageView certify03;
    @InjectView(R.id.certify03_layout)
    LinearLayout certify03Layout;
    @InjectView(R.id.activity_pic_approve)
    LinearLayout activityPicApprove;
    /**
     * Local paths of the compressed photos for slots 1, 2 and 3, filled by the compression
     * callback; submit refuses to proceed while any one is empty.
     */
    public String hear1;
    public String hear2;
    public String hear3;
    private UploadUtils mUploadUtils;
    private OSSFileUtils mOSSFileUtils;
    private String name;
    private String sexid;
    private String city;
    private String strcardTxt;
    private String strpayType;
    private String strpayAccount;
    private String stretCarnumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_pic_approve);
        ButterKnife.inject(this);
        tvTitle.setText("实名认证");
        Intent intent = getIntent();
        city = intent.getStringExtra("address");
        strcardTxt = intent.getStringExtra("card");
        sexid = intent.getStringExtra("sex");
        strpayType = intent.getStringExtra("pay_type");
        strpayAccount = intent.getStringExtra("pay_account");
        stretCarnumber = intent.getStringExtra("plate");
        name = intent.getStringExtra("name");

        // Both helpers are built once here and reused for every submit.
        mUploadUtils = new UploadUtils(this);
        mOSSFileUtils = new OSSFileUtils(this);
    }

    @OnClick({R.id.certify01, R.id.certify02, R.id.certify03, R.id.bt_register, R.id.notice})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.certify01:
                // type is read later, when compression finishes, so it must be set before the
                // camera opens.
                type = 1;
                cameraPhoto();
                break;
            case R.id.certify02:
                type = 2;
                cameraPhoto();
                break;
            case R.id.certify03:
                type = 3;
                cameraPhoto();
                break;
            case R.id.bt_register:
                // The checks run in slot order and stop at the first missing photo, so with hear1
                // set and hear2 and hear3 empty only the second message is shown.
                if (CheckUtils.isEmpty(hear1)) {
                    T.showShort(this, "请添加手持身份证照片");
                    return;
                }
                if (CheckUtils.isEmpty(hear2)) {
                    T.showShort(this, "请添加身份证人像面照片");
                    return;
                }
                if (CheckUtils.isEmpty(hear3)) {
                    T.showShort(this, "请加添身份证国徽面照片");
                    return;
                }
                // mData is reused across submits, so it is cleared first; otherwise a second tap
                // would send six paths.
                mData.clear();
                mData.add(hear1);
                mData.add(hear2);
                mData.add(hear3);
                mUploadUtils.startImageUpload(mData, mOSSFileUtils, mOnOSSFileUploadFinish, false);
                break;
            case R.id.notice:
                PhotographDialogFragment.newInstance("", "").show(getSupportFragmentManager());
                break;
        }
    }

    /**
     * Ordered list of the three photo paths passed to the uploader, in slot order 1, 2, 3.
     */
    private ArrayList<String> mData = new ArrayList<>();

    /**
     * Slot number 1 to 3 of the last tapped photo; any other value makes the compression result be
     * dropped.
     */
    private int type;

    private void cameraPhoto() { // 拍照
        Intent mIntent = CameraUtils.getcameraIntent(this);
        // The request code 0x106 must match the check in onActivityResult, which ignores every
        // other code.
        startActivityForResult(mIntent, 0x106);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or another request code leaves the photo fields unchanged.
        if (resultCode == RESULT_OK && requestCode == 0x106) {
            // The photo is read from the fixed path CameraUtils keeps, not from the returned
            // Intent, so data may be null here.
            compressPicture(CameraUtils.getHeadImgPath());
        }
    }


    /**
     * 压缩图片
     */
    private void compressPicture(String path) {
        try {
            // Compression runs asynchronously and reports through the listener; the catch only
            // covers failures while setting it up, and errors reported later reach the empty
            // onError.
            Luban.with(this).load(new File(path)).setCompressListener(
                    new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            // The slot is chosen when compression finishes, so if slot 1 and then
                            // slot 2 are tapped before the first result arrives, that result lands
                            // in hear2 and certify02.
                            switch (type) {
                                case 1:
                                    hear1 = file.toString();
                                    ImageLoaderUtils.loadImage(PictureActivity.this, file.toString(), certify01, false, 0.1f);
                                    break;
                                case 2:
                                    hear2 = file.toString();
                                    ImageLoaderUtils.loadImage(PictureActivity.this, file.toString(), certify02, false, 0.1f);
                                    break;
                                case 3:
                                    hear3 = file.toString();
                                    ImageLoaderUtils.loadImage(PictureActivity.this, file.toString(), certify03, false, 0.1f);
                                    break;
                            }

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }
            ).launch();
        } catch (Exception e) {
            showTost("压缩失败");
        }
    }

    private UploadUtils.OnOSSFileUploadFinish mOnOSSFileUploadFinish = new UploadUtils.OnOSSFileUploadFinish() {
        @Override
        public void OnUploadFinish(String imgUrl01, String imgUrl02, String imgUrl03) {
            // Only the first URL goes into the images field of the submit request; the other two
            // arguments are not used.
            uploading(imgUrl01);
        }

    };

    MyCallback.Myback RegisterCallBack = new MyCallback.Myback() {

        @Override
        public void execute(JSONObject jsonObject) {
            // A null reply is ignored, leaving the screen open without a message.
            if (jsonObject != null) {
                L.i("jsonObject=" + jsonObject);
                try {
                    int errorCode = jsonObject.getInt("errcode");
                    String errmsg = jsonObject.getString("errmsg");
                    // A reply with errcode 200 shows the success text; any other code shows the
                    // server's errmsg, and the screen stays open.
                    T.showShort(PictureActivity.this, errorCode == 200 ? "提交成功" : errmsg);
                    if (errorCode == 200) {
                        // On success both the earlier ApproveActivity and this screen are closed,
                        // so the user returns past the whole verification flow.
                        AppManager.getAppManager().finishActivity(ApproveActivity.class);
                        finish();
                    }

                } catch (JSONException e) {
                    // A reply missing errcode or errmsg ends here, so no toast is shown and the
                    // screen stays open.
                    e.printStackTrace();
                }
            }
        }
    };

    // 提交实名认证资料
    private void uploading(String images) {

        // The stored auth token defaults to an empty string when none is saved, and it is used to
        // build the endpoint URL.
        String s = SPUtils.get(PictureActivity.this, "auth_token", "").toString();
        String url = IURL.getInstance().ramename(s);
        // The keys match the ones used for the Intent extras, with images added for the uploaded
        // photo URL.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("address", city);
        map.put("card", strcardTxt);
        map.put("sex", sexid);
        map.put("pay_type", strpayType);
        map.put("pay_account", strpayAccount);
        map.put("plate", stretCarnumber);
        map.put("name", name);
        map.put("images", images);
        L.i("map=" + map.toString());
        IURL.getInstance().POSTData(PictureActivity.this, url, map, new MyCallback
                (PictureActivity.this, RegisterCallBack, true));
    }

}
