/*
 * Holds the country list page's views, which a subclass finds and passes in, and the fragment and
 * view model it binds. The setters are abstract and the getters return the protected fields. A
 * subclass's setters must therefore write mFragment and mViewModel for the getters to return what
 * was set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.location.adapters.UserLocationViewModel;
import com.zenmenix.android.component_usercenter.userinfo.UserLocationFragment;
import com.google.android.material.appbar.AppBarLayout;

/** Views and variables of component_usercenter_user_location_layout (the country list); UserLocationFragmentBindingImpl binds them. */
public abstract class UserLocationFragmentBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final RecyclerView recyclerView;
    public final CoordinatorLayout contentLayout;
    public final TextView titleText;
    public final AppBarLayout appBarLayout;
    @Nullable
    protected UserLocationFragment mFragment;
    @Nullable
    protected UserLocationViewModel mViewModel;

    /**
     * Takes each view from the caller rather than looking it up. localFieldCount goes to the
     * library as the number of observed fields the subclass will register.
     */
    public UserLocationFragmentBinding(Object bindingComponent, View root, int localFieldCount, ImageView backButton,
            RecyclerView recyclerView, CoordinatorLayout contentLayout, TextView titleText, AppBarLayout appBarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.appBarLayout = appBarLayout;
    }

    public abstract void setFragment(@Nullable UserLocationFragment fragment);

    public abstract void setViewModel(@Nullable UserLocationViewModel viewModel);

    @Nullable
    public UserLocationFragment getFragment() {
        return mFragment;
    }

    @Nullable
    public UserLocationViewModel getViewModel() {
        return mViewModel;
    }
}
