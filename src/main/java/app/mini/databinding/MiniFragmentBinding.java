/*
 * Declares the view handles and bindable variables for the mini screen: a row of icon images, a
 * tab strip, a toolbar, a ViewPager2 and a framed container, driven by a MiniViewModel and a
 * MiniFragment. MiniFragmentBindingImpl locates the views, passes them to the constructor and
 * implements the two setters, which store the value and ask for a rebind.
 */
package app.mini.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenmenix.android.component_mini.mini.MiniFragment;
import com.google.android.material.tabs.TabLayout;

public abstract class MiniFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager2 viewPager;
    /**
     * Read during executeBindings for the theme, avatar, avatar options and extras that colour the
     * icons and load the avatar image.
     */
    @Bindable
    public mini.MiniViewModel mViewModel;
    /**
     * Read at click time by the implementation's onClick to forward icon taps; while it is null,
     * taps do nothing.
     */
    @Bindable
    public MiniFragment mMiniFragment;

    /**
     * Only keeps references here; the implementation attaches listeners, colours and images to
     * these views.
     */
    public MiniFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView avatarImage, FrameLayout container, ImageView shareIcon,
                               ImageView searchIcon, ImageView closeIcon, ImageView moreIcon,
                               ImageView playIcon, ImageView menuIcon, TabLayout tabLayout,
                               Toolbar toolbar, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.container = container;
        this.shareIcon = shareIcon;
        this.searchIcon = searchIcon;
        this.closeIcon = closeIcon;
        this.moreIcon = moreIcon;
        this.playIcon = playIcon;
        this.menuIcon = menuIcon;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable mini.MiniViewModel viewModel);

    public abstract void setMiniFragment(@Nullable MiniFragment miniFragment);
}
