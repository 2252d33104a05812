/*
 * Binds a cover layout that has no variables. Its only pass rounds the cover image's corners and
 * starts loadImage with no image source and the coverPlaceholder drawable as both placeholder and
 * error image. Bit 1 is the only dirty bit, set by invalidateAll, so after the first pass nothing
 * runs again until invalidateAll is called again.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.fm2.DrawableIds;
import app.fm2.ViewIds;
import poster.adapters.BindingAdaptersKt;

public class CoverImageBindingImpl extends CoverImageBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        // Slots 2 to 4 are found by id. Slot 0, the root, and slot 1, the cover image, are located
        // by tag, so mapBindings gets 5 slots.
        viewIdMap.put(ViewIds.maskView, 2);
        viewIdMap.put(ViewIds.titleText, 3);
        viewIdMap.put(ViewIds.subtitleText, 4);
    }
    public long dirtyFlags = -1L;

    public CoverImageBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 5, includedLayouts, viewIdMap));
    }

    public CoverImageBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // 0 observed local fields, so nothing here is watched for changes.
        super(component, view, 0, (ImageView) bindings[1], (TextView) bindings[3], (ConstraintLayout) bindings[0], (View) bindings[2], (TextView) bindings[4]);
        this.coverImage.setTag((Object) null);
        this.coverLayout.setTag((Object) null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // The only bit any code here sets, so every pass after invalidateAll reloads the
        // placeholder image.
        if ((dirty & 1L) != 0L) {
            BindingAdaptersKt.setRoundedCorners(this.coverImage, 3.0F);
            // Both drawables are looked up from the same resource id using the image view's
            // context.
            Context context = this.coverImage.getContext();
            Drawable placeholderDrawable = AppCompatResources.getDrawable(context, DrawableIds.coverPlaceholder);
            context = this.coverImage.getContext();
            Drawable errorDrawable = AppCompatResources.getDrawable(context, DrawableIds.coverPlaceholder);
            BindingAdaptersKt.loadImage(this.coverImage, null, placeholderDrawable, errorDrawable, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
