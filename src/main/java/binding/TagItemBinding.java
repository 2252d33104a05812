/*
 * Exposes the tag text view and a public view model field that callers set directly.
 * executeBindings is empty, so the model never reaches the views here. The static inflate and bind
 * methods go through the data binding library with no component, keyed by the tag_item layout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of tag_item: the views its callers use (looked up by id) and the variables they set.
 */
public class TagItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tagText;
    @Nullable
    public app.search.adapter.SearchHotViewModel viewModel;

    public TagItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.tagText = root.findViewById(R.id.tagText);
        setRootTag(root);
    }

    @NonNull
    public static TagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The library chooses the binding class for tag_item and the result is returned as this
        // type. attachToRoot decides whether the new view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.tag_item, root, attachToRoot, null);
    }

    @NonNull
    public static TagItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    public static TagItemBinding bind(@NonNull View view) {
        return (TagItemBinding) ViewDataBinding.bind(null, view, R.layout.tag_item);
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
