/*
 * Reports device storage use. refreshStorage reads a (total, available) pair from
 * FileUtils.instance into static fields, formatSize turns byte counts into unit text, and
 * usedPercent and availableSizeText refresh first and then derive a percentage or a localized
 * string. The percentage is produced as English-locale text like "45%" by formatPercent and then
 * stripped back to digits by parseNumber. The fields are static and shared by every caller, and
 * keep their last values when no pair is returned.
 */
package app.crypto;

import android.content.Context;

import androidx.annotation.RequiresApi;

import kotlin.Pair;

import app.res.ids.StringIds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

import app.util.AppEnv;
import app.util.FileUtils;

/**
 * 存储空间信息；大小按 1024 进位，显示为 B、KB、MB、GB 或 TB
 */
public final class StorageInfo{

    public static final String[] units = new String[]{
            "B",
            "KB",
            "MB",
            "GB",
            "TB"
    };

    public static final StorageInfo INSTANCE;

    static {
        INSTANCE = new StorageInfo();
    }

    public static long usedSize;
    public static long totalSize;
    public static String availableSizeStr;
    public static long availableSize;

    public static long getAvailableSize() {
        return availableSize;
    }

    public static void setAvailableSize(long size) {
        availableSize = size;
    }

    public final int parseNumber(String outsSize) {
        int value = 0;

        try{
            // Every non-digit is removed first, so "45%" becomes "45"; a minus sign or decimal
            // point is dropped too, and an empty result makes parseInt throw, which returns 0.
            String digits = Pattern.compile("[^0-9]").matcher(outsSize).replaceAll("");

            int start = 0;
            int end = digits.length() - 1;
            boolean startFound = false;

            // 去掉首尾的空白字符
            while(start <= end) {
                int index;
                if (startFound) {
                    index = end;
                } else {
                    index = start;
                }

                char ch = digits.charAt(index);
                boolean isWhitespace = ch - ' ' <= 0;
                if (startFound) {
                    if (!isWhitespace) {
                        break;
                    }

                    end += -1;
                } else if (isWhitespace) {
                    start += 1;
                } else {
                    startFound = true;
                }
            }
            // Digit strings too long for an int also throw and give 0.
            value = Integer.parseInt(digits.subSequence(start, end + 1).toString());
        }catch(Exception e){
            // 解析失败时返回 0
        }
        return value;
    }

    public final int percentOf(long size, long all) {
        return parseNumber(formatPercent(size, all));
    }

    public final String formatPercent(long size, long all) {
        // Example: size 45 of all 100 gives ratio 0.45, formatted with pattern #0% as "45%";
        // rounding is half-even, so 0.125 becomes "12%".
        double num = size * 1.0D;
        double ratio;
        ratio = num / (all * 1.0D);
        String result;
        try {
            // Locale.ENGLISH keeps the percent sign and ASCII digits that parseNumber expects.
            DecimalFormat format = new DecimalFormat("#0%", new DecimalFormatSymbols(Locale.ENGLISH));
            result = format.format(ratio);
        } catch (Exception e) {
            result = "";
        }

        return result;
    }

    public final int usedPercent() {
        // Storage is re-read on each call so the percentage reflects current space.
        refreshStorage();
        return percentOf(usedSize, totalSize);
    }

    public final String availableSizeText() {
        refreshStorage();
        Context context = AppEnv.INSTANCE.getAppContext();
        // availableSizeStr comes from formatSize, leading space included, and is passed as the
        // format argument of the available_size string.
        return context.getString(StringIds.available_size, availableSizeStr);
    }

    public static String formatSize(long bytes) {
        float size = bytes;
        int count = 0;

        // Divides by 1024 while the value exceeds 1024, at most four times, so TB is the largest
        // unit: 1536 bytes gives " 1.50 KB", while exactly 1024 stays " 1024.00 B"; the decimal
        // separator follows the default locale.
        for (; size > 1024 && count < 4; ++count) {
            size /= 1024;
        }
        Locale locale = Locale.getDefault();
        String format = String.format(locale, " %.2f %s", size, units[count]);
        return format;
    }

    @RequiresApi(18)
    public static void refreshStorage() {
        Pair<Long, Long> space = FileUtils.instance.getStorageSpace();
        // Without a pair all four fields keep their previous values.
        if (space != null) {
            availableSizeStr = formatSize(((Number)space.getSecond()).longValue());
            totalSize = ((Number)space.getFirst()).longValue();
            // Used bytes are total minus available.
            usedSize = ((Number)space.getFirst()).longValue() - ((Number)space.getSecond()).longValue();
            setAvailableSize(((Number)space.getSecond()).longValue());
        }
    }

}
