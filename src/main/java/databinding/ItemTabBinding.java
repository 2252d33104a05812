/*
 * Shows a tab's title text above a line view; the title is the only value bound. Both setters call
 * executeBindings directly, so the text changes at once on the calling thread with no scheduled
 * rebind.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_tab: the views and variables its screen uses.
 */
public class ItemTabBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.view.View line;
    @Nullable
    protected component.fm.subjects.SubjectListViewModel mViewModel;
    @Nullable
    protected String mTabTitle;

    public ItemTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.title = root.findViewById(com.zenmenix.android.component_fm.R.id.title);
        this.line = root.findViewById(com.zenmenix.android.component_fm.R.id.line);
        setRootTag(root);
    }

    public void setViewModel(@Nullable component.fm.subjects.SubjectListViewModel viewModel) {
        this.mViewModel = viewModel;
        // Runs the bindings immediately, which rewrites the title from mTabTitle; the view model
        // itself is never read.
        executeBindings();
    }

    @Nullable
    public component.fm.subjects.SubjectListViewModel getViewModel() {
        return mViewModel;
    }

    public void setTabTitle(@Nullable String tabTitle) {
        this.mTabTitle = tabTitle;
        // Applies the new title right away instead of waiting for a frame.
        executeBindings();
    }

    @Nullable
    public String getTabTitle() {
        return mTabTitle;
    }

    @Override
    protected void executeBindings() {
        // A null title clears the text, so setting the view model before the title leaves the tab
        // empty until setTabTitle runs.
        title.setText(mTabTitle);
    }

    @Override
    public boolean hasPendingBindings() {
        // False because each setter has already applied its value by the time it returns.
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
