/*
 * Keeps the refresh layout, list and top bar of the album list screen, each looked up by id in the
 * fm component's resources, plus a typed view model and fragment that callers store and read.
 * Inflation goes through DataBindingUtil, which returns the binding typed by the call site. The
 * binding callbacks do nothing, so views change only through the public fields.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_album_list: the views and variables its screen uses.
 */
public class FragmentAlbumListBinding extends ViewDataBinding {

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView topBar;
    @Nullable
    protected component.fm.subjects.SubjectListViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.home.subjects.pager.AlbumListFragment mFragment;

    /**
     * Callers choose the parent and whether to attach; with false and a non-null parent, the
     * parent still supplies the root's layout params.
     */
    @NonNull
    public static FragmentAlbumListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.fragment_album_list, parent, attachToParent);
    }

    /**
     * Zero observable slots, since none of the stored variables is observed; setRootTag ties the
     * root view to this binding.
     */
    public FragmentAlbumListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.refreshLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.refreshLayout);
        this.recyclerView = root.findViewById(com.zenmenix.android.component_fm.R.id.recyclerView);
        this.topBar = root.findViewById(com.zenmenix.android.component_fm.R.id.topBar);
        setRootTag(root);
    }

    /**
     * Stores the reference only; nothing in this class reads the view model, so any list content
     * is supplied from outside it.
     */
    public void setViewModel(@Nullable component.fm.subjects.SubjectListViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public component.fm.subjects.SubjectListViewModel getViewModel() {
        return mViewModel;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_fm.home.subjects.pager.AlbumListFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_fm.home.subjects.pager.AlbumListFragment getFragment() {
        return mFragment;
    }

    /**
     * With no bindings, nothing is ever pending and invalidateAll has nothing to redo; every field
     * change and variable id is rejected.
     */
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
