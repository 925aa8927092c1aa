/*
 * Gathers a traffic-violation report around photos the user picked or a recorded video, uploads
 * the media files to OSS and then posts the report fields to the server. onCreate reads the launch
 * extras, then initView either loads the video's companion JSON record (coordinates, street, city)
 * or starts a one-shot AMap fix, and fires the xiekelingJudge and wallet requests whose results
 * gate submission. Submitting runs checkInspect, carryOnUpload, isRamename and uploadingData in
 * that order, after which the handler drives compression and a one-file-at-a-time upload over
 * uploadlist indexed by nCurIndex. When the last file is done, updatedata posts the form and
 * upDataCallBack marks the local record uploaded and closes the screen.
 */
package com.zalvilia.xiakexing.android;

import alximageloader.SelectPhotoAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.zalvilia.xiakexing.adapter.ViolationAdapter;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.CustomProgressDialog;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.dilaog.PromptValueDialogAnswer;
import com.zalvilia.xiakexing.dilaog.PromptValueDialogTwo;
import com.zalvilia.xiakexing.entity.ViolationEntity;
import com.zalvilia.xiakexing.entity.uploadItem;
import com.zalvilia.xiakexing.eventbus.AppEvent;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.me.CheckCodeActivity;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.CheckUtils;
import com.zalvilia.xiakexing.utils.DateUtils;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;
import com.zalvilia.xiakexing.utils.OSSFileUtils;
import com.zalvilia.xiakexing.utils.dialog.DiaLogHelper;
import com.zalvilia.xiakexing.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadFileActivity extends BaseActivity implements AMapLocationListener {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView mTitle;
    @InjectView(R.id.again_get)
    TextView againGet;
    @InjectView(R.id.map_shot)
    ImageView mapShot;
    @InjectView(R.id.activity_upload_file)
    LinearLayout activityUploadFile;
    @InjectView(R.id.gridview)
    MyGridView gridview;
    @InjectView(R.id.plate)
    TextView plate;
    @InjectView(R.id.road)
    EditText road;
    @InjectView(R.id.roadText)
    EditText roadDetail;
    @InjectView(R.id.plate_num)
    EditText plateNum;
    @InjectView(R.id.submit)
    TextView submit;
    @InjectView(R.id.describe)
    TextView mdescribe;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.textView)
    TextView textView;
    @InjectView(R.id.textView2)
    TextView textView2;
    @InjectView(R.id.car_type)
    TextView carType;
    @InjectView(R.id.error_type)
    TextView errorType;
    @InjectView(R.id.button)
    RadioButton button;
    @InjectView(R.id.button1)
    RadioButton button1;
    @InjectView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @InjectView(R.id.playout1)
    CardView playout1;
    @InjectView(R.id.playout2)
    CardView playout2;
    @InjectView(R.id.playout3)
    CardView playout3;
    @InjectView(R.id.playout4)
    CardView playout4;
    @InjectView(R.id.layout_head)
    LinearLayout layoutHead;
    /**
     * Built fresh by carryOnUpload on every submit; holds one uploadItem per file, the video first
     * in video mode and then the images added on COMPRESS_SUCCESS, and is walked by uploadfiles.
     */
    private ArrayList<uploadItem> uploadlist;
    private Dialog mProgressDialog;
    private PromptValueDialogTwo promptValueDialogTitle;
    private Dialog mViolationDialog;
    private ViolationAdapter mViolationAdapter;
    private ArrayList<ViolationEntity> mViolationData;
    /**
     * Path of the video's companion JSON file, set in StartLocalInfo; only when it is non-null
     * does a successful upload rewrite that file with "uploaded": true.
     */
    private String mJsonFileName;
    /**
     * Message codes for the handler, which switches on them to step through compression done,
     * per-file upload success, failure and progress.
     */
    private final int COMPRESS_SUCCESS = 2;
    private final int MSG_UPLOAD_SUCCESS = 3;
    private final int MSG_UPLOAD_FAILED = 4;
    private final int MSG_UPLOAD_PROGRES = 5;
    /**
     * Vehicle type id sent as "type"; starts at "0" and is replaced by the carArrayid entry
     * matching the car-type choice.
     */
    private String carid = "0";
    /**
     * Quiz questions parsed by uploadAnswerData, each map holding topic, answer1, answer2 and an
     * int answerKey.
     */
    private List<HashMap<String, Object>> topicList;
    String verisonType = "";
    /**
     * Local paths of the photos to send, seeded from the selected photos and extended by camera
     * results; the grid adapter is built on this same list.
     */
    private ArrayList<String> imgagelist = new ArrayList<>();
    /**
     * Single-entry list holding the current map-snapshot URL, handed to the photo viewer when the
     * snapshot is tapped; cleared and refilled when the location changes.
     */
    private ArrayList<String> shotlist = new ArrayList<>();
    /**
     * Coordinate string "longi,lanti" built from the fix or the JSON record, or taken from the
     * map-shot result; while it is empty checkInspect blocks submission.
     */
    private String location = "";
    private String imgurl;
    /**
     * Photo limit for the grid; in video mode initView sets it to 3 or 0 by version type, and the
     * camera opens only while fewer photos than this exist.
     */
    private int maxnum = 3;
    /**
     * Index into uploadlist of the file being uploaded; reset to 0 in uploadingData and advanced
     * on each success or already-uploaded item.
     */
    private int nCurIndex;
    private String videoFile;
    /**
     * Parallel arrays: index i of typeName is the label for id typeId[i] when the user picks from
     * the type dialog.
     */
    private String[] typeName;
    private String[] typeId;
    private String merrorNum = "'";
    /**
     * Parallel to carArrayid: the first car type maps to id "2", the second to "0".
     */
    private String[] carArray = new String[]{"小型车", "大型车"};
    private String[] carArrayid = new String[]{"2", "0"};
    private String dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/XKXResource/XKXPhoto/";
    ArrayList<SelectPhotoAdapter.SelectPhotoEntity> selectedPhotoList = null;

    private String mErrorName = "";
    private String selectTypeId;
    private String mErrorName1 = "";
    private List<String> mcharacterData = new ArrayList<>();
    private String city = "";
    private String value = "";

    private ImageItemAdapter adapter;
    private boolean nofirst = false;
    private String mFileName;
    private String mFilePath;
    /**
     * Latitude and longitude as strings, "0" until a fix or the JSON record supplies them; passed
     * on when the location is picked again.
     */
    private String lanti = "0";
    private String longi = "0";
    private String strillTime;
    private String street = "";
    private String strRoad;

    private boolean isUploadVideo;
    /**
     * Monthly value read from the wallet request; compared with the stored "ptime" to decide
     * whether the upload may go on when the xiekelingJudge check does not return 200.
     */
    private int xiakeling = 0;
    /**
     * Read from the "isJinji" extra; selects the alternate type-list URL, the upload URL variant
     * and the "jinji" form value.
     */
    private boolean isJinji = false;
    private String strErrorType;
    private String strPlateNum;
    private String strplate;
    private String strcarType;
    private DiaLogHelper diaLogHelper;
    private DiaLogHelper noUoloadHelp;
    private int answerIndex = 0;
    private PromptValueDialogAnswer dialogAnswer;
    private OSSFileUtils ossFileUtils;
    private CustomProgressDialog pd;
    //是否是拍照 还是录像
    private boolean isPhoto;
    public static final String LANTI = "lanti";
    public static final String LONGI = "longi";
    public static final String ISUPLOAD_ENTER = "isUploadEnter";
    public static final int MAP_SHOT = 1;
    public static final int ERROR_TYPE = 3;

    private ArrayList<SelectPhotoAdapter.SelectPhotoEntity> selectedPhotos;
    private ArrayList<SelectPhotoAdapter.SelectPhotoEntity> getPhotos;

    /**
     * errcode of the xiekelingJudge request; 200 lets carryOnUpload go straight to the real-name
     * check. It is 0 until the response arrives, so a submit before then takes the ptime
     * comparison path.
     */
    private int uploadCode;
    private AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient = null;
    private ProgressDialog mLocationDialog;
    /**
     * "daolu" value from the city request in isKaiTong; any value other than 1 triggers the quiz
     * fetch.
     */
    private int luduan = 0;
    /**
     * Files to turn into upload items: compressed copies in photo mode, or the adapter paths
     * unchanged in video mode; index i is paired with imgagelist index i on COMPRESS_SUCCESS.
     */
    private ArrayList<String> compressedFiles;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_upload_file);

        // Fields must be bound before anything below touches views, including initView and the
        // radio group listener.
        ButterKnife.inject(this);
        // The OSS helper is created before any upload and is also used by the back-key handler to
        // cancel a running upload.
        ossFileUtils = new OSSFileUtils(this);
        diaLogHelper = new DiaLogHelper();
        noUoloadHelp = new DiaLogHelper();
        // Extras are read before initView because mFileName decides between the video path (JSON
        // record) and the photo path (live location), and selectedPhotos is iterated there.
        isJinji = getIntent().getBooleanExtra("isJinji", false);
        selectedPhotos = getIntent().getParcelableArrayListExtra("selectPhotos");
        verisonType = getIntent().getStringExtra("pindao");
        mFileName = getIntent().getStringExtra("VideoFileName");
        mFilePath = getIntent().getStringExtra("VideoFilePath");
        isPhoto = getIntent().getBooleanExtra("isFromCamera", false);
        initView();
        // 绑定事件监听器
        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChange);
        // Only prompts; the screen stays open, and submit checks login again before doing
        // anything.
        if (!Constant.isLogin(this)) {
            DialogUtiles.showLoginDialog(this, null);
        }

        // One quiz dialog serves every question: a right answer just dismisses it, a wrong one
        // shows a toast and another random question, and cancelling finishes the activity, so once
        // the quiz appears the screen stays usable only after a correct answer.
        dialogAnswer = new PromptValueDialogAnswer(this, R.style.Dialog, new PromptValueDialogAnswer.onClickListener() {
            @Override
            public void isTrue(boolean isTrue) {
                if (isTrue) {
                    dialogAnswer.dismiss();
                } else {
                    if (dialogAnswer != null) {
                        dialogAnswer.dismiss();
                    }
                    Toast.makeText(UploadFileActivity.this, "回答错误", Toast.LENGTH_SHORT).show();
                    showAnswerDialogRandom();
                }
            }

            @Override
            public void onCancel() {
                if (dialogAnswer != null) {
                    dialogAnswer.dismiss();
                }
                finish();
            }
        });
    }

    //添加事件
    RadioGroup.OnCheckedChangeListener mOnCheckedChange = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.button:
                    playout1.setVisibility(View.VISIBLE);
                    playout2.setVisibility(View.VISIBLE);
                    playout3.setVisibility(View.VISIBLE);
                    playout4.setVisibility(View.VISIBLE);
                    break;
                // Choosing the second option shows a toast and re-checks the first button, so
                // button stays checked and the validated report path in checkInspect and
                // updatedata is the one taken.
                case R.id.button1:
                    Toast.makeText(UploadFileActivity.this, "此功能还未开放，敬请期待！", Toast.LENGTH_SHORT).show();
                    button.setChecked(true);
                    button1.setChecked(false);
                    break;
            }
        }
    };

    private void initView() {
        // A non-null mFileName means a recorded video: location and street come from the JSON file
        // beside it rather than from a fresh fix.
        if (mFileName != null) {
            if (Constant.getVersionType(this) == 2) {
                maxnum = 3;
            } else {
                maxnum = 0;
            }

            // Failures while reading the record are swallowed; the coordinates keep "0" and
            // location stays empty if parsing stopped before it was built, which checkInspect then
            // rejects.
            try {
                StartLocalInfo(mFileName);
            } catch (Exception e) {

            }
        } else {
            // Photo mode starts with one default type entry with id "1"; getillegaltype is not
            // called on this path, so this is the list the error-type dialog offers, where index 0
            // opens ErrorTypeActivity.
            typeName = new String[]{"违法停车"};
            typeId = new String[]{"1"};
            mdescribe.setText("");
            startLocation();
            layoutHead.setVisibility(View.GONE);
        }
        plateNum.addTextChangedListener(mTextWatcher);
        setRoundRectShapeViewBackground(submit);
        mTitle.setText("上传");
        // Entries with an empty url are skipped; the remaining paths are what the grid shows and
        // what gets compressed later.
        for (SelectPhotoAdapter.SelectPhotoEntity entity : selectedPhotos) {
            if (!entity.url.isEmpty()) {
                imgagelist.add(entity.url);
            }
        }
        adapter = new ImageItemAdapter(UploadFileActivity.this, imgagelist, maxnum);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(mOnItemClickListener);
        // xiekelingJudge check: a non-200 errcode shows either a dialog that finishes the screen,
        // when xiakeling is below the stored "ptime", or just a toast with the server message;
        // xiakeling holds whatever the wallet request below has set by then.
        String token = SPUtils.get(this, "auth_token", "").toString();
        String xiakelingJudge = IURL.getInstance().xiekelingJudge(Constant.getCity(), token);
        IURL.getInstance().POSTData(this, xiakelingJudge, new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                Log.i("TAG", "TAG");
                try {
                    uploadCode = jsonObject.getInt("errcode");
                    value = jsonObject.getString("errmsg");
                    if (uploadCode != 200) {
                        // ptime comes from preferences written by isKaiTong and reads as 0 before
                        // that has run.
                        int i = (int) SPUtils.get(UploadFileActivity.this, "ptime", 0);
                        if (xiakeling < i) {
                            diaLogHelper.showDialog(UploadFileActivity.this, value, rechargeDialogListener);
                        } else {
                            Toast.makeText(UploadFileActivity.this, value, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true));

        // On errcode 200 the wallet's data.month is parsed into xiakeling for the ptime
        // comparisons.
        String mYwallet = IURL.getInstance().mYwallet(token);
        IURL.getInstance().GetData(this, mYwallet, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                try {
                    if (jsonObject != null) {
                        int jsonCode = jsonObject.getInt("errcode");
                        if (jsonCode == 200) {
                            String jsondata = jsonObject.getJSONObject("data").getString("month");
                            xiakeling = Integer.parseInt(jsondata);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true));
    }

    private void StartLocalInfo(String mFileName) throws JSONException {
        String jsonname = "";
        if (mFileName != null) {
            // Example: "abc.mp4" gives jsonname "abc"; a name with no dot leaves jsonname empty
            // and falls back to a live location fix.
            int lastdot = mFileName.lastIndexOf(".");
            if (lastdot != -1) {//防止没有后缀文件,使用lastdot比较安全
                jsonname = mFileName.substring(0, lastdot);
            }
        }

        if (!jsonname.isEmpty()) {
            // The video's base name is turned into the violation time by DateUtils, and the JSON
            // path is mFilePath + "/" + base + ".json".
            strillTime = DateUtils.timeConvertYearTimes(jsonname);
            String filename = mFilePath + "/" + jsonname + ".json";

            // A missing file only shows a toast; reading goes on, and a parse failure below is
            // caught and ignored.
            if (!new File(filename).exists()) {
                T.showShort(UploadFileActivity.this, "位置信息不存在");
            }
            this.mJsonFileName = filename;
            String ret = CommonFunction.readFileName(filename);
            JSONObject jsonObjectinfo = null;
            try {
                jsonObjectinfo = new JSONObject(ret);
                // The record must hold lati, longi, street and city; location is "longi,lanti",
                // e.g. longi 120.1 and lanti 30.2 give "120.1,30.2", which feeds the map-snapshot
                // URL.
                lanti = jsonObjectinfo.get("lati").toString();
                longi = jsonObjectinfo.get("longi").toString();
                street = jsonObjectinfo.get("street").toString();
                location = longi + "," + lanti;
                imgurl = Constant.getLocationURL(location);
                shotlist.add(imgurl);
                road.setText(street);

                ImageLoaderUtils.display(UploadFileActivity.this, mapShot, imgurl);
                city = jsonObjectinfo.get("city").toString();
                // Both requests need city, and the type list also street, so they run only after
                // the record has been read; a JSON failure above skips them.
                getillegaltype(false);
                isKaiTong();
            } catch (JSONException e) {

            }
        } else {
            startLocation();
            T.showShort(UploadFileActivity.this, "位置信息不存在");
        }
    }

    @OnClick({R.id.car_type, R.id.iv_back, R.id.submit, R.id.error_type, R.id.plate, R.id.again_get, R.id.map_shot
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.again_get:
                // Picks the location again around the current coordinates; the result comes back
                // through onActivityResult.
                ActivityUtils.startRepairForResult(this,lanti,longi);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.map_shot:
                // The snapshot viewer opens only once a map URL exists.
                if (imgurl != null)
                    ActivityUtils.startPhotoActivity(this, 0, shotlist);
                break;
            case R.id.plate:
                DialogUtiles.showAlertDialog(UploadFileActivity.this, Constant.PLATE_NUMBER, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        plate.setText(Constant.PLATE_NUMBER[which]);
                    }
                });
                break;

            case R.id.submit:
                // Login is checked again here because the start-up prompt does not block the
                // screen.
                if (!Constant.isLogin(this)) {
                    DialogUtiles.showLoginDialog(this, null);
                } else {
                    checkInspect();//检查文本
                }
                break;
            case R.id.car_type:
                // which indexes carArray and carArrayid together, so both arrays must keep the
                // same length and order.
                DialogUtiles.showAlertDialog(UploadFileActivity.this, carArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        carType.setText(carArray[which]);
                        carid = carArrayid[which];
                    }
                });
                break;
            case R.id.error_type:
                // Photo mode: index 0 opens ErrorTypeActivity with city as param1, whose pick
                // returns under ERROR_TYPE, and other indices pick directly. Video mode always
                // picks directly from the list filled by getillegaltype.
                if (mFileName == null) {
                    DialogUtiles.showAlertDialog(UploadFileActivity.this, typeName, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mFileName == null) {
                                if (which == 0) {
                                    Intent intent = new Intent(UploadFileActivity.this, ErrorTypeActivity.class);
                                    intent.putExtra("param1", city);
                                    startActivityForResult(intent, ERROR_TYPE);
                                } else {
                                    errorType.setText(typeName[which]);
                                    selectTypeId = typeId[which];
                                }
                            } else {
                                errorType.setText(typeName[which]);
                                selectTypeId = typeId[which];
                            }
                        }
                    });
                } else {
                    DialogUtiles.showAlertDialog(UploadFileActivity.this, typeName, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            errorType.setText(typeName[which]);
                            selectTypeId = typeId[which];
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 20 is accepted alongside RESULT_OK for every request code.
        if (resultCode == Activity.RESULT_OK || resultCode == 20) {
            switch (requestCode) {
                case MAP_SHOT:
                    shotlist.clear();
                    // The map-shot result carries the coordinate string in "file" and the road
                    // name in "title"; both replace the current values and the snapshot is
                    // reloaded.
                    location = data.getExtras().getString("file");
                    String title = data.getExtras().getString("title");
                    road.setText(title);
                    imgurl = Constant.getLocationURL(location);
                    shotlist.add(imgurl);
                    ImageLoaderUtils.display(UploadFileActivity.this, mapShot, Constant.getLocationURL(location));
                    break;
                case ERROR_TYPE:
                    // The picked type supplies both the label shown and the id sent as type_id.
                    uploadItem type = (uploadItem) data.getSerializableExtra("errorType");
                    mErrorName = type.getType_name();
                    selectTypeId = type.getType_id();
                    errorType.setText(mErrorName);
                    break;
                // Camera result: the file name is read from the "Camera" preferences under
                // "photoUrl", default "file.jpg", resolved under the photo save path and appended
                // to the grid.
                case 1000:
                    String fileName = "file.jpg";
                    try {
                        SharedPreferences sp = getSharedPreferences("Camera", Context.MODE_PRIVATE);
                        if (sp != null) {
                            fileName = sp.getString("photoUrl", "file.jpg");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String path = CommonFunction.getPhotoSavePath();
                    File dirf = new File(path);
                    File file = new File(dirf, fileName);
                    String filename = file.getAbsolutePath();
                    imgagelist.add(filename);
                    adapter.notifyDataSetChanged();

                    break;


            }
        }
    }

    private void checkInspect() {
        strRoad = getTextMessage(road);

        // Plate, type and car-type checks apply only while button is checked; road and location
        // are required either way.
        if (button.isChecked()) {
            strPlateNum = getTextMessage(plateNum);
            strErrorType = getTextMessage(errorType);
            strplate = getTextMessage(plate);
            strcarType = getTextMessage(carType);

            // Photos are mandatory only in photo mode; in video mode the video is sent instead.
            if (mFileName == null) {
                if (CheckUtils.isEmpty(adapter.getData())) {
                    showTost("请添加照片");
                    return;
                }
            }

            if (strErrorType.isEmpty()) {
                showTost("请选择违法类型");
                return;
            }

            if (strPlateNum.isEmpty()) {
                showTost("请输入车牌号");
                return;
            } else {
                // The plate tested is the prefix chosen in the plate dialog joined with the typed
                // number, checked by isCarnumberNO.
                if (!isCarnumberNO(strplate + strPlateNum)) {
                    showTost("请输入正确车牌号");
                    return;
                }
            }

            if (strcarType.isEmpty()) {
                showTost("请选择车辆类型");
                return;
            }
        }

        if (strRoad.isEmpty()) {
            showTost("请输入违法路段");
            return;
        }

        if (location.isEmpty()) {
            showTost("请重新获取违法地点");
            return;
        }

        // Each check above stops at the first failing field with a toast, so reaching here means
        // every required field is set.
        carryOnUpload();
    }

    //压缩图片后逐个上传
    private void uploadingData() {
        // Uploads start from the first item; submit stays disabled until the progress dialog is
        // dismissed, when mOnDismissListener enables it again.
        nCurIndex = 0;
        submit.setEnabled(false);
        pd = CustomProgressDialog.createDialog(UploadFileActivity.this, getString(R.string.compress_per));
        pd.setCanceledOnTouchOutside(false);
        // Touch and default back cancellation are off; mOnKeyListener handles back by cancelling
        // the OSS upload.
        pd.setCancelable(false);
        pd.setOnDismissListener(mOnDismissListener);
        pd.setOnKeyListener(mOnKeyListener);
        pd.show();
        if (button.isChecked()) {
            if (!CheckUtils.isEmpty(adapter.getData())) {
                compressedFiles = new ArrayList<>();
                // Video mode sends photos as they are, photo mode compresses each one first; both
                // routes continue from COMPRESS_SUCCESS on the handler.
                if (mFileName != null) {//直接上传原图
                    compressedFiles.addAll(adapter.getData());
                    handler.sendEmptyMessage(COMPRESS_SUCCESS);
                } else {
                    getAllCompressPicture();
                }
            } else {
                // With no photos, or with button unchecked, uploadlist holds only what
                // carryOnUpload added (the video in video mode) and uploading starts at once.
                uploadfiles();
            }
        } else {
            uploadfiles();
        }
    }

    private void isKaiTong() {
        MyCallback.Myback CallBack = new MyCallback.Myback() {

            @Override
            public void execute(JSONObject jsonObject) {
                L.i("jsonObject=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        int jsonCode = jsonObject.getInt("errcode");
                        // On 200 the city's switches are stored: paizhao and jietu as booleans
                        // (true when 1) and ptime as the int that carryOnUpload and the
                        // xiekelingJudge callback compare against.
                        if (jsonCode == 200) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            int paizhao = jsonObject1.getInt("paizhao");
                            int jietu = jsonObject1.getInt("jietu");
                            int ptime = jsonObject1.getInt("ptime");
                            luduan = jsonObject1.getInt("daolu");
                            SPUtils.put(UploadFileActivity.this, "paizhao", paizhao == 1);
                            SPUtils.put(UploadFileActivity.this, "jietu", jietu == 1);
                            SPUtils.put(UploadFileActivity.this, "ptime", ptime);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Runs for any non-null response, so when errcode is not 200 luduan keeps its
                    // earlier value, 0 at first, and the quiz is still fetched.
                    if (luduan != 1) {
                        uploadAnswerData();
                    }
                }
            }
        };
        String phone = (String) com.zalvilia.xiakexing.utils.SPUtils.get(UploadFileActivity.this, "member_mobile", "");
        String citykaitong = IURL.getInstance().citykaitong(city, phone);
        L.i("url=" + citykaitong);
        IURL.getInstance().GetData(UploadFileActivity.this, citykaitong, new MyCallback(this, CallBack, false));
    }

    private void uploadAnswerData() {
        String url = IURL.getInstance().UploadAnswerType2(city, getTextMessage(road));
        HashMap<String, String> map = new HashMap<>();
        map.put("keyname", getTextMessage(road));
        map.put("city_id", city);
        // type is "0" for a camera capture and "1" otherwise.
        if (isPhoto) {
            map.put("type", "0");
        } else {
            map.put("type", "1");
        }
        map.put("pindao", Constant.getVersionTypeString(this));
        IURL.getInstance().POSTData(this, url, map, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        int state = jsonObject.getInt("state");
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        if (jsonData != null) {
                            // Each element of "dati" is itself an array read as [topic, answer1,
                            // answer2, answerKey], cast to three Strings and an int.
                            JSONArray jsonArray = jsonData.getJSONArray("dati");
                            if (jsonArray != null) {
                                topicList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONArray jsonArray1 = jsonArray.getJSONArray(i);
                                    if (jsonArray1 != null) {
                                        HashMap<String, Object> jsonMap = new HashMap<>();
                                        String topic = (String) jsonArray1.get(0);
                                        String answer1 = (String) jsonArray1.get(1);
                                        String answer2 = (String) jsonArray1.get(2);
                                        int answerKey = (int) jsonArray1.get(3);
                                        jsonMap.put("topic", topic);
                                        jsonMap.put("answer1", answer1);
                                        jsonMap.put("answer2", answer2);
                                        jsonMap.put("answerKey", answerKey);
                                        topicList.add(jsonMap);
                                    }
                                }
                                // The first question is shown while nofirst is still false, so it
                                // goes through setValue; later calls use setValueWithCreated.
                                showAnswerDialogRandom();
                                if (!nofirst) {
                                    nofirst = true;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true));
    }

    private void showAnswerDialogRandom() {
        Random ra = new Random();
        // An empty topicList shows no question, because nextInt(0) throws.
        if (topicList == null || topicList.isEmpty()) {
            return;
        }
        // Picks a uniform index in [0, size); with 4 questions answerIndex is 0 to 3, and the same
        // question can come up again after a wrong answer.
        answerIndex = ra.nextInt(topicList.size());
        String topic = (String) topicList.get(answerIndex).get("topic");
        String answer1 = (String) topicList.get(answerIndex).get("answer1");
        String answer2 = (String) topicList.get(answerIndex).get("answer2");
        int answerkey = (int) topicList.get(answerIndex).get("answerKey");
        // nofirst records that the dialog has been filled once, after which values go through
        // setValueWithCreated.
        if (nofirst) {
            dialogAnswer.setValueWithCreated(topic, answer1, answer2, answerkey);
        } else {
            dialogAnswer.setValue(topic, answer1, answer2, answerkey);
        }
        dialogAnswer.create();
        dialogAnswer.show();
    }

    private void showAnswerDialog(boolean needCreate) {
        // Same steps as showAnswerDialogRandom but reuses answerIndex and lets the caller choose
        // the setter; topicList must be non-empty and answerIndex in range.
        String topic = (String) topicList.get(answerIndex).get("topic");
        String answer1 = (String) topicList.get(answerIndex).get("answer1");
        String answer2 = (String) topicList.get(answerIndex).get("answer2");
        int answerkey = (int) topicList.get(answerIndex).get("answerKey");
        if (needCreate) {
            dialogAnswer.setValueWithCreated(topic, answer1, answer2, answerkey);
        } else {
            dialogAnswer.setValue(topic, answer1, answer2, answerkey);
        }
        dialogAnswer.create();
        dialogAnswer.show();
    }

    /**
     * Both outcomes of this dialog close the screen.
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

    private void carryOnUpload() {
        uploadlist = new ArrayList<uploadItem>();
        if (mFileName == null) {
            // Photo mode takes the violation time from the first grid photo's file name, e.g.
            // "/x/IMG_1.jpg" yields "IMG_1" before conversion; video mode already set strillTime
            // in StartLocalInfo.
            strillTime = DateUtils.timeConvertYearTimes(substringPictureTime(adapter.getData().get(0)));
        } else {
            // The video item goes into uploadlist before any photo items, so it is uploaded first.
            videoFile = mFilePath + "/" + mFileName;
            addvideofile();
        }

        // With errcode 200 the real-name check follows; otherwise the upload still goes on when
        // xiakeling is at least the stored ptime, after a toast with the server message. Example:
        // ptime 5 and xiakeling 3 shows the dialog that finishes the screen.
        if (uploadCode == 200) {
            isRamename();
        } else {
            int i = (int) SPUtils.get(UploadFileActivity.this, "ptime", 0);
            if (xiakeling >= i) {
                Toast.makeText(UploadFileActivity.this, value, Toast.LENGTH_SHORT).show();
                isRamename();
            } else {
                diaLogHelper.showDialog(UploadFileActivity.this, "您的侠客令不足，前往获取侠客令！", rechargeDialogListener);
            }
        }
    }

    private String substringPictureTime(String picturename) {
        // Returns the text between the last "/" and the last ".", e.g. "/a/b/IMG_2.jpg" gives
        // "IMG_2"; a path lacking either returns "".
        int firstdot = picturename.lastIndexOf("/");
        int lastdot = picturename.lastIndexOf(".");
        //防止没有后缀文件,使用lastdot比较安全
        if (lastdot != -1 && firstdot != -1) {
            picturename = picturename.substring(firstdot + 1, lastdot);
        } else {
            picturename = "";
        }
        return picturename;
    }

    public static boolean isCarnumberNO(String carnumber) {
        // Accepts one CJK character, one uppercase letter, then five or six characters from A-Z,
        // digits or underscore, or five such plus one of two given CJK suffix characters; any CJK
        // character followed by "A12345" passes the first pattern, while lowercase letters fail,
        // and the TextWatcher uppercases typed input.
        return carnumber.matches("[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}")
                || carnumber.matches("[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{6}")
                || carnumber.matches("[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}[\u5b66_\u6302]{1}");
    }

    private void getAllCompressPicture() {
        for (String s : imgagelist) {
            // Each image gets its own asynchronous Luban job; every success appends to
            // compressedFiles, and only the one that brings its size up to imgagelist's size posts
            // COMPRESS_SUCCESS.
            Luban.with(UploadFileActivity.this).load(new File(s)) .setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    compressedFiles.add(file.toString());
                    if (compressedFiles.size() == imgagelist.size()) {
                        handler.sendEmptyMessage(COMPRESS_SUCCESS);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed image leaves compressedFiles short, so COMPRESS_SUCCESS never
                    // arrives and no upload starts; dismissing pd enables submit again.
                    if (pd != null)
                        pd.dismiss();
                    showTost("图片压缩失败");
                }
            }).launch();
        }

    }


    private void uploadfiles() {
        try {
            // Recursion step: an item already marked uploaded, such as an "http" path, is skipped
            // by advancing the index; otherwise one upload starts and the handler's
            // MSG_UPLOAD_SUCCESS calls back here for the next one.
            if (nCurIndex < uploadlist.size()) {
                String src = uploadlist.get(nCurIndex).getLocalfile();
                String des = uploadlist.get(nCurIndex).getRemotefile();
                if (uploadlist.get(nCurIndex).getIsUploaded()) {
                    nCurIndex = nCurIndex + 1;
                    uploadfiles();
                } else {
                    uploadFile(src, des);
                }
            } else {
                // Past the end every file is on OSS, so the dialog is closed and the report is
                // posted.
                if (pd != null)
                    pd.dismiss();
                updatedata();
            }
        } catch (Exception e) {

        }
    }

    //上传至服务端
    private void updatedata() {
        // Splits items by type: image remote names are collected, and the video's remote name
        // becomes "videos" (carryOnUpload adds at most one video).
        ArrayList<String> pictureFiles = new ArrayList<>();
        String videoFilename = "";
        for (int i = 0; i < uploadlist.size(); i++) {
            uploadItem iteminfo = uploadlist.get(i);
            if (iteminfo.getType().equals("image")) {
                pictureFiles.add(iteminfo.getRemotefile());
            } else if (iteminfo.getType().equals("video")) {
                videoFilename = iteminfo.getRemotefile();
            }
        }
        String imgsrc = "";

        HashMap<String, String> map = new HashMap<String, String>();
        if (button.isChecked()) {
            if (!CheckUtils.isEmpty(pictureFiles)) {
                // Joins remote names with ";" then drops the last separator, e.g.
                // ["a.jpg","b.jpg"] gives "a.jpg;b.jpg;" and then "a.jpg;b.jpg".
                for (int i = 0; i < pictureFiles.size(); i++) {
                    imgsrc += pictureFiles.get(i) + ";";
                }
            }
            if (!CheckUtils.isEmpty(imgsrc)) {
                imgsrc = imgsrc.substring(0, imgsrc.length() - 1);
            }
            map.put("images", imgsrc);
            map.put("local_coord", location);
            map.put("plate", strplate + strPlateNum);
            map.put("type_id", selectTypeId);
            map.put("type", carid);
            map.put("road", strRoad);
        } else {
            // This branch sends fixed values: an empty plate and type, and type_id "16".
            map.put("images", imgsrc);
            map.put("local_coord", location);
            map.put("plate", "");
            map.put("type_id", "16");
            map.put("type", "");
        }
        // detail is sent only when the extra text is non-empty.
        String detail = getTextMessage(roadDetail);
        if (detail.length() > 0) {
            map.put("detail", detail);
        }

        // road is put again outside the branches so both paths send it.
        map.put("road", strRoad);
        map.put("videos", videoFilename);
        map.put("illtime", strillTime);
        map.put("city", city);

        if (verisonType != null && verisonType.length() > 0) {
            map.put("pindao", verisonType);
        }
        // jinji is "1" or "0"; the same flag selects the upload URL below.
        map.put("jinji", isJinji ? "1" : "0");
        L.i("map.toString()" + map.toString());

        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().UploadInformData(token, isJinji);
        IURL.getInstance().POSTData(this, url, map, new MyCallback(this, upDataCallBack, true));
    }


    MyCallback.Myback upDataCallBack = new MyCallback.Myback() {
        public boolean isFinishing=false;
        @Override
        public void execute(JSONObject jsonObject) {
            L.i("response=" + jsonObject);
            if (jsonObject!=null){
                try {
                    int errcode = jsonObject.getInt("errcode");
                    String errmsg = jsonObject.getString("errmsg");
                    // Success posts the finish event when mFileName is set, marks the JSON record
                    // as uploaded, then closes the screen.
                    if (errcode==200){
                        isFinishing=true;
                        T.showShort(UploadFileActivity.this, "上传成功");
                        if (!CheckUtils.isNull(mFileName)) {
                            AppEvent.postNoData(AppEvent.Message.finish);
                        }

                        //标记本地记录已上传
                        if (mJsonFileName != null) {
                            String talkstr = CommonFunction.readFileName(mJsonFileName);
                            // A read or write failure here is swallowed, leaving the record
                            // unmarked even though the upload went through.
                            try {
                                JSONObject jsondata = new JSONObject(talkstr);
                                jsondata.put("uploaded", true);
                                CommonFunction.saveJsonFile(mJsonFileName, jsondata.toString());
                            } catch (Exception e) {

                            }
                        }
                        finish();
                    }else if (errmsg.contains("手机验证")){
                        Intent intent = new Intent(UploadFileActivity.this, CheckCodeActivity.class);
                        startActivity(intent);
                    }else {
                        T.showShort(UploadFileActivity.this,errmsg);
                    }
                } catch (Exception e) {

                }
            }else {
                T.showShort(UploadFileActivity.this, "上传失败");
            }
        }
    };


    @Subscribe
    public void onEvent(AppEvent appEvent) {
        // A remove event posted elsewhere closes this screen; other messages are ignored.
        switch (appEvent.getMessage()) {
            case remove:
                finish();
                break;

        }
    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Positions below the photo count open the viewer at that photo; the position equal to
            // the count is the trailing add cell. With maxnum 3 and two photos, 0 and 1 open the
            // viewer and 2 opens the camera.
            if (position != adapter.getData().size()) { //查看大图页面
                ActivityUtils.startPhotoActivity(UploadFileActivity.this, position, adapter.getData());
            } else {
                if (position == adapter.getCount() - 1) { //点击最后一个Item,进入相机
                    if (adapter.getData().size() < maxnum)
                        CommonFunction.getCameraEvent(UploadFileActivity.this);
                }
            }
        }
    };

    /**
     * Created as a field while the activity is constructed on the main thread, so OSS and Luban
     * callbacks relayed as messages update uploadlist, nCurIndex and pd on that thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case COMPRESS_SUCCESS:
                    // Pairs compressedFiles[i] with imgagelist[i]; the original name supplies the
                    // time used in the remote file name.
                    for (int i = 0; i < compressedFiles.size(); i++) {
                        AddPhoto(compressedFiles.get(i), imgagelist.get(i));
                    }
                    uploadfiles();
                    break;
                case MSG_UPLOAD_SUCCESS:
                    // Marks the current item done and moves on; an index past the end makes
                    // uploadfiles post the report.
                    uploadlist.get(nCurIndex).setIsUploaded(true);
                    nCurIndex = nCurIndex + 1;
                    uploadfiles();
                    break;
                case MSG_UPLOAD_FAILED:
                    // Failure stops the chain: nCurIndex stays on the failed item and nothing
                    // retries it, while dismissing pd enables submit, and the next submit rebuilds
                    // uploadlist from scratch.
                    String error = msg.getData().getString("error");
                    showTost(error + "上传失败");
                    if (pd != null)
                        pd.dismiss();
                    break;
                case MSG_UPLOAD_PROGRES:
                    if (pd != null) {
                        // Percent is 100 × sent / total, e.g. arg1 512 and arg2 2048 give
                        // "25.00%"; both counts were narrowed from long to int in uploadFile.
                        int total = msg.arg2;
                        double curr = msg.arg1;
                        double doublevalue = 100.0 * curr / total;
                        DecimalFormat df = new DecimalFormat("######0.00");
                        String type = uploadlist.get(nCurIndex).getType();
                        String title = getString(R.string.uploading);
                        // j is 1-based for the label, so nCurIndex 1 reads as picture 2; in video
                        // mode the video takes index 0, which shifts the photo numbers by one.
                        int j = nCurIndex + 1;
                        if (type.equals("image"))
                            title = "上传第" + j + "张图片  ";
                        else if (type.equals("video"))
                            title = "上传视频文件  ";
                        title = title + df.format(doublevalue) + "%";
                        pd.setMessage(title);
                    }
                    break;

            }
        }

    };

    private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Whatever closes pd, completion, failure or the back key, enables submit again.
            submit.setEnabled(true);
        }
    };


    DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            // Back cancels the running OSS upload and closes the dialog; returning true consumes
            // the key.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ossFileUtils.cancelUpload();
                dialog.dismiss();
                return true;
            } else {
                return false;
            }
        }
    };
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The watcher detaches itself before setText so the uppercase rewrite does not
            // re-enter onTextChanged, then re-attaches; the cursor is put at the end of the text.
            plateNum.removeTextChangedListener(this);
            plateNum.setText(charSequence.toString().toUpperCase());
            plateNum.setSelection(charSequence.toString().length());
            plateNum.addTextChangedListener(this);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    @Override
    protected boolean useEventBus() {
        return true;
    }

    private void getillegaltype(final boolean showDialog) {
        MyCallback.Myback callBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject response) {
                L.i("getillegaltype" + response);
                // mProgressDialog is dismissed if set, and errorType is enabled again whatever the
                // response holds.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                errorType.setEnabled(true);
                if (response != null) {
                    try {
                        List<uploadItem> mcharacter = new ArrayList<>();
                        // On "200" the parsed list replaces typeId and typeName with arrays of
                        // equal length; each label gets a trailing newline, which is what
                        // errorType shows after a pick.
                        if (response.get("errcode").toString().equals("200")) {
                            String characterString = response.getString("data");
                            Gson gson = new Gson();
                            //将json字符串转为违法类型列表
                            mcharacter = gson.fromJson(characterString, new TypeToken<List<uploadItem>>() {
                            }.getType());
                            //存储获取的数据
                            typeId = new String[mcharacter.size()];
                            typeName = new String[mcharacter.size()];

                            for (int i = 0; i < mcharacter.size(); i++) {
                                String itemname = mcharacter.get(i).getType_id();
                                typeId[i] = itemname;
                                String itemType_name = mcharacter.get(i).getType_name() + "\n";
                                typeName[i] = itemType_name;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // isJinji selects the alternate URL; both take city and street, and showDialog is handed
        // to MyCallback.
        if (isJinji) {
            String urlwithJin = IURL.getInstance().getillegaltypeUrlWithJj(city, street);
            IURL.getInstance().GetData(this, urlwithJin, new MyCallback(this, callBack, showDialog));
        } else {
            String urlwithoutJin = IURL.getInstance().getillegaltypeUrl(city, street);
            IURL.getInstance().GetData(this, urlwithoutJin, new MyCallback(this, callBack, showDialog));
        }
    }

    private void uploadFile(String src, String des) {
        // des is the OSS object key and src the local path; each callback is turned into a handler
        // message instead of being handled here.
        ossFileUtils.UploadFile(des, src, new OSSFileUtils.OSSFileUnitlsListener() {
            @Override
            public void onSuccessFileUpload() {
                handler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
            }

            @Override
            public void onProgressFileUpload(long currentSize, long totalSize) {
                Message msg = Message.obtain();
                msg.arg1 = (int) currentSize;
                msg.arg2 = (int) totalSize;
                msg.what = MSG_UPLOAD_PROGRES;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailureFileUpload(String error) {
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("error", error);
                msg.setData(bundle);
                msg.what = MSG_UPLOAD_FAILED;
                handler.sendMessage(msg);
            }
        });
    }

    public void AddPhoto(String mediafile, String imgName) {
        String sourcefile;
        uploadItem m_item = new uploadItem("image");
        m_item.setLocalfile(mediafile);
        // A path starting with "http" is already remote: it gets an empty remote name and is
        // marked uploaded so uploadfiles skips it.
        if (mediafile.substring(0, 4).equals("http")) {
            sourcefile = "";
            m_item.setIsUploaded(true);

        } else {
            String picturename;
            // The time in the key comes from imgName when it is non-empty, otherwise from
            // mediafile's own name.
            if(TextUtils.isEmpty(imgName)){
                picturename = substringPictureTime(mediafile);
                picturename = DateUtils.timeConvertYearTimes(picturename);
            }else {
                picturename = substringPictureTime(imgName);
                picturename = DateUtils.timeConvertYearTimes(picturename);
            }
            // Key layout:
            // images/<DateUtils.getCharacter()>/<OSSFileUtils.getStringNow()>android<time>.jpg.
            sourcefile = "images/" + DateUtils.getCharacter() + "/" + OSSFileUtils.getStringNow() + "android" + picturename + ".jpg";
            m_item.setIsUploaded(false);
        }
        m_item.setRemotefile(sourcefile);
        uploadlist.add(m_item);
    }


    private void addvideofile() {
        uploadItem m_item = new uploadItem("video");
        String sourcefile;
        m_item.setLocalfile(videoFile);
        if (videoFile.substring(0, 4).equals("http")) {
            sourcefile = "";
            m_item.setIsUploaded(true);

        } else {
            // The remote key is videos/<current day as yyyy-MM-dd>/<getStringNow()>.mp4.
            long timeInMillis = System.currentTimeMillis();
            String videoname = new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeInMillis));
            sourcefile = "videos/" + videoname + "/" + OSSFileUtils.getStringNow() + ".mp4";
            m_item.setIsUploaded(false);
        }
        m_item.setRemotefile(sourcefile);
        uploadlist.add(m_item);
    }


    private void startLocation() {
        try {
            // The client and options are built once and reused; later calls only show the dialog
            // and start another single fix.
            if (mlocationClient == null) {
                // Privacy display and consent are set before the client is constructed.
                AMapLocationClient.updatePrivacyShow(this, true, true);
                AMapLocationClient.updatePrivacyAgree(this, true);
                //初始化定位
                mlocationClient = new AMapLocationClient(this);
                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(this);
                //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //获取一次定位结果
                mLocationOption.setOnceLocation(true);
                //获取最近精度最高的一次定位结果
                mLocationOption.setOnceLocationLatest(true);
                //给定位客户端对象设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
            }
            // The loading dialog is dismissed in onLocationChanged; an exception anywhere in this
            // method is swallowed.
            mLocationDialog = DialogUtiles.showLoadDialog(UploadFileActivity.this, "获取定位中");
            mLocationDialog.show();
            //启动定位
            mlocationClient.startLocation();
        } catch (Exception e) {

        }

    }

    //定位监听
    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (null != mLocationDialog)
            mLocationDialog.dismiss();
        if (null != loc) {
            //解析定位结果
            int errorCode = loc.getErrorCode();
            // errorCode 0 means a valid fix: coordinates, city adcode, location and snapshot are
            // replaced; any other code only shows a toast and keeps the previous values.
            if (errorCode == 0) {
                lanti = loc.getLatitude() + "";
                longi = loc.getLongitude() + "";
                // This street is a local variable, so the street field used by getillegaltype
                // keeps its value and only the road field is filled.
                String street = loc.getStreet()+"";
                city = loc.getAdCode();
                location = longi + "," + lanti;
                imgurl = Constant.getLocationURL(location);
                shotlist.clear();
                shotlist.add(imgurl);

                ImageLoaderUtils.display(UploadFileActivity.this, mapShot, imgurl);
                road.setText(street);
            } else {
                showTost("没有获取到定位信息");
            }
        }

    }

    //判断是否是实名用户
    private void isRamename() {
        // Real-name gate: errcode 200 starts uploadingData; otherwise errmsg is either text shown
        // as it is or a status code, where 2, 0 and 3 each map to a message and any other code
        // shows nothing.
        MyCallback.Myback callBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject response) {
                L.i("isRamename" + response);
                if (response != null) {
                    try {
                        //判断是否是实名用户
                        int resultCode = response.getInt("errcode");
                        if (resultCode == 200) {
                            uploadingData();
                        } else {
                            Object resultString = response.get("errmsg");
                            //errmsg 可能是文字说明，也可能是实名状态码
                            if (resultString instanceof String) {
                                String loginString = (String) resultString;
                                T.showShort(UploadFileActivity.this, loginString);
                            } else {
                                int i = (int) resultString;
                                if (i == (2)) {
                                    T.showShort(UploadFileActivity.this, "实名未通过");
                                } else if (i == (0)) {
                                    T.showShort(UploadFileActivity.this, "未实名");
                                } else if (i == (3)) {
                                    T.showShort(UploadFileActivity.this, "实名审核中");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().isRamename(token);
        IURL.getInstance().GetData(this, url, new MyCallback(this, callBack, true));

    }

    /**
     * Stamps a capture time onto a photo; invoke must run before the getters, which then return
     * the time, the saved gallery path and photoEntity.
     */
    private class Addwatermark {
        private String mCameraCutUrl;
        private long currentTime;
        private String filename;
        private SelectPhotoAdapter.SelectPhotoEntity photoEntity;

        public Addwatermark(String cameraCutUrl) {
            mCameraCutUrl = cameraCutUrl;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public SelectPhotoAdapter.SelectPhotoEntity getPhotoEntity() {
            return photoEntity;
        }

        public String getFilename() {
            return filename;
        }

        public Addwatermark invoke() {
            currentTime = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒SSS");
            String date = simpleDateFormat.format(new Date(currentTime));
            //file是文件名称
            String path = CommonFunction.getPhotoSavePath();
            File dirf = new File(path);
            File file = new File(dirf, mCameraCutUrl);
            // This local filename shadows the field; the field is set only from saveImageToGallery
            // below.
            String filename = file.getAbsolutePath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the image size without loading pixels; that size is
            // passed on to Constant.GetBitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filename, options);
            photoEntity = new SelectPhotoAdapter.SelectPhotoEntity();
            Bitmap bitmap = Constant.GetBitmap(filename, options.outWidth, options.outHeight);
            // The formatted time is drawn by Constant.createDrawable with 30 as its last argument,
            // and the result is saved through saveImageToGallery, whose return becomes filename.
            bitmap = Constant.createDrawable(UploadFileActivity.this, bitmap, date,
                    bitmap.getWidth(), bitmap.getHeight(), 30);
            //更新图片浏览
            this.filename = CommonFunction.saveImageToGallery(bitmap);
            return this;
        }
    }
}
