/*
 * JPEG helpers for shrinking bitmaps before sharing and for saving them to a file path.
 * compressForPlatform measures a full-quality encode and, above about 1 MiB, either samples down
 * toward 720x1280 via compressAndSample for one share type or lowers quality via
 * compressToSizeDecode. Both paths end by stepping JPEG quality down until the bytes fit 100 KiB.
 * The object holds no state and is shared through INSTANCE.
 */
package share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.internal.Intrinsics;

/**
 * 位图压缩与保存
 */
public final class BitmapUtils {

    public static final BitmapUtils INSTANCE = new BitmapUtils();

    public final boolean isExternalStorageMounted() {
        return Intrinsics.areEqual(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED);
    }

    public final Bitmap compressToSize(Bitmap src, long sizeLimit) {
        if (src != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            double qc = 100.0d;
            src.compress(Bitmap.CompressFormat.JPEG, 100, os);
            // Quality falls by a factor of 0.8 and is truncated: 100, 80, 64, 51, 40 and so on;
            // after 21 steps it drops below 1, encodes at 0 and stops, so the result may still
            // exceed sizeLimit.
            while (os.toByteArray().length > sizeLimit) {
                qc *= 0.8d;
                os.reset();
                src.compress(Bitmap.CompressFormat.JPEG, (int) qc, os);
                if (qc < 1.0d) {
                    break;
                }
            }
            return BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()));
        }
        return null;
    }

    public final Bitmap compressToSizeDecode(Bitmap src, long sizeLimit) {
        if (src == null) return src;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        double qc = 100.0d;
        src.compress(Bitmap.CompressFormat.JPEG, 100, os);
        while (os.toByteArray().length > sizeLimit) {
            qc *= 0.8d;
            os.reset();
            src.compress(Bitmap.CompressFormat.JPEG, (int) qc, os);
            if (qc < 1.0d) {
                break;
            }
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, null);
    }

    public final Bitmap compressAndSample(Bitmap bitmap, float maxWidth, float maxHeight) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int q = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        // Integer division: only at least 1,049,600 bytes, i.e. more than 1024 KiB, triggers the
        // re-encode at quality 80.
        if (os.toByteArray().length / 1024 > 1024) {
            os.reset();
            q = 80;
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, os);
        }
        ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        // The bounds-only decode fills outWidth and outHeight without pixels but consumes the
        // stream, so a fresh stream is built for the real decode.
        BitmapFactory.decodeStream(is, null, opt);
        opt.inJustDecodeBounds = false;
        int w = opt.outWidth;
        int h = opt.outHeight;
        // 采样率为缩放系数
        int size = 1;
        // Sample size is the truncated ratio on the longer side, e.g. 3000x2000 with maxWidth 720
        // gives 4; square images and ones within bounds keep 1.
        if (w > h && w > maxWidth) {
            float width = w;
            maxWidth = width / maxWidth;
            size = (int) maxWidth;
        } else if (w < h && h > maxHeight) {
            float height = h;
            maxHeight = height / maxHeight;
            size = (int) maxHeight;
        }
        opt.inSampleSize = size > 0 ? size : 1;
        is = new ByteArrayInputStream(os.toByteArray());
        bitmap = BitmapFactory.decodeStream(is, null, opt);
        long limit = 100 * 1024L;
        bitmap = compressToSizeDecode(bitmap, limit);
        return bitmap;
    }

    public final Bitmap compressForPlatform(Bitmap resource, int shareType) {
        if (resource == null) return resource;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        resource.compress(Bitmap.CompressFormat.JPEG, 100, os);
        // Below the threshold the original bitmap is returned unchanged; the reset only discards
        // the measuring bytes.
        if (os.toByteArray().length / 1024 > 1024) {
            os.reset();
            if (shareType == ShareManagerKt.getTypeText()) {
                resource = INSTANCE.compressAndSample(resource, 720.0F, 1280.0F);
            } else {
                resource = INSTANCE.compressToSizeDecode(resource, 100 * 1024L);
            }
        }
        return resource;
    }

    public final void saveBitmap(Bitmap bitmap, String filePath) {
        if (isExternalStorageMounted()) {
            File file = new File(filePath);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // A null bitmap still leaves an empty file at the path, since the stream was
                // already opened.
                if (bitmap != null) {
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        out.flush();
                    }
                }
            } catch (Exception e) {
                // A failed write deletes the partial file.
                file.delete();
                e.printStackTrace();
            } finally {
                try {
                    out.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
