/*
 * Binds the ai_test layout without observed data: the close and mAiTestLook views are looked up
 * once, and the title setter only stores its value, which executeBindings never applies to a view.
 * The static inflate and bind helpers build the binding for ai_test through the data binding
 * library.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of ai_test: the views its callers use (looked up by id) and the variables they set.
 */
public class AiTestBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View close;
    @NonNull
    public final android.view.View mAiTestLook;
    @Nullable
    protected Object mTitle;

    public AiTestBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields, so nothing can schedule a rebind.
        super(bindingComponent, root, 0);
        this.close = root.findViewById(R.id.close);
        this.mAiTestLook = root.findViewById(R.id.mAiTestLook);
        setRootTag(root);
    }

    @Nullable
    public Object getTitle() {
        return mTitle;
    }

    /**
     * Accepts any object; the value is kept for getTitle and never drawn into the views.
     */
    public void setTitle(@Nullable Object title) {
        this.mTitle = title;
    }

    @NonNull
    public static AiTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.ai_test, root, attachToRoot, null);
    }

    @NonNull
    public static AiTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AiTestBinding bind(@NonNull View view) {
        return (AiTestBinding) ViewDataBinding.bind(null, view, R.layout.ai_test);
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

    /**
     * Returns false for every id, so the title can only be set through setTitle.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
