/*
 * Data binding adapters that let layout XML set how views look: a blurred shadow painted into a
 * bitmap background, icon spans appended to text, rounded outline clipping, GradientDrawable
 * backgrounds built from typed values or hex strings, sized compound drawables and tints, Glide
 * image loading, layout sizes and visibility. The adapters keep no state between calls and touch
 * only the view they are given. Shadow sizes, corner radii and stroke widths are converted from dp
 * with DimensionUtils.dipToPx, while compound drawable and layout sizes are used as given. The
 * *Default methods fill in defaults chosen by a bit mask and then call the matching adapter.
 */
package poster.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.databinding.BindingAdapter;

import kotlin.collections.CollectionsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.growingio.android.sdk.autoburry.VdsAgent;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import com.bumptech.glide.request.BaseRequestOptions;

import app.util.DimensionUtils;

import com.bumptech.glide.signature.ObjectKey;

public final class BindingAdaptersKt {

/**
 * With requireAll false, attributes missing from the layout arrive as 0. An unset shadow_radius or
 * shadow_color therefore makes drawShadow skip painting.
 */
@BindingAdapter(requireAll = false, value = {"shadow_roundRadiusTopLeft", "shadow_roundRadiusTopRight", "shadow_roundRadiusBottomRight", "shadow_roundRadiusBottomLeft", "shadow_radius", "shadow_color", "shadow_offsetX", "shadow_offsetY", "shadow_padding"})
public static final void addShadow(final View view, final float roundRadiusTopLeft, final float roundRadiusTopRight, final float roundRadiusBottomRight, final float roundRadiusBottomLeft, final float shadowRadius, final int shadowColor, final float offsetX, final float offsetY, final float padding) {
    // drawn after layout, once the view has its size
    view.post(() -> drawShadow(shadowRadius, shadowColor, view, padding, offsetX, offsetY, roundRadiusTopLeft, roundRadiusTopRight, roundRadiusBottomRight, roundRadiusBottomLeft));
}

/**
 * Paints a blurred rounded rectangle into a bitmap the size of the view and sets it as the
 * background, replacing any earlier one. The view needs a non-zero size. A zero radius, a color of
 * 0, or an unmeasured view leaves the background unchanged.
 */
public static final void drawShadow(final float shadowRadius, final int shadowColor, final View view, final float padding, final float offsetX, final float offsetY, final float roundRadiusTopLeft, final float roundRadiusTopRight, final float roundRadiusBottomRight, final float roundRadiusBottomLeft) {
    if (shadowRadius > 0.0f && shadowColor != 0 && view.getWidth() > 0 && view.getHeight() > 0) {
        final float blurRadius = DimensionUtils.dipToPx(shadowRadius);
        final float paddingPx = DimensionUtils.dipToPx(padding);
        // ARGB_8888 keeps the alpha channel that the blur fades into. A new bitmap the full size
        // of the view is made on every call.
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        final RectF rect = new RectF();
        final Path path = new Path();
        final float[] radii = new float[8];
        // Offsets move only the left and top edges. For example, with converted blur 8, padding 4
        // and offsetX 2 on a 100 px wide view, left is 14 and right is 88. A positive offset
        // narrows the rectangle from the left rather than shifting it.
        final float right = view.getWidth() - blurRadius - paddingPx;
        final float bottom = view.getHeight() - blurRadius - paddingPx;
        rect.left = DimensionUtils.dipToPx(offsetX) + blurRadius + paddingPx;
        rect.top = DimensionUtils.dipToPx(offsetY) + blurRadius + paddingPx;
        rect.right = right;
        rect.bottom = bottom;
        // Path radii come as x/y pairs per corner, in the order top-left, top-right, bottom-right,
        // bottom-left. Each corner gets the same value twice, giving circular corners.
        radii[1] = (radii[0] = DimensionUtils.dipToPx(roundRadiusTopLeft));
        radii[3] = (radii[2] = DimensionUtils.dipToPx(roundRadiusTopRight));
        radii[5] = (radii[4] = DimensionUtils.dipToPx(roundRadiusBottomRight));
        radii[7] = (radii[6] = DimensionUtils.dipToPx(roundRadiusBottomLeft));
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // NORMAL blur spreads the fill both inside and outside the path by about blurRadius, which
        // is why the rectangle is inset by that amount.
        paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(shadowColor);
        canvas.drawPath(path, paint);
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }
    // Runs even when no shadow is drawn, so an outline provider set by setRoundedCorners is
    // recomputed for the current size.
    view.invalidateOutline();
}

@BindingAdapter(requireAll = false, value = {"spanSource", "spanIcon", "spanDrawable", "spanWidth", "spanHeight"})
public static final void addSpan(final TextView textView, final CharSequence spanSource, final Integer spanIcon, final Drawable spanDrawable, final int spanWidth, final int spanHeight) {
    SpannableString spannableString;
    if (spanIcon != null) {
        spannableString = new SpannableString(spanSource);
        final Context context = textView.getContext();
        // The span covers all of spanSource. SPAN_EXCLUSIVE_EXCLUSIVE: text inserted at either edge
        // is not covered.
        spannableString.setSpan(new IconSpan(context, spanIcon, spanWidth, spanHeight), 0, spanSource.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    else if (spanDrawable != null) {
        spannableString = new SpannableString(spanSource);
        spannableString.setSpan(new IconSpan(spanDrawable, spanWidth, spanHeight), 0, spanSource.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    else {
        spannableString = null;
    }
    if (spannableString != null) {
        textView.append(spannableString);
    }
}

/**
 * Bit 0x1 defaults the span text to "icon", and bits 0x8 and 0x10 set width and height to 0. The
 * icon and drawable arguments are passed through whatever the mask holds.
 */
public static void addSpanDefault(final TextView textView, CharSequence spanSource, final Integer spanIcon, final Drawable spanDrawable, int spanWidth, int spanHeight, final int mask, final Object marker) {
    if ((mask & 0x1) != 0x0) {
        spanSource = "icon";
    }
    if ((mask & 0x8) != 0x0) {
        spanWidth = 0;
    }
    if ((mask & 0x10) != 0x0) {
        spanHeight = 0;
    }
    addSpan(textView, spanSource, spanIcon, spanDrawable, spanWidth, spanHeight);
}

@BindingAdapter({"co_radius"})
public static final void setRoundedCorners(final View target, final float radius) {
    // Only an exact zero turns clipping off. The earlier outline provider stays installed.
    if (radius == 0.0f) {
        target.setClipToOutline(false);
    }
    else {
        target.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(final View view, final Outline outline) {
                // Reads the target's current size each time the outline is requested, so clipping
                // follows later resizes. The radius is converted from dp on each call.
                outline.setRoundRect(0, 0, target.getWidth(), target.getHeight(), DimensionUtils.dipToPx(radius));
            }
        });
        target.setClipToOutline(true);
    }
    // Makes the new radius or clipping state take effect now rather than at the next size change.
    target.invalidateOutline();
}

@BindingAdapter(requireAll = false, value = {"bg_alpha", "bg_solidColor", "bg_radius", "bg_radiusTopLeft", "bg_radiusTopRight", "bg_radiusBottomLeft", "bg_radiusBottomRight", "bg_strokeWidth", "bg_strokeColor", "bg_gradientColors", "bg_gradientType", "bg_gradientOrientation", "bg_gradientRadius", "bg_gradientCenterX", "bg_gradientCenterY"})
public static final void applyBackground(final View view, final Integer alpha, final Integer solidColor, final Float radius, final Float radiusTopLeft, final Float radiusTopRight, final Float radiusBottomLeft, final Float radiusBottomRight, final Float strokeWidth, final Integer strokeColor, final int[] gradientColors, final int gradientType, final int gradientOrientation, final float gradientRadius, final float gradientCenterX, final float gradientCenterY) {
    if (solidColor != null || (strokeWidth != null && strokeWidth > 0.0f && strokeColor != null) || gradientColors != null) {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        if (alpha != null) {
            gradientDrawable.setAlpha((int)alpha);
        }
        if (solidColor != null) {
            gradientDrawable.setColor(solidColor);
        }
        // The uniform radius is set first, so the per-corner radii below replace it when
        // radiusTopLeft is given.
        if (radius != null) {
            gradientDrawable.setCornerRadius(DimensionUtils.dipToPx(radius));
        }
        if (radiusTopLeft != null) {
            // order: top-left, top-right, bottom-right, bottom-left
            final float[] cornerRadii = new float[8];
            // Per-corner radii are used only when the top-left one is given. Any other corner left
            // null stays 0. For example, top-left 8 and bottom-right 8 gives square top-right and
            // bottom-left corners.
            cornerRadii[1] = (cornerRadii[0] = DimensionUtils.dipToPx(radiusTopLeft));
            if (radiusTopRight != null) {
                cornerRadii[3] = (cornerRadii[2] = DimensionUtils.dipToPx(radiusTopRight));
            }
            if (radiusBottomRight != null) {
                cornerRadii[5] = (cornerRadii[4] = DimensionUtils.dipToPx(radiusBottomRight));
            }
            if (radiusBottomLeft != null) {
                cornerRadii[7] = (cornerRadii[6] = DimensionUtils.dipToPx(radiusBottomLeft));
            }
            gradientDrawable.setCornerRadii(cornerRadii);
        }
        // A stroke is added whenever width and color are non-null, even at width 0. A zero-width
        // stroke on its own, however, does not cause a background to be built.
        if (strokeWidth != null && strokeColor != null) {
            gradientDrawable.setStroke((int)DimensionUtils.dipToPx(strokeWidth), (int)strokeColor);
        }
        if (gradientColors != null) {
            gradientDrawable.setGradientType(gradientType);
            gradientDrawable.setColors(gradientColors);
            // Passed without dp conversion. Only radial gradients use it.
            gradientDrawable.setGradientRadius(gradientRadius);
            gradientDrawable.setGradientCenter(gradientCenterX, gradientCenterY);
            GradientDrawable.Orientation orientation;
            // Only 1 selects top-to-bottom. 0 and every other value give left-to-right.
            if (gradientOrientation != 0 && gradientOrientation == 1) {
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
            }
            else {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            }
            gradientDrawable.setOrientation(orientation);
        }
        view.setBackground(gradientDrawable);
    }
}

@BindingAdapter(requireAll = false, value = {"bg_alpha", "bg_solidColor", "bg_radius", "bg_radiusTopLeft", "bg_radiusTopRight", "bg_radiusBottomLeft", "bg_radiusBottomRight", "bg_strokeWidth", "bg_strokeColor", "bg_gradientColors", "bg_gradientType", "bg_gradientOrientation", "bg_gradientRadius", "bg_gradientCenterX", "bg_gradientCenterY"})
public static final void applyBackgroundColors(final View view, final Integer alpha, final String solidColor, final Float radius, final Float radiusTopLeft, final Float radiusTopRight, final Float radiusBottomLeft, final Float radiusBottomRight, final Float strokeWidth, final String strokeColor, final String gradientColors, final int gradientType, final int gradientOrientation, final float gradientRadius, final float gradientCenterX, final float gradientCenterY) {
    if (solidColor != null || (strokeWidth != null && strokeWidth > 0.0f && strokeColor != null) || gradientColors != null) {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        if (alpha != null) {
            gradientDrawable.setAlpha((int)alpha);
        }
        if (solidColor != null) {
            gradientDrawable.setColor(Color.parseColor(StringsKt.startsWith(solidColor, "#", false) ? solidColor : "#" + solidColor));
        }
        if (radius != null) {
            gradientDrawable.setCornerRadius(DimensionUtils.dipToPx(radius));
        }
        if (radiusTopLeft != null) {
            // order: top-left, top-right, bottom-right, bottom-left
            final float[] cornerRadii = new float[8];
            cornerRadii[1] = (cornerRadii[0] = DimensionUtils.dipToPx(radiusTopLeft));
            if (radiusTopRight != null) {
                cornerRadii[3] = (cornerRadii[2] = DimensionUtils.dipToPx(radiusTopRight));
            }
            if (radiusBottomRight != null) {
                cornerRadii[5] = (cornerRadii[4] = DimensionUtils.dipToPx(radiusBottomRight));
            }
            if (radiusBottomLeft != null) {
                cornerRadii[7] = (cornerRadii[6] = DimensionUtils.dipToPx(radiusBottomLeft));
            }
            gradientDrawable.setCornerRadii(cornerRadii);
        }
        if (strokeWidth != null && strokeColor != null) {
            gradientDrawable.setStroke((int)DimensionUtils.dipToPx(strokeWidth), Color.parseColor(StringsKt.startsWith(strokeColor, "#", false) ? strokeColor : "#" + strokeColor));
        }
        if (gradientColors != null) {
            gradientDrawable.setGradientType(gradientType);
            // comma separated colors, each with or without a leading '#'
            final Iterable iterable = StringsKt.split(gradientColors, new String[] { "," }, false, 0);
            // The list is sized to the split result. The 10 applies only when that size is
            // unknown.
            final Collection<Integer> collection = new ArrayList<Integer>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            final Iterator<String> iterator = iterable.iterator();
            while (iterator.hasNext()) {
                // Entries are used exactly as split, without trimming, so spaces around commas
                // become part of the color string.
                final String color = iterator.next();
                collection.add(Color.parseColor(StringsKt.startsWith(color, "#", false) ? color : "#" + color));
            }
            // For example, "ff0000,#0000ff" becomes an int array of two colors, in the order
            // written.
            gradientDrawable.setColors(CollectionsKt.toIntArray(collection));
            gradientDrawable.setGradientRadius(gradientRadius);
            gradientDrawable.setGradientCenter(gradientCenterX, gradientCenterY);
            GradientDrawable.Orientation orientation;
            if (gradientOrientation != 0 && gradientOrientation == 1) {
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
            }
            else {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            }
            gradientDrawable.setOrientation(orientation);
        }
        view.setBackground(gradientDrawable);
    }
}

/**
 * Each mask bit from 0x1 to 0x4000 stands for one parameter, in order, and replaces it with a
 * default. Nullable parameters become null, gradient type, orientation and radius become 0, and
 * both gradient centers become 0.5, the middle of the drawable.
 */
public static void applyBackgroundColorsDefault(final View view, final Integer alpha, final String solidColor, final Float radius, final Float radiusTopLeft, final Float radiusTopRight, final Float radiusBottomLeft, final Float radiusBottomRight, final Float strokeWidth, final String strokeColor, final String gradientColors, final int gradientType, final int gradientOrientation, final float gradientRadius, final float gradientCenterX, final float gradientCenterY, final int mask, final Object marker) {
    applyBackgroundColors(view, ((mask & 0x1) != 0x0) ? null : alpha, ((mask & 0x2) != 0x0) ? null : solidColor, ((mask & 0x4) != 0x0) ? null : radius, ((mask & 0x8) != 0x0) ? null : radiusTopLeft, ((mask & 0x10) != 0x0) ? null : radiusTopRight, ((mask & 0x20) != 0x0) ? null : radiusBottomLeft, ((mask & 0x40) != 0x0) ? null : radiusBottomRight, ((mask & 0x80) != 0x0) ? null : strokeWidth, ((mask & 0x100) != 0x0) ? null : strokeColor, ((mask & 0x200) != 0x0) ? null : gradientColors, ((mask & 0x400) != 0x0) ? 0 : gradientType, ((mask & 0x800) != 0x0) ? 0 : gradientOrientation, ((mask & 0x1000) != 0x0) ? 0.0f : gradientRadius, ((mask & 0x2000) != 0x0) ? 0.5f : gradientCenterX, ((mask & 0x4000) != 0x0) ? 0.5f : gradientCenterY);
}

@BindingAdapter(requireAll = false, value = {"drawableStart", "drawableStartWidth", "drawableStartHeight", "drawableTop", "drawableTopWidth", "drawableTopHeight", "drawableEnd", "drawableEndWidth", "drawableEndHeight", "drawableBottom", "drawableBottomWidth", "drawableBottomHeight"})
public static final void setCompoundDrawableBounds(final TextView textView, final Drawable drawableStart, final Integer startWidth, final Integer startHeight, final Drawable drawableTop, final Integer topWidth, final Integer topHeight, final Drawable drawableEnd, final Integer endWidth, final Integer endHeight, final Drawable drawableBottom, final Integer bottomWidth, final Integer bottomHeight) {
    if (drawableStart != null) {
    int intrinsicWidth;
    if (startWidth == null) {
        intrinsicWidth = drawableStart.getIntrinsicWidth();
    }
    else {
        intrinsicWidth = startWidth;
    }
    int intrinsicHeight;
        if (startHeight == null) {
            intrinsicHeight = drawableStart.getIntrinsicHeight();
        }
        else {
            intrinsicHeight = startHeight;
        }
        // Intrinsic sizes are -1 for drawables that have none, such as a color drawable. Bounds
        // are set only when both values are known, and otherwise the drawable keeps whatever
        // bounds it had.
        if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
            drawableStart.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        }
    }
    if (drawableTop != null) {
        int intrinsicWidth2;
        if (topWidth == null) {
            intrinsicWidth2 = drawableTop.getIntrinsicWidth();
        }
        else {
            intrinsicWidth2 = topWidth;
        }
        int intrinsicHeight2;
        if (topHeight == null) {
            intrinsicHeight2 = drawableTop.getIntrinsicHeight();
        }
        else {
            intrinsicHeight2 = topHeight;
        }
        if (intrinsicWidth2 >= 0 && intrinsicHeight2 >= 0) {
            drawableTop.setBounds(0, 0, intrinsicWidth2, intrinsicHeight2);
        }
    }
    if (drawableEnd != null) {
        int intrinsicWidth3;
        if (endWidth == null) {
            intrinsicWidth3 = drawableEnd.getIntrinsicWidth();
        }
        else {
            intrinsicWidth3 = endWidth;
        }
        int intrinsicHeight3;
        if (endHeight == null) {
            intrinsicHeight3 = drawableEnd.getIntrinsicHeight();
        }
        else {
            intrinsicHeight3 = endHeight;
        }
        if (intrinsicWidth3 >= 0 && intrinsicHeight3 >= 0) {
            drawableEnd.setBounds(0, 0, intrinsicWidth3, intrinsicHeight3);
        }
    }
    if (drawableBottom != null) {
        int intrinsicWidth4;
        if (bottomWidth == null) {
            intrinsicWidth4 = drawableBottom.getIntrinsicWidth();
        }
        else {
            intrinsicWidth4 = bottomWidth;
        }
        int intrinsicHeight4;
        if (bottomHeight == null) {
            intrinsicHeight4 = drawableBottom.getIntrinsicHeight();
        }
        else {
            intrinsicHeight4 = bottomHeight;
        }
        if (intrinsicWidth4 >= 0 && intrinsicHeight4 >= 0) {
            drawableBottom.setBounds(0, 0, intrinsicWidth4, intrinsicHeight4);
        }
    }
    // All four sides are set at once, so a side not given in the layout is cleared.
    textView.setCompoundDrawables(drawableStart, drawableTop, drawableEnd, drawableBottom);
}

@BindingAdapter({"drawableTint"})
public static final void setDrawableTint(final TextView textView, final int color) {
    // One tint for every state, applied to all compound drawables of the view.
    TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(color));
}

@BindingAdapter(requireAll = false, value = {"imageUrl", "imageError", "imagePlaceholder", "imageSignature", "imageOptions"})
public static final void loadImage(final ImageView imageView, final String url, final Drawable error, final Drawable placeholder, final Object signature, final BaseRequestOptions<?> options) {
    BaseRequestOptions request = Glide.with(imageView).load(url);
    if (signature != null) {
        request = request.signature(new ObjectKey(signature));
    }
    if (placeholder != null) {
        request = ((RequestBuilder) request).placeholder(placeholder);
    }
    if (error != null) {
        request = ((RequestBuilder) request).error(error);
    }
    if (options != null) {
        request = ((RequestBuilder) request).apply(options);
    }
    ((RequestBuilder) request).into(imageView);
}

/** Picks the entry of a level-list drawable: the index is the image level. */
@BindingAdapter({"imageIndex"})
public static final void setImageIndex(final ImageView imageView, final int index) {
    imageView.setImageLevel(index);
}

@BindingAdapter({"tint"})
public static final void setImageTint(final ImageView imageView, final int color) {
    // Tints the image drawable with one color for all states. Compound drawables are tinted
    // separately by setDrawableTint.
    imageView.setImageTintList(ColorStateList.valueOf(color));
}

@BindingAdapter({"android:layout_height"})
public static final void setLayoutHeight(final View view, final int height) {
    view.getLayoutParams().height = height;
    // Changing the field alone does not start a new layout pass.
    view.requestLayout();
}

@BindingAdapter({"android:layout_width"})
public static final void setLayoutWidth(final View view, final int width) {
    view.getLayoutParams().width = width;
    view.requestLayout();
}

@BindingAdapter({"visible"})
public static final void setVisible(final View view, final boolean visible) {
    // INVISIBLE hides the view but keeps its space.
    final int visibility = visible ? View.VISIBLE : View.INVISIBLE;
    // Setting View.VISIBLE, INVISIBLE or GONE directly through code bypasses the layout's own
    // listeners, so the next line passes the same value on.
    view.setVisibility(visibility);
    // Passes the visibility just applied to the GrowingIO agent, after the view has changed.
    VdsAgent.onSetViewVisibility(view, visibility);
}

@BindingAdapter({"visibleOrGone"})
public static final void setVisibleOrGone(final View view, final boolean visible) {
    // GONE also gives up the view's space in layout.
    final int visibility = visible ? View.VISIBLE : View.GONE;
    view.setVisibility(visibility);
    // As in setVisible, the agent is told only after the view's visibility has changed.
    VdsAgent.onSetViewVisibility(view, visibility);
}
}
