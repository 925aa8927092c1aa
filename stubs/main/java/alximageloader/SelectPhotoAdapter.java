/*
 * Stand-in for alximageloader.SelectPhotoAdapter (AlxImageLoader photo picker module, not served
 * here): the list of SelectPhotoActivity, one row per picture with a check box; a tap on a row
 * checks or unchecks it.
 */
package alximageloader;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectPhotoAdapter extends BaseAdapter {

    /** One picture, by its file path. */
    public static class SelectPhotoEntity implements Parcelable, Serializable {

        public String url;

        public SelectPhotoEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
        }

        public static final Creator<SelectPhotoEntity> CREATOR = new Creator<SelectPhotoEntity>() {
            @Override
            public SelectPhotoEntity createFromParcel(Parcel source) {
                SelectPhotoEntity entity = new SelectPhotoEntity();
                entity.url = source.readString();
                return entity;
            }

            @Override
            public SelectPhotoEntity[] newArray(int size) {
                return new SelectPhotoEntity[size];
            }
        };
    }

    private final List<SelectPhotoEntity> photos;
    private final ArrayList<SelectPhotoEntity> selected = new ArrayList<>();

    SelectPhotoAdapter(List<SelectPhotoEntity> photos) {
        this.photos = photos;
    }

    ArrayList<SelectPhotoEntity> getSelected() {
        return selected;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox row = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(parent.getContext());
        final SelectPhotoEntity photo = photos.get(position);
        row.setText(new File(photo.url).getName());
        row.setChecked(selected.contains(photo));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.remove(photo)) {
                    selected.add(photo);
                }
                ((CheckBox) v).setChecked(selected.contains(photo));
            }
        });
        return row;
    }
}
