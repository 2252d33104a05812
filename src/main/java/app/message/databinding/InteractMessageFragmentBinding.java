/*
 * Declares the data binding for the interact message screen: the layout's views, found once and
 * passed to the constructor, together with two bindable variables, the fragment and the view
 * model. The setters are abstract, so a subclass decides how storing a new variable leads to a
 * rebind. The getters return whatever was last written to the public m-fields.
 */
package app.message.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmenix.android.component_message.interact.InteractMessageFragment;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import interact.InteractMessageViewModel;

public abstract class InteractMessageFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ClassicsFooter footerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout containerView;
    @NonNull
    public final FrameLayout loadingContainer;
    @NonNull
    public final TextView emptyTextView;
    @NonNull
    public final TextView hintView;
    /**
     * Public and written directly, so getInteractFragment returns the last value assigned here, or
     * null before any assignment.
     */
    @Bindable
    public InteractMessageFragment mInteractFragment;
    @Bindable
    public InteractMessageViewModel mViewModel;

    /**
     * Passes the binding component, root and count of observed fields to ViewDataBinding, then
     * keeps the views it was handed; it does no lookup or null check of its own.
     */
    public InteractMessageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ClassicsFooter footerView, SmartRefreshLayout refreshLayout, RecyclerView recyclerView
        , RelativeLayout containerView, FrameLayout loadingContainer, TextView emptyTextView
        , TextView hintView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerView = footerView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.containerView = containerView;
        this.loadingContainer = loadingContainer;
        this.emptyTextView = emptyTextView;
        this.hintView = hintView;
    }

    /**
     * The fragment and view model setters have no body here, so storing a value triggers no rebind
     * until a subclass adds that.
     */
    public abstract void setInteractFragment(@Nullable InteractMessageFragment interactFragment);

    @Nullable
    public InteractMessageFragment getInteractFragment() {
        return mInteractFragment;
    }

    @Nullable
    public InteractMessageViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable InteractMessageViewModel viewModel);
}
