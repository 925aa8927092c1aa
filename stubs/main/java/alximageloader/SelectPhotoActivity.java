/*
 * Stand-in for alximageloader.SelectPhotoActivity (AlxImageLoader photo picker module, not served
 * here): lists the pictures on the device (MediaStore), newest first, and on "确定" returns the
 * checked ones as the ArrayList<SelectPhotoAdapter.SelectPhotoEntity> extra "selectPhotos".
 */
package alximageloader;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SelectPhotoAdapter adapter = new SelectPhotoAdapter(queryPhotos());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(adapter.getCount() == 0 ? "选择图片（没有图片）" : "选择图片");
        title.setTextSize(18);
        root.addView(title);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("selectPhotos", adapter.getSelected());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    private List<SelectPhotoAdapter.SelectPhotoEntity> queryPhotos() {
        List<SelectPhotoAdapter.SelectPhotoEntity> photos = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return photos;
        }
        try {
            while (cursor.moveToNext()) {
                SelectPhotoAdapter.SelectPhotoEntity photo = new SelectPhotoAdapter.SelectPhotoEntity();
                photo.url = cursor.getString(0);
                photos.add(photo);
            }
        } finally {
            cursor.close();
        }
        return photos;
    }
}
