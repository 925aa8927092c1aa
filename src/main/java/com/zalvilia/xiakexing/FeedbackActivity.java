/*
 * Shows a feedback form whose submit click posts the typed text to the server, then shows the
 * server's message and closes on success. onCreate must inject views before touching tvTitle. The
 * click handler passes non-empty text to feedback, which sends it using the stored auth token, and
 * the CallBack field receives the JSON reply.
 */
package com.zalvilia.xiakexing;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.main.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe:意见反馈
 */

public class FeedbackActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.feed_edit)
    EditText feedEdit;
    @InjectView(R.id.submit)
    TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_feedback);
        // Must follow setContentView, since the injector looks the views up in the content just
        // set; before this call every view field is null.
        ButterKnife.inject(this);
        tvTitle.setText("意见反馈");

    }

    @OnClick({R.id.iv_back, R.id.submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.submit:
                String content = feedEdit.getText().toString();
                // Only the empty string is rejected; whitespace-only text is still sent, because
                // isEmpty does not trim.
                if (!content.isEmpty()) {
                    //处理请求
                    feedback(content);
                }
                break;

        }

    }

    /**
     * 反馈请求
     */
    public void feedback(String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("msg", msg);
        // The token saved under auth_token, or the empty default, goes into the feedback URL
        // rather than into the posted parameters.
        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().feedbackUrl(token);
        IURL.getInstance().POSTData(this, url, params, new MyCallback(this, CallBack, true));
    }

    // 反馈回调接口
    MyCallback.Myback CallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject result) {
            L.i("addlike=" + result);
            if (result == null)
                return;
            int errcode;
            String errmsg;
            try {
                // Both keys must be present: a missing errcode or errmsg raises JSONException,
                // which ends the callback with no toast and leaves the activity open. A reply with
                // errcode 200 shows its message and then finishes the activity; any other code
                // only shows the message.
                errcode = result.getInt("errcode");
                errmsg = result.getString("errmsg");
                T.showShort(FeedbackActivity.this, errmsg);
                if (errcode == 200)
                    finish();
            } catch (JSONException e) {
                return;
            }
        }
    };
}
