/*
 * Holds a hot-news row's index text, rank icon and title, found by id in the constructor, and the
 * search view model and news info that its callers set. Only setInfo touches a view: it writes the
 * title at once, while the index and rank icon are left to callers. Nothing is observed and
 * executeBindings is empty, so a rebind repaints nothing.
 */
package app.article.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of hot_news_item: the views its callers use (looked up by id) and the variables they set.
 */
public class HotNewsItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView indexView;
    @NonNull
    public final android.widget.ImageView rankIcon;
    @NonNull
    public final android.widget.TextView titleView;
    @Nullable
    public app.search.adapter.SearchHotViewModel viewModel;
    @Nullable
    public com.zenmenix.android.component_search.search.service.HotNewsInfo info;

    /**
     * Zero local fields, since no observable is registered; setRootTag links the root view back to
     * this binding.
     */
    public HotNewsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.indexView = root.findViewById(R.id.indexView);
        this.rankIcon = root.findViewById(R.id.rankIcon);
        this.titleView = root.findViewById(R.id.titleView);
        setRootTag(root);
    }

    public void setViewModel(@Nullable app.search.adapter.SearchHotViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setInfo(@Nullable com.zenmenix.android.component_search.search.service.HotNewsInfo info) {
        this.info = info;
        // Writes the title immediately rather than in executeBindings; a null info clears it, so
        // setInfo(null) leaves an empty title.
        titleView.setText(info == null ? null : info.title);
    }

    @NonNull
    public static HotNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.hot_news_item, root, attachToRoot, null);
    }

    @NonNull
    public static HotNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HotNewsItemBinding bind(@NonNull View view) {
        return (HotNewsItemBinding) ViewDataBinding.bind(null, view, R.layout.hot_news_item);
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
        // Returns false for all ids, so the title update happens only when setInfo itself is
        // called.
        return false;
    }
}
