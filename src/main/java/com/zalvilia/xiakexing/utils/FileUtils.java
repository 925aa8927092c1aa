/*
 * Turns a Uri into a file path: directly for file URIs, and through a MediaStore query for any
 * other scheme.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 文件路径
 */
public class FileUtils {
    /**
     * Uri（file 或 content）对应的文件路径，查不到时为 null
     */
    public static String getAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Any other scheme is queried for the DATA column. Only the first row is read, and a null
        // cursor or a query with no rows gives null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
