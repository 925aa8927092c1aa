/*
 * Builds and submits a highway violation report: the screen gathers photos or a recorded video
 * passed in the intent, a location with its road name and map snapshot, and a violation type
 * picked from a server list, then uploads the files through OSSFileUtils one at a time and posts
 * the report. Submission runs as a chain on the main-thread handler: checkInspect validates input
 * and seeds uploadlist, uploadingData compresses images, COMPRESS_SUCCESS turns them into upload
 * items, uploadfiles walks uploadlist by nCurIndex, each upload callback posts back to the handler
 * to advance, and updatedata posts the form once the index passes the end. Video mode applies when
 * the intent carries mFileName. It sets the image limit to zero and reads the location from a JSON
 * file next to the video; otherwise a one-shot AMap fix supplies the location. On start, the
 * wallet's month value is fetched, and then a second request checks the current city's quota
 * against it.
 */
package com.zalvilia.xiakexing.android;

import alximageloader.SelectPhotoAdapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvilia.xiakexing.ErrorTypeActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.ImageItemAdapter;
import com.zalvilia.xiakexing.bean.HighwayBean;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.CustomProgressDialog;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.entity.uploadItem;
import com.zalvilia.xiakexing.eventbus.AppEvent;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.CheckUtils;
import com.zalvilia.xiakexing.utils.DateUtils;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;
import com.zalvilia.xiakexing.utils.OSSFileUtils;
import com.zalvilia.xiakexing.utils.dialog.DiaLogHelper;
import com.zalvilia.xiakexing.view.MyGridView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class HighwayUploadActivity extends BaseActivity implements AMapLocationListener{
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.finish_text)
    TextView finishText;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.textView)
    TextView textView;
    @InjectView(R.id.gridview)
    MyGridView gridview;
    @InjectView(R.id.playout1)
    CardView playout1;
    @InjectView(R.id.textView2)
    TextView textView2;
    @InjectView(R.id.map_shot)
    ImageView mapShot;
    @InjectView(R.id.again_get)
    TextView againGet;
    @InjectView(R.id.road)
    EditText road;
    @InjectView(R.id.error_type)
    TextView errorType;
    @InjectView(R.id.playout4)
    CardView playout4;
    @InjectView(R.id.error_type_title_text)
    TextView errorTypeTitleText;
    @InjectView(R.id.submit)
    TextView submit;
    @InjectView(R.id.describe)
    TextView describe;
    /**
     * Integer parsed from the wallet's month field; getXiaKeLing compares it with the stored ptime
     * to choose between a toast and the recharge dialog.
     */
    private int xiakeling;
    private String mErrorName;
    private CustomProgressDialog pd;
    /**
     * Files for the current submission, rebuilt by every checkInspect call: a video item is added
     * first in video mode, and image items are appended after compression.
     */
    private ArrayList<uploadItem> uploadlist;
    /**
     * Reset to zero for each submission and advanced only on the main thread, either by the
     * handler or by the skip path in uploadfiles.
     */
    private int nCurIndex;// uploadlist的角标
    /**
     * Value 2 stays distinct from the upload codes 3, 4 and 5, so the single handler switch can
     * tell the compression step apart from the upload steps.
     */
    private final int COMPRESS_SUCCESS = 2;
    private static final int MSG_UPLOAD_SUCCESS = 3;
    private static final int MSG_UPLOAD_FAILED = MSG_UPLOAD_SUCCESS + 1;
    private static final int MSG_UPLOAD_PROGRES = MSG_UPLOAD_SUCCESS + 2;
    private ArrayList<SelectPhotoAdapter.SelectPhotoEntity> selectedPhotos;
    /**
     * Starts empty and grows by one copy per entry in getillegaltype. It stays index-aligned with
     * highwayBeanList, so the position chosen in the type dialog picks the matching bean.
     */
    private String[] typeList = new String[] { };
    private List<HighwayBean> highwayBeanList;
    /**
     * Paths shown in the grid; the adapter is built over this same list, so adding a camera photo
     * here and then notifying the adapter makes it appear.
     */
    private ArrayList<String> imgagelist = new ArrayList<String>();
    /**
     * Image limit passed to the adapter: 3 in photo mode, set to 0 in video mode before the
     * adapter is created.
     */
    private int maxnum = 3;
    /**
     * Latitude and longitude kept as strings, "0" until a fix or the video's JSON fills them;
     * location joins them as "longi,lanti" for the map URL and the posted coordinates.
     */
    private String lanti = "0";
    private String longi = "0";
    private String city = "";
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mlocationClient = null;
    /**
     * Stays empty until a location is known; checkInspect refuses to submit while it is empty.
     */
    private String location = "";
    /**
     * Copied from the chosen type's isOpen flag; updatedata sends the video's remote name only
     * when this is true.
     */
    private boolean isOpenVideo = false;
    private int uploadCode;
    private String selectTypeId;
    private String strillTime;
    private ProgressDialog mLocationDialog;
    /**
     * Runs every step of the submit chain on the main thread, so upload and compression callbacks
     * only post messages and never touch uploadlist or the dialog themselves.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMPRESS_SUCCESS:
                    // Pairs each compressed path with the source path at the same index in
                    // imgagelist; AddPhoto uses the source name to get the capture time for the
                    // remote name.
                    for (int i = 0; i < compressedFiles.size(); i++) {
                        AddPhoto(compressedFiles.get(i), imgagelist.get(i));
                    }
                    uploadfiles();
                    break;
                case MSG_UPLOAD_SUCCESS:
                    // Marks the current item as done and moves on; uploadfiles then either sends
                    // the next item or finishes and posts the form.
                    uploadlist.get(nCurIndex).setIsUploaded(true);
                    nCurIndex++;
                    uploadfiles();
                    break;
                case MSG_UPLOAD_FAILED:
                    // A failure ends the chain: the dialog is dismissed, which re-enables submit
                    // through mOnDismissListener, and nothing is posted to the server.
                    String failedinfo = msg.getData().getString("error");
                    showTost(failedinfo + "上传失败");
                    if (pd != null) {
                        pd.dismiss();
                    }
                    break;
                case MSG_UPLOAD_PROGRES:// 上传进度
                    if (pd != null) {
                        int process = msg.arg1;
                        int maxprocess = msg.arg2;
                        // Example: 512 of 2048 bytes gives 512 * 100.0 / 2048 = 25.0, shown as
                        // "25.00%" after the item label; an image is labelled with nCurIndex + 1.
                        double pecent = process * 100.0 / maxprocess;
                        DecimalFormat df = new DecimalFormat("######0.00");
                        String type = uploadlist.get(nCurIndex).getType();
                        String pertext = getString(R.string.uploading);
                        int i = nCurIndex + 1;
                        if (type.equals("image")) {
                            pertext = "上传第" + i + "张图片  ";
                        } else if (type.equals("video")) {
                            pertext = "上传视频文件  ";
                        }
                        pertext = pertext + df.format(pecent) + "%";
                        pd.setMessage(pertext);
                    }
                    break;
            }
        }
    };
    private OSSFileUtils ossFileUtils;
    private String mFileName;
    private String videoFile;
    private String mFilePath;
    private String strRoad;
    private String strErrorType;
    private String imgurl;
    private ArrayList<String> shotlist = new ArrayList<String>();
    private ArrayList<String> compressedFiles;
    private ImageItemAdapter adapter;
    private DiaLogHelper diaLogHelper;

    /**
     * Both outcomes of the recharge dialog close this screen.
     */
    private DiaLogHelper.IDiaLog rechargeDialogListener = new DiaLogHelper.IDiaLog() {
        @Override
        public void onSuccess() {
            finish();
        }

        @Override
        public void onFailure() {
            finish();
        }
    };

    AdapterView.OnItemClickListener mOnItemClickListener =
        new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions below the data size open the photo viewer at that photo. The position
                // equal to the size is the trailing add cell, which opens the camera only when it
                // is the last cell and fewer than maxnum photos exist.
                if (position != adapter.getData().size()) {
                    ActivityUtils.startPhotoActivity(HighwayUploadActivity.this, position, adapter.getData());
                } else if (position == adapter.getCount() - 1 && adapter
                    .getData().size() < maxnum) {
                    CommonFunction.getCameraEvent(HighwayUploadActivity.this);
                }
            }
        };

    /**
     * Re-enables submit whenever the progress dialog closes, whether after a finished upload, a
     * failure or the back key.
     */
    private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            submit.setEnabled(true);
        }
    };

    /**
     * The dialog is not cancelable, so this is the only way out during upload: back cancels the
     * running upload, closes the dialog, and returning true consumes the key.
     */
    DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ossFileUtils.cancelUpload();
                dialog.dismiss();
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_highway_upload);
        ButterKnife.inject(this);
        // A missing login only shows the login dialog; setup continues either way.
        if (!Constant.isLogin(HighwayUploadActivity.this)) {
            DialogUtiles.showLoginDialog(HighwayUploadActivity.this, null);
        }
        initView();
    }

    private void initView() {
        ossFileUtils = new OSSFileUtils(this);
        diaLogHelper = new DiaLogHelper();
        // selectedPhotos is iterated directly, so the intent has to carry the "selectPhotos" list;
        // entries with an empty url are skipped.
        selectedPhotos =
            getIntent().getParcelableArrayListExtra("selectPhotos");
        mFileName = getIntent().getStringExtra("VideoFileName");
        mFilePath = getIntent().getStringExtra("VideoFilePath");
        highwayBeanList = new ArrayList<>();
        for (SelectPhotoAdapter.SelectPhotoEntity entity : selectedPhotos) {
            if (!entity.url.isEmpty()) {
                imgagelist.add(entity.url);
            }
        }
        // Video mode: the photo limit drops to zero and the JSON beside the video replaces a live
        // fix. If reading it throws, only a log line is left and location stays empty.
        if (mFileName != null) {
            maxnum = 0;
            try {
                StartLocalInfo(mFileName);
            } catch (Exception e) {
                Log.i("TAG", "位置信息不存在");
            }

        } else {
            describe.setText("");
            // Photo mode starts a live location fix and loads the type list, passing false as
            // MyCallback's show flag.
            startLocation();
            getillegaltype(false);
        }

        // Built after maxnum is settled, since the adapter uses the limit to decide whether to
        // show an add cell.
        adapter = new ImageItemAdapter(this, imgagelist, maxnum);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(mOnItemClickListener);
        // The wallet fetch runs in both modes; its callback then starts the quota check.
        mYwallet();
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        try {
            // The client and its options are built only once; later calls only reopen the dialog
            // and restart the fix. The options request a single high-accuracy fix, taking the
            // latest one.
            if (mlocationClient == null) {
                // The privacy consent calls are made before the client is constructed.
                AMapLocationClient.updatePrivacyShow(this,true,true);
                AMapLocationClient.updatePrivacyAgree(this,true);
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(this);
                //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //单次定位
                mLocationOption.setOnceLocation(true);
                mLocationOption.setOnceLocationLatest(true);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
            }
            //启动定位
            mLocationDialog =DialogUtiles.showLoadDialog(this, "获取定位中");
            mLocationDialog.show();
            mlocationClient.startLocation();
        } catch (Exception e) {
        }
    }

    /**
     * 拍摄从本地文件获取
     */
    private void StartLocalInfo(String mFilepath) throws JSONException {
        String filename = "";
        if (mFilepath != null) {
            // The base name is the part before the last dot, e.g. "clip.mp4" gives "clip"; the
            // location file is then mFilePath + "/clip.json".
            int typeIndex = mFilepath.lastIndexOf(".");
            if (typeIndex != -1) {
                filename = mFilepath.substring(0, typeIndex);
            }
        }
        if (!filename.isEmpty()) {
            strillTime = DateUtils.timeConvertYearTimes(filename);
            String strlpath = mFilePath + "/" + filename + ".json";
            // A missing file only shows a toast; the read and parse are still attempted, and a
            // parse failure is only logged.
            if (!new File(strlpath).exists()) {
                T.showShort(this, "位置信息不存在");
            }
            String strInfo = CommonFunction.readFileName(strlpath);
            try {
                JSONObject jsonObject = new JSONObject(strInfo);
                // The JSON keys lati, longi and street fill the coordinates and the road name; the
                // snapshot URL comes from the joined "longi,lanti" string.
                lanti = jsonObject.get("lati").toString();
                longi = jsonObject.get("longi").toString();
                String road = jsonObject.get("street").toString();
                location = longi + "," + lanti;
                imgurl = Constant.getLocationURL(location);
                shotlist.add(imgurl);
                this.road.setText(road);
                ImageLoaderUtils.display(this, mapShot, imgurl);
                // The type list is loaded here in video mode; photo mode loads it at start.
                getillegaltype(false);
            } catch (JSONException e) {
                Log.i("TAG", "视频：" + e.toString());
            }
        } else {
            // A name with no dot gives an empty base, so a live fix is started instead.
            startLocation();
            T.showShort(this, "位置信息不存在");
        }
    }

    /**
     * 获取违法类型
     */
    private void getillegaltype(boolean show) {
        // The same fixed region code is sent as the city field in updatedata.
        String url = IURL.getInstance().highway("430000");
        IURL.getInstance()
            .GetData(this, url, new MyCallback(HighwayUploadActivity.this, new MyCallback.Myback() {
                @Override
                public void execute(JSONObject response) {
                    // The type selector is enabled on any callback, even a null or failed
                    // response.
                    errorType.setEnabled(true);
                    if (response != null) {
                        try {
                            int errcode = response.getInt("errcode");
                            String errmsg = response.getString("errmsg");
                            if (errcode == 200) {
                                // Each data entry is an array of id, isOpen flag and name. Id and
                                // flag go into a HighwayBean, and the name is appended to both the
                                // bean and typeList, so the two lists grow in step.
                                JSONArray jsonArray = response.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HighwayBean highwayBean = new HighwayBean();
                                    highwayBean.setLllegalId(jsonArray.getJSONArray(i).getInt(0));
                                    highwayBean.setIsOpen(jsonArray.getJSONArray(i).getInt(1));
                                    highwayBean.setValue(jsonArray.getJSONArray(i).getString(2));
                                    highwayBeanList.add(highwayBean);
                                    typeList = Arrays.copyOf(typeList, typeList.length + 1);
                                    typeList[typeList.length - 1] = jsonArray.getJSONArray(i).getString(2);

                                }
                                Log.i("TAG", "TAG");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, show));
    }

    /**
     * 获取钱包信息
     */
    private void mYwallet() {
        // The token comes from SPUtils with "" as the default, so a logged-out user sends an empty
        // token.
        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().mYwallet(token);
        IURL.getInstance().GetData(this, url, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject response) {
                try {
                    if (response != null) {
                        int errcode = response.getInt("errcode");
                        if (errcode == 200) {
                            JSONObject jsonObject = response.getJSONObject("data");
                            String month = jsonObject.getString("month");
                            // The quota check starts only after the wallet value is parsed, so
                            // getXiaKeLing compares against the value just fetched.
                            xiakeling = Integer.parseInt(month);
                            getXiaKeLing();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, true));

    }

    @OnClick({ R.id.again_get, R.id.error_type, R.id.iv_back, R.id.map_shot, R.id.submit, R.id.finish_text })
    public void onViewClicked(View view) {
        // The six ids here are the same ones the injector wires to this method.
        switch (view.getId()) {
            case R.id.again_get:
                ActivityUtils.startRepairForResult(HighwayUploadActivity.this, lanti, longi);
                break;
            case R.id.error_type:
                //判断是相册点击还是拍摄的点击
                if (mFileName == null){
                    DialogUtiles.showAlertDialog(HighwayUploadActivity.this, typeList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(mFileName == null && which == 0){
                                Intent intent = new Intent(HighwayUploadActivity.this, ErrorTypeActivity.class);
                                intent.putExtra("param1",city);
                                startActivityForResult(intent, 3);
                            }else {
                                errorType.setText(typeList[which]);
                                selectTypeId = String.valueOf(highwayBeanList.get(which).getLllegalId());
                                // The chosen bean's isOpen value of 1 decides whether the video is
                                // included when the form is posted.
                                if (highwayBeanList.get(which).getIsOpen() == 1) {
                                    isOpenVideo = true;
                                } else {
                                    isOpenVideo = false;
                                }
                            }
                        }
                    });
                }else{
                    DialogUtiles.showAlertDialog(HighwayUploadActivity.this, typeList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            errorType.setText(typeList[which]);
                            selectTypeId = String.valueOf(highwayBeanList.get(which).getLllegalId());
                            if (highwayBeanList.get(which).getIsOpen() == 1) {
                                isOpenVideo = true;
                            } else {
                                isOpenVideo = false;
                            }
                        }
                    });
                }

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.map_shot:
                // The snapshot viewer opens only once a map URL exists.
                if (imgurl != null) {
                    ActivityUtils.startPhotoActivity(HighwayUploadActivity.this, 0, shotlist);
                }
                break;
            case R.id.submit:
                checkInspect();
                break;
            case R.id.finish_text:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 20 is accepted as well as RESULT_OK. Request 1 returns a location string in
        // "file" and a road name in "title", request 3 returns an uploadItem, and request 1000
        // follows a camera capture.
        if (resultCode == RESULT_OK || resultCode == 20) {
            switch (requestCode) {
                case 1:
                    shotlist.clear();
                    location = data.getExtras().getString("file");
                    String title = data.getExtras().getString("title");
                    road.setText(title);
                    imgurl = Constant.getLocationURL(location);
                    shotlist.add(imgurl);
                    ImageLoaderUtils.display(HighwayUploadActivity.this, mapShot, Constant.getLocationURL(location));
                    break;
                case 3:
                    uploadItem item= (uploadItem) data.getSerializableExtra("errorType");
                    mErrorName = item.getType_name();
                    selectTypeId = item.getType_id();
                    errorType.setText(mErrorName);
                    break;
                case 1000:
                    // The photo path is rebuilt from the file name that the camera step saved in
                    // the "Camera" preferences, defaulting to "file.jpg", inside getPhotoSavePath.
                    String photoUrl = "file.jpg";
                    try {
                        SharedPreferences pref = getSharedPreferences("Camera", Context.MODE_PRIVATE);
                        if (pref != null) {
                            photoUrl = pref.getString("photoUrl", "file.jpg");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String path = CommonFunction.getPhotoSavePath();
                    File file = new File(path);
                    String fileName = new File(file, photoUrl).getAbsolutePath();
                    imgagelist.add(fileName);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 检查信息完整性
     */
    private void checkInspect() {
        // Checks run in the order road, location, type; the first empty one shows a toast and
        // stops the submit.
        strRoad = getTextMessage(road);
        strErrorType = getTextMessage(errorType);
        if (strRoad.isEmpty()) {
            showTost("请输入违法路段");
            return;
        }
        if (location.isEmpty()) {
            showTost("请重新获取违法地点");
            return;
        }
        if (strErrorType.isEmpty()) {
            showTost("请选择违法类型");
            return;
        }
        uploadlist = new ArrayList<>();
        if (mFileName == null) {
            // Photo mode takes the report time from the first grid file's base name, which needs
            // at least one photo; video mode already set it in StartLocalInfo.
            strillTime = DateUtils.timeConvertYearTimes(substringPictureTime(adapter.getData().get(0)));
        } else {
            videoFile = mFilePath + "/" + mFileName;
            uploadItem item = new uploadItem("video");
            item.setLocalfile(videoFile);
            String remoteFile;
            // A path starting with "http" counts as already remote: it is marked uploaded with an
            // empty remote name, so uploadfiles skips it.
            if (videoFile.substring(0, 4).equals("http")) {
                item.setIsUploaded(true);
                remoteFile = "";
            } else {
                // A new local video gets a remote name under videos/ built from getStringNow.
                remoteFile = "videos/" + OSSFileUtils.getStringNow() + ".mp4";
                item.setIsUploaded(false);
            }
            item.setRemotefile(remoteFile);
            uploadlist.add(item);
        }

        uploadingData();
    }

    /**
     * 上传数据
     */
    private void uploadingData() {
        nCurIndex = 0;// 每次点击初始化为0
        // Submit stays disabled until the progress dialog is dismissed, which blocks a second
        // chain from starting on top of this one.
        submit.setEnabled(false);
        pd = CustomProgressDialog.createDialog(this, getString(R.string.compress_per));
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.setOnDismissListener(mOnDismissListener);
        pd.setOnKeyListener(mOnKeyListener);
        pd.show();
        // In video mode the listed photos skip compression and go straight to COMPRESS_SUCCESS;
        // with no photos at all, the upload starts at once.
        if (!CheckUtils.isEmpty(adapter.getData())) {
            compressedFiles = new ArrayList<>();
            if (mFileName != null) {
                compressedFiles.addAll(adapter.getData());
                handler.sendEmptyMessage(COMPRESS_SUCCESS);
            } else {
                getAllCompressPicture();
            }
        } else {
            uploadfiles();
        }
    }

    /**
     * 根据集合中索引开始循环上传文件
     */
    private void uploadfiles() {
        // Items already uploaded are skipped by recursion. Otherwise one upload starts and this
        // method returns, and the handler resumes the walk on success. Past the last item, the
        // dialog is dismissed and the form is posted.
        if (nCurIndex < uploadlist.size()) {
            String localfile = uploadlist.get(nCurIndex).getLocalfile();
            String remotefile = uploadlist.get(nCurIndex).getRemotefile();
            if (!uploadlist.get(nCurIndex).getIsUploaded()) {
                uploadFile(localfile, remotefile);
            } else {
                nCurIndex++;
                uploadfiles();
            }
        } else {
            if (pd != null) {
                pd.dismiss();
            }
            updatedata();//上传结束，提交服务器
        }
    }

    /**
     * 上传单个文件
     */
    private void uploadFile(String localfile, String remotefile) {
        ossFileUtils.UploadFile(remotefile, localfile, new OSSFileUtils.OSSFileUnitlsListener() {
            @Override
            public void onSuccessFileUpload() {
                handler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
            }

            @Override
            public void onProgressFileUpload(long currentSize, long totalSize) {
                Message msg = Message.obtain();
                // The long sizes are narrowed to int to fit the message's arg fields.
                msg.arg1 = (int) currentSize;
                msg.arg2 = (int) totalSize;
                msg.what = MSG_UPLOAD_PROGRES;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailureFileUpload(String error) {
                Message msg = Message.obtain();
                Bundle data = new Bundle();
                data.putString("error", error);
                msg.setData(data);
                msg.what = MSG_UPLOAD_FAILED;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 压缩图片
     */
    private void getAllCompressPicture() {
        // A compression is launched for every image at once. Each result is appended as it
        // finishes, so compressedFiles follows completion order, not the order of imgagelist.
        for (final String image : imgagelist) {
            Luban.with(this)
                .load(new File(image))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        compressedFiles.add(file.toString());
                        // The completion test counts finished entries. If an image fails, onError
                        // adds the original file instead, so COMPRESS_SUCCESS is still sent.
                        if (compressedFiles.size() == imgagelist.size()) {
                            handler.sendEmptyMessage(COMPRESS_SUCCESS);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        compressedFiles.add(image);
                        if (compressedFiles.size() == imgagelist.size()) {
                            handler.sendEmptyMessage(COMPRESS_SUCCESS);
                        }
                    }
                })
                .launch();
        }
    }

    /**
     * 添加文件到集合群
     */
    public void AddPhoto(String localfilepath, String imgSource) {
        uploadItem item = new uploadItem("image");
        item.setLocalfile(localfilepath);
        String remotefile;
        // The http check matches the one for the video item; substring(0, 4) needs a path of at
        // least four characters.
        if (localfilepath.substring(0, 4).equals("http")) {
            item.setIsUploaded(true);
            remotefile = "";
        } else {
            String time ="";
            // The capture time comes from the source path when one is given, else from the
            // compressed path, and ends up in a remote name of the form
            // images/<getCharacter>/<now>android<time>.jpg.
            if(TextUtils.isEmpty(imgSource)){
                 time = DateUtils.timeConvertYearTimes(substringPictureTime(localfilepath));
            }else {
                 time = DateUtils.timeConvertYearTimes(substringPictureTime(imgSource));
            }
            remotefile = "images/" +DateUtils.getCharacter() + "/" + OSSFileUtils.getStringNow() + "android" + time + ".jpg";
            item.setIsUploaded(false);
        }
        item.setRemotefile(remotefile);
        uploadlist.add(item);
    }

    /**
     * 裁剪图片时间
     */
    private String substringPictureTime(String path) {
        String filename = "";
        // Example: "/sd/DCIM/img_01.jpg" gives "img_01"; a path with no slash or no dot gives "".
        int typeIndex = path.lastIndexOf("/");
        int typeIndex1 = path.lastIndexOf(".");
        if (typeIndex1 != -1 && typeIndex != -1) {
            filename = path.substring(typeIndex + 1, typeIndex1);
        }
        return filename;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The loading dialog closes first, whether or not the fix succeeded.
        if (mLocationDialog != null) {
            mLocationDialog.dismiss();
        }
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // The adCode is stored both as city and as city code; the city field is later
                // passed to ErrorTypeActivity.
                Constant.putCity(aMapLocation.getAdCode());
                Constant.putCityCode(aMapLocation.getAdCode());
                lanti = aMapLocation.getLatitude() + "";
                longi = aMapLocation.getLongitude() + "";
                String road = aMapLocation.getStreet() + "";
                city = aMapLocation.getAdCode();
                location = longi + "," + lanti;
                imgurl = Constant.getLocationURL(location);
                // shotlist is cleared so the viewer shows only the latest snapshot.
                shotlist.clear();
                shotlist.add(imgurl);
                ImageLoaderUtils.display(this, mapShot, imgurl);
                this.road.setText(road);
            } else {
                showTost("没有获取到定位信息");
            }
        }
    }

    /**
     * 上传数据
     */
    private void updatedata() {
        // Image remote names are joined with ";" and the trailing separator is removed, e.g.
        // "a.jpg;b.jpg;" becomes "a.jpg;b.jpg". The last video item's remote name is kept for the
        // videos field.
        ArrayList<String> imagelist = new ArrayList<>();
        String images = "";
        String video = "";
        for (int i = 0; i < uploadlist.size(); i++) {
            uploadItem temp = uploadlist.get(i);
            if (temp.getType().equals("image")) {
                imagelist.add(temp.getRemotefile());
            } else if (temp.getType().equals("video")) {
                video = temp.getRemotefile();
            }
        }
        if (!CheckUtils.isEmpty(imagelist)) {
            for (int i = 0; i < imagelist.size(); i++) {
                images = images + imagelist.get(i) + ";";
            }
        }
        if (!CheckUtils.isEmpty(images)) {
            images = images.substring(0, images.length() - 1);
        }
        String token = SPUtils.get(this, "auth_token", "").toString();
        HashMap map = new HashMap();
        map.put("images", images);
        map.put("local_coord", location);
        map.put("type_id", selectTypeId);
        map.put("type", "1");
        map.put("plate", "1");
        map.put("road", strRoad);
        // The video is sent only when the chosen type allows video; otherwise videos is posted
        // empty.
        if (isOpenVideo) {
            map.put("videos", video);
        } else {
            map.put("videos", "");
        }
        map.put("illtime", strillTime);
        map.put("city", "430000");
        L.i("map.toString()" + map.toString());
        String url = IURL.getInstance().uploadGaoSu(token);
        IURL.getInstance().POSTData(this, url, map, new MyCallback(this, upDataCallBack, true));
    }

    MyCallback.Myback upDataCallBack = new MyCallback.Myback() {

        public boolean isFinishing = false;
        @Override
        public void execute(JSONObject response) {
            L.i("response=" + response);
            try {
                if (response != null) {
                    int errcode = response.getInt("errcode");
                    String errmsg = response.getString("errmsg");
                    // Success shows a toast, posts a finish event in video mode, then closes the
                    // screen. Other codes show the server's errmsg.
                    if (errcode == 200) {
                        isFinishing = true;
                        T.showShort(HighwayUploadActivity.this, "上传成功");
                        if (!CheckUtils.isNull(mFileName)) {
                            AppEvent.postNoData(AppEvent.Message.finish);
                        }
                        finish();
                    } else {
                        T.showShort(HighwayUploadActivity.this, errmsg);
                    }
                } else {
                    T.showShort(HighwayUploadActivity.this, "上传失败");
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * 校验当前城市的侠客令
     */
    private void getXiaKeLing() {
        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().xiekelingJudge(Constant.getCity(), token);
        IURL.getInstance().POSTData(this, url, new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject response) {
                Log.i("TAG", "TAG");
                try {
                    // A null response is ignored, since it carries no result to check.
                    if (response == null) {
                        return;
                    }
                    // uploadCode keeps the quota check's result code; any value other than 200
                    // triggers a message.
                    uploadCode = response.getInt("errcode");
                    String errmsg = response.getString("errmsg");
                    if (uploadCode != 200) {
                        // The stored ptime defaults to 0. When xiakeling is at least ptime, only
                        // the server message is toasted; otherwise the recharge dialog opens, and
                        // both of its outcomes close the screen.
                        int ptime = (int) SPUtils.get(HighwayUploadActivity.this, "ptime", 0);
                        if (xiakeling >= ptime) {
                            Toast.makeText(HighwayUploadActivity.this, errmsg, Toast.LENGTH_SHORT).show();
                        }else {
                            diaLogHelper.showDialog(HighwayUploadActivity.this, errmsg, rechargeDialogListener);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true));
    }
}
