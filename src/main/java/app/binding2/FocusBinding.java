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
 * Binding of focus: the views its callers use (looked up by id) and the variables they set.
 */
public class FocusBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View focusView;
    @NonNull
    public final android.widget.ImageView image;
    @Nullable
    protected Object mName;
    @Nullable
    protected Object mSubtitle;
    @Nullable
    protected Object mTheme;
    @Nullable
    protected Object mWidth;

    public FocusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.focusView = root.findViewById(R.id.focusView);
        this.image = root.findViewById(R.id.image);
        setRootTag(root);
    }

    @Nullable
    public Object getName() {
        return mName;
    }

    public void setName(@Nullable Object name) {
        this.mName = name;
    }

    @Nullable
    public Object getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(@Nullable Object subtitle) {
        this.mSubtitle = subtitle;
    }

    @Nullable
    public Object getTheme() {
        return mTheme;
    }

    public void setTheme(@Nullable Object theme) {
        this.mTheme = theme;
    }

    @Nullable
    public Object getWidth() {
        return mWidth;
    }

    public void setWidth(@Nullable Object width) {
        this.mWidth = width;
    }

    @NonNull
    public static FocusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.focus, root, attachToRoot, null);
    }

    @NonNull
    public static FocusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FocusBinding bind(@NonNull View view) {
        return (FocusBinding) ViewDataBinding.bind(null, view, R.layout.focus);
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
