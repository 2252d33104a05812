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
 * Binding of audiovisual_item: the views its callers use (looked up by id) and the variables they set.
 */
public class AudiovisualItemBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View titleView;

    public AudiovisualItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleView = root.findViewById(R.id.titleView);
        setRootTag(root);
    }

    @NonNull
    public static AudiovisualItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.audiovisual_item, root, attachToRoot, null);
    }

    @NonNull
    public static AudiovisualItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AudiovisualItemBinding bind(@NonNull View view) {
        return (AudiovisualItemBinding) ViewDataBinding.bind(null, view, R.layout.audiovisual_item);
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
