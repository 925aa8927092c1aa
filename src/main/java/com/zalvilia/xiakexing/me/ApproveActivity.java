/*
 * Runs the real-name verification form: it prefills saved details from the server, lets the user
 * pick sex and a province/city, checks the inputs, and posts them. On start it begins location
 * lookup, which can fill city and place before the user opens the city picker. The picker
 * overwrites the same two fields. Whether bundle was set in init decides which URL the submission
 * goes to. RegisterCallBack then broadcasts a token update and either opens PersonalActivity or
 * closes the screen, depending on isback.
 */
package com.zalvilia.xiakexing.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.listener.OnLocationListener;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.main.PersonalActivity;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.LocationUtils;
import com.zalvilia.xiakexing.utils.OSSFileUtils;
import com.zalvilia.xiakexing.utils.RegularUtils;
import com.zalvilia.xiakexing.utils.SPUtils;
import com.zalvilia.xiakexing.utils.UploadUtils;
import com.zalvilia.xiakexing.utils.broadcast.BroadcastManage;
import com.baoyz.actionsheet.ActionSheet;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 *
 */
public class ApproveActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.card_txt)
    EditText cardTxt;
    @InjectView(R.id.sex)
    TextView sex;
    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.ll_location)
    LinearLayout llLocation;
    @InjectView(R.id.pay_type)
    TextView payType;
    @InjectView(R.id.pay_account)
    EditText payAccount;
    @InjectView(R.id.et_carnumber)
    EditText etCarnumber;
    @InjectView(R.id.bt_register)
    Button btRegister;
    @InjectView(R.id.name)
    EditText nameEditText;
    @InjectView(R.id.id_tv_textView)
    TextView idTvTextView;
    @InjectView(R.id.tv_details)
    TextView tvDetails;
    @InjectView(R.id.textView10)
    TextView textView10;
    @InjectView(R.id.example_text)
    TextView exampleText;
    /**
     * Set only when the intent has no "isback" extra. It stays null when that extra exists or
     * there are no extras, and uploading uses this to choose between the ramename and upRamename
     * URLs.
     */
    private Bundle bundle;
    private String isback;        //是否为返回
    private String name;
    private String strcardTxt;
    private String strpayAccount;
    private OSSFileUtils mOSSFileUtils;

    /**
     * paytypeArray and payArray are parallel: the label at index i is shown and the code at the
     * same index is submitted.
     */
    private String[] paytypeArray = {"支付宝", "微信", "银行卡"};
    private String[] payArray = {"1", "2", "3"};
    /**
     * Starts as "1", so the payment-type check on submit passes even if no type was ever chosen.
     */
    public String strpayType = payArray[0];
    /**
     * sexArrayid and sexArray are parallel: index 0 pairs "0" with 男 and index 1 pairs "1" with 女.
     */
    private String[] sexArrayid = {"0", "1"};
    public String sexid;
    private String[] sexArray = {"男", "女"};

    private String stretCarnumber = "";
    private LocationUtils mLocationUtils;

    /**
     * city is what gets submitted as "address", while place (province plus city) is only checked
     * for emptiness before submitting.
     */
    public String city;
    public String place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve);
        setTiteActionBars();
        ButterKnife.inject(this);

        init();
        setTheme(R.style.ActionSheetStyleiOS7);
    }


    /**
     * Location starts here so the listener may fill city and place before the user acts. The
     * prefill request is sent last, after the title is decided.
     */
    private void init() {
        // 定位功能
        mLocationUtils = new LocationUtils(this, mOnLocationListener);
        mLocationUtils.startLocation();

        //根据启动参数设置标题
        if (getIntent().hasExtra("isback")) {
            isback = getIntent().getStringExtra("isback");
            tvTitle.setText("实名认证");
        } else {
            bundle = getIntent().getExtras();
            if (bundle == null) {
                tvTitle.setText("实名认证");
            } else {
                if (bundle.getString("isback") != null) {
                    isback = getIntent().getStringExtra("isback");
                    tvTitle.setText("实名认证");
                }
                // This runs after the inner check, so whenever extras exist without a top-level
                // "isback" extra, the title ends as 实名认证修改. The inner branch only records isback.
                tvTitle.setText("实名认证修改");

            }
        }
        setData();
    }

    /**
     * Any message delivered here triggers a submission through the same path as the register
     * button.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            zhifubaoSetData();
        }
    };

    private void zhifubaoSetData() {
        uploading();
    }

    private void setData() {
        // The saved auth token defaults to an empty string and goes into the upRamename URL, which
        // serves here as a GET to prefill the form.
        String auth_token = (String) SPUtils.get(this, "auth_token", "");
        String url = IURL.getInstance().upRamename(auth_token);
        IURL.getInstance().GetData(this, url, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                Log.i("TAG", "TAG");
                if (jsonObject == null) {
                    return;
                }
                try {
                    int errcode = jsonObject.getInt("errcode");
                    if (errcode == 200) {
                        JSONObject jsonobjdata = jsonObject.getJSONObject("data");
                        // The literal string "null" is treated as no value, so such fields keep
                        // their hint instead of showing the word.
                        if (jsonobjdata.getString("name") != null && !"null".equals(jsonobjdata.getString("name"))) {
                            nameEditText.setText(String.valueOf(jsonobjdata.getString("name")));
                        }
                        if (jsonobjdata.getString("card") != null && !"null".equals(jsonobjdata.getString("card"))) {
                            cardTxt.setText(String.valueOf(jsonobjdata.getString("card")));
                        }
                        // For pay_account, the string "0" counts as absent rather than "null".
                        if (jsonobjdata.getString("pay_account") != null && !"0".equals(jsonobjdata.getString("pay_account"))) {
                            payAccount.setText(String.valueOf(jsonobjdata.getString("pay_account")));
                        }
                        if (jsonobjdata.getString("member_location") != null && !"null".equals(jsonobjdata.getString("member_location"))) {
                            tvLocation.setText(String.valueOf(jsonobjdata.getString("member_location")));
                        }
                        // The numeric sex value indexes sexArray directly. For example, 1 shows 女
                        // and stores sexid "1". The same value as a string becomes sexid, keeping
                        // the label and the submitted code in step.
                        sex.setText(String.valueOf(sexArray[jsonobjdata.getInt("sex")]));
                        sexid = String.valueOf(jsonobjdata.getString("sex"));
                    }
                } catch (JSONException e) {
                }
            }
        }, true));
    }

    @Override
    @OnClick({R.id.iv_back, R.id.bt_register, R.id.sex, R.id.ll_location, R.id.pay_type, R.id.example_text})
    public void onClick(View v) {
        // Dispatches on the id of the view passed in by the injector's listeners. An id with no
        // case does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_register:
                name = nameEditText.getText().toString().trim();
                strpayAccount = payAccount.getText().toString().trim();
                strcardTxt = cardTxt.getText().toString().trim();
                //基本信息判断
                if (TextUtils.isEmpty(place) || "null".equals(city)) {
                    Toast.makeText(this, "地点不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    //账户信息判断
                    if (TextUtils.isEmpty(strpayAccount)) {
                        Toast.makeText(this, "收款账号不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        //身份信息判断
                        if (RegularUtils.isIDCard15(strcardTxt) || RegularUtils.isIDCard18(strcardTxt)) {
                            if (TextUtils.isEmpty(strpayType)) {
                                Toast.makeText(this, "支付类型不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                if (TextUtils.isEmpty(sexid)) {
                                    Toast.makeText(this, "性别不能为空", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (TextUtils.isEmpty(name)) {
                                        Toast.makeText(this, "名称不能为空", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Only reached when every check above has passed.
                                        zhifubaoSetData();
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(this, "身份证号码不正确", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.sex:
                showSelectSex();
                break;
            case R.id.ll_location:
                showCityPicker();
                break;
            case R.id.example_text:
                startActivity(new Intent(this, ExampleActivity.class));
                break;
        }
    }

    /**
     * 请求注册数据
     */
    private void uploading() {
        Object auth_token = SPUtils.get(this, "auth_token", "");
        String url = "";
        // A null bundle sends the data to ramename, and otherwise to upRamename. This is the same
        // URL that setData used to prefill.
        if (bundle == null) {
            url = IURL.getInstance().ramename(auth_token.toString());
        } else {
            url = IURL.getInstance().upRamename(auth_token.toString());
        }
        HashMap<String, String> map = new HashMap<>();
        // The "address" value is city, not place. After picking a municipality, city holds the
        // first picker part.
        map.put("address", city);
        map.put("card", strcardTxt);
        map.put("sex", sexid);
        map.put("pay_type", strpayType);
        map.put("pay_account", strpayAccount);
        map.put("name", name);
        L.i("map=" + map.toString());
        IURL.getInstance().POSTData(this, url, map, new MyCallback(this, RegisterCallBack, true));
        // The toast appears as soon as the POST is handed off, before RegisterCallBack sees the
        // server's reply.
        Toast.makeText(this, "提交成功", Toast.LENGTH_LONG).show();
    }

    /**
     * A reply with errcode 200 broadcasts a token update and then leaves the screen. Any other
     * errcode shows errmsg and keeps the screen open.
     */
    MyCallback.Myback RegisterCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject jsonObject) {
            if (jsonObject != null) {
                L.i("jsonObject=" + jsonObject.toString());
                L.i("jsonObject=" + jsonObject);
                try {
                    int errcode = jsonObject.getInt("errcode");
                    String errmsgStr = jsonObject.getString("errmsg");
                    if (errcode != 200) {
                        Toast.makeText(ApproveActivity.this, errmsgStr, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //发广播 更新auth_token
                    new BroadcastManage().send(ApproveActivity.this, "action_update_token");
                    // If isback was set from the intent, PersonalActivity is started and this
                    // screen stays on the back stack. Otherwise the screen just closes.
                    if (isback != null) {
                        startActivity(new Intent(ApproveActivity.this, PersonalActivity.class));
                    } else {
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 性别选择对话框
     */
    private void showSelectSex() {
        DialogUtiles.showActionSheetDialog(this, getSupportFragmentManager(), sexArray, new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // index comes from the sheet built from sexArray, so it addresses both parallel
                // arrays.
                sex.setText(sexArray[index]);
                sexid = sexArrayid[index];
            }
        });
    }

    /**
     * 请输入支付类型对话框
     */
    private void showPayTypeDailog() {
        DialogUtiles.showActionSheetDialog(this, getSupportFragmentManager(), paytypeArray, new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Keeps the shown label and the submitted code on the same index. For example,
                // index 1 shows 微信 and stores "2".
                payType.setText(paytypeArray[index]);
                strpayType = payArray[index];
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }
        });
    }

    /**
     * 省市区选择对话框
     */
    private void showCityPicker() {
        // Only province and city are shown, and the picker opens at 湖南省 / 长沙市. The listener is
        // attached after show(), and the picker reports its choice later through that listener.
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(20)
                .onlyShowProvinceAndCity(true)
                .confirTextColor("#000000")
                .cancelTextColor("#000000")
                .province("湖南省")
                .city("长沙市")
                .district("开福区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();
        cityPicker.show();

        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {

            @Override
            public void onSelected(String... citySelected) {
                // If a municipality is picked without a 省 suffix, the city part is cleared. For
                // example, ["北京市", "北京市"] gives place "北京市" and city "北京市".
                if (!citySelected[0].contains("省") && (citySelected[1].contains("北京")
                        || citySelected[1].contains("上海")
                        || citySelected[1].contains("天津")
                        || citySelected[1].contains("重庆"))) {
                    citySelected[1] = "";
                }
                place = citySelected[0] + citySelected[1];
                // City falls back to the first part when the second was cleared. For example,
                // ["湖南省", "长沙市"] gives place 湖南省长沙市 and city 长沙市.
                city = TextUtils.isEmpty(citySelected[1]) ? citySelected[0] : citySelected[1];
                tvLocation.setText(citySelected[0] + citySelected[1]);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // 停止定位
        mLocationUtils.destroyLocation();
        super.onDestroy();
    }

    private UploadUtils mUploadUtils;
    UploadUtils.OnOSSFileUploadFinish mOnOSSFileUpload = new UploadUtils.OnOSSFileUploadFinish() {
        @Override
        public void OnUploadFinish(String bucketName, String portraitUrl, String licensePortraitUrl) {
        }
    };

    private OnLocationListener mOnLocationListener = new OnLocationListener() {
        @Override
        public void OnLocationSucceed(AMapLocation aMapLocation) {
            String province = aMapLocation.getProvince();//省信息
            // A location fix overwrites any city and place chosen earlier in the picker, and
            // updates the shown location.
            city = aMapLocation.getCity();//城市信息
            place = province + city;
            tvLocation.setText(place);
        }

        /**
         * 定位失败回调
         *
         * @param error 错误信息
         */
        @Override
        public void OnLocationFailure(String error) {

        }
    };

    /**
     * matches() needs the whole string to fit: one CJK character, one uppercase letter, then
     * exactly five uppercase letters, digits or underscores. For example, "湘A12345" matches, while
     * an eight-character plate does not. The input must be non-null.
     */
    public static boolean isCarnumberNO(String in) { // 判断车牌号码
        String num = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
        return in.matches(num);
    }
}
