/*
 * Writes a subject's title into an album card and keeps a cover view for callers, plus a
 * subject-list view model that the binding itself does not read. Each of the three setters stores
 * its value and runs executeBindings at once; the cover image is never set here.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_album_list_card: the views and variables its screen uses.
 */
public class AlbumItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView cover;
    @NonNull
    public final android.widget.TextView title;
    @Nullable
    protected component.fm.subjects.SubjectListViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.home.info.SubjectInfo mInfo;
    @Nullable
    protected com.zenmenix.android.component_fm.home.info.SubjectInfo mItem;

    public AlbumItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.cover = root.findViewById(com.zenmenix.android.component_fm.R.id.cover);
        this.title = root.findViewById(com.zenmenix.android.component_fm.R.id.title);
        setRootTag(root);
    }

    public void setViewModel(@Nullable component.fm.subjects.SubjectListViewModel viewModel) {
        this.mViewModel = viewModel;
        // Rebinds even though the model is not bound, so this call only repeats the current title.
        executeBindings();
    }

    @Nullable
    public component.fm.subjects.SubjectListViewModel getViewModel() {
        return mViewModel;
    }

    public void setInfo(@Nullable com.zenmenix.android.component_fm.home.info.SubjectInfo info) {
        this.mInfo = info;
        executeBindings();
    }

    @Nullable
    public com.zenmenix.android.component_fm.home.info.SubjectInfo getInfo() {
        return mInfo;
    }

    public void setItem(@Nullable com.zenmenix.android.component_fm.home.info.SubjectInfo item) {
        this.mItem = item;
        executeBindings();
    }

    @Nullable
    public com.zenmenix.android.component_fm.home.info.SubjectInfo getItem() {
        return mItem;
    }

    @Override
    protected void executeBindings() {
        // mInfo takes precedence over mItem: after setInfo(a) and setItem(b) the title shows a's
        // title, and after a later setInfo(null) it falls back to b's.
        com.zenmenix.android.component_fm.home.info.SubjectInfo subject = mInfo != null ? mInfo : mItem;
        // With both null the title keeps whatever it showed before instead of being cleared.
        if (subject != null) title.setText(subject.getTitle());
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
        // Every id is reported as unknown; values reach the fields only through the typed setters.
        return false;
    }
}
