/*
 * Groups file-system helpers: recursive deletion, clearing and sizing of directory trees,
 * storage-location lookup, shareable URIs, directory creation and zipping. The delete methods
 * share one walk: check existence and type, list children, recurse into subdirectories and stop at
 * the first failed deletion. Location methods prefer external app storage when mounted and
 * otherwise use internal storage; getStorageSpace builds on getCacheDir. zipFolder opens the zip
 * stream and delegates to zipFiles, which recurses and builds entry names.
 */
package app.util;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import androidx.core.content.FileProvider;

import kotlin.ExceptionsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件工具类
 */
public final class FileUtils {
    public static final FileUtils instance = new FileUtils();


    /**
     * 删除文件夹或文件
     * @param delFile 文件夹或文件路径
     * @return true or false
     */
    public final boolean deletePath(String delFile) {
        Intrinsics.checkNotNullParameter(delFile, "delFile");
        File file = new File(delFile);
        // A missing path returns false; anything existing that is not a regular file is treated as
        // a directory.
        if (file.exists()) {
            if (file.isFile()) {
                return deleteFile(delFile);
            }
            return deleteDirectory(delFile);
        } else {
            return false;
        }
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     * @param filePath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public final boolean deleteDirectory(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        String separator = File.separator;
        Intrinsics.checkNotNullExpressionValue(separator, "separator");
        // A trailing separator is added once, e.g. "/data/logs" becomes "/data/logs/"; a path
        // already ending in one is kept.
        if (!kotlin.text.StringsKt.endsWith(filePath, separator, false)) {
            filePath = filePath + separator;
        }
        File file = new File(filePath);
        if (file.exists() && file.isDirectory()) {
            boolean flag = true;
            // listFiles returns null when the directory cannot be listed; that is treated like an
            // empty directory and deleting the directory itself is still attempted.
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (child.isFile()) {
                        String absolutePath = child.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
                        flag = instance.deleteFile(absolutePath);
                        // The first failed child deletion stops the walk, leaving later children
                        // and this directory in place.
                        if (!flag) {
                            break;
                        }
                    } else if (child.isDirectory()) {
                        String absolutePath = child.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
                        flag = instance.deleteDirectory(absolutePath);
                        if (!flag) {
                            break;
                        }
                    }
                }
            }
            // The directory is removed only after every child went, since File.delete fails on a
            // non-empty directory.
            return !flag ? false : file.delete();
        }
        return false;
    }

    /**
     * 清空目录下的所有文件及文件夹，但不删除目录自身
     * @param filePath 被删除目录的文件路径
     * @return 目录下文件本身删除成功返回true，否则返回false
     */
    public final boolean clearDirectory(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        String separator = File.separator;
        Intrinsics.checkNotNullExpressionValue(separator, "separator");
        if (!kotlin.text.StringsKt.endsWith(filePath, separator, false)) {
            filePath = filePath + separator;
        }
        File file = new File(filePath);
        // Same walk as deleteDirectory, but the directory itself is kept; a missing path or a
        // regular file returns false.
        if (file.exists() && file.isDirectory()) {
            boolean flag = true;
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (child.isFile()) {
                        String absolutePath = child.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
                        flag = instance.deleteFile(absolutePath);
                        if (!flag) {
                            break;
                        }
                    } else if (child.isDirectory()) {
                        String absolutePath = child.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
                        flag = instance.deleteDirectory(absolutePath);
                        if (!flag) {
                            break;
                        }
                    }
                }
            }
            // True only if every removal succeeded; an empty or unlistable directory also gives
            // true.
            return (!flag) ? false : true;
        }
        return false;
    }

    /**
     * 删除单个文件
     * @param filePathName 要删除的文件的路径+文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public final boolean deleteFile(String filePathName) {
        Intrinsics.checkNotNullParameter(filePathName, "filePathName");
        File file = new File(filePathName);
        // Only regular files are deleted; a directory or missing path returns false untouched.
        return (file.exists() && file.isFile()) ? file.delete() : false;
    }



    /**
     * 获取缓存目录[cache]，调用者自行保障非空
     */
    public final File getCacheDir() {
        // External cache is used when storage is mounted; getExternalCacheDir can still return
        // null, so callers must check.
        return Intrinsics.areEqual(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState()) ? AppEnv.INSTANCE.getAppContext().getExternalCacheDir() : AppEnv.INSTANCE.getAppContext().getCacheDir();
    }

    /**
     * 获取文件目录[files]，调用者自行保障非空
     */
    public final File getFilesDir(String type) {
        // The type subfolder applies only to external storage; the internal fallback ignores it
        // and returns the plain files directory.
        return Intrinsics.areEqual(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState()) ? AppEnv.INSTANCE.getAppContext().getExternalFilesDir(type) : AppEnv.INSTANCE.getAppContext().getFilesDir();
    }

    /**
     * 获取当前app总存储空间与剩余空间（单位bytes， first =总,second=剩余）
     */
    public final Pair<Long, Long> getStorageSpace() {
        File cacheDir = getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // StatFs reports the whole volume holding the cache directory, not the app's own usage; a
        // null cache directory gave null above.
        StatFs sf = new StatFs(cacheDir.getAbsolutePath());
        long totalBytes = sf.getTotalBytes();
        long availableBytes = sf.getAvailableBytes();
        return new Pair<>(totalBytes, availableBytes);
    }


    /**
     * 递归求取目录大小
     * @param file 待计算目录
     */
    public final long getFolderSize(File file){
        Intrinsics.checkNotNullParameter(file, "file");
        long size = 0L;
        // Sums file lengths through the tree: a missing path gives 0 and a directory adds nothing
        // itself, so a folder with files of 100 and 250 bytes plus a subfolder holding 50 gives
        // 400.
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] fileList = file.listFiles();
                if (fileList != null) {
                    for (File it : fileList) {
                        Intrinsics.checkNotNullExpressionValue(it, "it");
                        size += getFolderSize(it);
                    }
                }
            } else {
                size += file.length();
            }
        }
        return size;
    }


    /**
     * 根据文件路径文件名称获取文件的Uri地址，主要用于应用间通过intent传递文件，接收应用收到Uri需要通过contentResolver获取真实读写文件
     * 注意：1.此方法用于app间传递共享文件，2.低版本是真实路径，高版本是临时Uri,获取后个别情况下路径会变化，如用户压缩图片上传，此时file定义文件后赋值会变化
     * 高版本Uri读取记得加[intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)]
     * @param fileName 文件路径文件名称
     */
    public final Uri getFileUri(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        try {
            File file = new File(fileName);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(AppEnv.INSTANCE.getAppContext(), Intrinsics.stringPlus(AppEnv.INSTANCE.getAppContext().getPackageName(), ".fileProvider"), file) : Uri.fromFile(file);
        } catch (Exception e) {
            Logger2.i(Intrinsics.stringPlus("UtilsFile: ", ExceptionsKt.stackTraceToString(e)));
        }
        return null;
    }


    /**
     * 递归创建多级文件夹
     * @param file 待创建的文件夹对象
     */
    public final void createDirs(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        // Missing parents are created first by recursion so each mkdir has an existing parent;
        // mkdir's result is ignored, so a failure is silent.
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                if (!parentFile.exists()) {
                    instance.createDirs(parentFile);
                }
            }
            file.mkdir();
        }
    }



    /**
     * 压缩文件夹
     * @param srcFile 待压缩文件夹路径
     * @param zipFile 压缩后的文件夹路径
     */
    public final void zipFolder(File srcFile, File zipFile) {
        Intrinsics.checkNotNullParameter(srcFile, "srcFile");
        Intrinsics.checkNotNullParameter(zipFile, "zipFile");
        // try-with-resources closes the zip stream even when zipping fails; finish writes the
        // central directory first.
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            zipFiles(srcFile, null, zos);
            zos.finish();
        } catch (Exception e) {
            // Errors are only logged, so a failed run may leave a partial zip file behind.
            Logger2.i(Intrinsics.stringPlus("zipFolder: ", ExceptionsKt.stackTraceToString(e)));
        }
    }

    // 压缩文件，entryPath 为其在压缩包中的上级目录，待压缩文件夹本身传 null（其内容放在压缩包顶层）
    public final void zipFiles(File srcFile, String entryPath, ZipOutputStream zos) {
        // entryPath is the entry-name prefix. For a folder photos holding a.jpg and sub/b.jpg, the
        // top call with null gives children the prefix "", so entries are "a.jpg" and "sub/b.jpg"
        // and the folder's own name never appears.
        String prefix = entryPath == null ? "" : entryPath;
        try {
            if (srcFile.isFile()) {
                ZipEntry zipEntry = new ZipEntry(prefix + srcFile.getName());
                FileInputStream in = new FileInputStream(srcFile);
                int tempLen;
                byte[] buffers = new byte[4096];
                try {
                    zos.putNextEntry(zipEntry);
                    while ((tempLen = in.read(buffers)) != -1) {
                        zos.write(buffers, 0, tempLen);
                    }
                } finally {
                    in.close();
                }
            } else {
                File[] listFile = srcFile.listFiles();
                if (listFile != null && listFile.length != 0) {
                    for (File f : listFile) {
                        Intrinsics.checkNotNullExpressionValue(f, "f");
                        // null marks the top folder, whose children get an empty prefix; deeper
                        // folders pass their own name plus the separator.
                        zipFiles(f, entryPath == null ? "" : prefix + srcFile.getName() + File.separator, zos);
                    }
                    // Returns without closeEntry because each child call already closed its own
                    // entry.
                    return;
                }
                // An empty directory is stored as a data-less entry whose name ends in the
                // separator, e.g. "sub/empty/".
                zos.putNextEntry(new ZipEntry(Intrinsics.stringPlus(prefix + srcFile.getName(), File.separator)));
            }
            zos.closeEntry();
        } catch (Exception e) {
            // Each call catches its own errors, so one unreadable file is logged and skipped while
            // its siblings are still zipped.
            Logger2.i(Intrinsics.stringPlus("zipFiles: ", ExceptionsKt.stackTraceToString(e)));
        }
    }

}
