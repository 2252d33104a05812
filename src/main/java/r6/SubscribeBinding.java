/*
 * Holds the database centre screen's views, found once by id, plus the fragment and view model
 * assigned after inflation. setFragment wires the back and commit clicks to the fragment's
 * handlers. setLifecycleOwner then observes the view model's editing flag to relabel the commit
 * button, so setViewModel has to come before setLifecycleOwner or the label never follows the
 * flag. The generated-binding hooks do nothing.
 */
package r6;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velvaro.news.R;
import com.zenmenix.android.component_data.databasecenter.DataBaseCenterFragment;

import q6.DataBaseCenterViewModel;

/**
 * Binding of fragment_data_base_center (DataBaseCenterFragment): the back button, the button that
 * edits and then saves the choice ("编辑", "保存" while editing), the groups' list and the content
 * area the status layouts go into.
 */
public class SubscribeBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout content;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView commit;
    @Nullable
    public DataBaseCenterFragment mFragment;
    @Nullable
    public DataBaseCenterViewModel mViewModel;

    public SubscribeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 declares no observable fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        this.content = root.findViewById(R.id.content);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.commit = root.findViewById(R.id.commit);
        setRootTag(root);
    }

    @Nullable
    public DataBaseCenterFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable DataBaseCenterFragment fragment) {
        this.mFragment = fragment;
        // The back view has no field in this binding, so it is looked up on the root here. Both
        // lambdas call the fragment passed in, at the time of the tap.
        getRoot().findViewById(R.id.back).setOnClickListener(v -> fragment.onBackClick());
        commit.setOnClickListener(v -> fragment.onCommitClick());
    }

    @Nullable
    public DataBaseCenterViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable DataBaseCenterViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Observes only when an owner and the view model are both present. Each call with an owner
        // adds one more observer, which LiveData drops when that owner is destroyed.
        if (owner != null && mViewModel != null) {
            // Boolean.TRUE.equals treats a null flag as not editing instead of unboxing null.
            mViewModel.isEditing().observe(owner, editing -> commit.setText(Boolean.TRUE.equals(editing) ? "保存" : "编辑"));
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
