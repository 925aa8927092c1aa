/*
 * Robolectric tests for real-name certification against the stub ApiServer. They cover the form's
 * checks and first submission, editing a record that is already certified, and uploading three ID
 * photos before submitting. Native graphics mode gives the tests real bitmaps for the camera
 * photos that get decoded and uploaded. Each test resets the server and logs in a seeded member
 * through MeSteps, then checks the stored user record.
 */
package com.zalvilia.xiakexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvilia.xiakexing.me.ApproveActivity;
import com.zalvilia.xiakexing.me.ExampleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.ApiServer;

/**
 * 实名认证——表单（地区、性别、身份证号检查）提交到 user/shiming，已认证时预填并改用 user/up_shiming；三张证件照上传后提交
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RealNameTest {

    @Before
    public void setUp() {
        ApiServer.start();
        ApiServer.get().reset();
    }

    @Test
    public void formChecksThenSubmitsTheRealName() {
        // Member "2" starts uncertified, with shiming 0.
        MeSteps.login("2");
        ApproveActivity approve = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        assertEquals("实名认证", ((TextView) approve.findViewById(R.id.tv_title)).getText().toString());
        TextView place = approve.findViewById(R.id.tv_location);
        MeSteps.waitUntil(() -> place.getText().toString().contains("长沙市"));
        approve.findViewById(R.id.example_text).performClick();
        assertEquals(ExampleActivity.class.getName(), shadowOf(approve).getNextStartedActivity().getComponent().getClassName());

        // The checks run in a fixed order (pay account, ID number, name), and each click shows
        // only the first failure.
        approve.findViewById(R.id.bt_register).performClick();
        assertEquals("收款账号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) approve.findViewById(R.id.pay_account)).setText("13900000000");
        ((EditText) approve.findViewById(R.id.card_txt)).setText("4301021990010112");
        approve.findViewById(R.id.bt_register).performClick();
        assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) approve.findViewById(R.id.card_txt)).setText("43010219900101123X");
        approve.findViewById(R.id.sex).performClick();
        // Choosing 女 is sent as sex "1".
        MeSteps.clickText(ShadowDialog.getLatestDialog(), "女");
        approve.findViewById(R.id.bt_register).performClick();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        // A failed check never reaches the server.
        assertEquals(0, ApiServer.get().user("2").shiming);

        ((EditText) approve.findViewById(R.id.name)).setText("李四");
        approve.findViewById(R.id.bt_register).performClick();
        ApiServer.User user = ApiServer.get().user("2");
        MeSteps.waitUntil(approve::isFinishing);
        assertEquals("李四", user.name);
        assertEquals("43010219900101123X", user.card);
        assertEquals("1", user.sex);
        assertEquals("长沙市", user.address);
        assertEquals("1", user.pay_type); // 收款方式：支付宝
        // A successful submission sets shiming to 3.
        assertEquals(3, user.shiming);
    }

    @Test
    public void aCertifiedUserEditsHisPrefilledRecord() {
        // Member "1" is seeded as already certified (张三), so the form opens in edit mode and is
        // filled from the server.
        MeSteps.login("1");
        Intent intent = new Intent().putExtra("certified", "certified");
        ApproveActivity approve = Robolectric.buildActivity(ApproveActivity.class, intent).setup().get();
        assertEquals("实名认证修改", ((TextView) approve.findViewById(R.id.tv_title)).getText().toString());
        EditText name = approve.findViewById(R.id.name);
        MeSteps.waitUntil(() -> "张三".equals(name.getText().toString()));
        assertEquals("430102199001011234", ((EditText) approve.findViewById(R.id.card_txt)).getText().toString());
        assertEquals("男", ((TextView) approve.findViewById(R.id.sex)).getText().toString());
        MeSteps.waitUntil(() -> ((TextView) approve.findViewById(R.id.tv_location)).getText().toString().contains("长沙"));

        name.setText("张三丰");
        // 选直辖市：地址是市名
        approve.findViewById(R.id.ll_location).performClick();
        // Picking a municipality leaves no lower level to choose, so 确定 follows at once and the
        // address is the city name.
        MeSteps.clickText(ShadowDialog.getLatestDialog(), "北京市");
        MeSteps.clickText(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("北京市", ((TextView) approve.findViewById(R.id.tv_location)).getText().toString());
        approve.findViewById(R.id.bt_register).performClick();
        MeSteps.waitUntil(approve::isFinishing);
        assertEquals("张三丰", ApiServer.get().user("1").name);
        assertEquals("北京市", ApiServer.get().user("1").address);
    }

    @Test
    public void threeIdPhotosAreRequiredThenUploadedAndSubmitted() throws Exception {
        MeSteps.login("2");
        // The text fields from the form step arrive as extras; the photo step sends them along
        // with the images.
        Intent start = new Intent().putExtra("name", "王五").putExtra("card", "43010219900101123X").putExtra("sex", "0")
                .putExtra("address", "长沙市").putExtra("pay_type", "1").putExtra("pay_account", "wangwu@example.com")
                .putExtra("plate", "湘A54321");
        PicApproveActivity choose = Robolectric.buildActivity(PicApproveActivity.class, start).setup().get();
        choose.findViewById(R.id.pic_layout).performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), next.getComponent().getClassName());
        PictureActivity pictures = Robolectric.buildActivity(PictureActivity.class, next).setup().get();

        // Each pass first taps submit to see the message for the next empty slot, then fills that
        // slot, so the messages are checked in slot order.
        int[] slots = {R.id.certify01, R.id.certify02, R.id.certify03};
        for (int i = 0; i < slots.length; i++) {
            pictures.findViewById(R.id.bt_register).performClick();
            assertEquals(new String[]{"请添加手持身份证照片", "请添加身份证人像面照片", "请加添身份证国徽面照片"}[i],
                    ShadowToast.getTextOfLatestToast());
            pictures.findViewById(slots[i]).performClick();
            Intent camera = shadowOf(pictures).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // Writes a picture to the Uri the camera was told to use before the result is
            // delivered, as a real camera app would.
            MeSteps.photoTo(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            shadowOf(pictures).receiveResult(camera, Activity.RESULT_OK, null);
            String[] held = {null};
            final int slot = i;
            // Each slot's field is set once its photo has been uploaded; held lets the lambda keep
            // what it read.
            MeSteps.waitUntil(() -> (held[0] = new String[]{pictures.hear1, pictures.hear2, pictures.hear3}[slot]) != null);
        }
        pictures.findViewById(R.id.bt_register).performClick();
        MeSteps.waitUntil(pictures::isFinishing);
        ApiServer.User user = ApiServer.get().user("2");
        assertEquals("王五", user.name);
        assertEquals("湘A54321", user.member_plate);
        assertEquals(3, user.shiming);
        // Uploaded image names are joined with ";"; the first one has to exist as a file in the
        // stub's storage folder.
        String first = user.images.split(";")[0];
        assertTrue(user.images, new java.io.File(System.getProperty("xiakexing.oss.dir"), first).isFile());
    }
}
