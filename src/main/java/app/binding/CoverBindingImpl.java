/*
 * Loads the cover image through Glide on the framework's binding pass. setDetailModel stores the
 * model and calls invalidateAll, which marks the binding dirty and asks for a rebind.
 * executeBindings then clears the flag and starts the load.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.bumptech.glide.Glide;

import app.fm.FmInfoOptions;

/**
 * Binding of audio_item_layout (a banner page of the FM home): the cover, loaded from the detail model's picture, and
 * the name, which AudioItemDelegate sets.
 */
public class CoverBindingImpl extends CoverBinding {

    /**
     * Starts true, so the first pending-bindings check after construction runs executeBindings
     * even before any model is set.
     */
    private boolean mDirty = true;

    public CoverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, root.findViewById(app.fm2.R.id.coverView), null, root.findViewById(app.fm2.R.id.nameView));
        setRootTag(root);
    }

    @Override
    public void setDetailModel(@Nullable FmInfoOptions detailModel) {
        this.detailModel = detailModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before the load starts, so hasPendingBindings reports false while
        // Glide works asynchronously. A null model leaves the current image as it is.
        mDirty = false;
        if (detailModel != null) {
            Glide.with(coverView).load(detailModel.getPicture()).placeholder(app.fm2.DrawableIds.defaultCover).centerCrop().into(coverView);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
