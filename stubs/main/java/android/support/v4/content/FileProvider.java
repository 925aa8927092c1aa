/*
 * Stand-in for android.support.v4.content.FileProvider (support library, not served):
 * a ContentProvider that shares files under the roots named in its
 * android.support.FILE_PROVIDER_PATHS meta-data, as content://<authority>/<root name>/<path>.
 */
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {

    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

    public static Uri getUriForFile(Context context, String authority, File file) {
        Map<String, File> roots = getRoots(context, authority);
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        Map.Entry<String, File> best = null;
        for (Map.Entry<String, File> root : roots.entrySet()) {
            String rootPath = root.getValue().getPath();
            if ((path.equals(rootPath) || path.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/"))
                    && (best == null || rootPath.length() > best.getValue().getPath().length())) {
                best = root;
            }
        }
        if (best == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        String rootPath = best.getValue().getPath();
        String rest = path.equals(rootPath) ? ""
                : path.substring(rootPath.endsWith("/") ? rootPath.length() : rootPath.length() + 1);
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(best.getKey()) + '/' + Uri.encode(rest, "/")).build();
    }

    /** Reads the root name and folder of each path element of the provider's paths file. */
    private static Map<String, File> getRoots(Context context, String authority) {
        Map<String, File> roots = new LinkedHashMap<>();
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        try (XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(), META_DATA_FILE_PROVIDER_PATHS)) {
            if (in == null) {
                throw new IllegalArgumentException("Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data");
            }
            int type;
            while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = in.getName();
                String name = in.getAttributeValue(null, "name");
                String path = in.getAttributeValue(null, "path");
                File base = null;
                if ("root-path".equals(tag)) {
                    base = new File("/");
                } else if ("files-path".equals(tag)) {
                    base = context.getFilesDir();
                } else if ("cache-path".equals(tag)) {
                    base = context.getCacheDir();
                } else if ("external-path".equals(tag)) {
                    base = Environment.getExternalStorageDirectory();
                } else if ("external-files-path".equals(tag)) {
                    base = context.getExternalFilesDir(null);
                } else if ("external-cache-path".equals(tag)) {
                    base = context.getExternalCacheDir();
                }
                // An element without a name is skipped here, while the support library throws
                // IllegalArgumentException for an empty root name.
                if (base != null && name != null) {
                    File root = path == null ? base : new File(base, path);
                    roots.put(name, root.getCanonicalFile());
                }
            }
        } catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
            throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS, e);
        }
        return roots;
    }

    private File getFileForUri(Uri uri) {
        String name = uri.getPathSegments().get(0);
        File root = getRoots(getContext(), uri.getAuthority()).get(name);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        String rest = uri.getPath().substring(name.length() + 2);
        // The support library makes this file canonical and throws SecurityException when it lies
        // outside the root; this stub joins root and rest with no such check.
        return new File(root, rest);
    }

    /**
     * The support library's attachInfo throws SecurityException when the provider is exported or
     * does not grant URI permissions; this stub makes no such check.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = getFileForUri(uri);
        // The projection is ignored here, so both columns always come back, while the support
        // library returns only the requested ones of these two.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = getFileForUri(uri).getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFileForUri(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return getFileForUri(uri).delete() ? 1 : 0;
    }
}
