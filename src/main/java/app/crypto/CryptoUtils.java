/*
 * Helpers for attachment files: string padding and blank checks, RSA private-key decryption of
 * Base64 text, DESede decryption of downloaded files with a key derived from a stored download key
 * and the attachment id, signature verification against a copy under cacheDir, zip extraction, and
 * small path and percentage helpers. readDecryptedFile chains downloadKeyFor,
 * StringEncoder.encode, desDecrypt (which pads or truncates the key to 24 characters), and falls
 * back to the raw bytes as text when decryption yields null. Several methods catch failures and
 * return null, an empty array or false instead of throwing.
 */
package app.crypto;

import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import signature.CryptoHelper;

import app.util.ActionUtils;
import app.util.FileUtils;

import encoding.StringEncoder;
import kotlin.io.FilesKt;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class CryptoUtils {

    /**
     * Used both as the Cipher transformation and as the algorithm name of the SecretKeySpec in
     * desDecrypt.
     */
    public static String transformation = "DESede/ECB/PKCS7Padding";

    public static String cacheDir;

    static {
        // Computed once when the class loads, so FileUtils.instance must be usable by then.
        cacheDir = FileUtils.instance.getFilesDir(null) + File.separator
                + "ExampleOffLine";
    }

    public static boolean isBlank(String str) {
        int length;
        // Null, empty, or made only of space, tab, CR and LF counts as blank; other whitespace
        // such as a form feed makes the string non-blank.
        if ((str == null) || ("".equals(str)) || (length = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            switch (str.charAt(i)) {
                case '\r':
                case ' ':
                case '\n':
                case '\t':
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * 快速构建指定重复个数的 {@code String}。
     *
     * @param ch     要重复的字符。
     * @param repeat 重复的个数。
     * @return 构建好的 {@code String}；个数不大于 0 时返回空串。
     */
    public static String repeatChar(char ch, int repeat) {
        if (repeat <= 0) {
            return "";
        }
        final char[] buf = new char[repeat];
        for (int i = repeat - 1; i >= 0; i--) {
            buf[i] = ch;
        }
        return new String(buf);
    }

    /**
     * 在字符串末尾补齐字符。字符串如果长度不小于 size ，则返回原字符串。
     *
     * @param str           要补齐的字符串，可为 null。
     * @param size          补齐到指定长度。
     * @param padChar       补齐的字符。
     * @return 补齐后的字符串；如果 str 为 null ，则也返回 null。
     */
    public static String padLeft(String str, int size, char padChar) {
        if (str == null) {
            return null;
        }
        // Example: str "ab", size 5, padChar '0' gives pads 3 and returns "ab000"; the characters
        // always go at the end.
        int pads = size - str.length();
        if (pads <= 0) {
            return str; // returns original String when possible
        }
        // Above 8192 pads the work goes to padRight, whose single-character path only calls back
        // here when pads is at most 8192, so the two never loop.
        if (pads > 8192) {
            return padRight(str, size, String.valueOf(padChar));
        }
        return str.concat(repeatChar(padChar, pads));
    }

    /**
     * 右补齐字符串。字符串如果长度不小于 size ，则返回原字符串。
     *
     * @param str           要补齐的字符串，可为 null。
     * @param size          补齐到指定长度。
     * @param padStr        补齐的字符串，如果为空，则用空格填充。
     * @return 补齐后的字符串；如果 str 为 null ，则也返回 null。
     */
    public static String padRight(String str, int size, String padStr) {
        if (str == null) {
            return null;
        }
        // A blank padStr, null included, becomes a single space.
        if (isBlank(padStr)) {
            padStr = " ";
        }
        int padLen = padStr.length();
        int strLen = str.length();
        int pads = size - strLen;
        if (pads <= 0) {
            return str; // returns original String when possible
        }
        // Single-character padding up to 8192 is delegated to padLeft, which appends it with
        // repeatChar.
        if (padLen == 1 && pads <= 8192) {
            return padLeft(str, size, padStr.charAt(0));
        }

        // When the gap is at most padStr's length, only a prefix of padStr is appended, e.g. "ab",
        // size 4, padStr "xyz" gives "abxy".
        if (pads == padLen) {
            return str.concat(padStr);
        } else if (pads < padLen) {
            return str.concat(padStr.substring(0, pads));
        } else {
            char[] padding = new char[pads];
            char[] padChars = padStr.toCharArray();
            // Longer gaps repeat padStr cyclically: "ab", size 7, padStr "xy" gives pads 5 and
            // "abxyxyx".
            for (int i = 0; i < pads; i++) {
                padding[i] = padChars[i % padLen];
            }
            return str.concat(new String(padding));
        }
    }

    public static String getContentPath(String attachgId) {
        // The result is attachgId + "file" + separator + "content.html", a relative path with no
        // cacheDir prefix.
        return filesDirFor(attachgId) + File.separator + "content.html";
    }

    /**
     * 下载加密
     */
    public static String downloadKeyFor(String attachId) {
        // The stored download_key, empty when unset, and the attachment id are joined by a fixed
        // middle string; readDecryptedFile encodes this to build the DESede key.
        return ActionUtils.instance.getString("download_key",
                "")
                + "-WLLFZWWbyylyMLLycfs-" + attachId;
    }

    public static String decryptToString(String encrypted, String key) {
        // Base64.decode runs outside the try, so malformed Base64 propagates as an exception
        // instead of giving null.
        byte[] data = Base64.decode(encrypted, Base64.DEFAULT);
        byte[] privateKey = Base64.decode(key, Base64.DEFAULT);
        byte[] rs = new byte[0];
        try {
            rs = rsaDecrypt(data, privateKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception leaves rs empty, and an empty plaintext is handled the same way: both
        // return null.
        if (rs.length == 0) {
            return null;
        }
        return new String(rs, StandardCharsets.UTF_8);
    }

    /**
     * 私钥解密
     *
     * @param content
     *            密文，二进制数据
     * @param privateKey
     *            PKCS#8格式的RSA私钥
     * @return 解密后的数据
     */
    public static byte[] rsaDecrypt(byte[] content, byte[] privateKey)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey priK = keyFactory.generatePrivate(pkcs8KeySpec);
        // PKCS#1 padding; content must be one ciphertext block of the key's modulus size, or
        // doFinal throws.
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, priK);
        return cipher.doFinal(content);
    }

    public static byte[] desDecrypt(byte[] data, String arrBtKey) {
        byte[] encryptedData = null;
        // DESede needs a 24-byte key: shorter strings get '0' appended and longer ones are cut to
        // the first 24 characters, e.g. a 20-character key gains four '0's; for ASCII text 24
        // characters give 24 bytes.
        if (arrBtKey.length() < 24) {
            arrBtKey = padLeft(arrBtKey, 24, '0');
        } else if (arrBtKey.length() > 24) {
            arrBtKey = arrBtKey.substring(0, 24);
        }
        SecretKeySpec key = new SecretKeySpec(arrBtKey.getBytes(), transformation);

        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Any failure, such as a wrong key or bad padding, is printed and null is returned.
            encryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedData;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(String filePath) {
        try {
            File file = new File(filePath);
            // Returns true only when the path exists; a null path throws inside the try and also
            // yields false.
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    // 将校验返回码转换为本地错误码
    public static int mapErrorCode(int verifyErr) {
        // Example: verifyErr 3 maps to -6 and -2 to -5; any code not listed, 0 included, maps to
        // -4.
        switch (verifyErr) {
            case -3:
                return -2;
            case -2:
                return -5;
            case -1:
                return -3;
            case 1:
            case 2:
            case 5:
            case 6:
                return -1;
            case 3:
                return -6;
            default:
                return -4;
        }
    }

    public static int percentOf(int size, int all) {
        // Float division then truncation: size 1 of all 3 gives 0.333 and returns 33.
        float percent = (float)size / (float)all;
        return (int) (percent * 100);
    }

    public static String getSavePath(String fileName) {
        // The result of CryptoHelper.nameOf is joined onto cacheDir.
        return CryptoHelper.joinPath(cacheDir, CryptoHelper.nameOf(fileName));
    }

    public static int verifyFile(String sigFileName) {
        String fileName = sigFileName;
        // The signature file name is checked against the path built for it under cacheDir.
        return CryptoHelper.verify(fileName, getSavePath(fileName));
    }


    public static String readDecryptedFile(String fileName, String attachId) {
        String result = null;
        try {
            File file = new File(fileName);
            byte[] data = FilesKt.readBytes(file);
            // The key text is the encoded form of downloadKeyFor's bytes; desDecrypt then fits it
            // to 24 characters.
            byte[] decrypted = desDecrypt(data, StringEncoder.encode(downloadKeyFor(attachId).getBytes()));
            if (decrypted != null) {
                result = new String(decrypted);
            } else if (data != null) {
                result = new String(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void unzipFile(File file, String destination, String password)
            throws CloneNotSupportedException, ZipException {
        ZipFile zipArchive = new ZipFile(file);
        // The archive is validated before any extraction; an invalid one throws ZipException with
        // its own message.
        if (!zipArchive.isValidZipFile()) {
            throw new ZipException("压缩文件不合法，可能已经损坏！");
        }
        File destFile = new File(destination);
        if (destFile.isDirectory() && !destFile.exists()) {
            destFile.mkdirs();
        }
        // The password is read only for encrypted archives, so it may be null for plain ones.
        if (zipArchive.isEncrypted()) {
            zipArchive.setPassword(password.toCharArray());
        }
        zipArchive.extractAll(destination);
    }

    public static String tagWithPrefix(String tag) {
        return "Example-" + tag;
    }

    public static String filesDirFor(String attachId) {
        // Plain concatenation: attachment id "12" gives "12file".
        return  attachId + "file";
    }

}
