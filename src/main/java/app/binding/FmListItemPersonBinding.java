/*
 * Finds four views once at construction: a content layout, a play icon, a flipper and a channel
 * container. It also carries two variables, a presenter and an item. The setters only store their
 * value and the binding pass does no work, so setting a variable never changes a view. The values
 * are read back through getPresenter and getItem. hasPendingBindings always returns false, so
 * executePendingBindings finds nothing to run.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fm_list_item_person: the views and variables its screen uses.
 */
public class FmListItemPersonBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.ImageView play;
    /**
     * A ViewFlipper shows its children one at a time; nothing in this class adds children or
     * starts the flipping.
     */
    @NonNull
    public final android.widget.ViewFlipper exclusiveFlipper;
    @NonNull
    public final android.widget.LinearLayout channelContainer;
    @Nullable
    protected app.fm.FmListItemAiHolder mPresenter;
    @Nullable
    protected app.fm.FmInfoOptions mItem;

    public FmListItemPersonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.contentLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.contentLayout);
        this.play = root.findViewById(com.zenmenix.android.component_fm.R.id.play);
        this.exclusiveFlipper = root.findViewById(com.zenmenix.android.component_fm.R.id.exclusiveFlipper);
        this.channelContainer = root.findViewById(com.zenmenix.android.component_fm.R.id.channelContainer);
        setRootTag(root);
    }

    public void setPresenter(@Nullable app.fm.FmListItemAiHolder presenter) {
        this.mPresenter = presenter;
    }

    @Nullable
    public app.fm.FmListItemAiHolder getPresenter() {
        return mPresenter;
    }

    public void setItem(@Nullable app.fm.FmInfoOptions item) {
        this.mItem = item;
    }

    @Nullable
    public app.fm.FmInfoOptions getItem() {
        return mItem;
    }

    @Override
    protected void executeBindings() {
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

    /**
     * Returns false for every id, so variables set by id through the generic ViewDataBinding API
     * are not taken. setPresenter and setItem are the only way in.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
