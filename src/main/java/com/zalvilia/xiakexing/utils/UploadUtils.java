/*
 * Uploads a batch of local images, and optionally one video, through OSSFileUtils one file at a
 * time, then reports the remote names. Each start method resets the shared uploadlist and
 * nCurIndex and shows a progress dialog. It then either queues COMPRESS_SUCCESS, which adds the
 * image items, or calls uploadfiles directly. uploadfiles walks uploadlist by nCurIndex and starts
 * one upload, and its callbacks post messages to the Handler: success advances the index, failure
 * stops with a toast, and progress updates the dialog. When the list is exhausted,
 * appendOssFileName joins the remote names and calls the OnOSSFileUploadFinish listener.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.CustomProgressDialog;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.entity.uploadItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UploadUtils {

    private Context mContext;
    private List<String> mImageList;//选择的本地图片
    /**
     * Upload queue in upload order. nCurIndex points into it and advances only after a success
     * message, so the list must not be replaced while an upload is running.
     */
    private ArrayList<uploadItem> uploadlist = new ArrayList<uploadItem>();

    private OnOSSFileUploadFinish mOnOSSFileUploadFinish;
    private OSSFileUtils mOSSFileUtils;

    private CustomProgressDialog pd;
    /**
     * Message codes for handler. COMPRESS_SUCCESS triggers adding the images, and the other codes
     * carry upload callbacks back from OSSFileUtils.
     */
    private final int COMPRESS_SUCCESS = 2;
    private final int MSG_UPLOAD_SUCCESS = 3;
    private final int MSG_UPLOAD_FAILED = 4;
    private final int MSG_UPLOAD_PROGRES = 5;

    private int nCurIndex = 0;//当前上传的序号
    private boolean otherImage = false;//是否使用第三方的图片

    private List<String> compressedFiles;


    public UploadUtils(Context context) {
        this.mContext = context;
    }


    /**
     * 上传图片和视频文件
     */
    public void startVideoImageUpload(List<String> images, String videoFile, OSSFileUtils ossFileUtils, OnOSSFileUploadFinish onOSSFileUploadFinish, boolean otherImage) {
        //上传视频文件
        this.nCurIndex = 0;
        this.uploadlist = new ArrayList<uploadItem>();
        this.compressedFiles = new ArrayList<>();
        this.videoFile = videoFile;
        this.mImageList = images;
        this.mOSSFileUtils = ossFileUtils;
        this.mOnOSSFileUploadFinish = onOSSFileUploadFinish;
        this.otherImage = otherImage;
        // The video is added before the images, so it sits at index 0 and is uploaded first.
        addvideofile(videoFile);
        pd = DialogUtils.showCustomProgressDialog(mContext, mContext.getString(R.string.uploading), mOnKeyListener);
        // Image items are added from the Handler rather than here, so they are appended after the
        // video item and uploading starts on the Handler's thread.
        handler.sendEmptyMessage(COMPRESS_SUCCESS);

    }

    /***
     * 上传视频文件
     */
    public void startVideoUpload(String videoFile, OSSFileUtils ossFileUtils, OnOSSFileUploadFinish onOSSFileUploadFinish) {
        //上传视频文件
        this.nCurIndex = 0;
        this.uploadlist = new ArrayList<uploadItem>();

        this.mOSSFileUtils = ossFileUtils;
        this.mOnOSSFileUploadFinish = onOSSFileUploadFinish;
        pd = DialogUtils.showCustomProgressDialog(mContext, mContext.getString(R.string.uploading), mOnKeyListener);
        // Only the video item is queued and mImageList is left untouched, so uploadfiles is called
        // directly instead of going through COMPRESS_SUCCESS.
        addvideofile(videoFile);
        uploadfiles();
    }

    /**
     * 上传图片文件列表
     */
    public void startImageUpload(List<String> images, OSSFileUtils ossFileUtils, OnOSSFileUploadFinish onOSSFileUploadFinish, boolean otherImage) {
        this.nCurIndex = 0;
        this.uploadlist = new ArrayList<uploadItem>();
        this.compressedFiles = new ArrayList<>();
        this.mImageList = images;
        this.mOSSFileUtils = ossFileUtils;
        this.otherImage = otherImage;
        this.mOnOSSFileUploadFinish = onOSSFileUploadFinish;
        pd = DialogUtils.showCustomProgressDialog(mContext, mContext.getString(R.string.uploading), mOnKeyListener);
        //添加图片文件
        handler.sendEmptyMessage(COMPRESS_SUCCESS);
    }

    /**
     * Appends one image item. Paths starting with "http" get an empty remote name and are not
     * explicitly marked as needing upload; other paths get a name under images/ built from the
     * DateUtils and OSSFileUtils helpers. The path must have at least four characters, because
     * substring(0, 4) throws otherwise.
     */
    public void AddPhoto(String localpath, int index) {
        uploadItem oItem = new uploadItem("image");
        oItem.setLocalfile(localpath);
        String ossfilename = "";
        if (localpath.substring(0, 4).equals("http")) {//已经上传
            ossfilename = "";
        } else {
            ossfilename = "images/" + DateUtils.getCharacter() + "/" + OSSFileUtils.getStringNow() + ".jpg";
            oItem.setIsUploaded(false);
        }


        if (otherImage) {

        }
        oItem.setRemotefile(ossfilename);
        this.uploadlist.add(oItem);
    }

    private String videoFile;

    /**
     * Follows the same rule as AddPhoto for the single video item, with names under videos/ ending
     * in .mp4; a null or very short path throws at substring.
     */
    private void addvideofile(String videoFile) {
        uploadItem oItem = new uploadItem("video");
        oItem.setLocalfile(videoFile);
        String ossfilename = "";
        if (videoFile.substring(0, 4).equals("http")) {//已经上传
            ossfilename = "";
        } else {
            ossfilename = "videos/" + OSSFileUtils.getStringNow() + ".mp4";
            oItem.setIsUploaded(false);
        }
        oItem.setRemotefile(ossfilename);
        this.uploadlist.add(oItem);
    }


    /**
     * Skips items whose isUploaded is true by advancing and recursing, and starts at most one
     * upload per call. The next call comes from the Handler after a success, so uploads run
     * strictly one after another.
     */
    private void uploadfiles() {
        if (nCurIndex < uploadlist.size()) {
            String localfile = uploadlist.get(nCurIndex).getLocalfile();
            String ossfile = uploadlist.get(nCurIndex).getRemotefile();
            boolean bUpload = uploadlist.get(nCurIndex).getIsUploaded();
            if (bUpload) {
                nCurIndex++;
                uploadfiles();
            } else {
                uploadFile(localfile, ossfile);
            }
        } else {
            // Past the last item, the dialog is closed before the names are reported to the
            // listener.
            if (pd != null) pd.dismiss();
            appendOssFileName();
        }
    }

    /**
     * 上传图片获取名字
     */
    private String localiamg;
    private String video;
    private String videoIamg;

    /**
     * Rebuilds the names from uploadlist on each call. Image remote names are joined with ';' and
     * the trailing separator is cut, so a.jpg, an http image and b.jpg give "a.jpg;;b.jpg". For
     * video, the last video item's name wins, and videoIamg is passed on empty.
     */
    public void appendOssFileName() {
        if (uploadlist != null) {
            this.localiamg = "";
            this.video = "";
            videoIamg = "";
            for (int i = 0; i < uploadlist.size(); i++) {
                uploadItem item = uploadlist.get(i);
                if (item.getType().equals("image")) {
                    this.localiamg += item.getRemotefile() + ";";
                } else if (item.getType().equals("video")) {
                    this.video = item.getRemotefile();
                }
            }
            if (!TextUtils.isEmpty(localiamg)) {
                this.localiamg = this.localiamg.substring(0, localiamg.length() - 1);
            }
        }
        // Called unconditionally, so a start method must have set mOnOSSFileUploadFinish before
        // the list is exhausted.
        mOnOSSFileUploadFinish.OnUploadFinish(this.localiamg, this.video, videoIamg);
    }

    public String getOssUploadImageName() {
        return this.localiamg;
    }

    public String getOssUploadVideoName() {
        return this.video;
    }

    /**
     * 上传监听
     */
    public interface OnOSSFileUploadFinish {
        /**
         * @param oss_image_names 图片名字
         * @param oss_video_names 视频名字
         */
        public void OnUploadFinish(String oss_image_names, String oss_video_names, String oss_video_image_names);
    }

    /**
     * Callbacks may arrive on another thread, so each one becomes a Message and is handled on the
     * Handler's thread, where uploadlist and nCurIndex are read and changed.
     */
    private void uploadFile(final String localpath, final String ossfilename) {
        mOSSFileUtils.UploadFile(ossfilename, localpath, new OSSFileUtils.OSSFileUnitlsListener() {
            @Override
            public void onSuccessFileUpload() {
                handler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
            }

            @Override
            public void onProgressFileUpload(long progress, long max) {
                Message msg = Message.obtain();
                // progress and max are longs cast to int to fit arg1 and arg2, so values above
                // Integer.MAX_VALUE wrap.
                msg.arg1 = (int) progress;
                msg.arg2 = (int) max;
                msg.what = MSG_UPLOAD_PROGRES;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailureFileUpload(String msg) {
                Message msgObj = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("error", msg);
                msgObj.setData(bundle);
                msgObj.what = MSG_UPLOAD_FAILED;
                handler.sendMessage(msgObj);
            }
        });
    }

    /**
     * 处理发送回来的消息
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) { // 处理消息
            switch (msg.what) {
                case COMPRESS_SUCCESS:
                    for (int i = 0; i < mImageList.size(); i++) {
                        String mImageItem = mImageList.get(i);
                        AddPhoto(mImageItem, i + 1);
                    }
                    uploadfiles();
                    break;
                case MSG_UPLOAD_SUCCESS:
                    // Marks the finished item so that a later walk of the same list skips it, then
                    // moves to the next item.
                    uploadlist.get(nCurIndex).setIsUploaded(true);
                    nCurIndex++;
                    uploadfiles();
                    break;
                case MSG_UPLOAD_FAILED:
                    String info = msg.getData().getString("error");
                    // A failure ends the chain: nCurIndex is not advanced, and no further upload
                    // or listener call happens.
                    T.showShort(mContext, info + "上传失败");
                    if (pd != null)
                        pd.dismiss();
                    break;
                case MSG_UPLOAD_PROGRES:
                    if (pd != null) {
                        int currentsize = msg.arg1;
                        int totalsize = msg.arg2;
                        // For example, 512 of 2048 bytes gives 25.0, which is formatted as 25.00.
                        double dProgress = currentsize * 100.0 / totalsize;
                        DecimalFormat df = new DecimalFormat("######0.00");
                        String fpath = uploadlist.get(nCurIndex).getType();
                        String headerstring = mContext.getString(R.string.uploading);
                        // The label number is nCurIndex plus one, counted over the whole list, so
                        // when a video comes first the first image is labelled 2.
                        int index = nCurIndex + 1;
                        if (fpath.equals("image"))
                            headerstring = "上传第" + index + "张图片  ";
                        else if (fpath.equals("video"))
                            headerstring = "上传视频文件  ";
                        String progress = headerstring + df.format(dProgress) + "%";
                        pd.setMessage(progress);

                    }
                    break;
                default:
                    break;
            }
        }

        ;

    };


    /**
     * The back key cancels the running OSS upload, closes the dialog and consumes the key; other
     * keys return false for default handling. Every start method assigns mOSSFileUtils before the
     * dialog is shown.
     */
    DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    mOSSFileUtils.cancelUpload();
                    dialog.dismiss();
                    return true;
            }

            return false;
        }
    };


}
