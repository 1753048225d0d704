// Stand-in for Google's downloadable-font provider (authority com.google.android.gms.fonts), a host that
// can't be had here. A family is answered with this machine's font file <Family without spaces>-Regular.ttf
// under /usr/share/fonts (Debian's font packages), a family without one with no row ("not found").
package com.google.android.gms.fonts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.FontsContract.Columns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class FontsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.google.android.gms.fonts";
    public static final String PACKAGE = "com.google.android.gms";
    private static final File FONTS_DIR = new File("/usr/share/fonts");
    /** Files answered so far; a file's id is its index. */
    private final List<File> files = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{Columns._ID, Columns.FILE_ID, Columns.TTC_INDEX,
                Columns.VARIATION_SETTINGS, Columns.WEIGHT, Columns.ITALIC, Columns.RESULT_CODE});
        // This stub takes the whole query as a family name and parses no parameters. A Google
        // Fonts query such as name=Lato&weight=700 therefore finds no file here, while the real
        // provider accepts it.
        File file = find(FONTS_DIR, selectionArgs[0].replace(" ", "") + "-Regular.ttf");
        if (file != null) {
            if (!files.contains(file)) {
                files.add(file);
            }
            long id = files.indexOf(file);
            // Every row reports weight 400, not italic, whatever the query asks for, whereas the
            // real provider returns the requested style.
            cursor.addRow(new Object[]{id, id, 0, null, 400, 0, Columns.RESULT_CODE_OK});
        }
        return cursor;
    }

    private static File find(File dir, String name) {
        File[] children = dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            File found = child.isDirectory() ? find(child, name) : child.getName().equals(name) ? child : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "font/ttf";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
