/*
 * Drives the report form's location picker against the ApiServer stub. The form starts
 * RepairActivity for a result, passing the form's own coordinates. A map tap resolves an address,
 * and either the confirm button or a chosen nearby place finishes the picker with a result that
 * the test hands back to the form. The second test starts at 0,0 and checks that neither button
 * acts until a point is tapped. setUp resets the stub and stores a logged-in session before each
 * test, and idle drains the main looper so posted callbacks run.
 */
package com.zalvilia.xiakexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilia.xiakexing.android.UploadFileActivity;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.main.RepairActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import alximageloader.SelectPhotoAdapter;
import stub.server.ApiServer;

/**
 * 举报表单的“重新选择地点”打开地图选点，点地图得到地址，“附近地点”列出周边，选中的地点回到表单
 */
@RunWith(RobolectricTestRunner.class)
public class MapPickerTest {

    /**
     * The application context that setUp, openForm and the second test use for prefs and intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        // The stub starts once for the class; setUp clears its state before each test.
        ApiServer.start();
    }

    @Before
    public void setUp() {
        ApiServer.get().reset();
        Constant.putCity("430102");
        // Maps token1 to member 1 on the stub and stores the same token and login flag in prefs,
        // so requests from the screens carry a token the stub knows.
        ApiServer.get().sessions.put("token1", "1");
        SPUtils.put(app, "auth_token", "token1");
        SPUtils.put(app, "islogin", true);
    }

    @Test
    public void pickedPointAndNearbyPlaceReturnToTheForm() {
        UploadFileActivity form = openForm();
        form.findViewById(R.id.again_get).performClick();
        // The captured request intent is reused below as the request in receiveResult, so the form
        // can match each result to it.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // The form's location arrives as double extras lanti 28.196 and longi 112.977; the 0
        // default makes a missing extra fail the check.
        assertEquals(28.196, pick.getDoubleExtra("lanti", 0), 1e-9);
        assertEquals(112.977, pick.getDoubleExtra("longi", 0), 1e-9);

        // 点地图（地图以表单的位置为中心）：反查地址，“确定”带回坐标和地址
        RepairActivity map = Robolectric.buildActivity(RepairActivity.class, pick).setup().get();
        // A click on the map view stands in for a tap; the address lookup it triggers completes on
        // the following idle.
        map.findViewById(R.id.map).performClick();
        idle();
        map.findViewById(R.id.cut_out).performClick();
        assertTrue(map.isFinishing());
        Intent back = shadowOf(map).getResultIntent();
        // The file extra is "longitude,latitude": 112.977 comes before 28.196.
        assertEquals("112.977,28.196", back.getStringExtra("file"));
        assertEquals("湖南省长沙市芙蓉区五一大道五一广场", back.getStringExtra("title"));
        // Delivers the picker's result to the form, whose road field then shows the looked-up
        // address.
        shadowOf(form).receiveResult(pick, shadowOf(map).getResultCode(), back);
        assertEquals("湖南省长沙市芙蓉区五一大道五一广场", ((TextView) form.findViewById(R.id.road)).getText().toString());

        // “附近地点”：由近到远四处，选第二处
        RepairActivity again = Robolectric.buildActivity(RepairActivity.class, pick).setup().get();
        again.findViewById(R.id.cut_again).performClick();
        idle();
        // The places dialog's list is found by walking its decor view.
        ListView places = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(4, places.getAdapter().getCount());
        // Each entry's string is the place name followed by its address.
        assertEquals("长沙市芙蓉区五一广场湖南省长沙市芙蓉区五一大道", places.getAdapter().getItem(0).toString());
        // Choosing position 1, the second nearest, finishes the picker at once without a confirm
        // tap.
        places.performItemClick(null, 1, 1);
        assertTrue(again.isFinishing());
        shadowOf(form).receiveResult(pick, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals("长沙市天心区天心阁湖南省长沙市天心区天心路", ((TextView) form.findViewById(R.id.road)).getText().toString());
    }

    @Test
    public void withoutAStartPointOnlyATappedPointIsReturned() {
        // Zero for both coordinates counts as having no start point.
        Intent pick = new Intent(app, RepairActivity.class).putExtra("lanti", 0d).putExtra("longi", 0d);
        RepairActivity map = Robolectric.buildActivity(RepairActivity.class, pick).setup().get();
        map.findViewById(R.id.cut_out).performClick();
        map.findViewById(R.id.cut_again).performClick();
        idle();
        assertFalse(map.isFinishing());
        // With nothing tapped, no places dialog may be showing; either no dialog at all or a
        // hidden one passes.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        map.findViewById(R.id.map).performClick();
        idle();
        // 附近地点以点下的位置为中心
        map.findViewById(R.id.cut_again).performClick();
        idle();
        assertEquals(4, list(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getAdapter().getCount());
        map.findViewById(R.id.cut_out).performClick();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The tapped point comes back with the same coordinates as the form's location in the
        // first test.
        assertEquals("112.977,28.196", shadowOf(map).getResultIntent().getStringExtra("file"));
    }

    /**
     * Builds the form as if it had been opened from the camera with one photo, 1.jpg in the app's
     * photo save path.
     */
    private UploadFileActivity openForm() {
        SelectPhotoAdapter.SelectPhotoEntity photo = new SelectPhotoAdapter.SelectPhotoEntity();
        photo.url = new File(CommonFunction.getPhotoSavePath(), "1.jpg").getPath();
        ArrayList<SelectPhotoAdapter.SelectPhotoEntity> photos = new ArrayList<>();
        photos.add(photo);
        Intent intent = new Intent(app, UploadFileActivity.class).putExtra("isFromCamera", true).putExtra("selectPhotos", photos);
        UploadFileActivity form = Robolectric.buildActivity(UploadFileActivity.class, intent).setup().get();
        TextView road = form.findViewById(R.id.road);
        // The location fills in asynchronously, so this polls up to 150 times 20 ms, about 3 s,
        // idling each round until the road field has text.
        for (int i = 0; i < 150 && road.getText().length() == 0; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
        assertEquals("五一大道", road.getText().toString());
        return form;
    }

    /**
     * Depth-first search that returns the first ListView under view, or null when there is none.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        // Runs every task queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
