/*
 * Lets the user add images to a grid by camera or gallery and uploads each one, keeping the remote
 * key of every successful upload. A gif path is uploaded unchanged, while any other image is first
 * compressed with Luban and the compressed file is uploaded. Each upload runs on a new thread
 * through OSSFileUtils. Its callbacks are turned into handler messages that close the progress
 * dialog, add the local path to the adapter and record the remote key. uploadlist and the
 * adapter's data must stay index-aligned, because deletes remove by position. getUploadData joins
 * the recorded keys for the caller.
 */
package com.zalvilia.xiakexing.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.ImageItemAdapter;
import com.zalvilia.xiakexing.common.CustomProgressDialog;
import com.zalvilia.xiakexing.common.DeviceUtils;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.DateUtils;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.FileUtils;
import com.zalvilia.xiakexing.utils.OSSFileUtils;
import com.zalvilia.xiakexing.utils.permissionUtil.PermissionManager;
import com.zalvilia.xiakexing.view.MyGridView;
import com.baoyz.actionsheet.ActionSheet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadPictureFragment extends Fragment implements ImageItemAdapter.OnDeleteClickListener {
    private FragmentActivity isad;
    @InjectView(R.id.fragment_myhead_gridview)
    MyGridView mGridView;

    /**
     * Local path of the most recently picked image. It is read by imageCompress and again by the
     * handler on success, so a newer pick replaces it.
     */
    private String headImgPath = "";

    /**
     * Upper bound on images in the grid, read from the "max_num1" argument. If that argument is
     * absent, getInt yields 0, and the add check size < maxnum then never passes.
     */
    private int maxnum;
    private ImageItemAdapter adapter;
    /**
     * Local image list handed to the adapter at creation.
     */
    private ArrayList<String> imgagelist = new ArrayList<>();// 头像
    private OnRequestListener onRequestListener;
    private OSSFileUtils ossFileUtils;

    /**
     * What codes that the upload listener posts to the handler.
     */
    private final int MSG_UPLOAD_SUCCESS = 3;
    private final int MSG_UPLOAD_FAILED = 4;
    private final int MSG_UPLOAD_PROGRES = 5;
    private String type;
    private CustomProgressDialog mdialog;
    /**
     * Remote object key of the current upload. It is written on the upload thread and read by the
     * handler when the success message arrives.
     */
    private String photoURL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle; without one, getArguments returns
        // null and these calls throw.
        maxnum = getArguments().getInt("max_num1");
        type = this.getArguments().getString("changetype");
    }

    public void setListener(OnRequestListener onRequestListener) {
        this.onRequestListener = onRequestListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Changes the theme of the whole host activity, not only this fragment.
        getActivity().setTheme(R.style.ActionSheetStyleiOS7);
        View view = inflater.inflate(R.layout.fragment_upload_picture, container, false);
        ButterKnife.inject(this, view);
        initView();
        // Created after the view exists; uploads only begin from user picks made in this view, so
        // it is set by then.
        ossFileUtils = new OSSFileUtils(getActivity());
        return view;
    }

    /**
     * Action sheet labels, in the order that onOtherButtonClick maps by index: 0 camera, 1
     * gallery, 2 video.
     */
    private String errorArray[] = {"拍照", "从相册选择", "视频上传"};
    /**
     * Remote keys of successful uploads, in the order the images were added to the adapter.
     * OnDeleteClick removes by the adapter's position, so both lists must grow together.
     */
    private ArrayList<String> uploadlist = new ArrayList<>();
    /**
     * Set after a gif upload. While set, the add button does nothing, so a gif cannot be mixed
     * with more images (a chosen video hides this picker).
     */
    private boolean isGifOrVideo = false;
    /**
     * Wires the adapter, delete callback and click listener; called from onCreateView after
     * injection so mGridView is set.
     */
    private void initView() {
        adapter = new ImageItemAdapter(getActivity(), imgagelist, maxnum);
        adapter.setOnDeleteClickListener(this);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(mOnItemClickListener);
    }
    /**
     * 点击监听器
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Cells below the data size open the photo viewer. For example, with 2 images,
            // positions 0 and 1 open the viewer. Position 2 is handled as the add button only if
            // it is also the last cell.
            if (position != adapter.getData().size()) {
                ActivityUtils.startPhotoActivity(getActivity(), position, adapter.getData());// 打开查看大图
            } else if (position == adapter.getCount() - 1) {// 添加图片按钮
                // A gif upload blocks further adds until an upload failure clears the flag.
                if(isGifOrVideo){
                    return;
                }
                if (adapter.getData().size() < maxnum) {
                    checkPermission(258);
                }
            }
        }
    };

    /**
     * Shows the three-option sheet. Camera and gallery start an activity for a result, and video
     * is delegated to the listener.
     */
    private void showPhotographDialog() {
        DialogUtiles.showPhotographDialog(getContext(),getFragmentManager(),errorArray ,new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0:
                        cameraPhoto();
                        break;
                    case 1:
                        doPickPhotoFromGallery();
                        break;
                    case 2:
                        //视频
                        if (onRequestListener != null) {
                            onRequestListener.onVideoOnClick();
                        }
                        break;
                }
            }
        });

    }

    /**
     * The camera is launched only if an app can handle the intent and the target file was created.
     * Otherwise there is either a short message or nothing at all. The camera writes the full
     * image to the file prepared by createImageFile, and the result arrives as code 258.
     */
    private void cameraPhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, 258);
            }
        } else {
            com.zalvilia.xiakexing.common.T.showShort(getActivity(), "无法启动相机");
        }
    }

    /**
     * Path prepared for the camera shot. It is set before the camera starts and read when result
     * 258 arrives; it is never cleared, so a later camera result reuses the latest value.
     */
    private String mCurrentPhotoPath;

    /**
     * Builds a name prefix from "zhuanhu", a yyyyMMdd_HHmmss timestamp and "_". createTempFile
     * then adds a unique part and ".jpg" in the public Pictures directory. It throws IOException
     * if that file cannot be created.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "zhuanhu" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void doPickPhotoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 257);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks return here, leaving headImgPath and the grid unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 257:
                // The gallery returns a content Uri, which FileUtils turns into a file path before
                // compression.
                Uri mImageCaptureUri = data.getData();
                headImgPath = FileUtils.getAbsolutePath(getActivity(), mImageCaptureUri);
                imageCompress();
                break;
            case 258:
                // The camera intent was given EXTRA_OUTPUT, so the image is read from the path
                // saved before launch rather than from data.
                if (mCurrentPhotoPath != null) {
                    headImgPath = mCurrentPhotoPath;
                    imageCompress();
                }
                break;
            default:
        }
    }

    /**
     * Picks the branch from the last three characters of the path, case-sensitively: "a.gif"
     * uploads as is, while "a.GIF" goes through compression. The path must have at least three
     * characters, or substring throws. Both branches upload under "images/" with a name from
     * DateUtils and the matching extension.
     */
    private void imageCompress() {
        if ("gif".equals(headImgPath.substring(headImgPath.length() - 3))) {
            // Set before the upload starts, so the add button is already blocked while the gif
            // uploads.
            isGifOrVideo = true;
            mdialog = CustomProgressDialog.createDialog(getActivity(), getString(R.string.upload_per));
            mdialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    photoURL = "images/" + DateUtils.getCharacterAndNumber() + ".gif";
                    ossFileUtils.UploadFile(photoURL,headImgPath, mOSSFileListener);
                }
            }).start();
        } else {
            isGifOrVideo = false;
            Luban.with(getActivity()).load(new File(headImgPath)).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(final File file) {
                    // The progress dialog appears only once compression has succeeded.
                    mdialog = CustomProgressDialog.createDialog(getActivity(), getString(R.string.upload_per));
                    mdialog.show();
                    // The upload runs off the calling thread; its outcome comes back through
                    // mOSSFileListener.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            photoURL = "images/" + DateUtils.getCharacterAndNumber() + ".jpg";
                            ossFileUtils.UploadFile(photoURL,file.toString(), mOSSFileListener);
                        }
                    }).start();
                }

                @Override
                public void onError(Throwable e) {
                }
            }).launch();
        }
    }

    /**
     * Forwards upload results to the handler instead of touching views from the upload thread.
     * Progress updates are ignored.
     */
    OSSFileUtils.OSSFileUnitlsListener mOSSFileListener = new OSSFileUtils.OSSFileUnitlsListener() {
        @Override public void onSuccessFileUpload() {
            handler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
        }

        @Override public void onFailureFileUpload(String url) {
            handler.sendEmptyMessage(MSG_UPLOAD_FAILED);
        }

        @Override public void onProgressFileUpload(long currentSize, long totalSize) {
        }
    };

    /**
     * Created with no looper argument, so it handles messages on the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case MSG_UPLOAD_SUCCESS:
                    if(mdialog != null){
                        mdialog.dismiss();
                    }
                    // The key goes to uploadlist and the local path to the adapter in the same
                    // step, which keeps the two index-aligned. Both values come from the fields at
                    // handling time, which means the latest pick.
                    uploadlist.add(photoURL);
                    adapter.addphoto(headImgPath);
                    if (onRequestListener != null) {
                        onRequestListener.onRequestImage();
                    }
                    break;
                case MSG_UPLOAD_FAILED:
                    if(mdialog != null){
                        mdialog.dismiss();
                    }
                    // Clearing the flag re-enables the add button after a failed gif upload.
                    isGifOrVideo = false;
                    com.zalvilia.xiakexing.common.T.showShort(getActivity(),"上传失败");
                    break;
                case MSG_UPLOAD_PROGRES:

                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets mGridView back to null after the view is torn down.
        ButterKnife.reset(this);
    }

    @Override
    public void OnDeleteClick(int position) {
        uploadlist.remove(position);
    }

    /**
     * On devices matched by DeviceUtils.isHUAWEI, storage and camera are first registered and
     * committed in one request. The sheet opens directly only when both the write-storage and
     * camera checks pass. If either check fails, the method returns, and the sheet can then open
     * from onRequestPermissionsResult.
     */
    private void checkPermission(int mCaptureRequstCode) {
        PermissionManager permissionManager = new PermissionManager();
        if (DeviceUtils.isHUAWEI()) {
            permissionManager.add(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE, "访问存储");
            permissionManager.add(getContext(), Manifest.permission.CAMERA, "相机");
            permissionManager.commitPermission(getActivity(), null);
        }
        if (!permissionManager.checkPermissionWithAlert(Manifest.permission.WRITE_EXTERNAL_STORAGE, "访问存储", getContext(),
                getActivity(), null)) {
            return;
        }
        if (!permissionManager.checkPermissionWithAlert(Manifest.permission.CAMERA, "相机", getContext(),
                getActivity(), null)) {
            return;
        }
        showPhotographDialog();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked. For example, grantResults [GRANTED, DENIED] still
        // opens the sheet.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPhotographDialog();
        }else {
            Toast.makeText(getActivity(), "内存卡权限被禁用", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Joins keys with ";" and no trailing separator. For example, ["images/a.jpg", "images/b.gif"]
     * becomes "images/a.jpg;images/b.gif", and an empty list returns "".
     */
    public String getUploadData() {
        if (uploadlist.size() != 0) {
            StringBuffer uploadListinfo = new StringBuffer();
            for (int i = 0; i < uploadlist.size(); i++) {
                if (i != uploadlist.size() - 1){
                    uploadListinfo.append(uploadlist.get(i) + ";");
                }else{
                    uploadListinfo.append(uploadlist.get(i));
                }
            }
            return uploadListinfo.toString();
        } else {
            return "";
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to the path bitName, creating parent folders and
     * the file if missing. It returns the absolute path, or null after an IOException.
     */
    public static String saveBitmap(Context mContext, Bitmap bitmap, String bitName) {
        File file;
        try {
            file = new File(bitName);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * onRequestImage is called after each successful upload, and onVideoOnClick is called when the
     * third sheet option is chosen.
     */
    public interface OnRequestListener {
        void onRequestImage();

        void onVideoOnClick();

        void onSetGif();
    }
}
