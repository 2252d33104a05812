/*
 * Finds the list views of add_column_to_play_list by id once, at construction, and keeps two
 * variables set from outside. A tap on the back view calls clickBack on whichever fragment is set
 * at the time of the tap; the view model is only stored. The binding overrides do nothing:
 * executeBindings is empty and setVariable accepts no id, so only the typed setters and the fields
 * are used.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of add_column_to_play_list: the views and variables its screen uses, and the back arrow's tap to the
 * fragment's clickBack.
 */
public class AddColumnToPlayListBinding extends ViewDataBinding {

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout listRefresh;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Nullable
    protected app.fm2.FmViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.add.AddColumnToPlayListFragment mFragment;

    @NonNull
    public static AddColumnToPlayListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil builds this binding for the layout; with attachToParent true the root is
        // also added to parent.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.add_column_to_play_list, parent, attachToParent);
    }

    public AddColumnToPlayListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.listRefresh = root.findViewById(com.zenmenix.android.component_fm.R.id.listRefresh);
        this.recyclerView = root.findViewById(com.zenmenix.android.component_fm.R.id.recyclerView);
        // The click reads mFragment when tapped, so setFragment may come after construction; until
        // then, or after it is set to null, taps are ignored. backView itself is not kept as a
        // field.
        root.findViewById(com.zenmenix.android.component_fm.R.id.backView).setOnClickListener(v -> { if (mFragment != null) mFragment.clickBack(); });
        setRootTag(root);
    }

    public void setViewModel(@Nullable app.fm2.FmViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public app.fm2.FmViewModel getViewModel() {
        return mViewModel;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_fm.playlist.add.AddColumnToPlayListFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.add.AddColumnToPlayListFragment getFragment() {
        return mFragment;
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
        // Returns false for every id, so setting a variable by its id changes nothing.
        return false;
    }
}
