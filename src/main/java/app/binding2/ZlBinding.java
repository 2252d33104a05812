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
 * Binding of zl_item: the views its callers use (looked up by id) and the variables they set.
 */
public class ZlBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View audio;
    @NonNull
    public final android.view.View delete;
    @NonNull
    public final android.view.View description;
    @NonNull
    public final android.widget.TextView title;

    public ZlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.audio = root.findViewById(R.id.audio);
        this.delete = root.findViewById(R.id.delete);
        this.description = root.findViewById(R.id.description);
        this.title = root.findViewById(R.id.title);
        setRootTag(root);
    }

    @NonNull
    public static ZlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.zl_item, root, attachToRoot, null);
    }

    @NonNull
    public static ZlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ZlBinding bind(@NonNull View view) {
        return (ZlBinding) ViewDataBinding.bind(null, view, R.layout.zl_item);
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
