/*
 * Abstract base for a data binding over a screen with a back image, title, editable introduction
 * text, cancel and confirm texts, an app bar and a coordinator root. It holds bindable fragment
 * and viewModel variables. A concrete subclass must implement both setters to store these
 * variables and refresh the views.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_usercenter.userinfo.UserIntroductionFragment;
import com.google.android.material.appbar.AppBarLayout;

import app.location.adapters.UserIntroductionViewModel;

public abstract class UserIntroductionBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final EditText introEdit;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final AppBarLayout appBar;
    // variables
    @Bindable
    public UserIntroductionFragment fragment;
    @Bindable
    public UserIntroductionViewModel viewModel;

    /**
     * Passes the component, root and local field count to ViewDataBinding, then stores the view
     * references that subclasses write to. The scrollView parameter is not kept in a field.
     */
    public UserIntroductionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backImage
        , TextView titleText
        , EditText introEdit
        , CoordinatorLayout coordinator
        , NestedScrollView scrollView
        , TextView cancelText
        , TextView confirmText
        , AppBarLayout appBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.titleText = titleText;
        this.introEdit = introEdit;
        this.coordinator = coordinator;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.appBar = appBar;
    }
    /**
     * Implementations store the fragment and schedule a rebind; null is allowed.
     */
    public abstract void setFragment(@Nullable UserIntroductionFragment fragment);

    /**
     * Implementations store the view model and schedule a rebind; null is allowed.
     */
    public abstract void setViewModel(@Nullable UserIntroductionViewModel viewModel);
}
