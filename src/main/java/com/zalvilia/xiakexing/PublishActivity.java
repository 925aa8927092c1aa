/*
 * Screen for writing a post with a title, a category and content, plus either pictures from an
 * embedded UploadPictureFragment or one picked video. onCreate picks the starting category from
 * the "code" and "isExposure" extras and the app's version type. The category dialog later changes
 * selectTypeId and which media panels are shown. A video arrives either through onActivityResult
 * (request 0x102) or through an AppEvent, and both paths store its path and a thumbnail. On
 * "next", checkInspect validates the form and then does one of three things: it posts straight
 * through updatedata, it uploads thumbnail and video first and lets mOnOSSFileUpload call
 * updatedata, or, for category "3", it sends feedback instead. A server reply with errcode 200
 * closes the screen.
 */
package com.zalvilia.xiakexing;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.android.MediaFileList;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.eventbus.AppEvent;
import com.zalvilia.xiakexing.fragment.UploadPictureFragment;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.BitmapUtils;
import com.zalvilia.xiakexing.utils.CheckUtils;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.OSSFileUtils;
import com.zalvilia.xiakexing.utils.UploadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.title)
    EditText title;
    @InjectView(R.id.type)
    TextView type;
    @InjectView(R.id.content)
    EditText content;
    @InjectView(R.id.frame_layout)
    CardView frameLayout;
    @InjectView(R.id.video_image)
    ImageView videoImage;
    @InjectView(R.id.video_layout)
    CardView videoLayout;
    @InjectView(R.id.btn_next)
    Button btnNext;
    @InjectView(R.id.frame_text)
    TextView frameText;
    @InjectView(R.id.video_text)
    TextView videoText;
    @InjectView(R.id.xiakeling_text)
    TextView xiakelingText;
    private String selectTypeId;
    private String video;
    private Bitmap videoBitmap;
    private OSSFileUtils mOSSFileUtils;
    private String mVideoiamge;
    private UploadUtils mUploadUtils;
    /**
     * typeName and typeId are parallel arrays: the dialog's item index i selects both the label
     * typeName[i] and the id typeId[i]. Both must keep the same length and order.
     */
    private String[] typeName = {"曝光台", "正能量", "热心建议", "体验反馈"};
    private String[] typeId = {"8", "1", "2", "3"};
    public ArrayList<String> mVideoSizelist = null;

    /**
     * Holds the saved thumbnail path; it is cleared before each upload, so it never has more than
     * one entry.
     */
    private List<String> uploadingData = new ArrayList<>();
    /**
     * Comes from the picker result's "isExceed" extra; while it is true, checkInspect refuses to
     * submit.
     */
    private boolean isExceed = false;
    /**
     * Set once the fragment reports an image request and never reset. checkInspect counts it as
     * "media present" for categories 1, 2 and 8.
     */
    private boolean isRequestImage = false;
    private boolean isExposure = true; //曝光台
    private int frameRate = 20;
    private UploadUtils.OnOSSFileUploadFinish mOnOSSFileUploadFinish = new UploadUtils.OnOSSFileUploadFinish() {
        @Override
        public void OnUploadFinish(String image, String video, String uploadextra) {

        }
    };

    /**
     * Filled by getSupportCameraSize with "W*H" strings.
     */
    private ArrayList<String> allVideoSize;

    /**
     * Starts the same picker request (param1 true, code 0x102) as the fragment's video button; the
     * result comes back in onActivityResult.
     */
    public void setVideo() {
        Intent intent1 = new Intent(this, MediaFileList.class);
        intent1.putExtra("param1", true);
        startActivityForResult(intent1, 0x102);

    }

    private UploadPictureFragment mFragment;

    /**
     * Order matters: setContentView must come before ButterKnife.inject, and addFragment needs
     * ivBack already injected and frame_layout already in the layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_publish);
        ButterKnife.inject(this);
        addFragment();
        tvTitle.setText("发布");
        setRoundRectShapeViewBackground(btnNext);
        // Both helpers are created here and used later by checkInspect when a video is uploaded.
        mUploadUtils = new UploadUtils(this);
        mOSSFileUtils = new OSSFileUtils(this);
        // Version type 2 replaces both arrays with three entries.
        if (Constant.getVersionType(this) == 2) {
            typeName = new String[]{"曝光台", "正能量", "消防建议"};
            typeId = new String[]{"8", "1", "2"};
        }

        // "code" defaults to 0. With code 0, the picture panel and xiakeling text are shown, and
        // the category is index 0 or index 1 depending on "isExposure". For example, code 0 with
        // isExposure false gives typeName[1] and selectTypeId "1". Code 1 selects index 2 and
        // hides the xiakeling text. Code 2 selects index 3 and hides the picture panel too.
        int isHelp = getIntent().getIntExtra("code", 0);
        boolean isExposure = getIntent().getBooleanExtra("isExposure", true);
        if (isHelp == 0) {
            videoLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            xiakelingText.setVisibility(View.VISIBLE);
            if (isExposure) {
                type.setText(typeName[0]);
                selectTypeId = typeId[0];
            } else {
                type.setText(typeName[1]);
                selectTypeId = typeId[1];
            }
        } else if (isHelp == 1) {
            videoLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            xiakelingText.setVisibility(View.GONE);
            type.setText(typeName[2]);
            selectTypeId = typeId[2];
        } else if (isHelp == 2) {
            videoLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            xiakelingText.setVisibility(View.GONE);
            type.setText(typeName[3]);
            selectTypeId = typeId[3];
        }
    }

    /**
     * Puts an UploadPictureFragment into frame_layout with "max_num1" set to 3. Its listener sets
     * isRequestImage when images are requested, and opens the video picker (request 0x102) when
     * video is tapped.
     */
    private void addFragment() {
        setRoundRectShapeViewBackground(ivBack);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mFragment = new UploadPictureFragment();
        mFragment.setListener(new UploadPictureFragment.OnRequestListener() {
            @Override
            public void onRequestImage() {
                isRequestImage = true;
            }

            @Override
            public void onVideoOnClick() {
                Intent intent1 = new Intent(PublishActivity.this, MediaFileList.class);
                intent1.putExtra("param1", true);
                startActivityForResult(intent1, 0x102);
            }

            @Override
            public void onSetGif() {

            }
        });
        Bundle b = new Bundle();
        b.putInt("max_num1", 3);
        mFragment.setArguments(b);
        ft.add(R.id.frame_layout, mFragment);
        ft.commit();
    }


    /**
     * One handler for every bound click, switched on view id.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.type, R.id.btn_next, R.id.upload_picture_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.type:
                // The dialog lists typeName. Items 0 and 1 show the picture panel and the
                // xiakeling text, item 2 shows only the panel, and item 3 hides both. The chosen
                // index then sets both the label and selectTypeId.
                DialogUtiles.showAlertDialog(this, typeName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                frameLayout.setVisibility(View.VISIBLE);
                                xiakelingText.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                frameLayout.setVisibility(View.VISIBLE);
                                xiakelingText.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                frameLayout.setVisibility(View.VISIBLE);
                                xiakelingText.setVisibility(View.GONE);
                                break;
                            case 3:
                                frameLayout.setVisibility(View.GONE);
                                xiakelingText.setVisibility(View.GONE);
                                break;
                        }
                        type.setText(typeName[item]);
                        selectTypeId = typeId[item];
                    }


                });
                break;
            case R.id.btn_next:
                checkInspect();
                break;
            case R.id.upload_picture_delete:
                // Setting video to null makes checkInspect and updatedata treat the post as having
                // no video.
                videoImage.setImageResource(R.drawable.add_img);
                video = null;
                break;
            case R.id.video_image:
                Intent intent = new Intent(PublishActivity.this, MediaFileList.class);
                intent.putExtra("param1", true);
                startActivityForResult(intent, 0x102);
                break;

            default:
                break;
        }
    }

    /**
     * 连接摄像头获取分辨率
     */
    private void getSupportCameraSize() {
        try {
            Camera mCamera = Camera.open(0);
            Camera.Parameters parameters = mCamera.getParameters();
            //检查
            List<Camera.Size> allSupportedSize = parameters.getSupportedPreviewSizes();

            StringBuilder builder = new StringBuilder();
            allVideoSize = new ArrayList<>();

            builder.append("经过检查您的摄像头，使用后置摄像头您支持的分辨率有：");

            List<Camera.Size> allSupportedVideoSize = mCamera.getParameters().getSupportedVideoSizes();
            for (Camera.Size ss : allSupportedSize) {
                builder.append(ss.width + "*" + ss.height + "、");
                if (allSupportedVideoSize.contains(ss) && ss.width > 640 && ss.width > ss.height) {
                    allVideoSize.add(ss.width + "*" + ss.height);
                }
            }
        } catch (Exception e) {
        }
    }

    private String strtype;
    private String strTitle;
    private String strcontent;

    /**
     * Checks run in a fixed order: title, category text and content must each be non-empty, then
     * categories "1", "2" and "8" need either a video or an image request, then the size flag. The
     * first failure shows a toast and stops. The values are kept in fields because updatedata
     * reads them later, after an asynchronous upload.
     */
    private void checkInspect() {
        strTitle = getTextMessage(title);
        strtype = getTextMessage(type);
        strcontent = getTextMessage(content);
        if (strTitle.isEmpty()) {
            showTost("请输入标题");
            return;
        }
        if (strtype.isEmpty()) {
            showTost("请选择类别");
            return;
        }
        if (strcontent.isEmpty()) {
            showTost("请输入内容");
            return;
        }
        if (selectTypeId.equals("1") ||
                selectTypeId.equals("2") ||
                selectTypeId.equals("8")) {
            if (CheckUtils.isEmpty(video) && !isRequestImage) {
                showTost("请上传图片或视频");
                return;
            }
        }
        if (isExceed) {
            showTost("上传的视频大小不能超过15M");
            return;
        }
        // Categories "1", "2" and "8" behave the same way. Without a video, updatedata("", "")
        // posts at once and falls back to the fragment's pictures. With a video, the thumbnail
        // bitmap is saved to a file and uploaded along with the video, and the upload callback
        // then posts. Category "3" sends only the content as feedback and ignores the title.
        switch (selectTypeId) {
            case "1":
                if (CheckUtils.isEmpty(video)) {
                    updatedata("", "");
                } else {
                    mVideoiamge = BitmapUtils.saveBitmap(videoBitmap);
                    uploadingData.clear();
                    uploadingData.add(mVideoiamge);
                    mUploadUtils.startVideoImageUpload(uploadingData, video, mOSSFileUtils, mOnOSSFileUpload, true);
                }
                break;
            case "2":
                if (CheckUtils.isEmpty(video)) {
                    updatedata("", "");
                } else {
                    mVideoiamge = BitmapUtils.saveBitmap(videoBitmap);
                    uploadingData.clear();
                    uploadingData.add(mVideoiamge);
                    mUploadUtils.startVideoImageUpload(uploadingData, video, mOSSFileUtils, mOnOSSFileUpload, true);
                }
                break;
            case "3":
                feedback(strcontent);
                break;
            case "8":
                if (CheckUtils.isEmpty(video)) {
                    updatedata("", "");
                } else {
                    mVideoiamge = BitmapUtils.saveBitmap(videoBitmap);
                    uploadingData.clear();
                    uploadingData.add(mVideoiamge);
                    mUploadUtils.startVideoImageUpload(uploadingData, video, mOSSFileUtils, mOnOSSFileUpload, true);
                }
                break;
        }
    }

    /**
     * The upload callback passes video first and image second, to match the parameter order of
     * updatedata; uploadextra is not used.
     */
    UploadUtils.OnOSSFileUploadFinish mOnOSSFileUpload = new UploadUtils.OnOSSFileUploadFinish() {
        @Override
        public void OnUploadFinish(String image, String video, String uploadextra) {
            L.i("image=" + image + "video=" + video);
            updatedata(video, image);
        }
    };

    /**
     * Builds the post form. offer_video is added only for a non-empty video. imgs uses the
     * uploaded image when there is one, otherwise the fragment's getUploadData(). It relies on
     * strTitle, strcontent and selectTypeId set by checkInspect, so it must run after that method.
     */
    private void updatedata(String video, String image) {
        HashMap<String, String> map = new HashMap<>();
        if (!CheckUtils.isEmpty(video)) {
            map.put("offer_video", video);
        }
        map.put("city_name", Constant.getCity());
        map.put("title", strTitle);
        map.put("class_id", selectTypeId);
        map.put("content", strcontent);

        if (!CheckUtils.isEmpty(image)) {
            map.put("imgs", image);
        } else {
            map.put("imgs", mFragment.getUploadData());
        }
        map.put("pindao", Constant.getVersionTypeString(this));
        L.i("map.toString()" + map.toString());

        // The auth token comes from SPUtils under "auth_token", with "" as the default, and is
        // built into the upload URL.
        String tk = SPUtils.get(PublishActivity.this, "auth_token", "").toString();
        String urlString = IURL.getInstance().UploadUrl(tk);
        IURL.getInstance().POSTData(PublishActivity.this, urlString, map, new MyCallback(PublishActivity.this, upDataCallBack, true));

    }


    /**
     * Always toasts errmsg. On errcode 200 it sets result -1 (Activity.RESULT_OK) and finishes. A
     * null response or missing JSON keys are ignored.
     */
    MyCallback.Myback upDataCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject response) {
            L.i("response=" + response);
            if (response != null) {
                try {
                    int errcode = response.getInt("errcode");
                    String errmsg = response.getString("errmsg");
                    showTost(errmsg);
                    if (errcode == 200) {
                        setResult(-1);
                        finish();
                    }
                } catch (JSONException e) {
                }
            }
        }
    };

    /**
     * Posts the text as feedback type "1" with the channel value. On errcode 200 it finishes
     * without calling setResult, so the caller receives the default cancelled result, unlike
     * upDataCallBack.
     */
    public void feedback(String contentEtString) {
        MyCallback.Myback addlike = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject response) {
                L.i("addlike=" + response);
                if (response != null) {
                    try {
                        int errcode = response.getInt("errcode");
                        String errmsg = response.getString("errmsg");
                        T.showShort(PublishActivity.this, errmsg);
                        if (errcode == 200) {
                            finish();
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        };
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "1");
        map.put("msg", contentEtString);
        map.put("pindao", Constant.getVersionTypeString(this));
        String tk = SPUtils.get(this, "auth_token", "").toString();
        String urlString = IURL.getInstance().feedbackUrl(tk);
        IURL.getInstance().POSTData(this, urlString, map, new MyCallback(this, addlike, true));
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * For a "succeed" event, the event data is the video path. The display is updated as in
     * onActivityResult, but isExceed and videoText are left untouched.
     */
    @Subscribe
    public void onEvent(AppEvent event) {
        switch (event.getMessage()) {
            case succeed:
                video = (String) event.getData();
                videoBitmap = getVideoThumbnail(video);
                frameLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                videoImage.setImageBitmap(videoBitmap);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and 0x102 matches every picker launch in this class. The
        // "video" extra gives the path, and "isExceed" defaults to false.
        if (resultCode == -1 && requestCode == 0x102) {
            videoText.setVisibility(View.GONE);
            video = data.getStringExtra("video");
            isExceed = data.getBooleanExtra("isExceed", false);

            videoBitmap = getVideoThumbnail(video);
            frameLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            videoImage.setImageBitmap(videoBitmap);

        }
    }

    /**
     * Returns a frame chosen by MediaMetadataRetriever.getFrameAtTime(), or null if the source
     * cannot be read. The finally block releases the retriever even after the early return.
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        // 获取视频的缩略图
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
            return bitmap;
        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

}
