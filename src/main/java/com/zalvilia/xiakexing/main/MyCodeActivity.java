/*
 * Shows the user's referral QR code and share text, and lets the user share a referral link. Once
 * the layout is inflated and the views are injected, initView encodes a URL built from the stored
 * uid into a QR bitmap. It also asks the server for the share count and share text, and hooks the
 * share button to a ShareDialog. Clicks in that dialog come back to shareListener, which builds
 * the web share and hands it to the share SDK for QZone or WeChat Moments. umShareListener reports
 * the outcome with toasts, and the shareDialog field is set on each share tap and read by
 * shareListener to dismiss it.
 */
package com.zalvilia.xiakexing.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.dilaog.ShareDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Hashtable;
import java.util.Random;

import org.json.JSONObject;

public class MyCodeActivity extends BaseActivity {


    @InjectView(R.id.id_tv_textView)
    TextView idTvTextView;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_details)
    TextView tvDetails;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.image)
    ImageView image;
    @InjectView(R.id.sharewenan)
    TextView sharewenanView;
    @InjectView(R.id.shareimg)
    ScrollView shareimgView;
    @InjectView(R.id.id_iv_share)
    TextView share;

    /**
     * Size of the QR bitmap in pixels. createQRImage uses both values for the encoder, the pixel
     * array and the bitmap, so all three stay the same size.
     */
    private int QR_WIDTH = 200;
    private int QR_HEIGHT = 200;
    private ShareDialog shareDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_my_code_layout);

        // Must come after setContentView, because injection finds the views in the inflated
        // layout. Must come before initView, which uses the injected fields.
        ButterKnife.inject(this);

        initView();
    }

    private void initView()
    {

        tvTitle.setText("我的推荐码");

        // If no uid has been saved, the empty default is passed to both URL builders.
        String uid = SPUtils.get(this,"uid","").toString() ;

        String myCodeUrl = IURL.getInstance().myCode(uid);

        createQRImage(myCodeUrl);


        String city = Constant.getCity();
        String myCodeInfoUrl = IURL.getInstance().myCodeInfo(uid,city);
        MyCallback MyCodeInfoBack = new MyCallback(this, new MyCallback.Myback() {

            @Override
            public void execute(JSONObject mjson) {
                try {
                    // Only an errcode of "200" updates the text. Any other code leaves the text
                    // unchanged, and a missing key or a wrong type ends in the catch, where the
                    // trace is only printed.
                    if(mjson.get("errcode").toString().equals("200"))
                    {

                        JSONObject jdata = mjson.getJSONObject("data");


                        // For example, renshu 12 with text X shows "您已成功分享12人" and then X on the
                        // next line.
                        String data = "您已成功分享"+String.valueOf(jdata.getInt("renshu"))+"人" +
                                "\n"+jdata.getString("wenan");
                        sharewenanView.setText(data);



                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },false);

        IURL.getInstance().GetData(this,myCodeInfoUrl,MyCodeInfoBack);



        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is created on every tap and stored in the field, so shareListener
                // dismisses the dialog currently on screen.
                shareDialog = new ShareDialog(MyCodeActivity.this,  R.style.Dialog,shareListener);
                shareDialog.create();
                shareDialog.show();
            }
        });

    }

    View.OnClickListener shareListener = new    View.OnClickListener(){

        public void onClick(View v) {
            //分享设置
            UMImage image = new UMImage(MyCodeActivity.this, R.drawable.about_personal);
            String uid = SPUtils.get(MyCodeActivity.this, "uid", "").toString();
            String shareurl = IURL.getInstance().myRecommend(uid);

            UMWeb web = new UMWeb(shareurl);
            long times = System.currentTimeMillis();
            // The participant number goes up by one for every 360 seconds past a fixed offset in
            // epoch seconds, starting from a base of 261896. For example, 3,600 seconds past the
            // offset gives diftime/360 = 10, so 261906 before ran.nextInt(1) is added.
            long diftime = (times / 1000) - 1648316980;
            long renshu = diftime / 360;
            Random ran = new Random();
            renshu = 261896+renshu+ran.nextInt(1);
            String text = "侠客召集令！我是第"+String.valueOf(renshu)+"位侠客，正在参与我们的文明城市创建活动...";
            web.setTitle(text);
            web.setDescription(text);

            shareimgView.setDrawingCacheEnabled(true);
            Bitmap b1 = Bitmap.createBitmap(shareimgView.getDrawingCache());
            UMImage imagebitmap = new UMImage(MyCodeActivity.this, b1);

            web.setThumb(image);
            // Only the two layout ids below start a share; a click on any other view does nothing.
            switch (v.getId()){
                case R.id.id_layout_share_qq:

                    shareDialog.dismiss();
                    // Shares to QZone. The link is the uid-based recommend URL, the computed text
                    // is both title and description, and the about_personal image is the
                    // thumbnail.
                    new ShareAction(MyCodeActivity.this).withMedia(web).withExtra(image)
                            .setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();

                    break;
                case R.id.id_layout_share_wx:

                    shareDialog.dismiss();
                    // Shares to WeChat Moments with the same link and thumbnail, and also sets the
                    // text as the subject.
                    new ShareAction(MyCodeActivity.this).withMedia(web).withSubject(text).withExtra(image)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();

                    break;

                default:

                    break;
            }
        }
    };

    /**
     * Share SDK callbacks. A finished share shows a long toast, an error shows a long toast with
     * its message, and a cancel shows nothing.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i("TAG", "TAG");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(MyCodeActivity.this, "完成", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(MyCodeActivity.this, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {


        }
    };


    private void createQRImage(String url) {
        try {
            // A null or empty URL leaves the image view as it was.
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // Non-ASCII characters in the URL are encoded as UTF-8 bytes.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // 逐行逐列把矩阵转换成黑白像素
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Pixels are stored row by row, so the module at x=5, y=2 goes to index
                        // 2*200+5 = 405. Set modules become opaque black and all others opaque
                        // white.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            // The stride is QR_WIDTH, which matches the row length used when the pixels array was
            // filled.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            image.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // If encoding fails, the trace is printed and no bitmap is set.
            e.printStackTrace();
        }
    }



    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // The injector binds this to iv_back; the switch matches only that id and closes the
        // activity.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


}
