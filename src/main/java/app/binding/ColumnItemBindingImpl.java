/*
 * Fills the row's views by hand rather than in a binding pass. The constructor finds the cover,
 * title and subtitle views and hands them to ColumnItemBinding, and setColumn writes the column's
 * category name straight into the title. executeBindings does nothing, so only a setColumn call
 * changes the view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.fm2.FmViewModel;
import com.zenmenix.android.component_fm.playlist.info.Column;

/**
 * Binding of item_recently_played (a recently played column): its cover, title and update line.
 */
public class ColumnItemBindingImpl extends ColumnItemBinding {

    public ColumnItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, root.findViewById(app.fm2.R.id.coverImage), root.findViewById(app.fm2.R.id.titleView),
                root.findViewById(app.fm2.R.id.subTitleView));
        setRootTag(root);
    }

    @Override
    public void setViewModel(@Nullable FmViewModel itemViewModel) {
        // The view model is only stored; nothing in this class reads it again.
        this.itemViewModel = itemViewModel;
    }

    @Override
    public void setColumn(@Nullable Column column) {
        this.column = column;
        if (column != null) {
            // A null column stores the null but leaves whatever text the title view already shows.
            titleView.setText(column.getCategoryName());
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
