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
 * Binding of entrance_item: the views its callers use (looked up by id) and the variables they set.
 */
public class EntranceItemBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View recyclerView;

    public EntranceItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        setRootTag(root);
    }

    @NonNull
    public static EntranceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.entrance_item, root, attachToRoot, null);
    }

    @NonNull
    public static EntranceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EntranceItemBinding bind(@NonNull View view) {
        return (EntranceItemBinding) ViewDataBinding.bind(null, view, R.layout.entrance_item);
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
