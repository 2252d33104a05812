/*
 * Abstract holder for the news pager screen. The caller passes the seventeen views already found,
 * and the constructor keeps each one in a public final field for the fragment to use. The fragment
 * and view model are declared as bindable variables, but their setters are left to a subclass, so
 * how the views react to them is decided there and not in this class.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.news.NewsPagerViewModel;
import com.zenmenix.android.component_news.pager.NewsPagerFragment;
import com.zenmenix.android.lib_widgets.tab.TabLayout;

/**
 * Binding of the news pager (component_news_pager_fragment_layout): the header with avatar, search
 * box and message button, the channel tabs and the pager of channel lists.
 */
public abstract class NewsPagerBinding extends androidx.databinding.ViewDataBinding {

    public final ImageView backgroundView;
    public final RecyclerView topMenuList;
    public final TextView txtFlutter;
    public final ImageView imgAvatar;
    public final ViewPager2 viewPager;
    public final ImageView imgRedDot;
    public final RelativeLayout rootLayout;
    public final TextView txtSearch;
    public final ImageView imgChannelEdit;
    public final FrameLayout topLayout;
    public final TabLayout tabLayout;
    public final FrameLayout channelEditLayout;
    public final ImageView imgLoading;
    public final View headerDivider;
    public final View headerShadow;
    public final ImageView imgMessage;
    public final View headerBackground;
    @Bindable
    protected NewsPagerFragment mFragment;
    @Bindable
    protected NewsPagerViewModel mViewModel;

    /**
     * Arguments are stored exactly as given, with no null checks, so any view passed as null stays
     * null in its field.
     */
    public NewsPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backgroundView, RecyclerView topMenuList, TextView txtFlutter, ImageView imgAvatar,
            ViewPager2 viewPager, ImageView imgRedDot, RelativeLayout rootLayout, TextView txtSearch,
            ImageView imgChannelEdit, FrameLayout topLayout, TabLayout tabLayout, FrameLayout channelEditLayout,
            ImageView imgLoading, View headerDivider, View headerShadow, ImageView imgMessage, View headerBackground) {
        // The base class keeps one listener slot for each local field a subclass observes; this
        // class itself observes none.
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = backgroundView;
        this.topMenuList = topMenuList;
        this.txtFlutter = txtFlutter;
        this.imgAvatar = imgAvatar;
        this.viewPager = viewPager;
        this.imgRedDot = imgRedDot;
        this.rootLayout = rootLayout;
        this.txtSearch = txtSearch;
        this.imgChannelEdit = imgChannelEdit;
        this.topLayout = topLayout;
        this.tabLayout = tabLayout;
        this.channelEditLayout = channelEditLayout;
        this.imgLoading = imgLoading;
        this.headerDivider = headerDivider;
        this.headerShadow = headerShadow;
        this.imgMessage = imgMessage;
        this.headerBackground = headerBackground;
    }

    /**
     * Abstract, so each subclass decides how the fragment reaches the views; both setters accept
     * null.
     */
    public abstract void setFragment(@Nullable NewsPagerFragment fragment);

    public abstract void setViewModel(@Nullable NewsPagerViewModel viewModel);
}
