/*
 * Shows an image captcha that must be passed before moving on to RegisterActivity. The captcha
 * listener sets verification on success and only shows toasts on failure, and the next button
 * checks that flag in nextStep. The activity opts into the event bus and finishes when it receives
 * a remove event. It also holds a static regex format check and a photo action-sheet builder whose
 * handlers are empty.
 */
package com.zalvilia.xiakexing.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.eventbus.AppEvent;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.baoyz.actionsheet.ActionSheet;
import com.luozm.captcha.Captcha;

import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity_new extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.bt_register)
    Button btRegister;
    private Captcha captcha;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_verification);
        ButterKnife.inject(this);
        tvTitle.setText("验证");
        btRegister = (Button) findViewById(R.id.bt_register);

        captcha=(Captcha)findViewById(R.id.captCha);
        // Only onAccess sets verification. onFailed and onMaxFailed show toasts and leave the flag
        // as it was, so once the check is passed the flag stays true.
        captcha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onAccess(long time) {
                verification=true;
                Toast.makeText(RegisterActivity_new.this,"验证通过，请点击下一步继续", Toast.LENGTH_SHORT).show();

                return "验证通过,耗时" + time + "毫秒";
            }

            @Override
            public String onFailed(int failCount) {

                Toast.makeText(RegisterActivity_new.this,"验证失败,已失败" + failCount + "次,请点击图片右上角刷新并重新验证", Toast.LENGTH_SHORT).show();

                return "验证失败,已失败" + failCount + "次";
            }

            @Override
            public String onMaxFailed() {

                Toast.makeText(RegisterActivity_new.this,"验证失败，次数已达上限，请退出界面重试", Toast.LENGTH_SHORT).show();

                return "验证失败，次数已达上限，请退出界面重试";
            }
        });


        setTheme(R.style.ActionSheetStyleiOS7);
    }

    @OnClick({R.id.iv_back, R.id.bt_register})
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();

        }else if(i == R.id.bt_register){

            nextStep();
        }
    }


    /**
     * Starts false for each new instance. nextStep opens RegisterActivity only when it is true;
     * otherwise it asks the user to pass the image check first.
     */
    boolean verification=false;
    private  void nextStep(){
                if(verification)
                    Constant.JumpToActivity(this,RegisterActivity.class);
                else
                    Toast.makeText(this,"请先通过图片验证", Toast.LENGTH_SHORT).show();

    }

    public static boolean isCarnumberNO(String carnumber){

        /**
         * 判断车牌号是否合法
         * 车牌号由三部分组成
         * 1.一位汉字：省，市，自治区的简称
         * 2.一位大写字母：地区代号
         * 3.五个字符：可以是字母，可以是数字
         */
        //其中正则表达式为"[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}"(不包括双引号),其中的{1}可以根据情况修改
        /**
         * 1.[\u4e00-\u9fa5]{1} 一位汉字
         * 2.[A-Z]{1}  一个大写字母
         * 3.[A-Z_0-9]{5}  五个大写字母或数字
         */
        String regex = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
        // matches tests the whole string. "京A12345" passes, while "京a12345" fails because the
        // letter is lowercase, and an extra trailing character also fails. The last five
        // characters may also be underscores, and a null argument throws NullPointerException.
        return carnumber.matches(regex);

    }
    @Subscribe
    public void onEvent(AppEvent event) {
        // Only the remove message finishes the screen; any other message is ignored.
        switch (event.getMessage()) {
            case remove:
                //移除事件

                finish();
                break;

        }

    }
    /**
     * Builds and shows an action sheet with take-photo and pick-from-album options. Both listener
     * callbacks are empty, so choosing an option or dismissing the sheet triggers no action here.
     */
    private void showPhotographDialog() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet,
                                          boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet,
                                                   int index) {
                    }
                }).show();
    }
}
