/*
 * Wraps a summary card whose only looked-up view is a RecyclerView, and keeps the article item and
 * summary adapter the caller sets. Neither setter touches the view, so attaching the adapter to
 * recyclerView and filling it from the item are done by whoever holds the binding. Inflate and
 * bind go through the base data-binding helpers with no binding component.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of summary_card: the views its callers use (looked up by id) and the variables they set.
 */
public class SummaryCardBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Nullable
    protected app.home.adapter.ArticleInfoOptions mItem;
    @Nullable
    protected app.home.adapter.SummaryAdapter mAdapter;

    public SummaryCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Must be present in summary_card, or the field is null.
        this.recyclerView = root.findViewById(R.id.recyclerView);
        setRootTag(root);
    }

    @Nullable
    public app.home.adapter.ArticleInfoOptions getItem() {
        return mItem;
    }

    public void setItem(@Nullable app.home.adapter.ArticleInfoOptions item) {
        // Stored only; the item is not handed to the adapter here.
        this.mItem = item;
    }

    @Nullable
    public app.home.adapter.SummaryAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(@Nullable app.home.adapter.SummaryAdapter adapter) {
        // Storing the adapter does not call recyclerView.setAdapter, so the list shows nothing
        // until the caller attaches it.
        this.mAdapter = adapter;
    }

    @NonNull
    public static SummaryCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent and attachToRoot false, the parent supplies layout params while the caller
        // adds the view later.
        return ViewDataBinding.inflateInternal(inflater, R.layout.summary_card, root, attachToRoot, null);
    }

    @NonNull
    public static SummaryCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SummaryCardBinding bind(@NonNull View view) {
        // The cast fails unless the view was inflated from summary_card.
        return (SummaryCardBinding) ViewDataBinding.bind(null, view, R.layout.summary_card);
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
        // Every id is rejected, so the item and adapter can only be set through their typed
        // setters.
        return false;
    }
}
