package app.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 尺寸工具
 *
 */
public final class DimensionUtils {
    /**
     * dp => px
     *
     * @param dip  dp尺寸
     * @return     对应的px尺寸
     */
    public static final float dipToPx(float dip) {
        // Uses the system display metrics from Resources.getSystem(), so density overrides on app
        // or activity resources are not applied. With density 2.0, 10 dp gives 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * dp => px
     *
     * @param dip  dp尺寸
     * @return     对应的px尺寸
     */
    public static final float dipToPx(int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * px => dp
     * @param px  px尺寸
     * @return    对应的dp尺寸
     */
    public static final float pxToDip(int px) {
        // This is the inverse of dipToPx. With density 2.0, 30 px gives 15.0 dp.
        return ((float) px) / Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * sp => px
     *
     * @param sp   sp尺寸
     * @return     对应的px尺寸
     */
    public static final float spToPx(float sp) {
        // Unlike dp, sp also follows the user's font size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }


    /**
     * sp => px
     *
     * @param sp   sp尺寸
     * @return     对应的px尺寸
     */
    public static final float spToPx(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
