/*
 * Wraps the inflated news list screen. The constructor looks up six views by id once and keeps
 * them in final fields. Two untyped variables hold whatever fragment and view model the caller
 * passes. Every data-binding hook is overridden to do nothing, so no view ever changes because of
 * those variables, and callers drive the views themselves through the public fields.
 */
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
 * Binding of news_list_layout: the views its callers use (looked up by id) and the variables they set.
 */
public class NewsListBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView bottomButton;
    @NonNull
    public final android.widget.FrameLayout bottomLayout;
    @NonNull
    public final android.widget.TextView bottomText;
    @NonNull
    public final android.widget.TextView msgNotify;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @Nullable
    protected Object mFragment;
    @Nullable
    protected Object mViewModel;

    public NewsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields means no observable is watched, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        // Each id must exist in the layout; findViewById returns null for a missing id, and that
        // null would sit in the field despite its annotation.
        this.bottomButton = root.findViewById(R.id.bottomButton);
        this.bottomLayout = root.findViewById(R.id.bottomLayout);
        this.bottomText = root.findViewById(R.id.bottomText);
        this.msgNotify = root.findViewById(R.id.msgNotify);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.list = root.findViewById(R.id.list);
        // Tags the root with this binding so a later lookup from the view reaches this same
        // instance.
        setRootTag(root);
    }

    @Nullable
    public Object getFragment() {
        return mFragment;
    }

    /**
     * Only stores the reference; no view reads it and no rebinding follows, and the same holds for
     * setViewModel.
     */
    public void setFragment(@Nullable Object fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
    }

    @NonNull
    public static NewsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // No binding component is passed, and with attachToRoot false the caller must add the
        // returned root to a parent itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.news_list_layout, root, attachToRoot, null);
    }

    @NonNull
    public static NewsListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container until it is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    public static NewsListBinding bind(@NonNull View view) {
        // The cast holds only if the view was inflated from news_list_layout.
        return (NewsListBinding) ViewDataBinding.bind(null, view, R.layout.news_list_layout);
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
     * Returns false for every id, so a variable set by id is never stored; only setFragment and
     * setViewModel keep a value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
