/*
 * Abstract base that holds the rights page's five views, handed in already resolved by a subclass,
 * along with the fragment and view model that the subclass stores. The getters return mFragment
 * and mViewModel directly, so they show only what the subclass's setters assigned; the base itself
 * never sets them.
 */
package app.authority.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenmenix.android.component_authority.right.AuthorityFragment;
import com.zenmenix.android.component_authority.widget.TriangleView;

import authority.ui.AuthorityViewModel;

/**
 * Binding for the rights page (layout fragment_authority): the goods-type tabs, their pointer, the pager and the
 * buy button; the fragment and view model come in through the setters.
 */
public abstract class FragmentAuthorityBinding extends ViewDataBinding {
    @NonNull
    public final TextView buyButton;
    @NonNull
    public final RecyclerView categoryRecycler;
    @NonNull
    public final TriangleView pointer;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Looks nothing up: the subclass passes the views in this order, and _localFieldCount goes to
     * ViewDataBinding as the number of observables it will register.
     */
    public FragmentAuthorityBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView buyButton,
                                    RecyclerView categoryRecycler, TriangleView pointer, ConstraintLayout rootLayout,
                                    ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buyButton = buyButton;
        this.categoryRecycler = categoryRecycler;
        this.pointer = pointer;
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }

    /**
     * Abstract, so each subclass chooses whether setting the fragment or view model stores it in
     * the protected fields and whether it triggers anything else.
     */
    public abstract void setFragment(@Nullable AuthorityFragment fragment);

    public abstract void setViewModel(@Nullable AuthorityViewModel viewModel);

    @Nullable
    protected AuthorityFragment mFragment;
    @Nullable
    protected AuthorityViewModel mViewModel;

    @Nullable
    public AuthorityFragment getFragment() {
        return mFragment;
    }

    @Nullable
    public AuthorityViewModel getViewModel() {
        return mViewModel;
    }
}
