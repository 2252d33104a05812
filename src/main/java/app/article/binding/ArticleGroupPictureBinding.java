/*
 * Holds the title and three image views of a group-picture item, found by id once in the
 * constructor, plus the search view model and article that its callers store. The setters only
 * keep their values. executeBindings does nothing, so no view changes when a variable is set, and
 * callers fill the views themselves. Instances come from inflate or bind, which go through the
 * data-binding runtime with no component.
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
 * Binding of group_picture_layout_id: the views its callers use (looked up by id) and the variables they set.
 */
public class ArticleGroupPictureBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView firstImageView;
    @NonNull
    public final android.widget.ImageView secondImageView;
    @NonNull
    public final android.widget.ImageView thirdImageView;
    @NonNull
    public final android.widget.TextView titleView;

    /**
     * Passes zero local fields because nothing here is observed; setRootTag stores this binding on
     * the root so the runtime can find it again from that view.
     */
    public ArticleGroupPictureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.firstImageView = root.findViewById(R.id.firstImageView);
        this.secondImageView = root.findViewById(R.id.secondImageView);
        this.thirdImageView = root.findViewById(R.id.thirdImageView);
        this.titleView = root.findViewById(R.id.titleView);
        setRootTag(root);
    }

    @Nullable
    public app.search.adapter.SearchListContentViewModel viewModel;
    @Nullable
    public com.zenmenix.android.component_search.search.service.Article article;

    public void setViewModel(@Nullable app.search.adapter.SearchListContentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setArticle(@Nullable com.zenmenix.android.component_search.search.service.Article article) {
        this.article = article;
    }

    @NonNull
    public static ArticleGroupPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.group_picture_layout_id, root, attachToRoot, null);
    }

    @NonNull
    public static ArticleGroupPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticleGroupPictureBinding bind(@NonNull View view) {
        // The cast throws ClassCastException if the runtime's binding for this layout is of
        // another class.
        return (ArticleGroupPictureBinding) ViewDataBinding.bind(null, view, R.layout.group_picture_layout_id);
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
        // Reports every variable id as unknown, so the article and view model reach this binding
        // only through the typed setters.
        return false;
    }
}
