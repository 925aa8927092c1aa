/*
 * Lists the .mp4 files in the video save directory, showing each file's name and a formatted size.
 * The list is read once, in the constructor, so files written later appear only in a newly built
 * adapter.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.CommonFunction;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 视频库：列出本地保存的取证视频(名称和大小)
 */
public class VedioLibraryAdapter extends BaseAdapter {

    private Context mContext;
    private List<File> mData = new ArrayList<>();

    public VedioLibraryAdapter(Context context) {
        this.mContext = context;
        // listFiles returns null when the directory does not exist or cannot be read. In that case
        // the list stays empty.
        File[] files = new File(CommonFunction.getVideoSavePath()).listFiles();
        if (files != null) {
            // Sorting the File array orders entries by path name, so rows appear in ascending name
            // order.
            Arrays.sort(files);
            for (File file : files) {
                // The suffix check is case-sensitive, so a file ending in ".MP4" is left out.
                if (file.getName().endsWith(".mp4")) {
                    mData.add(file);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public File getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_vedio_library, parent, false);
        }
        File file = mData.get(position);
        ((TextView) convertView.findViewById(R.id.vedio_name)).setText(file.getName());
        ((TextView) convertView.findViewById(R.id.vedio_size)).setText(CommonFunction.FormetFileSize(file.length()));
        return convertView;
    }
}
