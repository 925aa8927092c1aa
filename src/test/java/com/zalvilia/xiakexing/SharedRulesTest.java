/*
 * Robolectric tests of rules in the shared helper classes. Values written through either SPUtils
 * class are read back through the other, through Constant and through App.getSp(). isLogin follows
 * the stored islogin flag, and GetJSONData hands its callback the parsed JSON, or null. call()
 * starts a request and then alternates short sleeps with idling the main looper until the callback
 * has run there.
 */
package com.zalvilia.xiakexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.GetJSONCallBack;
import com.zalvilia.xiakexing.common.GetJSONData;
import com.zalvilia.xiakexing.common.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 共用类上各功能依赖的规则：两个 SPUtils 用同一个配置文件、登录状态、网络请求失败时回调 null
 */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bothSPUtilsShareOnePreferencesFile() {
        // Values written through utils.SPUtils are read through common.SPUtils and Constant, and
        // the reverse below; getVersionTypeString gives "2" for the stored int 2.
        com.zalvilia.xiakexing.utils.SPUtils.put(context, "auth_token", "abc");
        com.zalvilia.xiakexing.utils.SPUtils.put(context, "VersionType", 2);
        assertEquals("abc", SPUtils.get(context, "auth_token", ""));
        assertEquals(2, Constant.getVersionType(context));
        assertEquals("2", Constant.getVersionTypeString(context));

        SPUtils.put(context, "uid", "7");
        assertEquals("7", com.zalvilia.xiakexing.utils.SPUtils.get(context, "uid", ""));
        assertEquals("abc", App.getSp().getString("auth_token", ""));
    }

    @Test
    public void isLoginFollowsTheStoredFlag() {
        // False at first because no flag is stored yet in this test's application.
        assertFalse(Constant.isLogin(context));
        com.zalvilia.xiakexing.utils.SPUtils.put(context, "islogin", true);
        assertTrue(Constant.isLogin(context));
        com.zalvilia.xiakexing.utils.SPUtils.put(context, "islogin", false);
        assertFalse(Constant.isLogin(context));
    }

    @Test
    public void getJSONDataAnswersOnTheMainThreadWithTheReplyOrNull() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket leaves a free port with nothing listening, so the
        // request is refused and the callback must get null.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        JSONObject[] failed = call("http://127.0.0.1:" + closedPort + "/mobile/area/uid", null);
        assertNull(failed[0]);

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The /json handler echoes the raw request body inside a JSON reply, so the test sees
        // exactly how the parameters were encoded.
        server.createContext("/json", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = ("{\"errcode\":200,\"data\":\"" + body + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        // /html answers with status 500 and a body that is not JSON, and the callback must still
        // arrive, with null.
        server.createContext("/html", exchange -> {
            byte[] reply = "<html>error</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Map<String, String> params = new HashMap<>();
            params.put("mobile", "13800000000");
            JSONObject[] posted = call(base + "/json", params);
            assertEquals(200, posted[0].getInt("errcode"));
            // A single parameter is sent as the form body mobile=13800000000.
            assertEquals("mobile=13800000000", posted[0].getString("data"));
            assertNull(call(base + "/html", null)[0]);
        } finally {
            // stop(0) closes at once; being in finally, it runs even when an assertion fails.
            server.stop(0);
        }
    }

    /** GET（params 为 null）或表单 POST，等回调在主线程到达 */
    private JSONObject[] call(String url, Map<String, String> params) throws InterruptedException {
        final JSONObject[] result = new JSONObject[1];
        final boolean[] done = new boolean[1];
        GetJSONCallBack back = new GetJSONCallBack() {
            @Override
            public void execute(JSONObject obj) {
                // The assertion checks that the callback runs on the main looper.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                result[0] = obj;
                done[0] = true;
            }
        };
        if (params == null) {
            GetJSONData.getInstance(context).getJSONByVolley(context, url, back);
        } else {
            GetJSONData.getInstance(context).PostJSONByVolley(context, url, params, back);
        }
        // Up to 500 rounds of a 10 ms sleep and a main-looper idle, about five seconds; since the
        // callback must run on the main looper, it can only run during idle() here.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("callback arrived", done[0]);
        return result;
    }
}
