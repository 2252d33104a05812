package signature;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 * Names of the offline packages' files for CryptoUtils: a package's file name from its url, its path
 * under a folder, and the download id FileDownloader gives a url saved at a path.
 */
public final class CryptoHelper {

    private CryptoHelper() {
    }

    public static String joinPath(String dir, String name) {
        return FileDownloadUtils.generateFilePath(dir, name);
    }

    public static String nameOf(String url) {
        return FileDownloadUtils.generateFileName(url);
    }

    public static int verify(String url, String path) {
        return FileDownloadUtils.generateId(url, path);
    }
}
