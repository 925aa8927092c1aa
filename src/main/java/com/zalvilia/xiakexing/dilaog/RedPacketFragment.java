/*
 * A red-packet dialog. newInstance packs a Serializable bean and a string into arguments, and
 * onCreate unpacks them. onCreateView inflates the layout, binds views with ButterKnife and calls
 * initView, which shows the bean's count and starts a blinking animation on the open button.
 * Tapping that button posts the bean's fields, with the stored auth token, to the rob-red-packet
 * URL. When errcode is "200", the bean's amount is replaced by the returned data and the details
 * activity starts with the bean. Otherwise the server message is toasted. Both branches then
 * dismiss the dialog.
 */
package com.zalvilia.xiakexing.dilaog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RedPacketDetailsActivity;
import com.zalvilia.xiakexing.bean.RedpacketBean;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.utils.SPUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketFragment extends BaseDialogFragment {

    private RedpacketBean mRedpacketBean;
    private String mParam2;

    @InjectView(R.id.iv_open_bg)
    ImageView ivOpenBg;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.count_people)
    TextView countPeople;
    @InjectView(R.id.going_out)
    TextView goingOut;
    @InjectView(R.id.separate_btn)
    ImageView separateBtn;

    private Handler mHandler = new Handler();

    //创建实例
    public static RedPacketFragment newInstance(Serializable param1, String param2) {
        RedPacketFragment fragment = new RedPacketFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mRedpacketBean stays null, yet initView and getRedpacket both use it,
        // so instances should come from newInstance.
        if (getArguments() != null) {
            mRedpacketBean = (RedpacketBean) getArguments().getSerializable("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.red_packet_dialogs, container, false);
        // Injection must happen before initView, which reads countPeople and separateBtn.
        // onDestroyView undoes it with reset.
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    @Override
    protected void initView() {
        countPeople.setText("已抢侠客令" + mRedpacketBean.getXunijine() + "枚");
        setFlickerAnimation(separateBtn);
    }

    private void getRedpacket() {
        MyCallback.Myback back = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jo) {
                L.i("getRedpacket=" + jo);
                if (jo != null) {
                    try {
                        // errcode is compared as a string, so a numeric 200 in the JSON also
                        // matches, because toString gives "200". A missing errcode, errmsg or
                        // numeric data throws JSONException, which is caught below without
                        // dismissing.
                        String errcode = jo.get("errcode").toString();
                        String errmsg = jo.get("errmsg").toString();
                        if (errcode.equals("200")) {

                            //用返回的数量更新侠客令数量
                            mRedpacketBean.setJine(jo.getInt("data"));

                            Intent intent = new Intent(getActivity(), RedPacketDetailsActivity.class);
                            intent.putExtra("param1", mRedpacketBean);
                            startActivity(intent);

                            dismiss();
                        } else {
                            T.showShort(getActivity(), errmsg);
                            dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Every bean value is turned into a string by appending "", and state is always "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("type", mRedpacketBean.getType() + "");
        map.put("nid", mRedpacketBean.getNid() + "");
        map.put("pid", mRedpacketBean.getId() + "");
        map.put("jine", mRedpacketBean.getJine() + "");
        map.put("state", "1");
        map.put("renshudizeng", mRedpacketBean.getRenshudizeng() + "");
        map.put("jinedizeng", mRedpacketBean.getJinedizeng() + "");

        // The token is read from SPUtils under "auth_token", falling back to an empty string when
        // none is saved.
        String token = SPUtils.get(getActivity(), "auth_token", "").toString();
        //抢侠客令
        String urlStr = IURL.getInstance().robRedpacket(token);
        IURL.getInstance().POSTData(getActivity(), urlStr, map, new MyCallback(getActivity(), back, true));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with inject in onCreateView, clearing the bound views once this fragment's view is
        // gone.
        ButterKnife.reset(this);
    }


    @OnClick(R.id.separate_btn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.separate_btn:
                getRedpacket();
                break;
        }
    }


    /**
     * ImageView 的闪烁动画
     */
    private void setFlickerAnimation(ImageView iv) {
        // Opacity fades from 1.0 to 0.0 over 400 ms, then reverses and repeats without end, so one
        // full blink takes 800 ms.
        final Animation anima = new AlphaAnimation(1.0f, 0.0f);
        anima.setDuration(400);// 闪烁时间间隔
        anima.setInterpolator(new AccelerateDecelerateInterpolator());
        anima.setRepeatCount(Animation.INFINITE);
        anima.setRepeatMode(Animation.REVERSE);
        // The animation is attached rather than started explicitly, so it begins when the view is
        // next drawn.
        iv.setAnimation(anima);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears anything still queued on mHandler so nothing runs after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
