/*
 * Runs the photo-report flow under Robolectric against ApiServer. A home button starts the camera
 * intent, and answerCamera writes a JPEG into the Uri that intent names and returns OK. The
 * activity the caller starts next is then built as the report form. Tests fill the form through
 * its dialogs and text views, submit it, and check the ApiServer Report records, toasts, popups
 * and the uploaded image file. State carries over through ApiServer and SharedPreferences, so
 * setUp first drains calls still in flight and only then resets. Replies come back on OkHttp
 * threads, so waitUntil polls by sleeping and idling the main looper.
 */
package com.zalvilia.xiakexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilia.xiakexing.android.UploadCgFileActivity;
import com.zalvilia.xiakexing.android.UploadFileActivity;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.main.MainCgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import stub.server.ApiServer;

/**
 * 首页拍照按钮 → 系统相机 → 举报表单（交通版 UploadFileActivity、城管版 UploadCgFileActivity）→ 压缩、OSS 上传、提交举报
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoReportTest {

    /**
     * The Robolectric application, used as the Context for preferences, permissions, the content
     * resolver and explicit intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        // The server is started once for the class; each test only resets its data in setUp.
        ApiServer.start();
    }

    @Before
    public void setUp() {
        // 之前的测试（本类或别的类）还没回来的请求：先等它们回来，让回调落在这里而不是测试当中
        try {
            awaitNetwork();
        } catch (RuntimeException e) {
            // 那些回调属于之前测试的页面，与本测试无关
        }
        // The reset runs after the drain, so a late reply from an earlier test cannot write into
        // data this test has just reset.
        ApiServer.get().reset();
        ApiServer.get().reports.clear(); // 举报由各测试自己造，不用种子里的
        // Granting these up front means the activities' permission checks find them already
        // granted, so no request flow runs during the tests.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.ACCESS_WIFI_STATE");
        // Test one asserts this same value as the type picker's param1 and as the report's city,
        // so those asserts change together with it.
        Constant.putCity("430102");
        // Every test starts as member 1; the quota test switches to member 2 later to reach the
        // not-verified branch.
        logIn("1", "13800000000");
    }

    /** 本测试发出的请求在本测试里回来 */
    @After
    public void tearDown() {
        awaitNetwork();
    }

    @Test
    public void homeCameraPhotoIsReportedWithItsTypePlateAndVehicle() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home button is clicked only after the activity's request flag turns true; the camera
        // intent it starts carries the output Uri the photo must be written to.
        Intent camera = clickUntilStarted(home, R.id.imageView, MediaStore.ACTION_IMAGE_CAPTURE);
        // The activity the home page starts after the camera result is the form that will receive
        // the photo.
        Intent form = answerCamera(home, camera);
        assertEquals(UploadFileActivity.class.getName(), form.getComponent().getClassName());

        UploadFileActivity upload = Robolectric.buildActivity(UploadFileActivity.class, form).setup().get();
        TextView road = upload.findViewById(R.id.road);
        // The road name is filled in asynchronously after the form opens, so the test polls for it
        // instead of reading it at once.
        waitUntil(() -> road.getText().length() > 0, 3000);
        assertEquals("五一大道", road.getText().toString());

        // 违法类型：唯一的“违法停车”打开 ErrorTypeActivity，列出城市的类型，选“闯红灯”
        upload.findViewById(R.id.error_type).performClick();
        // The type dialog has a single entry, which opens ErrorTypeActivity for a result.
        pickInDialog(0);
        Intent typeIntent = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals("430102", typeIntent.getStringExtra("param1"));
        ErrorTypeActivity types = Robolectric.buildActivity(ErrorTypeActivity.class, typeIntent).setup().get();
        ListView list = types.findViewById(R.id.listview);
        // Four types must have arrived before a row can be clicked; row 1 is the one whose type_id
        // and type come back as "2" in the report.
        waitUntil(() -> list.getAdapter().getCount() == 4, 3000);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(types.isFinishing());
        // Robolectric does not route the picker's result back by itself, so the code and intent it
        // set are handed to the form by hand.
        shadowOf(upload).receiveResult(typeIntent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("闯红灯", ((TextView) upload.findViewById(R.id.error_type)).getText().toString());

        upload.findViewById(R.id.plate).performClick();
        pickInDialog(0);
        ((TextView) upload.findViewById(R.id.plate_num)).setText("a12345");
        // The plate field upper-cases what is typed into it, so "a12345" reads back as "A12345".
        assertEquals("A12345", ((TextView) upload.findViewById(R.id.plate_num)).getText().toString());
        upload.findViewById(R.id.car_type).performClick();
        pickInDialog(0);
        ((TextView) upload.findViewById(R.id.roadText)).setText("路口东侧");

        upload.findViewById(R.id.submit).performClick();
        // The 10 s limit covers compressing the photo, the OSS upload and the report call; the
        // form finishes only after the report is stored.
        waitUntil(() -> !ApiServer.get().reports.isEmpty() && upload.isFinishing(), 10000);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        ApiServer.Report r = ApiServer.get().reports.get(0);
        // The prefix comes from the first entry of the plate dialog picked above, joined to the
        // typed number.
        assertEquals("京A12345", r.inform_plate);
        assertEquals("2", r.type_id);
        assertEquals("2", r.type);
        assertEquals("五一大道", r.road);
        assertEquals("路口东侧", r.detail);
        assertEquals("430102", r.city);
        assertEquals("0", r.jinji);
        assertEquals("", r.videos);
        assertEquals("112.977,28.196", r.inform_local_coord);
        assertEquals(1, r.inform_images.size());
        String key = r.inform_images.get(0);
        // illtime is in seconds, taken from the photo's file name; the assert message shows the
        // raw value if it is more than 60 s away from now.
        assertTrue(r.illtime, Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(r.illtime)) < 60); // 照片名里的拍摄时间
        // The OSS key has the form images/<yyyy-MM-dd>/<anything>android<illtime>.jpg, so the time
        // in the key and the illtime field must agree.
        assertTrue(key, key.matches("images/\\d{4}-\\d{2}-\\d{2}/.+android" + r.illtime + "\\.jpg"));
        // The upload wrote a non-empty file under the directory given by the xiakexing.oss.dir
        // system property, at the same relative path as the key.
        assertTrue(new File(System.getProperty("xiakexing.oss.dir"), key).length() > 0);
    }

    @Test
    public void cityEditionPhotoNeedsThreePicturesAndSendsTheCommunity() throws Exception {
        // VersionType 2 selects the city edition, whose home is MainCgActivity and whose camera
        // result opens UploadCgFileActivity.
        SPUtils.put(app, "VersionType", 2);
        MainCgActivity home = Robolectric.buildActivity(MainCgActivity.class).setup().get();
        Intent camera = clickUntilStarted(home, R.id.cg_paizhao, MediaStore.ACTION_IMAGE_CAPTURE);
        Intent form = answerCamera(home, camera);
        assertEquals(UploadCgFileActivity.class.getName(), form.getComponent().getClassName());

        UploadCgFileActivity upload = Robolectric.buildActivity(UploadCgFileActivity.class, form).setup().get();
        // typeName is private and stays null until the type list arrives; without waiting, the
        // type dialog would have no entries to pick.
        waitUntil(() -> org.robolectric.util.ReflectionHelpers.getField(upload, "typeName") != null, 3000); // 违法类型列表到达
        upload.findViewById(R.id.error_type).performClick();
        // The second entry is the type whose id comes back as "22".
        pickInDialog(1);
        ((TextView) upload.findViewById(R.id.zoneText)).setText("阳光小区");
        ((TextView) upload.findViewById(R.id.road)).setText("五一大道");
        ((TextView) upload.findViewById(R.id.roadType)).setText("3栋");
        upload.findViewById(R.id.submit).performClick();
        // Only the single camera photo is attached at this point, so this city-edition form
        // refuses to submit with fewer than three.
        assertEquals("请补拍3张照片", ShadowToast.getTextOfLatestToast());

        // 表单里的加号格再拍两张
        GridView grid = upload.findViewById(R.id.gridview);
        // The grid shows the photos plus one add cell at the end: with n-1 photos the count is n,
        // and the add cell sits at index n-1 (n=2: one photo, click index 1).
        for (int n = 2; n <= 3; n++) {
            assertEquals(n, grid.getAdapter().getCount());
            grid.performItemClick(null, n - 1, n - 1);
            Intent again = shadowOf(upload).getNextStartedActivityForResult().intent;
            // The form itself asks for the photo here, so the activity answerCamera returns is
            // null and is ignored; the photo joins the grid instead.
            answerCamera(upload, again);
        }
        upload.findViewById(R.id.submit).performClick();
        waitUntil(() -> !ApiServer.get().reports.isEmpty() && upload.isFinishing(), 10000);
        ApiServer.Report r = ApiServer.get().reports.get(0);
        // In this edition the community name travels in inform_plate, and the building text typed
        // into roadType comes back as road_type_id.
        assertEquals("阳光小区", r.inform_plate);
        assertEquals("22", r.type_id);
        assertEquals("0", r.type);
        assertEquals("3栋", r.road_type_id);
        assertEquals("2", r.pindao);
        assertEquals(3, r.inform_images.size());
    }

    @Test
    public void formChecksRefuseInOrderWithTheCodesToasts() {
        UploadFileActivity upload = openForm();
        TextView road = upload.findViewById(R.id.road);
        waitUntil(() -> road.getText().length() > 0, 3000);
        // Each submit shows the toast for the first check still failing, and fill[i] then fixes
        // that field: type, plate number, a valid plate (prefix "湘" plus "A12345"), car type, and
        // finally a road that fill[3] clears on purpose.
        String[] expected = {"请选择违法类型", "请输入车牌号", "请输入正确车牌号", "请选择车辆类型", "请输入违法路段"};
        TextView plateNum = upload.findViewById(R.id.plate_num);
        Runnable[] fill = {
                () -> ((TextView) upload.findViewById(R.id.error_type)).setText("违法停车"),
                () -> plateNum.setText("a12345"),
                () -> { ((TextView) upload.findViewById(R.id.plate)).setText("湘"); },
                () -> { ((TextView) upload.findViewById(R.id.car_type)).setText("大型车"); road.setText(""); },
        };
        for (int i = 0; i < expected.length; i++) {
            upload.findViewById(R.id.submit).performClick();
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
            if (i < fill.length) {
                fill[i].run();
            }
        }
        // None of the refused submits reached the server.
        assertTrue(ApiServer.get().reports.isEmpty());

        // These cases pin down isCarnumberNO: a Chinese prefix, an upper-case letter and five or
        // six more characters, with one optional trailing Chinese character; a lower-case letter,
        // a missing prefix, four digits or seven digits are refused.
        assertTrue(UploadFileActivity.isCarnumberNO("湘A12345"));
        assertTrue(UploadFileActivity.isCarnumberNO("湘AD12345"));
        assertTrue(UploadFileActivity.isCarnumberNO("湘A12345学"));
        assertFalse(UploadFileActivity.isCarnumberNO("湘a12345"));
        assertFalse(UploadFileActivity.isCarnumberNO("AA12345"));
        assertFalse(UploadFileActivity.isCarnumberNO("湘A1234"));
        assertFalse(UploadFileActivity.isCarnumberNO("湘A1234567"));
    }

    @Test
    public void quotaAndRealNameDecideWhetherTheUploadStarts() {
        // 今日次数已用完且侠客令少于 ptime：提示去获取侠客令，两个按钮都关闭表单
        for (int i = 0; i < 5; i++) {
            // Five reports by member 1 stamped with the current time make the form treat today's
            // count as used up when it opens.
            ApiServer.Report done = new ApiServer.Report();
            done.member_id = "1";
            done.inform_addtime = String.valueOf(System.currentTimeMillis() / 1000);
            ApiServer.get().reports.add(done);
        }
        // The form compares the member's tokens with ptime; refused at 10 and accepted at 5,
        // member 1's token count lies between 5 and 9.
        SPUtils.put(app, "ptime", 10);
        UploadFileActivity upload = openForm();
        // The quota popup appears right after the form opens, before anything is submitted.
        waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null, 3000);
        assertEquals("今日举报次数已用完，可使用小侠令继续举报", popupText());
        fillValid(upload);
        upload.findViewById(R.id.submit).performClick();
        assertEquals("您的侠客令不足，前往获取侠客令！", popupText());
        // The yes button closes the form without uploading, so the report count stays at 5.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.yes_button).performClick();
        assertTrue(upload.isFinishing());
        assertEquals(5, ApiServer.get().reports.size());

        // 侠客令够 ptime：只提示，照常上传
        SPUtils.put(app, "ptime", 5);
        UploadFileActivity enough = openForm();
        fillValid(enough);
        enough.findViewById(R.id.submit).performClick();
        // Five seeded reports plus the one this form uploaded make 6.
        waitUntil(() -> ApiServer.get().reports.size() == 6, 5000);

        // 未实名用户：提示“未实名”，不上传
        ApiServer.get().reports.clear();
        // Member 2 gets a session as well, but is not real-name verified.
        logIn("2", "13900000000");
        UploadFileActivity notVerified = openForm();
        fillValid(notVerified);
        notVerified.findViewById(R.id.submit).performClick();
        // The refusal arrives as a reply from the server, so the toast is polled for rather than
        // read at once.
        waitUntil(() -> "未实名".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertTrue(ApiServer.get().reports.isEmpty());
    }

    @Test
    public void cityFormChecksAndAFailedReplyOnlyToasts() throws Exception {
        SPUtils.put(app, "VersionType", 2);
        File[] photos = {photo("a"), photo("b"), photo("c")};
        // With one photo, the field checks still run and can be observed; the photo-count check is
        // only reached once they pass.
        Intent form = new Intent(app, UploadCgFileActivity.class).putExtra("isFromCamera", true)
                .putExtra("selectPhotos", entities(photos[0].getPath()));
        UploadCgFileActivity upload = Robolectric.buildActivity(UploadCgFileActivity.class, form).setup().get();
        TextView errorType = upload.findViewById(R.id.error_type);
        // The city form checks type, community name and road in this order, one toast per submit.
        upload.findViewById(R.id.submit).performClick();
        assertEquals("请选择违法类型", ShadowToast.getTextOfLatestToast());
        errorType.setText("占道经营");
        upload.findViewById(R.id.submit).performClick();
        assertEquals("请输入小区名称", ShadowToast.getTextOfLatestToast());
        ((TextView) upload.findViewById(R.id.zoneText)).setText("阳光小区");
        upload.findViewById(R.id.submit).performClick();
        assertEquals("请输入违法路段", ShadowToast.getTextOfLatestToast());

        // 服务器不应答：提示“上传失败”，表单留着
        form.putExtra("selectPhotos", entities(photos[0].getPath(), photos[1].getPath(), photos[2].getPath()));
        UploadCgFileActivity full = Robolectric.buildActivity(UploadCgFileActivity.class, form).setup().get();
        // A fresh form with all three photos; it again waits for the private type list before
        // opening the type dialog.
        waitUntil(() -> org.robolectric.util.ReflectionHelpers.getField(full, "typeName") != null, 3000);
        full.findViewById(R.id.error_type).performClick();
        pickInDialog(0);
        ((TextView) full.findViewById(R.id.zoneText)).setText("阳光小区");
        ((TextView) full.findViewById(R.id.road)).setText("五一大道");
        awaitNetwork(); // 只让提交碰到出错的服务器
        java.util.List<ApiServer.Report> kept = ApiServer.get().reports;
        ApiServer.get().reports = null; // 服务器提交时出错（500），回调得到 null
        try {
            full.findViewById(R.id.submit).performClick();
            waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        } finally {
            // The list is restored in finally, so tearDown and later tests find a list even if the
            // wait fails.
            ApiServer.get().reports = kept;
        }
        // A failed reply only shows the toast; the form stays open so the user can retry.
        assertFalse(full.isFinishing());
    }

    // ---- helpers ----

    private void logIn(String memberId, String mobile) {
        // The token "token"+memberId maps to the member on the server and is stored as auth_token,
        // which the app sends on each request.
        ApiServer.get().sessions.put("token" + memberId, memberId);
        SPUtils.put(app, "auth_token", "token" + memberId);
        SPUtils.put(app, "islogin", true);
        // The mobile number is written through a different SPUtils class, in the utils package,
        // from the other values.
        com.zalvilia.xiakexing.utils.SPUtils.put(app, "member_mobile", mobile);
    }

    /**
     * A traffic-edition form that starts as if from the camera with one fresh photo, returned once
     * its road field is filled.
     */
    private UploadFileActivity openForm() {
        try {
            Intent form = new Intent(app, UploadFileActivity.class).putExtra("isFromCamera", true)
                    .putExtra("selectPhotos", entities(photo("p").getPath()));
            UploadFileActivity upload = Robolectric.buildActivity(UploadFileActivity.class, form).setup().get();
            waitUntil(() -> ((TextView) upload.findViewById(R.id.road)).getText().length() > 0, 3000);
            return upload;
        } catch (Exception e) {
            // photo() throws a checked exception, so it is wrapped to let callers stay free of
            // throws clauses.
            throw new RuntimeException(e);
        }
    }

    /**
     * Fills every traffic-form field that the checks ask for, so a submit reaches the quota and
     * verification logic.
     */
    private void fillValid(UploadFileActivity upload) {
        upload.findViewById(R.id.error_type).performClick();
        pickInDialog(0);
        // 不等 ErrorTypeActivity，直接给出它的结果
        Intent back = new Intent().putExtra("errorType", new com.google.gson.Gson().fromJson(
                "{\"type_id\":\"1\",\"name\":\"违法停车\"}", com.zalvilia.xiakexing.entity.uploadItem.class));
        // The started picker is taken off the queue and answered with the result extra it would
        // have set, type_id "1".
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, back);
        ((TextView) upload.findViewById(R.id.plate)).setText("湘");
        ((TextView) upload.findViewById(R.id.plate_num)).setText("A12345");
        upload.findViewById(R.id.car_type).performClick();
        pickInDialog(1);
    }

    /**
     * Wraps file paths in the entities the form reads from its selectPhotos extra; only url is
     * set.
     */
    private java.util.ArrayList<alximageloader.SelectPhotoAdapter.SelectPhotoEntity> entities(String... paths) {
        java.util.ArrayList<alximageloader.SelectPhotoAdapter.SelectPhotoEntity> list = new java.util.ArrayList<>();
        for (String p : paths) {
            alximageloader.SelectPhotoAdapter.SelectPhotoEntity e = new alximageloader.SelectPhotoAdapter.SelectPhotoEntity();
            e.url = p;
            list.add(e);
        }
        return list;
    }

    /** 拍到的照片：一张真正的 JPEG */
    private File photo(String name) throws Exception {
        // The millisecond prefix plus the given name keeps the three city-form photos apart in the
        // same folder.
        File f = new File(CommonFunction.getPhotoSavePath(), System.currentTimeMillis() + name + ".jpg");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff336699);
        try (OutputStream out = new FileOutputStream(f)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** 基础请求（交警状态）回来后点一次按钮，等它打开给定动作的页面 */
    private Intent clickUntilStarted(Activity activity, int id, String action) {
        // The click is made only after the activity's private isJiaoJingRequest flag turns true,
        // then the started intents are scanned.
        waitUntil(() -> (Boolean) org.robolectric.util.ReflectionHelpers.getField(activity, "isJiaoJingRequest"), 5000);
        activity.findViewById(id).performClick();
        Intent[] started = new Intent[1];
        // Started intents whose action does not match are taken off the queue and dropped; an
        // empty queue returns false so waitUntil idles the looper and looks again.
        waitUntil(() -> {
            while (started[0] == null) {
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    return false;
                }
                if (action.equals(next.getAction())) {
                    started[0] = next;
                }
            }
            return true;
        }, 10000);
        return started[0];
    }

    /** 等应用发出的请求都回来，回调都在主线程跑完 */
    private void awaitNetwork() {
        // The OkHttp client inside the GetJSONData singleton is private, so it is read by
        // reflection to reach its dispatcher's call counts.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) org.robolectric.util.ReflectionHelpers.getField(
                com.zalvilia.xiakexing.common.GetJSONData.getInstance(app), "client")).dispatcher();
        // A call count of zero is not enough: its callback may still be posted to the main looper,
        // so the looper must be idle too.
        waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle(), 10000);
    }

    /** 相机把照片写进给它的 Uri，返回 OK；得到调用方随后打开的页面 */
    private Intent answerCamera(Activity caller, Intent camera) throws Exception {
        // The caller chose where the photo should go, and it reads the picture back from this Uri
        // after the result.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xffcc3333);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An empty result intent is enough, because the photo was already written to the output
        // Uri.
        shadowOf(caller).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // This is null when the caller opens nothing after the photo, as the city form does when
        // it adds a photo to its grid.
        return shadowOf(caller).getNextStartedActivity();
    }

    private void pickInDialog(int which) {
        // The latest dialog is the one the last click opened; its ListView is found by searching
        // the window's view tree.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        ListView items = list(d.getWindow().getDecorView());
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        // Idling runs the work the item click posted, such as updating a field or starting an
        // activity.
        idle();
    }

    private String popupText() {
        return ((TextView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.title_text)).getText().toString();
    }

    /**
     * Depth-first search in child order that returns the first ListView found, or null when the
     * tree has none.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls every 20 ms and idles the main looper each time, so posted callbacks run. The last
     * check runs after the deadline, so a condition met at the very end still passes.
     */
    private static void waitUntil(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
        assertTrue("in time", done.getAsBoolean());
    }
}
