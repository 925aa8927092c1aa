/*
 * Shows the details of a red packet passed in by the starting Intent. onCreate sets the layout and
 * injects views through the generated ViewInjector. It then reads a RedpacketBean from the
 * "param1" extra and writes its amount, as a whole number with a suffix, into the mouney view. The
 * only interaction is the back icon, which finishes the activity.
 */
package com.zalvilia.xiakexing;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.bean.RedpacketBean;
import com.zalvilia.xiakexing.main.BaseActivity;

public class RedPacketDetailsActivity extends BaseActivity {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.logo)
    ImageView logo;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.textView6)
    TextView textView6;
    @InjectView(R.id.mouney)
    TextView mouney;
    @InjectView(R.id.textView8)
    TextView textView8;

    @InjectView(R.id.activity_red_packet_details)
    RelativeLayout activityRedPacketDetails;
    private RedpacketBean mRedpacketBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_details);
        ButterKnife.inject(this);
        // The "param1" extra must hold a RedpacketBean; without it, the getJine call below has no
        // object to work on.
        mRedpacketBean = (RedpacketBean) getIntent().getSerializableExtra("param1");
        // The (int) cast truncates toward zero, so a fractional amount such as 12.9 would show as
        // 12.
        int redpacket = (int) mRedpacketBean.getJine();
        mouney.setText(redpacket+"枚");
    }


    /**
     * Only the back icon is bound to this handler, so every click that reaches it just finishes
     * the activity.
     */
    @Override
    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }
}
