/*
 * Lists locally recorded .mp4 clips with their size, thumbnail, location text and upload state,
 * and lets the user pick one, delete one or record a new one. onCreate reads the launch extras,
 * and initView fills listVideo through getData, which also reads each clip's .json sidecar for
 * address and upload flag. A row tap behaves in one of three ways: with IsMain it checks time
 * windows and goes to MediaPlayActivity; with param1 it returns the path to the caller; otherwise
 * it checks size and source and then opens the player. The tool button asks the server whether
 * recording is open for the city, then may check a second endpoint before starting the recorder.
 * errMsg, _handler and noUoloadHelp are shared between the server callbacks and the error dialog.
 */
package com.zalvilia.xiakexing.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.bean.VideoBean;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.DeviceUtils;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.NetUtils;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.eventbus.AppEvent;
import com.zalvilia.xiakexing.me.ContactUsActivity;
import com.zalvilia.xiakexing.me.LoginActivity;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.DateUtils;
import com.zalvilia.xiakexing.utils.dialog.DiaLogHelper;
import com.zalvilia.xiakexing.video.MainRecordActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.xkx.com.cameravideolib.MediaRecorderConfig;

import java.io.File;
import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * listVideo is the single list shared by getData, MyAdapter and both list listeners, so every
 * position index refers to it.
 */
public class MediaFileList extends AppCompatActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Rebuilt in place by getData; the adapter holds this same list object.
     */
    private List<VideoBean> listVideo;
    @InjectView(R.id.listview)
    ListView listView;//ListView组件变量
    @InjectView(R.id.toolButton)
    TextView toolButton;//添加

    /**
     * From the IsMain extra; selects the time-checked playback path on row taps and hides
     * camera-folder clips.
     */
    private boolean isMain;
    /**
     * From the param1 extra, read in initView rather than onCreate; when true, a tap returns the
     * chosen path with setResult.
     */
    private boolean ispush;         // 上报
    /**
     * Compared with 1 only; that value turns on the time-window checks in selectView and the
     * isJinji extra.
     */
    private int jjfb_rukou;         // 紧急入口
    private boolean isGaoSuType;    // 类型

    /**
     * Collects one entry per header started in getData; it is not cleared there, so the delete
     * handler clears it before each reload.
     */
    public List<String> listTag = new ArrayList<String>();
    /**
     * Receives only recorded-folder names, appended by getData and cleared by the delete handler.
     */
    private List<String> data = new ArrayList<String>();
    private Cursor cursor;
    private MyAdapter myAdapter;
    /**
     * One dialog helper serves every error dialog here, and each callback dismisses it through
     * this field.
     */
    private DiaLogHelper noUoloadHelp = new DiaLogHelper();

    /**
     * ButterKnife.inject must come before initView because initView uses listView. Registration
     * with EventBus is paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_file_list);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);

        setTheme(R.style.ActionSheetStyleiOS7);
        // 频道
        pindao = getIntent().getStringExtra("pindao");
        // Each extra has a default (false or 0) when the launcher omits it.
        isMain = getIntent().getBooleanExtra("IsMain", false);
        jjfb_rukou = getIntent().getIntExtra("jjfb", 0);
        isGaoSuType = getIntent().getBooleanExtra("TypeIsGaoSu", false);

        initView();
    }

    /**
     * Called through EventBus for any posted AppEvent; only the finish message closes this screen.
     */
    @Subscribe
    public void onEvent(AppEvent appEvent) {
        AppEvent.Message message = appEvent.getMessage();
        appEvent.getMessage();
        if (message == AppEvent.Message.finish) {
            try {
                finish();
            } catch (Exception e) {
                finish();
            }
        }
    }

    /**
     * Reads param1, loads the clips and attaches both row listeners.
     */
    private void initView() {
        listVideo = new ArrayList<>();

        ispush = getIntent().getBooleanExtra("param1", false);
        // 视频路径
        listVideo = getData();
        // The adapter wraps listVideo itself, so refilling that list changes what the rows show.
        myAdapter = new MyAdapter(this, android.R.layout.simple_expandable_list_item_1, listVideo);
        //为ListView绑定适配器
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(mOnItemClickListener);
        listView.setOnItemLongClickListener(mOnItemLongClickListener);
    }

    /**
     * arg2 is the row position in listVideo. isMain is tested first, so the ispush and default
     * branches run only when IsMain was false.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int arg2,
                                long arg3) {

            // Full file path: the folder stored on the bean plus the file name held in value.
            String msg = listVideo.get(arg2).getPath() + "/"
                    + listVideo.get(arg2).getValue();

            // Stays 0 when the size lookup or the float parse throws, so such a file is treated as
            // small enough.
            float filesize = 0f;
            try {
                String filesizepublic = CommonFunction.FormetFileSizeNoUnit(CommonFunction.getFileSize(new File(msg)));
                filesize = Float.parseFloat(filesizepublic);
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.i("TAG", "转换异常：" + exception.toString());
            }
            // Compared against 15, the limit the toast states in megabytes; for example a parsed
            // 15.3 counts as too big and 15.0 does not.
            boolean fileisBig = filesize > 15;

            if (isMain) {
                selectView(arg2);
            } else if (ispush) {
                if (fileisBig) {
                    Toast.makeText(MediaFileList.this,
                            "上传的视频大小不能超过15M", Toast.LENGTH_SHORT).show();
                } else {
                    Intent localIntent = new Intent();
                    localIntent.putExtra("video", msg);
                    // Only reached when fileisBig is false, so this extra is always false here.
                    localIntent.putExtra("isExceed", fileisBig);
                    setResult(RESULT_OK, localIntent);
                    finish();
                }
            } else {

                if (fileisBig) {
                    Toast.makeText(MediaFileList.this, "上传的视频大小不能超过15M",
                            Toast.LENGTH_SHORT).show();
                } else if (listVideo.get(arg2).isPhone()) {
                    Toast.makeText(MediaFileList.this, "系统视频无法在此上传",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(MediaFileList.this, MediaPlayActivity.class);
                    // Request code 0x102 is also used by selectView; onActivityResult only calls
                    // super.
                    intent.putExtra("selectfile", (Serializable) listVideo.get(arg2));
                    intent.putExtra("pindao", pindao);
                    startActivityForResult(intent, 0x102);
                }

            }
        }
    };
    /**
     * Assigned in onCreate from the pindao extra, which replaces this empty default with null when
     * the extra is absent.
     */
    private String pindao = "";

    /**
     * Runs the emergency checks only when jjfb_rukou is 1; any failed check shows a dialog and
     * returns before the player opens. Every other value goes straight to MediaPlayActivity.
     */
    private void selectView(int arg2) {
        if (jjfb_rukou == 1) {
            // Up to two daily windows are read from preferences as clock strings; empty strings
            // mean that window is not configured.
            String start = (String) SPUtils.get(this, "jjfb_start", "");
            String end = (String) SPUtils.get(this, "jjfb_end", "");
            String start2 = (String) SPUtils.get(this, "jjfb_start2", "");
            String end2 = (String) SPUtils.get(this, "jjfb_end2", "");
            // Without a first window the clock checks are skipped entirely, but the five-minute
            // check below still runs.
            if (start.length() > 0 && end.length() > 0) {

                long timestamp = System.currentTimeMillis();
                Date date = new Date(timestamp);
                // Today's date is joined to each clock string so both parse to absolute times on
                // the current day.
                String year_month = new SimpleDateFormat("yyyy-MM-dd").format(date);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                //创建ParsePosition对象，并把解析开始的位置设为0
                ParsePosition pos2 = new ParsePosition(0);
                // Each parse needs its own ParsePosition because parsing advances the index it
                // holds.
                ParsePosition pos = new ParsePosition(0);
                ParsePosition pos4 = new ParsePosition(0);
                ParsePosition pos3 = new ParsePosition(0);
                // 形如 H:mm 的时间补齐为 HH:mm
                String start_time = year_month + " " + (start.length() == 4 ? "0" + start : start);
                // end is used as stored, while start is padded from H:mm to HH:mm, so for example
                // 8:30 becomes 08:30.
                String end_time = year_month + " " + end;
                // This SimpleDateFormat.parse overload returns null on failure instead of
                // throwing, which the null check below relies on.
                Date date2 = format.parse(end_time, pos2);
                Date date1 = format2.parse(start_time, pos);


                // A second window counts only when both of its ends are set.
                boolean hasTwo = false;
                if (start2.length() > 0 && end2.length() > 0) {
                    hasTwo = true;
                }

                Date date3 = null;
                Date date4 = null;
                if (hasTwo) {
                    String start_time2 = year_month + " " + (start2.length() == 4 ? "0" + start2 : start2);
                    String end_time2 = year_month + " " + end2;
                    date4 = format.parse(end_time2, pos4);
                    date3 = format2.parse(start_time2, pos3);
                }

                // Only the first window's parses are checked for null; a failed second-window
                // parse leaves date3 or date4 null, and that window then gets 0 bounds below.
                if (date1 == null || date2 == null) {

                    noUoloadHelp.showDialog(MediaFileList.this, "紧急报警时间范围获取失败", new DiaLogHelper.IDiaLog() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {
                            noUoloadHelp.dismiss();
                        }
                    });

                    return;
                }

                long currentTime = date.getTime();                    //当前时间
                long startTime = date1.getTime();                    //开始时间
                long endTime = date2.getTime();                        //结束时间
                // With 0 as both bounds, currentTime can never fall strictly inside, so an absent
                // or unparsed second window never passes.
                long startTime2 = date3 != null ? date3.getTime() : 0;
                long endTime2 = date4 != null ? date4.getTime() : 0;
                boolean isJJfb1 = false;
                boolean isJJfb2 = false;
                if (hasTwo) {
                    // Bounds are strict: at exactly the start or end minute the check fails.
                    isJJfb2 = currentTime > startTime2 && currentTime < endTime2;
                }
                isJJfb1 = currentTime > startTime && currentTime < endTime;

                // With one window, being outside it ends the check here and the dialog names only
                // that window.
                if (!hasTwo && !isJJfb1) {
                    noUoloadHelp.showDialog(MediaFileList.this, "超出紧急报警时间范围" + start + "至" + end, new DiaLogHelper.IDiaLog() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {
                            noUoloadHelp.dismiss();
                        }
                    });
                    return;
                }
                // With two windows, being inside either one is enough; the dialog names both when
                // neither matches.
                if (!isJJfb1 && !isJJfb2) {
                    noUoloadHelp.showDialog(MediaFileList.this, "超出紧急报警时间范围" + start + "至" + end + "与" + start2 + "至" + end2, new DiaLogHelper.IDiaLog() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {
                            noUoloadHelp.dismiss();
                        }
                    });
                    return;
                }
            }

            // The file name must start with the pattern below; parsing with a ParsePosition stops
            // after the pattern, so the trailing .mp4 is ignored.
            String startTime = listVideo.get(arg2).getValue();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒");
            ParsePosition pos = new ParsePosition(0);
            Date date2 = simpleDateFormat.parse(startTime, pos);
            long timestamp = System.currentTimeMillis();
            Date date = new Date(timestamp);

            // 300000 ms is five minutes; a clip recorded 4 minutes ago gives 240000 and passes,
            // one recorded 6 minutes ago gives 360000 and is refused.
            boolean over = (date.getTime() - date2.getTime()) > 300000;

            if (over) {
                noUoloadHelp.showDialog(MediaFileList.this, "拍摄时间与举报时间不能超过五分钟", new DiaLogHelper.IDiaLog() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure() {
                        noUoloadHelp.dismiss();
                    }
                });
                return;
            }
        }

        // Unlike the default branch, this path also passes the type and emergency flags to the
        // player.
        Intent intent = new Intent(MediaFileList.this, MediaPlayActivity.class);
        intent.putExtra("selectfile", listVideo.get(arg2));
        intent.putExtra("TypeIsGaoSu", isGaoSuType);
        intent.putExtra("isJinji", jjfb_rukou == 1);
        intent.putExtra("pindao", pindao);
        startActivityForResult(intent, 0x102);
    }


    /**
     * Refills listVideo in place, so callers and the adapter keep the same list object; data and
     * listTag are not cleared here.
     */
    private List<VideoBean> getData() {
        if (listVideo == null) {
            listVideo = new ArrayList<VideoBean>();
        } else {
            listVideo.clear();
        }
        String path = CommonFunction.getVideoSavePath();
        // Names only are returned; each bean keeps its folder separately in path.
        String[] fileStrs = MiscUtils.getFiles(new File(path), "*.mp4");

        // Returning here also skips the camera folder, so with no recorded clips no camera clips
        // are listed either.
        if (fileStrs == null || fileStrs.length == 0) {
            com.zalvilia.xiakexing.common.T.showShort(this, "无视频数据，请去视频抓拍。");
            return listVideo;
        }
        VideoBean video;
        String tagold = "";
        for (int i = 0; i < fileStrs.length; i++) {
            // Each name must contain "-", since indexOf would return -1 and substring would throw;
            // the part before the first "-" becomes the group key.
            String tag = fileStrs[i].substring(0, fileStrs[i].indexOf("-"));

            video = new VideoBean();

            // A header tag is set only where the prefix changes from the previous name, so rows
            // group correctly only when equal prefixes come in one run in getFiles order.
            if (!tagold.equals(tag)) {
                video.setTag(tag);
                listTag.add(tag);
                tagold = tag;
            }

            // Location text comes from the clip's .json sidecar; it is empty when the sidecar is
            // missing or unreadable.
            String pahsestring = StartLocalInfo(fileStrs[i], path);
            video.setPaiShePath(pahsestring);

            video.setPath(path);
            // 已上传
            boolean isUp = isUpload(fileStrs[i], path);
            video.setIsUpload(isUp);

            video.setValue(fileStrs[i]);
            // Recorded-folder clips are marked isPhone false, which lets the default tap branch
            // accept them.
            video.setPhone(false);
            listVideo.add(video);
            data.add(fileStrs[i]);
        }
        // Camera-folder clips are added only when not isMain; they get no tag, location or upload
        // flag and are marked isPhone true.
        if (!isMain) {
            String path2 = CommonFunction.getVideoSavePathCamera();
            String[] fileStrs2 = MiscUtils.getFiles(new File(path2), "*.mp4");
            // The null check in the loop condition guards a missing or unreadable camera folder.
            for (int i2 = 0; fileStrs2 != null && i2 < fileStrs2.length; i2++) {
                VideoBean video2 = new VideoBean();
                video2.setValue(fileStrs2[i2]);
                video2.setPath(path2);
                video2.setPhone(true);
                listVideo.add(video2);
            }
        }
        return listVideo;
    }


    /**
     * 读取视频同名 json 文件中的 uploaded 标记，判断是否已上传
     */
    private boolean isUpload(String filename, String Path) {
        // Any failure on the way, such as a missing sidecar, bad JSON or a missing key, leaves the
        // result false.
        boolean isupload = false;
        try {
            String order = "";
            // The extension is cut at the last dot, for example clip.mp4 gives clip; a name with
            // no dot gives an empty order and returns false.
            if (filename != null) {
                int pointIndex = filename.lastIndexOf(".");
                if (pointIndex != -1) {
                    order = filename.substring(0, pointIndex);
                }
            }
            if (order.isEmpty()) {
                return false;
            }
            DateUtils.timeConvertYearTimes(order);
            // The sidecar shares the clip's base name with a .json extension in the same folder.
            String Path2 = Path + "/" + order + ".json";
            File filed = new File(Path2);
            boolean isexist = filed.exists();
            String jsonString = CommonFunction.readFileName(Path2);

            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                boolean has = jsonObject.has("uploaded");
                if (has) {
                    // Only an uploaded key that is present and true marks the clip as uploaded.
                    boolean uploaded = jsonObject.getBoolean("uploaded");
                    if (uploaded) {
                        isupload = true;
                    }
                }

            } catch (JSONException e) {
            }

        } catch (Exception ex) {
        }
        return isupload;
    }

    /**
     * Builds the location text from the same .json sidecar that isUpload reads, returning an empty
     * string whenever the text cannot be built.
     */
    private String StartLocalInfo(String filename, String Path) {
        String address = "";
        try {
            String order = "";
            if (filename != null) {
                int pointIndex = filename.lastIndexOf(".");
                if (pointIndex != -1) {
                    order = filename.substring(0, pointIndex);
                }
            }
            // A name with no dot is reported to the user and yields an empty location.
            if (order.isEmpty()) {
                com.zalvilia.xiakexing.common.T.showShort(this, "位置信息不存在");
                return "";
            }
            DateUtils.timeConvertYearTimes(order);
            String Path2 = Path + "/" + order + ".json";
            File filed = new File(Path2);
            boolean isexist = filed.exists();
            String jsonString = CommonFunction.readFileName(Path2);

            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // With cityText the result is city, then district when present, then two spaces
                // and street.
                if (jsonObject.has("cityText")) {
                    String lat = jsonObject.has("district") ?
                            jsonObject.get("cityText").toString() + jsonObject.get("district").toString() + "  " + jsonObject.get("street").toString()
                            : jsonObject.get("cityText").toString() + "  " + jsonObject.get("street").toString();
                    address = lat;
                } else {
                    // Without cityText only street is shown after two leading spaces; a missing
                    // street throws JSONException, which is logged and leaves address empty.
                    String lat = "  " + jsonObject.get("street").toString();
                    address = lat;
                }

            } catch (JSONException e) {
                Log.i("TAG", "视频：" + e.toString());
            }

        } catch (Exception ex) {
        }
        return address;
    }


    /**
     * Holds one row of the MediaStore query in init.
     */
    static class VideoInfo {
        String title;
        String mimeType;
        String filePath;
        String thumbPath;
    }


    /**
     * Lists the videos known to MediaStore whose path contains XKXResource, then runs one
     * thumbnail query per video to fill thumbPath.
     */
    private void init() {
        String[] thumbColumns = new String[]{
                MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID
        };


        String[] proj = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID, MediaStore.Video.Media.TITLE,
                android.provider.MediaStore.Video.Media.MIME_TYPE};

        // 获取图片的路径
        String photoSavePath = CommonFunction.getPhotoSavePath();
        // The % wildcards make the LIKE match the segment anywhere in the stored file path.
        String selectionArgs[] = {"%XKXResource%"};
        String string = "_data like ? ";
        // managedQuery ties the cursor's lifecycle to this activity.
        cursor = managedQuery(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj,
                string, selectionArgs, null);
        final List<VideoInfo> result = new ArrayList<VideoInfo>();
        if (cursor.moveToFirst()) {
            do {
                VideoInfo info = new VideoInfo();
                info.filePath = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                info.mimeType = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                info.title = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                // The thumbnail table is keyed by the video's numeric _ID, passed as a string
                // selection argument.
                String[] selectionArgsThumb = {cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)) + ""};
                Cursor thumbCursor = managedQuery(
                        MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                        MediaStore.Video.Thumbnails.VIDEO_ID + "=?", selectionArgsThumb, null);
                // thumbPath stays null when MediaStore has no thumbnail row for the video.
                if (thumbCursor.moveToFirst()) {
                    info.thumbPath = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                }
                result.add(info);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Both the annotation and the injector wire the back icon and the tool button to this method.
     */
    @OnClick({R.id.iv_back, R.id.toolButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.toolButton://录视频
                goRecordVideo();
                break;
        }
    }

    /**
     * Asks the server whether the current city allows capture, using the city and the saved
     * member_mobile, and the callback chooses between recording, a second check or an error
     * dialog.
     */
    private void goRecordVideo() {
        // shiping: 城市是否开通视频拍摄，1 为开通
        // daolu: 路线是否开通视频录制，1 为开通
        MyCallback.Myback myback = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("jsonObject=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        int errcode = jsonObject.getInt("errcode");
                        // Any errcode other than 200 gets the not-open message and a delayed jump
                        // to the contact screen.
                        if (errcode == 200) {
                            // Login is checked only after the server says the request succeeded; a
                            // user who is not logged in is sent to LoginActivity.
                            boolean isLogin = Constant.isLogin(MediaFileList.this);
                            if (!isLogin) {
                                ActivityUtils.startActivity(MediaFileList.this, LoginActivity.class);
                            } else {
                                JSONObject data = jsonObject.getJSONObject("data");
                                int shiping = data.getInt("shiping");
                                int daolu = 0;
                                // A missing daolu counts as 0, which skips checkVideo and records
                                // directly.
                                if (data.has("daolu")) daolu = data.getInt("daolu");
                                if (shiping == 1) {//这个城市开通了视频采集权限
                                    if (daolu == 1) {//这个路线开通了视频采集权限
                                        checkVideo();
                                    } else {
                                        goRecord();
                                    }
                                } else {
                                    // errMsg must be set before checkVideoPolice, because its
                                    // dialog reads the field.
                                    errMsg = "该城市暂未开放拍摄功能";
                                    checkVideoPolice();
                                    //延时跳转
                                    _handler = new Handler();
                                    _handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Constant.JumpToActivity(MediaFileList.this, ContactUsActivity.class); //跳转到联系我们
                                            _handler = null;
                                        }
                                    }, 3000);

                                }
                            }
                        } else {
                            errMsg = "该功能在您所在的地区未开通";
                            checkVideoPolice();

                            //延时跳转
                            _handler = new Handler();
                            _handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Constant.JumpToActivity(MediaFileList.this, ContactUsActivity.class); //跳转到联系我们
                                    _handler = null;
                                }
                            }, 3000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        String CITY = Constant.getCity();
        String member_mobile = (String) com.zalvilia.xiakexing.utils.SPUtils.get(MediaFileList.this, "member_mobile", "");
        String citykaitong = IURL.getInstance().citykaitong(CITY, member_mobile);
        L.i("url=" + citykaitong);
        IURL.getInstance().GetData(this, citykaitong, new MyCallback(this, myback, false));
    }

    /**
     * Posts the saved street value as keyname along with the city and fixed type and xinban flags.
     * State 0 shows the server's msg; state 1 also needs a network connection and GPS on before
     * recording starts.
     */
    private void checkVideo() {
        String CITY = Constant.getCity();
        // The value stored under the street key is sent under the member_mobile name.
        String member_mobile = (String) SPUtils.get(this, "street", "");
        String uploadanswer = IURL.getInstance().UploadAnswer(CITY, member_mobile);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("keyname", member_mobile);
        params.put("city_id", CITY);
        params.put("type", "1");
        params.put("xinban", "1");
        MyCallback.Myback back = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        int state = jsonObject.getInt("state");
                        if (state == 0) { //失败
                            errMsg = jsonObject.getString("msg");
                            checkVideoPolice();
                        } else if (state == 1) {//成功
                            boolean connided = NetUtils.isConnected(MediaFileList.this);

                            if (!connided) {
                                Toast.makeText(MediaFileList.this, "当前网络连接异常,请先检查网络", Toast.LENGTH_LONG).show();
                            } else {
                                boolean open = NetUtils.gpsIsOpen(MediaFileList.this);
                                if (!open) {
                                    Toast.makeText(MediaFileList.this, "当前GPS设置没有打开，请前往设置", Toast.LENGTH_LONG).show();
                                } else {
                                    goRecord();
                                }

                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        IURL.getInstance().POSTData(this, uploadanswer, params, new MyCallback(MediaFileList.this, back, true));

    }

    /**
     * Starts the recorder with a fixed configuration, whatever device branch matches.
     */
    private void goRecord() {
        if (DeviceUtils.isHUAWEI()) {
        } else if (DeviceUtils.isOPPO()) {
        } else if (DeviceUtils.isHVIVO()) {
        } else {
        }

        // Output is 1920 by 1080; the maximum and minimum are both 15, so every clip has the same
        // fixed length. The bitrate is 4 * 1024 * 1024 = 4194304.
        MediaRecorderConfig build = new MediaRecorderConfig.Buidler()
                .fullScreen(true)
                .setInVideoHeight(0)
                .setInVideoWidth(0)
                .setOutVideoHeight(1080) // 输出大小高度
                .setOutVideoWidth(1920) // 输出大小宽度
                .recordTimeMax(15)   // 录制时长
                .recordTimeMin(15)   // 最少录制时长
                .maxFrameRate(20)   // 最大帧
                .videoBitrate((int) (4 * 1024 * 1024))   // 4M
                .captureThumbnailsTime(0)     // 缩略图截取时间
                .build();
        // 启动方法
        MainRecordActivity.goXkxVideoRecorder(this, "", build, 0, false);
    }


    /**
     * Written by the server callbacks just before checkVideoPolice shows it.
     */
    String errMsg;
    /**
     * Non-null only while a delayed jump to the contact screen is pending.
     */
    Handler _handler;

    /**
     * Confirming jumps to the contact screen only when a delayed jump is pending, and cancels that
     * pending one so the screen opens once; the other button only dismisses.
     */
    private void checkVideoPolice() {
        noUoloadHelp.showDialog(MediaFileList.this, errMsg, new DiaLogHelper.IDiaLog() {
            @Override
            public void onSuccess() {
                noUoloadHelp.dismiss();
                if (_handler != null) {
                    _handler.removeCallbacksAndMessages(null);
                    _handler = null;
                    Constant.JumpToActivity(MediaFileList.this, ContactUsActivity.class);
                }

            }

            @Override
            public void onFailure() {
                noUoloadHelp.dismiss();
            }
        });
    }

    /**
     * Reads from the outer listVideo by position instead of from its own item accessor; both refer
     * to the same list.
     */
    class MyAdapter extends ArrayAdapter<VideoBean> {
        public MyAdapter(Context context, int resource,
                         List<VideoBean> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // A new row is inflated on every call and convertView is never reused.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.media_group_list_item, null);
            // Only beans with a non-empty tag show the group header; the divider above it is
            // hidden on the first row.
            if (listVideo.get(position).getTag() != null && !"".equals(listVideo.get(position).getTag())) {
                LinearLayout titleLayout = (LinearLayout) convertView.findViewById(R.id.title_layout);
                titleLayout.setVisibility(View.VISIBLE);
                TextView title = (TextView) convertView
                        .findViewById(R.id.group_list_item_text_title);
                title.setText(listVideo.get(position).getTag());

                View deviceView = (View) convertView.findViewById(R.id.device_view);
                if (position == 0) deviceView.setVisibility(View.GONE);
                else deviceView.setVisibility(View.VISIBLE);

            }

            ImageView iconimageView = (ImageView) convertView.findViewById(R.id.imageView);
            String localPath = listVideo.get(position).getPath() + "/" + listVideo.get(position).getValue();
            // 文件大小
            TextView size = (TextView) convertView
                    .findViewById(R.id.group_list_item_size);

            TextView pai_she_path_text = (TextView) convertView
                    .findViewById(R.id.pai_she_path_text);


            String sizestring;
            try {
                // The formatted size is also stored on the bean; if the lookup throws, the row
                // shows 0M and the bean keeps its old size.
                sizestring = CommonFunction.FormetFileSize(CommonFunction.getFileSize(new File(localPath)));
                listVideo.get(position).setSize(sizestring);
                size.setText(sizestring);
            } catch (Exception e) {
                e.printStackTrace();
                size.setText("0M");
            }
            pai_she_path_text.setText(listVideo.get(position).getPaiShePath());

            // A .jpg sidecar with the clip's base name is loaded through Picasso at 100 by 70;
            // without it, Glide decodes a frame from the video.
            String thumbpath = listVideo.get(position).getPath() + "/" + CommonFunction.getFileName(localPath) + ".jpg";
            File fileThumb = new File(thumbpath);
            if (fileThumb.exists()) {
                Picasso.with(MediaFileList.this)
                        .load("file:///" + fileThumb.getPath())
                        .resize(100, 70)
                        .into(iconimageView);

            } else {
                // frame takes microseconds, so 1000000 picks the frame at one second; the loading
                // drawable covers both the wait and failure.
                Glide.with(getContext().getApplicationContext())
                        .setDefaultRequestOptions(
                                new RequestOptions()
                                        .frame(1000000)
                                        .centerCrop()
                                        .error(R.drawable.ic_image_loading)
                                        .placeholder(R.drawable.ic_image_loading))
                        .load(Uri.fromFile(new File(localPath)))
                        .into(iconimageView);
            }
            TextView title = (TextView) convertView.findViewById(R.id.group_list_item_text);
            // Green marks clips whose sidecar says uploaded, gray all others, including
            // camera-folder clips.
            if (listVideo.get(position).getIsupload()) {
                title.setTextColor(Color.GREEN);
            } else {
                title.setTextColor(Color.GRAY);
            }

            String name = listVideo.get(position).getValue();
            try {
                // Shows the part after the first "-"; with no "-" indexOf gives -1, so the full
                // name is shown.
                name = name.substring(name.indexOf("-") + 1);
            } catch (Exception e) {
            }
            title.setText(name);
            return convertView;
        }


        /**
         * Reporting false makes the ListView ask isEnabled for each row.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }
    }

    /**
     * Asks for confirmation, then deletes the clip and its same-named .json and .jpg sidecars and
     * rebuilds the list.
     */
    AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                       long id) {
            String name = listVideo.get(position).getValue();
            AlertDialog alertDialog = new AlertDialog.Builder(MediaFileList.this)
                    .setTitle("删除提示")
                    .setMessage("确认删除要 " + name + " ?")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // position is captured when the long press happens, and the list is
                            // rebuilt only after deleting, so it still points at the chosen clip.
                            String pathvideo = listVideo.get(position).getPath() + "/"
                                    + listVideo.get(position).getValue();
                            // The sidecars are named after the file name without ".mp4".
                            String pathjson = listVideo.get(position).getPath() + "/"
                                    + CommonFunction.getFileName(pathvideo) + ".json";
                            String pathimg = listVideo.get(position).getPath() + "/"
                                    + CommonFunction.getFileName(pathvideo) + ".jpg";
                            // Each file is deleted only if present, and a failed delete is not
                            // reported.
                            File filevideo = new File(pathvideo);
                            if (filevideo.exists()) {
                                filevideo.delete();
                            }
                            File filejson = new File(pathjson);
                            if (filejson.exists()) {
                                filejson.delete();
                            }
                            File fileImg = new File(pathimg);
                            if (fileImg.exists()) {
                                fileImg.delete();
                            }

                            // getData clears only listVideo, so data and listTag are cleared here
                            // to avoid duplicates after the reload.
                            data.clear();
                            listTag.clear();
                            listVideo.clear();
                            listVideo = getData();
                            // A fresh adapter is set even though getData refilled the same list
                            // object.
                            myAdapter = new MyAdapter(
                                    MediaFileList.this,
                                    android.R.layout.simple_expandable_list_item_1,
                                    listVideo);
                            listView.setAdapter(myAdapter);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .show();
            // Returning true consumes the long press so the row's click listener does not also
            // fire.
            return true;
        }
    };

    /**
     * Unregisters the subscriber that onCreate registered, so events are not delivered to this
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Results from MediaPlayActivity (request 0x102) get no handling beyond super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
