/*
 * Binding for one row of the bottom list, whose root view is itself the TextView. The constructor
 * wires the click listener once; it reads mDialog and mItem when the click happens, so a row
 * reused for a new item reports the current one. setItem writes text, size, line limit, optional
 * color and height straight to the view.
 */
package app.select.binding;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.DialogItemInfo;
import app.dialog.DialogViewModel;
import com.zenmenix.android.component_dialog.bottom.BottomListDialog;

/**
 * Binding of dialog_bottom_list_item (root TextView): shows one DialogItemInfo, a click selects it
 * through BottomListDialog.onItemSelected.
 */
public class BottomListItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView itemText;
    @Nullable
    public DialogViewModel mViewModel;
    @Nullable
    public BottomListDialog mDialog;
    @Nullable
    public DialogItemInfo mItem;

    public BottomListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The cast requires the layout's root to be a TextView; any other root throws
        // ClassCastException here.
        this.itemText = (TextView) root;
        setRootTag(root);
        itemText.setOnClickListener(v -> {
            // Both must be set; a click that comes before setDialog or setItem is dropped without
            // notice.
            if (mDialog != null && mItem != null) mDialog.onItemSelected(mItem);
        });
    }

    @Nullable
    public DialogViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable DialogViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public BottomListDialog getDialog() {
        return mDialog;
    }

    public void setDialog(@Nullable BottomListDialog dialog) {
        this.mDialog = dialog;
    }

    @Nullable
    public DialogItemInfo getItem() {
        return mItem;
    }

    public void setItem(@Nullable DialogItemInfo item) {
        this.mItem = item;
        // A null item leaves the previous text and styling on screen; only mItem is cleared, which
        // stops clicks from selecting anything.
        if (item == null) return;
        itemText.setText(item.getText());
        // The size is taken as raw pixels, so a value of 42 gives 42 px whatever the screen
        // density.
        itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTextSize());
        itemText.setMaxLines(item.getMaxLines());
        Integer color = item.getTextColor();
        // A null color keeps whatever color the view already has, including one set for an earlier
        // item on a reused row.
        if (color != null) itemText.setTextColor(color);
        ViewGroup.LayoutParams params = itemText.getLayoutParams();
        // The height is applied only when the view already has layout params, as when it was
        // inflated with a parent; otherwise it is skipped.
        if (params != null) {
            params.height = item.getHeight();
            itemText.setLayoutParams(params);
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
