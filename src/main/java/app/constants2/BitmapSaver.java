/*
 * Saves a Bitmap as a JPEG file at a given path through the single shared instance. saveBitmap
 * first checks the external storage mount state, then opens a stream on the path and compresses
 * into it, and the finally block tries to close the stream on every path once storage is mounted.
 */
package app.constants2;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapSaver {
    public static final BitmapSaver instance;

    static {
        instance = new BitmapSaver();
    }

    /**
     * True only when the storage state string equals MEDIA_MOUNTED, so read-only or removed media
     * give false and saveBitmap writes nothing.
     */
    public final boolean isExternalStorageMounted() {
        return Intrinsics.areEqual(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED);
    }

    /**
     * Writes JPEG at quality 100 and does nothing unless external storage is mounted. On a null
     * bitmap, a failed compress or an exception, the file is deleted.
     */
    public final void saveBitmap(Bitmap bitmap, String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        if (isExternalStorageMounted()) {
            File file = new File(path);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                if (bitmap != null
                        && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                    fileOutputStream.flush();
                } else {
                    file.delete();
                }
            } catch (Exception e) {
                file.delete();
                e.printStackTrace();
            } finally {
                try {
                    // If opening the stream threw, the reference is still null; checkNotNull then
                    // throws and the inner catch prints that instead of closing.
                    Intrinsics.checkNotNull(fileOutputStream);
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
