/*
 * Binds a container row whose root, frame and divider are located but given no values;
 * executeBindings only clears the dirty flags. setVariable accepts only the detailModel id and
 * hands the value to setDetailModel.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.fm.FmInfoOptions;
import app.fm2.BindingVariables;
import app.fm2.ViewIds;

public class ItemContainerBindingImpl extends ItemContainerBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Slots 1 and 2 are found by id, and slot 0, the root, is located by tag, which gives the
        // 3 slots passed to mapBindings.
        viewIdMap.put(ViewIds.containerFrame, 1);
        viewIdMap.put(ViewIds.dividerLine, 2);
    }
    /**
     * After construction only invalidateAll sets it, to 2, and no pass reads any bit.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    public ItemContainerBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 3, includedLayouts, viewIdMap));
    }

    public ItemContainerBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // 0 observed local fields.
        super(component, view, 0, (FrameLayout) bindings[1], (View) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public void setDetailModel(@Nullable FmInfoOptions detailModel) {
    }

    @Override
    public void executeBindings() {
        // Clearing the flags makes hasPendingBindings report false after the first pass; no view
        // is updated.
        synchronized (this) {
            this.dirtyFlags = 0L;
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
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true only for the detailModel id. A value that is not an FmInfoOptions fails the
        // cast with ClassCastException, while null passes through.
        boolean handled = false;
        if (BindingVariables.detailModel == variableId) {
            FmInfoOptions detailModel = (FmInfoOptions) value;
            this.setDetailModel(detailModel);
            handled = true;
        }

        return handled;
    }
}
