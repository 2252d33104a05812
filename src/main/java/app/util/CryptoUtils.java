/*
 * Turns text into printable output: DES ciphertext and deflated bytes come back as Base64, MD5
 * digests as uppercase hex. md5Hex feeds UTF-8 bytes to md5, which formats the digest through
 * toHex.
 */
package app.util;

import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 算法工具类：DES、MD5、Base64等
 */
public final class CryptoUtils {
    public static final CryptoUtils instance = new CryptoUtils();


    /**
     * des加密
     * @param cleartext 待加密的明文内容
     * @param seed 种子
     * @return des加密字符串
     */
    public final String encryptDes(String cleartext, String seed) {
        Intrinsics.checkNotNullParameter(cleartext, "cleartext");
        Intrinsics.checkNotNullParameter(seed, "seed");
        String result = null;
        try {
            // The seed's UTF-8 bytes are the raw DES key; if the provider rejects them, init
            // throws, the catch logs it and the method returns null.
            byte[] rawKey = seed.getBytes(Charsets.UTF_8);
            final SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "DES");
            // PKCS5 padding always rounds up to the next 8-byte block: 5 plaintext bytes give 8
            // cipher bytes, and 8 give 16.
            final Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            final byte[] encrypted = cipher.doFinal(cleartext.getBytes(Charsets.UTF_8));
            // Base64.DEFAULT wraps long output into lines and ends it with a newline.
            result = Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }



    /**
     *  md5摘要算法
     * @param str 待加密内容
     */
    public final String md5Hex(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        return md5(bytes);
    }

    /**
     *  md5摘要算法
     * @param array 待摘要的字节数组
     */
    public final String md5(byte[] array) {
        try {
            Intrinsics.checkNotNullParameter(array, "array");
            // An MD5 digest is 16 bytes, so the hex string is always 32 characters.
            byte[] result = MessageDigest.getInstance("MD5").digest(array);
            Intrinsics.checkNotNullExpressionValue(result, "result");
            return toHex(result);
        } catch (Throwable e) {
            // A checked exception from getInstance propagates unchanged, without being wrapped or
            // declared.
            throw rethrow(e);
        }
    }

    // 字节数组转大写十六进制字符串
    public final String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte element : bytes) {
            // Masking with 255 maps the signed byte to 0..255, e.g. -1 becomes 255 and prints as
            // "ff"; Locale.ROOT keeps upper-casing locale-independent.
            String smallString = Integer.toHexString(element & 255);
            Intrinsics.checkNotNullExpressionValue(smallString, "toHexString(hex)");
            String bigString = smallString.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(bigString, "(this as java.lang.String).toUpperCase(locale)");
            // Values below 16 give one digit, so 10 gives "A" and becomes "0A", keeping two
            // characters per byte.
            if (bigString.length() == 1) {
                sb.append("0");
            }
            sb.append(bigString);
        }
        return sb.toString();
    }


    /**
     * 字符串压缩
     * @param unzipString  待压缩的字符串
     */
    public final String deflateBase64(String unzipString) throws IOException {
        Intrinsics.checkNotNullParameter(unzipString, "unzipString");
        if (unzipString.length() == 0) {
            return unzipString;
        }

        Deflater deflate = new Deflater(Deflater.BEST_COMPRESSION);
        ByteArrayOutputStream deflaterOut = new ByteArrayOutputStream(256);

        try {
            byte[] buffer = new byte[256];
            byte[] input = unzipString.getBytes(Charsets.UTF_8);
            deflate.setInput(input);
            // finish() before the loop marks the input complete, so deflate keeps producing output
            // until finished() is true.
            deflate.finish();
            int len;
            while (!deflate.finished()) {
                len = deflate.deflate(buffer);
                deflaterOut.write(buffer, 0, len);
            }
            return Base64.encodeToString(deflaterOut.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the input comes back unchanged, so callers get either Base64 of
            // compressed bytes or the original text.
            return unzipString;
        } finally {
            // end() frees the deflater's native memory on every path, including the returns inside
            // the try.
            deflate.end();
            deflaterOut.close();
        }
    }

    // 以非受检方式重新抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is demanded; the
        // cast is unchecked at runtime, so the original exception is what propagates.
        throw (T) thrown;
    }

}
