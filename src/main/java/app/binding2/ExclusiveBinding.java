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
 * Binding of exclusive: the views its callers use (looked up by id) and the variables they set.
 */
public class ExclusiveBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View flipper;
    @NonNull
    public final android.view.View moreView;
    @Nullable
    protected Object mIndexData;
    @Nullable
    protected Object mItem;

    public ExclusiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.flipper = root.findViewById(R.id.flipper);
        this.moreView = root.findViewById(R.id.moreView);
        setRootTag(root);
    }

    @Nullable
    public Object getIndexData() {
        return mIndexData;
    }

    public void setIndexData(@Nullable Object indexData) {
        this.mIndexData = indexData;
    }

    @Nullable
    public Object getItem() {
        return mItem;
    }

    public void setItem(@Nullable Object item) {
        this.mItem = item;
    }

    @NonNull
    public static ExclusiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.exclusive, root, attachToRoot, null);
    }

    @NonNull
    public static ExclusiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExclusiveBinding bind(@NonNull View view) {
        return (ExclusiveBinding) ViewDataBinding.bind(null, view, R.layout.exclusive);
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
