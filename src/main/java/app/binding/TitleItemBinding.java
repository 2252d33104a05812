/*
 * Shows an item's audio title in one text view: setItem stores the item and runs executeBindings
 * straight away to copy the title in.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of title_item_layout: the views and variables its screen uses.
 */
public class TitleItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView title;
    /**
     * Stays null until setItem is called, and no pass runs before that, so the title keeps its
     * layout text until then.
     */
    @Nullable
    protected app.fm.FmInfoOptions mItem;

    public TitleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.title = root.findViewById(com.zenmenix.android.component_fm.R.id.title);
        setRootTag(root);
    }

    public void setItem(@Nullable app.fm.FmInfoOptions item) {
        this.mItem = item;
        // Binds synchronously instead of marking the binding dirty, which is why
        // hasPendingBindings can stay false.
        executeBindings();
    }

    @Nullable
    public app.fm.FmInfoOptions getItem() {
        return mItem;
    }

    @Override
    protected void executeBindings() {
        // A null item leaves the old text. A non-null item whose getAudioInfo returns null throws
        // a NullPointerException here.
        if (mItem != null) title.setText(mItem.getAudioInfo().getTitle());
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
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
