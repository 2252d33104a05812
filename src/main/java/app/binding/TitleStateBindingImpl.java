/*
 * Fills a tab's label directly from setTitle, which stores the text and writes it to labelView in
 * the same call. setStateModel only stores the model and the binding pass is empty, so the icon
 * view handed to the parent is not changed here.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.column2.AudioColumnViewModel;

/**
 * Binding of title_state (a tab of the podcast column page): its label and the mark under the selected tab.
 */
public class TitleStateBindingImpl extends TitleStateBinding {

    public TitleStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The icon and label views are found by id once; a missing id passes null to the parent.
        super(bindingComponent, root, 0, root.findViewById(app.fm2.R.id.icon_view), root.findViewById(app.fm2.R.id.label_view));
        setRootTag(root);
    }

    @Override
    public void setTitle(@Nullable String stateText) {
        this.title = stateText;
        // A null title clears the label, because TextView shows null as empty text.
        labelView.setText(stateText);
    }

    @Override
    public void setStateModel(@Nullable AudioColumnViewModel stateColor) {
        this.stateModel = stateColor;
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
