/*
 * Finds the underlined-word panel and its web view and sends taps on the more button to the
 * handler. The handler and view model are stored as plain objects; the click listener casts the
 * handler when tapped, and the binding hooks do nothing.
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
 * Binding of underlinedWord: the views its callers use (looked up by id) and the variables they set.
 */
public class FragmentUnderLinedWordBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View panel;
    @NonNull
    public final com.zenmenix.android.component_content.view.WebViewExtension webView;
    @Nullable
    protected Object mHandler;
    @Nullable
    protected Object mViewModel;

    public FragmentUnderLinedWordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.panel = root.findViewById(R.id.panel);
        this.webView = root.findViewById(R.id.webView);
        // The handler is read at tap time: null does nothing, an UnderLinedWordFragment gets
        // clickMore, and any other type fails the cast with ClassCastException.
        root.findViewById(R.id.moreButton).setOnClickListener(v -> {
            if (mHandler != null) ((com.zenmenix.android.component_content.content.UnderLinedWordFragment) mHandler).clickMore();
        });
        setRootTag(root);
    }

    @Nullable
    public Object getHandler() {
        return mHandler;
    }

    public void setHandler(@Nullable Object handler) {
        // No rebind is needed; the listener reads this field on each click.
        this.mHandler = handler;
    }

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable Object viewModel) {
        // Only stored; no view reads it.
        this.mViewModel = viewModel;
    }

    @NonNull
    public static FragmentUnderLinedWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates underlinedWord with no binding component; the view is added to root only when
        // attachToRoot is true and root is not null.
        return ViewDataBinding.inflateInternal(inflater, R.layout.underlinedWord, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentUnderLinedWordBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the view is not attached and no parent's layout params are applied.
        return inflate(inflater, null, false);
    }

    public static FragmentUnderLinedWordBinding bind(@NonNull View view) {
        // The cast expects the view to come from the underlinedWord layout.
        return (FragmentUnderLinedWordBinding) ViewDataBinding.bind(null, view, R.layout.underlinedWord);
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
