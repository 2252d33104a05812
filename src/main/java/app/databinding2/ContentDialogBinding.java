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
 * Binding of component_content_choose_dialog: the views its callers use (looked up by id) and the variables they set.
 */
public class ContentDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View dialogRoot;
    @NonNull
    public final android.widget.SeekBar fontSizeSeekBar;
    @NonNull
    public final android.widget.FrameLayout settingsContainer;

    public ContentDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dialogRoot = root.findViewById(R.id.dialogRoot);
        this.fontSizeSeekBar = root.findViewById(R.id.fontSizeSeekBar);
        this.settingsContainer = root.findViewById(R.id.settingsContainer);
        setRootTag(root);
    }

    @NonNull
    public static ContentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.component_content_choose_dialog, root, attachToRoot, null);
    }

    @NonNull
    public static ContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContentDialogBinding bind(@NonNull View view) {
        return (ContentDialogBinding) ViewDataBinding.bind(null, view, R.layout.component_content_choose_dialog);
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
