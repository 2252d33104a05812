/*
 * Text helpers: one maps numeric error codes to string resources, the others scan input for
 * emoji-like characters or for anything outside digits, ASCII letters and common CJK ideographs,
 * combined in hasSpecialOrEmoji.
 */
package app.keyboard;

import androidx.annotation.StringRes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.fm2.StringIds;

/**
 * 字符串工具类
 */
public class StringUtils {

    @StringRes
    public static int getErrorStringRes(int type) {
        // Codes -1 to -4 each get their own message and -404 and 500 share one; any other code,
        // e.g. 0, yields 0, which isNoError reads as no error.
        if (type == -1) {
            return StringIds.no_answer;
        } else if (type == -2) {
            return StringIds.no_web;
        } else if (type == -3) {
            return StringIds.no_page;
        } else if (type == -4) {
            return StringIds.no_media;
        } else if (type == -404 || type == 500) {
            return StringIds.server_error;
        }

        return 0;
    }

    public static boolean isNoError(int type) {
        return getErrorStringRes(type) == 0;
    }

    public static boolean containsEmoji(String source) {
        // Null input throws on length(); an empty string returns false.
        int len = source.length();
        //遍历所有字符
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // A high surrogate is combined with the next char: 0xD83D then 0xDE00 gives 0x3D*0x400
            // + 0x200 + 0x10000 = 0x1F600, inside 0x1D000..0x1F77F, so true; the low surrogate is
            // later visited alone and passes the BMP checks.
            if (codePoint >= 0xD800 && codePoint <= 0xDBFF) {
                // 高位代理，与下一个字符组成码点
                if (source.length() > 1 && i < source.length() - 1) {
                    char point = source.charAt(i + 1);
                    int codePoint1 = (codePoint - 0xD800) * 0x400 + (point - 0xDC00) + 0x10000;
                    if ((0x1D000 <= codePoint1) && (codePoint1 <= 0x1F77F)) {
                        return true;
                    }
                }
            } else {
                if (codePoint >= 0x2100 && codePoint <= 0x27FF && codePoint != 0x263B) {
                    return true;
                }
                if (codePoint >= 0x2B05 && codePoint <= 0x2B07) {
                    return true;
                }
                if (codePoint >= 0x2934 && codePoint <= 0x2935) {
                    return true;
                }
                if (codePoint >= 0x3297 && codePoint <= 0x3299) {
                    return true;
                }
                if (codePoint == 0xA9 || codePoint == 0xAE || codePoint == 0x303D || codePoint == 0x3030
                        || codePoint == 0x2B55 || codePoint == 0x2B1C || codePoint == 0x2B1B
                        || codePoint == 0x2B50 || codePoint == 0x231A) {
                    return true;
                }

                // Any char followed by U+20E3 counts as a keycap sequence.
                if (source.length() > 1 && i < source.length() - 1) {
                    char point = source.charAt(i + 1);
                    if (point == 0x20E3) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    public static boolean hasSpecialChars(String str) {
        // Any char that is not 0-9, a-z, A-Z or in U+4E00..U+9FA5 matches, so a space or
        // punctuation returns true; the pattern is compiled on every call.
        String regEx = "[^0-9a-zA-Z\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        return m.find();
    }

    public static boolean hasSpecialOrEmoji(String str) {
        return hasSpecialChars(str) || containsEmoji(str);
    }
}
