/*
 * Holds the three views of the hot news list layout, found by id once in the constructor, and two
 * untyped variables that callers store and read back. The static inflate and bind methods create
 * or attach the binding through ViewDataBinding. After that, nothing here copies a variable into a
 * view, so the fields only cache view lookups and keep references for callers.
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
 * Binding of fragment_ai_hot_news_list: the views its callers use (looked up by id) and the variables they set.
 */
public class FragmentAiHotNewsListBinding extends ViewDataBinding {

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

    /**
     * Passes zero observable slots because no value is watched; setRootTag then marks the root so
     * the data binding lookup for that view returns this instance.
     */
    public FragmentAiHotNewsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.msgNotify = root.findViewById(R.id.msgNotify);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.list = root.findViewById(R.id.list);
        setRootTag(root);
    }

    @Nullable
    public Object getFragment() {
        return mFragment;
    }

    /**
     * Only stores the reference and refreshes no view, so setting it before or after inflation
     * changes nothing on screen.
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
    public static FragmentAiHotNewsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ai_hot_news_list, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentAiHotNewsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and unattached, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    /**
     * The view is expected to be the root of fragment_ai_hot_news_list; the base result is cast to
     * this type.
     */
    public static FragmentAiHotNewsListBinding bind(@NonNull View view) {
        return (FragmentAiHotNewsListBinding) ViewDataBinding.bind(null, view, R.layout.fragment_ai_hot_news_list);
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
