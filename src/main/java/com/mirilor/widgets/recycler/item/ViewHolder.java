/*
 * Wraps one RecyclerView row so an adapter can bind it by view id through chained calls, each of
 * which finds its target with getView and returns the same holder. The row is either passed in
 * ready-made or inflated from a layout into the parent. Every setter casts the found view to the
 * widget type it needs, so an id must name a view of that type inside this row. No lookup is
 * cached, so each call searches the row's view tree again.
 */
package com.mirilor.widgets.recycler.item;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public ViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
        // The parent is passed so the layout root's params resolve against it, while attachToRoot
        // is false because passing true would return the parent instead of the new row and attach
        // it before RecyclerView does.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }


    public ViewHolder addLinks(@IdRes int textViewId) {
        TextView textView = getView(textViewId);
        // Linkify scans only the text present now and turns web, email and phone patterns into
        // clickable spans, so it must follow setText; text set later carries no links.
        Linkify.addLinks(textView, Linkify.ALL);
        return this;
    }

    /**
     * The id must name a ViewGroup; the view is appended with its own layout params, or the
     * group's defaults if it has none.
     */
    public ViewHolder addView(@IdRes int layoutId, View view) {
        ViewGroup layout = getView(layoutId);
        layout.addView(view);
        return this;
    }

    public ViewHolder addView(@IdRes int layoutId, View view, ViewGroup.LayoutParams params) {
        ViewGroup layout = getView(layoutId);
        layout.addView(view, params);
        return this;
    }

    public ViewHolder append(@IdRes int textViewId, CharSequence text) {
        TextView textView = getView(textViewId);
        // Adds to the current text instead of replacing it, so on a recycled row the earlier text
        // stays unless it is set first.
        textView.append(text);
        return this;
    }


    /**
     * findViewById returns null when the id is not in this row, and callers then fail with a
     * NullPointerException. Because of erasure the cast checks nothing here; a wrong type surfaces
     * as a ClassCastException where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        return (T) itemView.findViewById(viewId);
    }


    public ViewHolder removeAllViews(@IdRes int layoutId) {
        ViewGroup layout = getView(layoutId);
        // Recycled rows keep views added through addView, and this clears every child of the
        // group, including those.
        layout.removeAllViews();
        return this;
    }

    public ViewHolder setAlpha(@IdRes int viewId, @FloatRange(from = 0, to = 1) float value) {
        getView(viewId).setAlpha(value);
        return this;
    }

    public ViewHolder setBackgroundColor(@IdRes int viewId, @ColorInt int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setChecked(@IdRes int viewId, boolean checked) {
        // The cast targets the Checkable interface, so any view implementing it works, not one
        // widget class.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setHtmlText(@IdRes int textViewId, Spanned spanned) {
        TextView view = getView(textViewId);
        // The movement method routes taps to link spans; without it links in the spanned text
        // would show but not respond.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spanned);
        return this;
    }

    public ViewHolder setImageBitmap(@IdRes int imageViewId, Bitmap bitmap) {
        ImageView view = getView(imageViewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setImageDrawable(@IdRes int imageViewId, Drawable drawable) {
        ImageView view = getView(imageViewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setImageResource(@IdRes int imageViewId, @DrawableRes int resId) {
        ImageView view = getView(imageViewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setLayoutParams(@IdRes int viewId, ViewGroup.LayoutParams params) {
        getView(viewId).setLayoutParams(params);
        return this;
    }

    public ViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnLongClickListener(@IdRes int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }

    public ViewHolder setOnTouchListener(@IdRes int viewId, View.OnTouchListener listener) {
        getView(viewId).setOnTouchListener(listener);
        return this;
    }

    public ViewHolder setProgress(@IdRes int progressId, int progress) {
        ProgressBar progressbar = getView(progressId);
        progressbar.setProgress(progress);
        return this;
    }

    public ViewHolder setProgress(@IdRes int progressId, int progress, int max) {
        ProgressBar progressbar = getView(progressId);
        // Max goes first because ProgressBar clamps progress to the current max: with an old max
        // of 100, setting 150 first would stay at 100 after max became 200.
        progressbar.setMax(max);
        progressbar.setProgress(progress);
        return this;
    }

    public ViewHolder setProgressMax(@IdRes int progressId, int max) {
        ProgressBar progressbar = getView(progressId);
        progressbar.setMax(max);
        return this;
    }

    public ViewHolder setRating(@IdRes int ratingbarId, float rating) {
        RatingBar ratingbar = getView(ratingbarId);
        ratingbar.setRating(rating);
        return this;
    }

    public ViewHolder setRating(@IdRes int ratingbarId, float rating, int max) {
        RatingBar ratingbar = getView(ratingbarId);
        // As in the progress overload, max is set first so the rating is not clamped against the
        // old max.
        ratingbar.setMax(max);
        ratingbar.setRating(rating);
        return this;
    }

    public ViewHolder setTag(@IdRes int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public ViewHolder setTag(@IdRes int viewId, int key, Object tag) {
        // Android requires the key to be an application resource id and throws
        // IllegalArgumentException for other keys.
        getView(viewId).setTag(key, tag);
        return this;
    }

    public ViewHolder setText(@IdRes int textViewId, CharSequence text) {
        TextView view = getView(textViewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setText(@IdRes int textViewId, String text) {
        TextView view = getView(textViewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(@IdRes int textViewId, @ColorInt int color) {
        TextView view = getView(textViewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setTextColor(@IdRes int textViewId, ColorStateList colors) {
        TextView view = getView(textViewId);
        // A null list is ignored and the view keeps its current color, unlike the int overload,
        // which always applies.
        if (colors != null) {
            view.setTextColor(colors);
        }
        return this;
    }

    public ViewHolder setTextColorRes(@IdRes int textViewId, @ColorRes int colorRes) {
        TextView view = getView(textViewId);
        // The color is read from the row's resources, so configuration qualifiers decide which
        // value is used.
        view.setTextColor(itemView.getContext().getResources().getColor(colorRes));
        return this;
    }

    public ViewHolder setTextDrawable(@IdRes int textViewId,
                                      @DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        TextView view = getView(textViewId);
        // This int overload loads each drawable at its intrinsic size; 0 for a side leaves that
        // side empty.
        view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }

    /// @param size The text size to set in scaled pixels(sp).
    public ViewHolder setTextSize(@IdRes int textViewId, int size) {
        TextView view = getView(textViewId);
        // The int is taken as sp, so 14 means 14 sp and the shown size also follows the user's
        // font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public ViewHolder setTypeface(Typeface typeface, @IdRes int... textViewIds) {
        // With no ids nothing happens; each view keeps its other paint flags because subpixel text
        // is added by OR.
        for (int i = 0; i < textViewIds.length; i++) {
            TextView view = getView(textViewIds[i]);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public ViewHolder setVisible(@IdRes int viewId, boolean visible) {
        // false maps to GONE, so the view takes no space; INVISIBLE, which keeps the space, needs
        // the int overload.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /// @param visibility One of {@link View#VISIBLE}, {@link View#INVISIBLE}, or {@link View#GONE}.
    public ViewHolder setVisible(@IdRes int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

}
