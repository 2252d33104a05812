/*
 * Holds the views of the purchased-items screen, from toolbar and title through the refreshable
 * list, the empty-state text and a count label. It also holds a fragment and a view model for
 * layout expressions. Subclasses store those two objects through the abstract setters, and the
 * getters return whatever is stored, null before that.
 */
package dorbevik.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dorbevik.ui.DorbevikPurchasedViewModel;
import com.zenmenix.android.component_dorbevik.dorbevik.DorbevikPurchasedFragment;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class DorbevikPurchasedBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView countText;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ImageView moreButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleView;

    /**
     * Marked bindable so a change can be announced under its property id. Both fields start null.
     */
    @Bindable
    public DorbevikPurchasedFragment mFragment;

    @Bindable
    public DorbevikPurchasedViewModel mViewModel;

    /**
     * Parameters come in a different order from the fields, so callers must pass views exactly in
     * this order. A swap between the two ImageView or the three TextView arguments would still
     * compile.
     */
    public DorbevikPurchasedBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, ImageView backButton, View divider, TextView emptyText, ConstraintLayout contentLayout, ImageView moreButton, ClassicsHeader headerFrameLayout, TextView countText, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.countText = countText;
        this.divider = divider;
        this.emptyText = emptyText;
        this.moreButton = moreButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    @Nullable
    public DorbevikPurchasedViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public DorbevikPurchasedFragment getFragment() {
        return mFragment;
    }

    /**
     * Implementations decide whether setting the fragment or the view model triggers a rebind.
     */
    public abstract void setFragment(@Nullable DorbevikPurchasedFragment fragment);

    public abstract void setViewModel(@Nullable DorbevikPurchasedViewModel viewModel);
}
