package n5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of dialog_ai_read: the views its callers use (looked up by id) and the variables they set.
 */
public class AiReadDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView contentText;
    @NonNull
    public final android.widget.TextView loadingText;
    @NonNull
    public final android.widget.TextView scrollHint;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.view.View waterMarkView;

    public AiReadDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.contentText = root.findViewById(R.id.contentText);
        this.loadingText = root.findViewById(R.id.loadingText);
        this.scrollHint = root.findViewById(R.id.scrollHint);
        this.scrollView = root.findViewById(R.id.scrollView);
        this.titleText = root.findViewById(R.id.titleText);
        this.waterMarkView = root.findViewById(R.id.waterMarkView);
        setRootTag(root);
    }

    @NonNull
    public static AiReadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_ai_read, root, attachToRoot, null);
    }

    @NonNull
    public static AiReadDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AiReadDialogBinding bind(@NonNull View view) {
        return (AiReadDialogBinding) ViewDataBinding.bind(null, view, R.layout.dialog_ai_read);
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
