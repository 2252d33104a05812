/*
 * Finds the RecyclerView of the entrance grid by id and stores an EntranceAdapter and a view model
 * for the getters. Neither setter touches the RecyclerView, so the grid shows only what is given
 * to recyclerView itself. With no deferred work, every data-binding hook is a no-op.
 */
package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvaro.news.R;

/**
 * Binding of entrance_item: the grid of entrances.
 */
public class EntranceItemBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Nullable
    protected app.home.adapter.EntranceAdapter mAdapter;
    @Nullable
    protected app.home.adapter.ArticleInfoOptions mViewModel;

    public EntranceItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        setRootTag(root);
    }

    @Nullable
    public app.home.adapter.EntranceAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(@Nullable app.home.adapter.EntranceAdapter adapter) {
        // Stored only; recyclerView's own adapter stays whatever it was, including none.
        this.mAdapter = adapter;
    }

    @Nullable
    public app.home.adapter.ArticleInfoOptions getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable app.home.adapter.ArticleInfoOptions viewModel) {
        // No view reads the model here, so nothing is redrawn.
        this.mViewModel = viewModel;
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
