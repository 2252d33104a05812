/*
 * Finds the list view once at construction and keeps the view model the caller sets. setViewModel
 * requests a rebind, but executeBindings is empty and hasPendingBindings is false, so the view
 * model changes no view. It is only handed back by getViewModel.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of component_content_relation_news_pager (the gallery's related-news page): its list and the view model its fragment sets.
 */
public class RelationNewsPagerBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Nullable
    protected audio.player.ContentViewModel mViewModel;

    public RelationNewsPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout must contain a view with id recyclerView, or this @NonNull field ends up
        // null.
        this.recyclerView = root.findViewById(R.id.recyclerView);
        setRootTag(root);
    }

    @Nullable
    public audio.player.ContentViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable audio.player.ContentViewModel viewModel) {
        this.mViewModel = viewModel;
        // The requested rebind updates nothing, since no expression reads the view model.
        requestRebind();
    }

    @NonNull
    public static RelationNewsPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new RelationNewsPagerBinding(null, inflater.inflate(R.layout.component_content_relation_news_pager, root, attachToRoot));
    }

    @NonNull
    public static RelationNewsPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports nothing pending, because no view depends on the view model here.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False for all ids; set the view model through setViewModel.
        return false;
    }
}
