/*
 * Collects a report of three photos, plus a recorded clip in clip mode, with location, road,
 * community name and violation type; uploads the files to object storage one by one, then posts
 * the form. onCreate reads the intent, and initView either reads the clip's sidecar JSON or starts
 * a one-shot location fix; both paths load violation types. Submit runs checkInspect,
 * carryOnUpload, isRamename and uploadingData. Compression ends in COMPRESS_SUCCESS, which fills
 * uploadlist, and uploadfiles advances it through handler messages until updatedata posts.
 * walletLoaded and quotaPending order the two startup requests, and isKaiTong can open a quiz
 * whose cancel closes the screen.
 */
package com.zalvilia.xiakexing.android;

import alximageloader.SelectPhotoAdapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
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

public class UploadCgFileActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Request code for a new location: onActivityResult reads a coordinate string from the
     * result's "file" extra and rebuilds the map snapshot from it.
     */
    public static final int MAP_SHOT = 1;
    public static final String LANTI = "lanti";
    public static final String LONGI = "longi";
    /**
     * Request code whose result carries an uploadItem under "errorType". It shares the value 3
     * with MSG_UPLOAD_SUCCESS, but one is matched against request codes and the other against
     * handler message codes, so they never meet.
     */
    public static final int ERROR_TYPE = 3;
    public static final String ISUPLOAD_ENTER = "isUploadEnter";
    /**
     * Message codes for handler. uploadFile and the compression callbacks post them so that queue
     * steps and progress text are handled on the handler's thread.
     */
    private final int COMPRESS_SUCCESS = 2;
    private final int MSG_UPLOAD_SUCCESS = 3;
    private final int MSG_UPLOAD_FAILED = 4;
    private final int MSG_UPLOAD_PROGRES = 5;
    /**
     * Created lazily by startLocation and reused on later calls, with the activity itself as the
     * listener.
     */
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mlocationClient = null;

    /**
     * Filled together by getillegaltype from the same list, so typeId[i] belongs to typeName[i].
     * Both stay null until the first successful type response.
     */
    private String[] typeId;
    private String[] typeName;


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
    @InjectView(R.id.road)
    EditText road;
    @InjectView(R.id.roadText)
    EditText roadDetail;
    @InjectView(R.id.zoneText)
    EditText zoneDetail;


    @InjectView(R.id.submit)
    TextView submit;
    @InjectView(R.id.describe)
    TextView mdescribe;


    private ImageItemAdapter adapter;

    /**
     * Photo cap used by the grid adapter and by the add-cell click. initView sets 3 or 0 in clip
     * mode depending on the version type, and keeps 3 otherwise.
     */
    private int maxnum = 3;
    /**
     * Local photo paths shown in the grid. The adapter gets this same list, so camera results
     * added in onActivityResult appear after notifyDataSetChanged. checkInspect accepts a
     * submission only when it holds exactly three entries.
     */
    private ArrayList<String> imgagelist = new ArrayList<>();
    private ArrayList<String> compressedFiles;
    /**
     * Holds at most one URL, the current map snapshot, which is handed to the photo viewer when
     * the map is tapped.
     */
    private ArrayList<String> shotlist = new ArrayList<>();

    private String imgurl;
    private ProgressDialog mLocationDialog;
    /**
     * Latitude and longitude as strings, "0" until a sidecar file or a location fix provides them.
     * location combines them longitude first, e.g. "120.1,30.2", and stays empty until then, which
     * checkInspect rejects.
     */
    private String lanti = "0";
    private String longi = "0";
    private String location = "";
    ArrayList<SelectPhotoAdapter.SelectPhotoEntity> selectedPhotoList = null;

    /**
     * Path of the clip's sidecar JSON; after a successful post, its object is rewritten with
     * "uploaded": true.
     */
    private String mJsonFileName;
    private String videoFile;
    private String city = "";
    private String street = "";

    private String strErrorType;
    private String strPlateNum;
    private String strRoad;
    private String strillTime;
    /**
     * Upload queue rebuilt by carryOnUpload on each submit; nCurIndex is the item in flight and
     * only moves forward.
     */
    private ArrayList<uploadItem> uploadlist;
    private int nCurIndex;
    private String mFileName;
    private String mFilePath;
    @InjectView(R.id.textView)
    TextView textView;
    @InjectView(R.id.textView2)
    TextView textView2;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    private String value = "";
    /**
     * errcode from the quota check in initView. 200 skips the token comparison in carryOnUpload.
     * It stays 0 when that response never arrives, which routes submission through the comparison.
     */
    private int uploadCode;
    private ArrayList<SelectPhotoAdapter.SelectPhotoEntity> selectedPhotos;
    @InjectView(R.id.error_type)
    TextView errorType;
    @InjectView(R.id.roadType)
    EditText roadType;
    @InjectView(R.id.button)
    RadioButton button;
    @InjectView(R.id.button1)
    RadioButton button1;
    @InjectView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @InjectView(R.id.playout1)
    CardView playout1;
    @InjectView(R.id.layout_head)
    LinearLayout layoutHead;
    /**
     * 照片上传获取返回数组
     */
    private ArrayList<SelectPhotoAdapter.SelectPhotoEntity> getPhotos;
    private String dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/XKXResource/XKXPhoto/";
    private String selectTypeId;
    private String selectDongId;

    private boolean isPhoto;
    private String merrorNum = "'";
    private String mErrorName = "";
    private String mErrorName1 = "";
    private boolean isUploadVideo;
    private List<String> mcharacterData = new ArrayList<>();
    /**
     * 薪客令
     */
    private int xiakeling = 0;
    /**
     * Handshake between the two startup requests. A non-200 quota answer that arrives before the
     * wallet sets quotaPending, and the wallet callback then shows the prompt once loaded, so the
     * comparison never runs on an unloaded count.
     */
    private boolean walletLoaded = false;
    private boolean quotaPending = false;

    private Dialog mProgressDialog;
    /**
     * 获取开通信息的接口对话框
     */
    private DiaLogHelper diaLogHelper;
    private DiaLogHelper noUoloadHelp;
    private Dialog mViolationDialog;

    private PromptValueDialogAnswer dialogAnswer;
    private PromptValueDialogTwo promptValueDialogTitle;

    /**
     * Index into topicList of the question currently shown.
     */
    private int answerIndex = 0;
    private List<HashMap<String, Object>> topicList;

    private boolean isJinji = false;

    /**
     * False until the first quiz list has been handled; after that, showAnswerDialogRandom
     * switches from setValue to setValueWithCreated.
     */
    private boolean nofirst = false;
    /**
     * The "daolu" value from the city capability response; any value other than 1 makes isKaiTong
     * fetch the quiz.
     */
    private int luduan = 0;

    private ArrayList<ViolationEntity> mViolationData;
    private ViolationAdapter mViolationAdapter;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_upload_file_2);
        // Must follow setContentView, because the injector looks the IDs up in the layout just
        // set.
        ButterKnife.inject(this);
        ossFileUtils = new OSSFileUtils(this);
        diaLogHelper = new DiaLogHelper();
        noUoloadHelp = new DiaLogHelper();
        // Extras are read before initView, which branches on mFileName and walks selectedPhotos
        // without a null check, so callers have to supply "selectPhotos".
        isJinji = getIntent().getBooleanExtra("isJinji", false);
        selectedPhotos = getIntent().getParcelableArrayListExtra("selectPhotos");
        verisonType = getIntent().getStringExtra("pindao");

        mFileName = getIntent().getStringExtra("VideoFileName");
        mFilePath = getIntent().getStringExtra("VideoFilePath");
        isPhoto = getIntent().getBooleanExtra("isFromCamera", false);
        initView();
        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChange);
        city = Constant.getCity();

        // Login is not required to stay on the screen; submit checks it again before doing
        // anything.
        if (!Constant.isLogin(this)) {
            DialogUtiles.showLoginDialog(this, null);
        }

        // A correct answer only closes the dialog. A wrong one shows another random question,
        // possibly the same one. Cancelling closes the whole screen, so the screen is kept only by
        // answering correctly.
        dialogAnswer = new PromptValueDialogAnswer(this, R.style.Dialog, new PromptValueDialogAnswer.onClickListener() {
            @Override
            public void isTrue(boolean isTrue) {
                if (isTrue) {
                    dialogAnswer.dismiss();
                } else {
                    if (dialogAnswer != null) dialogAnswer.dismiss();
                    Toast.makeText(UploadCgFileActivity.this, "回答错误", Toast.LENGTH_SHORT).show();
                    showAnswerDialogRandom();
                }
            }

            @Override
            public void onCancel() {
                if (dialogAnswer != null) dialogAnswer.dismiss();
                finish();
            }
        });
    }

    private void initView() {
        // Clip mode: the photo cap depends on the version type, and location and types come from
        // the clip's sidecar file instead of a location fix.
        if (mFileName != null) {
            if (Constant.getVersionType(this) == 2) {//开通权限判断
                maxnum = 3;
            } else {
                maxnum = 0;
            }
            try {
                StartLocalInfo(mFileName);
            } catch (Exception e) {

            }
        } else {
            // Photo mode: types load for the current city right away, and again when the fix
            // arrives, since onLocationChanged calls getillegaltype with the new city and street.
            city = Constant.getCity();
            try {
                getillegaltype(false);
            } catch (Exception e) {
            }
            mdescribe.setText("");
            startLocation();
            layoutHead.setVisibility(View.GONE);
        }
        setRoundRectShapeViewBackground(submit);
        mTitle.setText("上传");
        // Entries with an empty url are skipped, so the grid starts with real paths only.
        for (SelectPhotoAdapter.SelectPhotoEntity entity : selectedPhotos) {
            if (!entity.url.isEmpty()) {
                imgagelist.add(entity.url);
            }
        }
        adapter = new ImageItemAdapter(UploadCgFileActivity.this, imgagelist, maxnum);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(mOnItemClickListener);
        // The quota check and the wallet request run concurrently; walletLoaded and quotaPending
        // decide which callback shows the quota prompt.
        String auth_token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().xiekelingJudge(Constant.getCity(), auth_token);
        IURL.getInstance().POSTData(this, url, new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                Log.i("TAG", "TAG");
                if (jsonObject == null) {
                    return;
                }
                try {
                    uploadCode = jsonObject.getInt("errcode");
                    value = jsonObject.getString("errmsg");
                    // A non-200 errcode means the upload needs enough tokens; errmsg is kept in
                    // value as the prompt text.
                    if (uploadCode != 200) {
                        if (walletLoaded) {
                            showQuotaPrompt();
                        } else {
                            quotaPending = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true));
        String url_wallet = IURL.getInstance().mYwallet(auth_token);
        IURL.getInstance().GetData(this, url_wallet, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                try {
                    if (jsonObject == null || jsonObject.getInt("errcode") != 200) {
                        return;
                    }
                    String month = jsonObject.getJSONObject("data").getString("month");
                    xiakeling = Integer.parseInt(month);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    walletLoaded = true;
                    if (quotaPending) {
                        quotaPending = false;
                        showQuotaPrompt();
                    }
                }
            }
        }, true));
    }

    private void showQuotaPrompt() {
        // ptime is the value stored by isKaiTong, 0 if that has not run yet. With ptime 10 and
        // xiakeling 4 the recharge dialog opens, and either of its outcomes closes the screen.
        // With xiakeling 12 only the server message is shown.
        int ptime = (Integer) SPUtils.get(UploadCgFileActivity.this, "ptime", 0);
        if (xiakeling >= ptime) {
            Toast.makeText(UploadCgFileActivity.this, value, Toast.LENGTH_SHORT).show();
        } else {
            diaLogHelper.showDialog(UploadCgFileActivity.this, value, rechargeDialogListener);
        }
    }

    private void StartLocalInfo(String fileName) throws JSONException {
        // Strips the extension: "clip.mp4" becomes "clip", whose sidecar is mFilePath/clip.json,
        // and the bare name is also converted into the violation time. A name without a dot gives
        // an empty string and falls back to a location fix.
        String strFileName = "";
        int n = fileName == null ? -1 : fileName.lastIndexOf(".");
        if (fileName != null && n != -1) {
            strFileName = fileName.substring(0, n);
        }
        if (!strFileName.isEmpty()) {
            strillTime = DateUtils.timeConvertYearTimes(strFileName);
            String fileName1 = mFilePath + "/" + strFileName + ".json";
            File file = new File(fileName1);
            // A missing file only shows a toast and reading continues. A parse failure below is
            // swallowed, leaving the coordinates at "0" and location empty, so submission is
            // refused.
            if (!file.exists()) {
                T.showShort(UploadCgFileActivity.this, "位置信息不存在");
            }
            mJsonFileName = fileName1;
            String fileString = CommonFunction.readFileName(fileName1);
            JSONObject json1 = null;
            try {
                json1 = new JSONObject(fileString);
                // Keys read are lati, longi, street and city; city replaces the current one only
                // when non-empty.
                lanti = json1.get("lati").toString();
                longi = json1.get("longi").toString();
                street = json1.get("street").toString();
                location = longi + "," + lanti;
                imgurl = Constant.getLocationURL(location);
                shotlist.add(imgurl);
                ImageLoaderUtils.display(this, mapShot, imgurl);
                if (!json1.get("city").toString().isEmpty()) {
                    city = json1.get("city").toString();
                }
                // Types and city capabilities are fetched only after the sidecar has supplied city
                // and street, because both requests are built from them.
                getillegaltype(false);
                isKaiTong();

            } catch (JSONException e) {
            }
        } else {
            startLocation();
            T.showShort(UploadCgFileActivity.this, "位置信息不存在");
        }

    }

    @Override
    @OnClick({R.id.again_get, R.id.iv_back, R.id.map_shot, R.id.submit, R.id.error_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.again_get:
                ActivityUtils.startRepairForResult(this, lanti, longi);
                break;
            case R.id.map_shot:
                // imgurl is null until a location is known, so before that there is nothing to
                // show.
                if (imgurl != null) {
                    ActivityUtils.startPhotoActivity(this, 0, shotlist);
                }
                break;
            case R.id.submit:
                // Login is checked again here because the prompt in onCreate can be dismissed.
                if (Constant.isLogin(this)) {
                    checkInspect();
                } else {
                    DialogUtiles.showLoginDialog(this, null);
                }

                break;
            case R.id.error_type:
                // Both branches show the same list; which is the tapped row, used as an index into
                // the aligned typeName and typeId arrays.
                if (mFileName == null) {
                    DialogUtiles.showAlertDialog(UploadCgFileActivity.this, typeName, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UploadCgFileActivity.this.errorType.setText(typeName[which]);
                            selectTypeId = typeId[which];
                        }
                    });
                } else {
                    DialogUtiles.showAlertDialog(UploadCgFileActivity.this, typeName, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UploadCgFileActivity.this.errorType.setText(typeName[which]);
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

        // Result code 20 is accepted alongside RESULT_OK for all three request codes.
        if ((resultCode == RESULT_OK || resultCode == 20)) {
            switch (requestCode) {
                case UploadCgFileActivity.MAP_SHOT:
                    shotlist.clear();
                    // The "file" extra carries the coordinate string itself, which becomes
                    // location and the new snapshot URL. shotlist is cleared first so it keeps a
                    // single entry.
                    location = data.getExtras().getString("file");
                    data.getExtras().getString("title");
                    imgurl = Constant.getLocationURL(location);
                    shotlist.add(imgurl);
                    ImageLoaderUtils.display(UploadCgFileActivity.this, mapShot, Constant.getLocationURL(location));
                    break;
                case ERROR_TYPE:
                    uploadItem item = (uploadItem) data.getSerializableExtra("errorType");
                    mErrorName = item.getType_name();
                    selectTypeId = item.getType_id();
                    errorType.setText(mErrorName);
                    break;
                // Camera capture: the file name is read from the "Camera" preferences key
                // "photoUrl", falling back to "file.jpg", and joined to the photo save directory.
                // No cap is checked here; the grid only opens the camera while under maxnum.
                case 1000:
                    String photourl = "file.jpg";
                    try {
                        SharedPreferences name1 = getSharedPreferences("Camera", 0);
                        if (name1 != null) {
                            photourl = name1.getString("photoUrl", "file.jpg");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    String path = CommonFunction.getPhotoSavePath();
                    File path_file = new File(path);
                    String photoFile1 = new File(path_file, photourl).getAbsolutePath();
                    imgagelist.add(photoFile1);
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    }

    private void checkInspect() {
        // Checks run in order, and the first failure shows its toast and stops. The zoneText field
        // feeds strPlateNum, which is later sent as "plate".
        strRoad = getTextMessage(road);
        strPlateNum = getTextMessage(zoneDetail);
        // The photo and type checks apply only when button is checked, which the radio listener
        // maintains. The photo-presence check is skipped in clip mode.
        if (button.isChecked()) {
            strErrorType = getTextMessage(errorType);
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
        }
        if (strPlateNum.isEmpty()) {
            showTost("请输入小区名称");
            return;
        }

        if (strRoad.isEmpty()) {
            showTost("请输入违法路段");
            return;
        }
        if (location.isEmpty()) {
            showTost("请重新获取违法地点");
            return;
        }
        // Exactly three photos are required in both modes; for example, two photos stop here.
        if (imgagelist.size() != 3) {
            showTost("请补拍3张照片");
            return;
        }
        carryOnUpload();
    }


    /**
     * Builds a time-stamped copy of a saved camera photo. invoke first decodes only the bounds to
     * learn the size, then loads the bitmap at that size, draws the formatted time on it, and
     * saves the result to the gallery; the getters expose the returned name. currentTime is taken
     * once, so getCurrentTime matches the stamp.
     */
    private class Addwatermark {
        private long currentTime;
        private String cameraPhotoUrl;
        private SelectPhotoAdapter.SelectPhotoEntity photoEntity;
        private String filename;

        public Addwatermark(String cameraPhotoUrl) {
            this.cameraPhotoUrl = cameraPhotoUrl;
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
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒SSS");
            String time = formatter.format(new Date(currentTime));
            String path = CommonFunction.getPhotoSavePath();
            File path_file = new File(path);
            String photoUrl_File = new File(path_file, cameraPhotoUrl).getAbsolutePath();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoUrl_File, opts);
            photoEntity = new SelectPhotoAdapter.SelectPhotoEntity();
            Bitmap imgPb = Constant.GetBitmap(photoUrl_File, opts.outWidth, opts.outHeight);
            filename = CommonFunction.saveImageToGallery(Constant.createDrawable(UploadCgFileActivity.this, imgPb,
                    time, imgPb.getWidth(), imgPb.getHeight(), 30));
            return this;
        }
    }


    private void uploadingData() {
        // Every queue pass starts at the first item. submit stays disabled until the dialog's
        // dismiss listener re-enables it.
        nCurIndex = 0;
        submit.setEnabled(false);
        pd = CustomProgressDialog.createDialog(UploadCgFileActivity.this, getString(R.string.compress_per));
        pd.setCanceledOnTouchOutside(false);
        // The dialog cannot be closed by touch or by normal cancel; the back key goes through
        // mOnKeyListener, which cancels the running upload.
        pd.setCancelable(false);
        pd.setOnDismissListener(mOnDismissListener);
        pd.setOnKeyListener(mOnKeyListener);
        pd.show();
        if (button.isChecked()) {
            if (!CheckUtils.isEmpty(adapter.getData())) {
                compressedFiles = new ArrayList<>();
                // Clip-mode photos skip compression and go straight to COMPRESS_SUCCESS; photo
                // mode compresses first. The clip item is already in uploadlist, so it uploads
                // before the photos the handler appends.
                if (mFileName != null) {
                    compressedFiles.addAll(adapter.getData());
                    handler.sendEmptyMessage(COMPRESS_SUCCESS);
                } else {
                    getAllCompressPicture();
                }
            } else {
                // With no photos, the queue holds only what carryOnUpload added, possibly nothing,
                // in which case uploadfiles posts the form at once.
                uploadfiles();
            }
        } else {
            uploadfiles();
        }


    }

    private void isKaiTong() {

        // Stores the city's capability flags for other screens, plus ptime for the quota
        // comparison.
        MyCallback.Myback myback = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("jsonObject=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        int errcode1 = jsonObject.getInt("errcode");
                        if (errcode1 == 200) {
                            JSONObject object = jsonObject.getJSONObject("data");
                            int paizhao = object.getInt("paizhao");//是否允许使用相机录入，0否1是
                            int jietu = object.getInt("jietu");//是否允许使用截图录入，0否1是
                            int ptime = object.getInt("ptime");//拍照奖励薪客令
                            luduan = object.getInt("daolu");
                            int paizhao_xiaofang = 0;
                            // paizhao_xiaofang is read only when the response has a "jjfb" key;
                            // otherwise 0 is stored.
                            if (object.has("jjfb")) {
                                paizhao_xiaofang = object.getInt("paizhao_xiaofang");
                            }
                            SPUtils.put(UploadCgFileActivity.this, "paizhao_xiaofang", paizhao_xiaofang);
                            SPUtils.put(UploadCgFileActivity.this, "paizhao", paizhao == 1);
                            SPUtils.put(UploadCgFileActivity.this, "jietu", jietu == 1);
                            SPUtils.put(UploadCgFileActivity.this, "ptime", ptime);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs for any non-null response. When errcode is not 200 or parsing fails,
                    // luduan keeps its previous value (0 at first), so the quiz is fetched.
                    if (luduan != 1)
                        uploadAnswerData();
                }
            }
        };
        // The stored member mobile number is sent along with city.
        String citykaitong1 = (String) com.zalvilia.xiakexing.utils.SPUtils.get(UploadCgFileActivity.this, "member_mobile", "");
        String url = IURL.getInstance().citykaitong(city, citykaitong1);
        L.i("url=" + url);
        IURL.getInstance().GetData(UploadCgFileActivity.this, url, new MyCallback(UploadCgFileActivity.this, myback, false));
    }

    private void uploadAnswerData() {

        // Uses the road field's text at the moment this runs, which may still be empty.
        String url = IURL.getInstance().UploadAnswerType2(city, getTextMessage(road));
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("keyname", getTextMessage(road));
        map.put("city_id", city);
        // type is "0" for camera input and "1" otherwise.
        map.put("type", isPhoto ? "0" : "1");
        map.put("pindao", Constant.getVersionTypeString(this));

        IURL.getInstance().POSTData(this, url, map, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        // The value is unused, but getInt throws when "state" is missing, which
                        // skips the whole quiz.
                        jsonObject.getInt("state");

                        JSONObject object = jsonObject.getJSONObject("data");
                        if (object != null) {
                            JSONArray jsonArray = object.getJSONArray("dati");
                            if (jsonArray != null) {
                                topicList = new ArrayList<HashMap<String, Object>>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each entry is an array of question, two answers and the
                                    // answer key; index 3 must be a JSON integer for the cast to
                                    // succeed.
                                    JSONArray jsonArray1 = jsonArray.getJSONArray(i);
                                    if (jsonArray1 == null) {
                                        continue;
                                    }
                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    String topic = (String) jsonArray1.get(0);
                                    String answer1 = (String) jsonArray1.get(1);
                                    String answer2 = (String) jsonArray1.get(2);
                                    int answerKey = (Integer) jsonArray1.get(3);
                                    map.put("topic", topic);
                                    map.put("answer1", answer1);
                                    map.put("answer2", answer2);
                                    map.put("answerKey", answerKey);
                                    topicList.add(map);
                                }
                                // The dialog opens only for a non-empty list, because
                                // showAnswerDialogRandom draws from its size. nofirst is set
                                // afterwards, so the first dialog uses setValue.
                                if (!topicList.isEmpty())
                                    showAnswerDialogRandom();
                                if (!nofirst)
                                    nofirst = true;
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
        // topicList must be non-empty, since nextInt needs a positive bound. With four questions
        // the index is 0 to 3, drawn independently each time.
        Random random = new Random();
        answerIndex = random.nextInt(topicList.size());
        String topic = (String) topicList.get(answerIndex).get("topic");
        String answer1 = (String) topicList.get(answerIndex).get("answer1");
        String answer2 = (String) topicList.get(answerIndex).get("answer2");
        int answerKey = (Integer) topicList.get(answerIndex).get("answerKey");
        if (nofirst) {
            dialogAnswer.setValueWithCreated(topic, answer1, answer2, answerKey);
        } else {
            dialogAnswer.setValue(topic, answer1, answer2, answerKey);
        }
        dialogAnswer.create();
        dialogAnswer.show();
    }

    private void showAnswerDialog(boolean isShowVideo) {
        // Reshows the question at the current answerIndex; isShowVideo picks setValueWithCreated
        // instead of setValue.
        String topic = (String) topicList.get(answerIndex).get("topic");
        String answer1 = (String) topicList.get(answerIndex).get("answer1");
        String answer2 = (String) topicList.get(answerIndex).get("answer2");
        int answerKey = (Integer) topicList.get(answerIndex).get("answerKey");
        if (isShowVideo) {
            dialogAnswer.setValueWithCreated(topic, answer1, answer2, answerKey);
        } else {
            dialogAnswer.setValue(topic, answer1, answer2, answerKey);
        }
        dialogAnswer.create();
        dialogAnswer.show();
    }

    private void carryOnUpload() {
        // A fresh queue on each submit, so items marked uploaded in an earlier attempt are built
        // again.
        uploadlist = new ArrayList<uploadItem>();
        if (mFileName == null) {
            // Photo mode takes the violation time from the first grid photo's name; for example,
            // "/x/y/abc.jpg" gives "abc" before conversion.
            String filename = adapter.getData().get(0);
            String time_temp = substringPictureTime(filename);
            strillTime = DateUtils.timeConvertYearTimes(time_temp);
        } else {
            // Clip mode queues the clip first; its time was already set in StartLocalInfo.
            videoFile = mFilePath + "/" + mFileName;
            addvideofile();
        }
        // 200 from the quota check skips the token comparison. Otherwise, enough tokens show the
        // server message and continue, and too few open the recharge dialog, which closes the
        // screen.
        if (uploadCode == 200) {
            isRamename();
        } else {
            int ptime = (Integer) SPUtils.get(this, "ptime", 0);
            if (xiakeling >= ptime) {
                Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
                isRamename();
            } else {
                diaLogHelper.showDialog(this, "您的侠客令不足，前往获取侠客令！", rechargeDialogListener);
            }
        }
    }

    private String substringPictureTime(String strFilename) {
        // Returns the text between the last "/" and the last "."; a path lacking either gives "",
        // as with "abc.jpg", which has no slash.
        String strTime = "";
        int n = strFilename.lastIndexOf("/");
        int n1 = strFilename.lastIndexOf(".");
        if (n1 != -1 && n != -1) {
            strTime = strFilename.substring(n + 1, n1);
        }
        return strTime;
    }


    public static boolean isCarnumberNO(String carnumber) {


        // Three accepted shapes: one CJK character and one capital letter, followed either by five
        // or six capitals, digits or underscores, or by five of them plus one of 学, 挂 or
        // underscore. Anything else returns false.
        String carnumRegex = "[\u4E00-\u9FA5]{1}[A-Z]{1}[A-Z_0-9]{5}";
        if (carnumber.matches(carnumRegex)) {
            return true;
        }
        carnumRegex = "[\u4E00-\u9FA5]{1}[A-Z]{1}[A-Z_0-9]{6}";
        if (carnumber.matches(carnumRegex)) {
            return true;
        }
        carnumRegex = "[\u4E00-\u9FA5]{1}[A-Z]{1}[A-Z_0-9]{5}[学_挂]{1}";
        if (carnumber.matches(carnumRegex)) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Both outcomes close the screen, so after the recharge prompt this submission can never
     * continue.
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

    /**
     * Luban calls back one file at a time, in the order each finishes. COMPRESS_SUCCESS fires once
     * the count reaches imgagelist.size(). A file that fails to compress is counted with its
     * original path.
     */
    private void getAllCompressPicture() {
        for (final String file : imgagelist) {
            Luban.with(this)
                    .load(new File(file))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            compressedFiles.add(file.toString());
                            // Completion is detected by size alone, so the message is sent once,
                            // by whichever callback brings the count up to the number of photos.
                            if (compressedFiles.size() == imgagelist.size()) {
                                handler.sendEmptyMessage(COMPRESS_SUCCESS);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Here file is the loop variable, the original path, because only
                            // onSuccess declares its own file parameter.
                            compressedFiles.add(file);
                            if (compressedFiles.size() == imgagelist.size()) {
                                handler.sendEmptyMessage(COMPRESS_SUCCESS);
                            }
                        }
                    }).launch();

        }
    }

    private void uploadfiles() {

        try {
            // One upload is in flight at a time. Items already uploaded are skipped by recursion,
            // and after a real upload the next call comes from MSG_UPLOAD_SUCCESS in handler.
            if (nCurIndex < uploadlist.size()) {
                String localfile = uploadlist.get(nCurIndex).getLocalfile();
                String remotefile = uploadlist.get(nCurIndex).getRemotefile();
                Boolean isUploaded = uploadlist.get(nCurIndex).getIsUploaded();
                if (isUploaded) {
                    nCurIndex++;
                    uploadfiles();
                } else {
                    uploadFile(localfile, remotefile);
                }
            } else {
                // Dismissing the progress dialog also re-enables submit through its dismiss
                // listener, before the form is posted.
                if (pd != null) {
                    pd.dismiss();
                }
                updatedata();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Channel from the intent's "pindao" extra; updatedata sends "2" instead when it is null or
     * empty.
     */
    String verisonType = "";

    private void updatedata() {
        ArrayList<String> imgglist = new ArrayList<String>();
        String videoString = "";
        // Collects remote paths by type; with several video items, only the last one is kept.
        for (int i = 0; i < uploadlist.size(); i++) {
            uploadItem uItem = uploadlist.get(i);
            String type = uItem.getType();
            if (type.equals("image")) {
                imgglist.add(uItem.getRemotefile());
            } else if (type.equals("video")) {
                videoString = uItem.getRemotefile();
            }
        }
        String imagestr = "";
        HashMap<String, String> map = new HashMap<String, String>();
        if (button.isChecked()) {

            if (!CheckUtils.isEmpty(imgglist)) {
                // Joins paths with ";" and drops the trailing one: "a.jpg" and "b.jpg" give
                // "a.jpg;b.jpg".
                for (int i = 0; i < imgglist.size(); i++) {
                    imagestr = imagestr + imgglist.get(i) + ";";
                }
            }
            if (!CheckUtils.isEmpty(imagestr)) {
                imagestr = imagestr.substring(0, imagestr.length() - 1);
            }
            map.put("images", imagestr);//图片列表
            map.put("local_coord", location);
            map.put("plate", strPlateNum);
            map.put("type_id", selectTypeId);
            map.put("type", "0");
            map.put("road", strRoad);
            selectDongId=getTextMessage(roadType);
            map.put("road_type_id",selectDongId);
        }else {
            map.put("images", "");//图片列表
            map.put("local_coord", location);
            map.put("plate","");
            map.put("type_id","16");
            map.put("type", "");
        }

        String detailMesseage = getTextMessage(roadDetail);
        // detail is sent only when the road detail field is non-empty.
        if (detailMesseage.length() > 0) {
            map.put("detail", detailMesseage);
        }
        map.put("road", strRoad);
        map.put("videos", videoString);//视频片段
        map.put("illtime", strillTime);
        map.put("city", city);
        if (verisonType != null && verisonType.length() > 0) {
            map.put("pindao", verisonType);
        } else {
            map.put("pindao", "2");//渠道上传
        }

        map.put("jinji", isJinji ? "1" : "0");
        L.i("map.toString()" + map.toString());
        String auth_token = SPUtils.get(this, "auth_token", "").toString();
        // The auth token and isJinji choose the endpoint, and jinji is also sent in the form as
        // "1" or "0".
        String url = IURL.getInstance().UploadInformData(auth_token, isJinji);
        IURL.getInstance().POSTData(this, url, map, new MyCallback(this, upDataCallBack, true));

    }

    MyCallback.Myback upDataCallBack = new MyCallback.Myback() {
        public boolean isFinishing = false;

        @Override
        public void execute(JSONObject jsonObject) {
            L.i("response=" + jsonObject);
            if (jsonObject != null) {
                try {
                    int errcode = jsonObject.getInt("errcode");
                    String errmsg = jsonObject.getString("errmsg");
                    // On success, a clip upload posts the finish event, marks the sidecar JSON as
                    // uploaded and closes the screen; a failure while rewriting the JSON is
                    // ignored.
                    if (errcode == 200) {
                        isFinishing = true;
                        T.showShort(UploadCgFileActivity.this, "上传成功");
                        if (!CheckUtils.isNull(mFileName)) {
                            AppEvent.postNoData(AppEvent.Message.finish);
                        }
                        if (mJsonFileName != null) {
                            String jsonstr = CommonFunction.readFileName(mJsonFileName);
                            try {
                                JSONObject object = new JSONObject(jsonstr);
                                object.put("uploaded", true);
                                CommonFunction.saveJsonFile(mJsonFileName, object.toString());
                            } catch (Exception e) {
                            }
                        }
                        finish();
                    } else if (errmsg.contains("手机验证")) {
                        Intent intent = new Intent(UploadCgFileActivity.this, CheckCodeActivity.class);
                        startActivity(intent);
                    } else {
                        T.showShort(UploadCgFileActivity.this, errmsg);
                    }
                } catch (Exception e) {
                }
            } else {
                // A null response means no usable reply arrived, so the submission is reported as
                // failed.
                T.showShort(UploadCgFileActivity.this, "上传失败");
            }
        }
    };

    @Subscribe
    public void onEvent(AppEvent appEvent) {
        // A remove event closes this screen; other messages are ignored.
        switch (appEvent.getMessage()) {
            case remove:
                finish();
                break;
        }
    }

    /**
     * Created on the thread that builds the activity, so every queue step and dialog update it
     * triggers runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMPRESS_SUCCESS:
                    // Pairs each compressed file with the photo at the same index as its time
                    // source. AddPhoto appends to uploadlist, so images follow any clip item.
                    for (int i = 0; i < compressedFiles.size(); i++) {
                        AddPhoto(compressedFiles.get(i), imgagelist.get(i));
                    }
                    uploadfiles();
                    break;
                case MSG_UPLOAD_SUCCESS:
                    // Marks the finished item and advances; uploadfiles then picks the next
                    // pending item or posts the form.
                    uploadItem item = uploadlist.get(nCurIndex);
                    item.setIsUploaded(true);
                    nCurIndex++;
                    uploadfiles();
                    break;
                case MSG_UPLOAD_PROGRES:
                    if (pd == null)
                        break;
                    // current and total arrive as ints cast from the upload's longs. Example: 512
                    // of 2048 gives 25.00, and with nCurIndex 1 on an image the text reads 上传第2张图片
                    // followed by 25.00%.
                    int current = msg.arg1;
                    int total = msg.arg2;
                    double per = (current * 100.0) / total;
                    DecimalFormat df = new DecimalFormat("######0.00");
                    uploadItem item1 = uploadlist.get(nCurIndex);
                    String type = item1.getType();
                    String message = UploadCgFileActivity.this.getString(R.string.uploading);
                    int nDisplay = 1 + nCurIndex;
                    if (type.equals("image")) {
                        message = "上传第" + nDisplay + "张图片  ";
                    } else if (type.equals("video")) {
                        message = "上传视频文件  ";
                    }
                    message += (df.format(per) + "%");
                    pd.setMessage(message);
                    break;
                case MSG_UPLOAD_FAILED:
                    // The queue stops here, since nothing advances nCurIndex; dismissing the
                    // dialog re-enables submit for a fresh attempt.
                    String error = msg.getData().getString("error");
                    showTost(error + "上传失败");
                    if (pd != null)
                        pd.dismiss();
                    break;
            }
        }
    };

    private CustomProgressDialog pd;

    /**
     * Every dismissal, whether from completion, failure or the back key, re-enables submit.
     */
    private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            submit.setEnabled(true);
        }
    };

    DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back cancels the running storage upload and closes the dialog; returning true
            // consumes the key.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ossFileUtils.cancelUpload();
                dialog.dismiss();
                return true;
            }
            return false;
        }
    };

    private void getillegaltype(boolean mShowProgressDialog) {
        MyCallback.Myback callback = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject response) {
                L.i("getillegaltype" + response);
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                // errorType becomes clickable again on any response, even a failed one.
                errorType.setEnabled(true);
                if (response != null) {
                    try {
                        ArrayList<uploadItem> list = new ArrayList<>();
                        // Only a "200" errcode rebuilds the arrays; on failure the previous types
                        // stay.
                        if (response.get("errcode").toString().equals("200")) {
                            String backstr = response.getString("data");
                            Gson gson = new Gson();
                            List<uploadItem> pro = gson.fromJson(backstr, new TypeToken<List<uploadItem>>() {
                            }.getType());

                            typeId = new String[pro.size()];
                            typeName = new String[pro.size()];
                            for (int i = 0; i < pro.size(); i++) {
                                typeId[i] = pro.get(i).getType_id();
                                // Display names get a trailing newline, which is part of the text
                                // errorType shows after a selection.
                                typeName[i] = pro.get(i).getType_name() + "\n";
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // isJinji takes precedence over isPhoto; each picks a different type list for the same
        // city and street.
        if (isJinji) {
            String paizhaoUrl_1 = IURL.getInstance().getillegaltypeUrlCgPaizhao(city, street);
            IURL.getInstance().GetData(this, paizhaoUrl_1, new MyCallback(this, callback, mShowProgressDialog));
        } else if (isPhoto) {
            String paizhaoUrl_1 = IURL.getInstance().getillegaltypeUrlWithJj(city, street);
            IURL.getInstance().GetData(this, paizhaoUrl_1, new MyCallback(this, callback, mShowProgressDialog));
        } else {
            String haveAirUrl = IURL.getInstance().getillegaltypeUrl(city, street);
            IURL.getInstance().GetData(this, haveAirUrl, new MyCallback(this, callback, mShowProgressDialog));
        }
    }

    private OSSFileUtils ossFileUtils;

    private void uploadFile(String localfile, String remotefile) {
        // Turns the storage callbacks into handler messages, so advancing the queue and updating
        // the dialog happen on the handler's thread.
        ossFileUtils.UploadFile(remotefile, localfile, new OSSFileUtils.OSSFileUnitlsListener() {
            @Override
            public void onSuccessFileUpload() {
                handler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
            }

            @Override
            public void onProgressFileUpload(long current, long total) {
                Message msg = Message.obtain();
                msg.arg1 = (int) current;
                msg.arg2 = (int) total;
                msg.what = MSG_UPLOAD_PROGRES;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailureFileUpload(String errorFile) {
                Message msg = Message.obtain();
                Bundle data = new Bundle();
                data.putString("error", errorFile);
                msg.setData(data);
                msg.what = MSG_UPLOAD_FAILED;
                handler.sendMessage(msg);
            }
        });

    }

    public void AddPhoto(String filename, String source) {
        uploadItem item = new uploadItem("image");
        item.setLocalfile(filename);
        String remotefile;
        String strTime = "";
        // A path starting with "http" is treated as already remote: it is marked uploaded with an
        // empty remote name, so uploadfiles skips it.
        if (filename.substring(0, 4).equals("http")) {

            item.setIsUploaded(true);
            remotefile = "";
        } else {
            // The time part comes from the original photo name when source is non-empty, otherwise
            // from filename.
            if (TextUtils.isEmpty(source)) {
                strTime = DateUtils.timeConvertYearTimes(substringPictureTime(filename));
            } else {
                strTime = DateUtils.timeConvertYearTimes(substringPictureTime(source));
            }
            // Remote key shape: images/ plus the getCharacter result, a slash, the getStringNow
            // value, "android", the converted time and ".jpg".
            String name = DateUtils.getCharacter();
            remotefile = "images/" + name + "/" + OSSFileUtils.getStringNow()
                    + "android" + strTime + ".jpg";
            item.setIsUploaded(false);
        }
        item.setRemotefile(remotefile);
        uploadlist.add(item);
    }

    private void addvideofile() {
        uploadItem item1 = new uploadItem("video");
        item1.setLocalfile(videoFile);
        String remotefile;
        // Remote key is videos/ plus today's date as yyyy-MM-dd, a slash, the getStringNow value
        // and .mp4; an http path is treated as already uploaded.
        if (videoFile.substring(0, 4).equals("http")) {
            item1.setIsUploaded(true);
            remotefile = "";
        } else {
            long currentTime = System.currentTimeMillis();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String time = formatter.format(new Date(currentTime));
            remotefile = "videos/" + time + "/" + OSSFileUtils.getStringNow() + ".mp4";
            item1.setIsUploaded(false);
        }
        item1.setRemotefile(remotefile);
        uploadlist.add(item1);
    }

    private void startLocation() {
        try {
            // The client is built once. The two privacy calls precede the constructor, because the
            // location SDK expects consent to be set before a client is created.
            if (mlocationClient == null) {

                AMapLocationClient.updatePrivacyShow(this, true, true);
                AMapLocationClient.updatePrivacyAgree(this, true);
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                mlocationClient.setLocationListener(this);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // One-shot mode with the latest fix, so each startLocation call delivers a single
                // onLocationChanged.
                mLocationOption.setOnceLocation(true);
                mLocationOption.setOnceLocationLatest(true);
                mlocationClient.setLocationOption(mLocationOption);

            }
            // A new loading dialog is shown on each call and dismissed in onLocationChanged.
            mLocationDialog = DialogUtiles.showLoadDialog(this, "获取定位中");
            mLocationDialog.show();
            mlocationClient.startLocation();
        } catch (Exception e) {
        }
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The dialog closes even when the result is null or carries an error.
        if (mLocationDialog != null)
            mLocationDialog.dismiss();
        if (amapLocation != null) {

            if (amapLocation.getErrorCode() == 0) {
                lanti = amapLocation.getLatitude() + "";
                longi = amapLocation.getLongitude() + "";
                street = amapLocation.getStreet() + "";
                // city takes the area code when one is present, so the type and capability
                // requests then use a code rather than a name.
                if (!amapLocation.getAdCode().isEmpty()) {
                    city = amapLocation.getAdCode();
                }
                location = longi + "," + lanti;
                imgurl = Constant.getLocationURL(location);
                shotlist.clear();
                shotlist.add(imgurl);
                // Types are refetched because they depend on city and street.
                getillegaltype(false);
                ImageLoaderUtils.display(UploadCgFileActivity.this, mapShot, imgurl);

            } else {
                // On an error code, the previous coordinates and location stay.
                showTost("没有获取到定位信息");
            }

        }
    }

    private void isRamename() {
        MyCallback.Myback callback = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("isRamename" + jsonObject);
                if (jsonObject != null) {
                    try {
                        int errcode = jsonObject.getInt("errcode");
                        if (errcode == 200) {
                            // Real-name verification passed, so the upload pipeline starts.
                            uploadingData();
                        } else {
                            Object errmsg = jsonObject.get("errmsg");
                            // errmsg can be text, shown as is, or a status number: 2 failed, 0 not
                            // verified, 3 under review. Any other number shows nothing.
                            if (errmsg instanceof String) {
                                T.showShort(UploadCgFileActivity.this, (String) errmsg);
                            } else {
                                int errmsgCode = (Integer) errmsg;
                                if (errmsgCode == 2) {
                                    T.showShort(UploadCgFileActivity.this, "实名未通过");
                                } else if (errmsgCode == 0) {
                                    T.showShort(UploadCgFileActivity.this, "未实名");
                                } else if (errmsgCode == 3) {
                                    T.showShort(UploadCgFileActivity.this, "实名审核中");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        };
        String auth_token = SPUtils.get(this, "auth_token", "").toString();
        String ramename = IURL.getInstance().isRamename(auth_token);
        IURL.getInstance().GetData(this, ramename, new MyCallback(this, callback, true));
    }

    /**
     * 回调接口
     */
    RadioGroup.OnCheckedChangeListener mOnCheckedChange = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Choosing button1 only shows a not-yet-available toast and snaps the selection back,
            // so button is checked again after any attempt to switch.
            switch (checkedId) {
                case R.id.button:
                    playout1.setVisibility(View.VISIBLE);
                    break;
                case R.id.button1:
                    Toast.makeText(UploadCgFileActivity.this, "此功能还未开放，敬请期待！", Toast.LENGTH_SHORT).show();
                    button.setChecked(true);
                    button1.setChecked(false);
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The adapter shows an extra cell after the photos; a tap on it opens the camera only
            // when it is the last cell and fewer than maxnum photos exist. Example: maxnum 3 with
            // two photos, so tapping position 2 opens the camera. A tap on a photo opens the
            // viewer at that index.
            if (i == adapter.getData().size()) {
                if (i == adapter.getCount() - 1 && adapter.getData().size() < maxnum) {
                    CommonFunction.getCameraEvent(UploadCgFileActivity.this);
                }
            } else {
                ActivityUtils.startPhotoActivity(UploadCgFileActivity.this, i, adapter.getData());
            }
        }
    };

}
