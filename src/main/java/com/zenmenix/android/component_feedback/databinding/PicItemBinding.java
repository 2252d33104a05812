/*
 * Binds a picture item whose root view is itself the ImageView. The drawable property has no field
 * of its own: it reads and writes the root's image directly, so a new drawable shows at once.
 */
package com.zenmenix.android.component_feedback.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.ViewsBinding;

/** Binding of component_feedback_pic_item: one picture of the feedback, or the add button. */
public class PicItemBinding extends ViewsBinding {
    public PicItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    /**
     * Casts the root on each access; a root that is not an ImageView throws ClassCastException.
     */
    public Drawable getDrawable() {
        return ((ImageView) getRoot()).getDrawable();
    }

    public void setDrawable(Drawable drawable) {
        ((ImageView) getRoot()).setImageDrawable(drawable);
    }
}
