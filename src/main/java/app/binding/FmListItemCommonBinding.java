/*
 * Finds the content, cover, play and title views at construction and keeps one item. setItem
 * stores the item and calls invalidateAll, which sets mDirty and requests a rebind. The framework
 * then calls executeBindings, which clears the flag and loads the item's picture into the cover
 * with Glide. The image is center-cropped, and the default cover drawable shows until it arrives.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

/**
 * Binding of fm_list_item_common: an audio row of the FM home. Its cover shows the item's picture; FmCommonListItem
 * sets the title and the play-state icon itself.
 */
public class FmListItemCommonBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout content;
    @NonNull
    public final android.widget.ImageView cover;
    @NonNull
    public final android.widget.ImageView play;
    @NonNull
    public final android.widget.TextView title;
    @Nullable
    protected app.fm.FmInfoOptions mItem;
    /**
     * True from construction until the first executeBindings, so hasPendingBindings asks for a
     * pass even with no item set. Each setItem call sets it again.
     */
    private boolean mDirty = true;

    public FmListItemCommonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.content = root.findViewById(com.zenmenix.android.component_fm.R.id.content);
        this.cover = root.findViewById(com.zenmenix.android.component_fm.R.id.cover);
        this.play = root.findViewById(com.zenmenix.android.component_fm.R.id.play);
        this.title = root.findViewById(com.zenmenix.android.component_fm.R.id.title);
        setRootTag(root);
    }

    public void setItem(@Nullable app.fm.FmInfoOptions item) {
        this.mItem = item;
        invalidateAll();
    }

    @Nullable
    public app.fm.FmInfoOptions getItem() {
        return mItem;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        // With a null item, no load starts and the cover keeps the image it already showed, if
        // any.
        if (mItem != null) {
            Glide.with(cover).load(mItem.getPicture()).placeholder(app.fm2.DrawableIds.defaultCover).centerCrop().into(cover);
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
