/*
 * Gives the weekly issue page its header texts, cover, action buttons, collect check box and
 * article list as fields found by id. The collect box is linked to the presenter and view model
 * through plain listeners; the library's rebind hooks are all empty. setPresenter sends taps to
 * onSubscribeClick, and setViewModel both mirrors isCollected into the box and writes the box's
 * changes back. Because setViewModel observes with getLifecycleOwner, the lifecycle owner must be
 * set before it runs.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of component_weekly_fragment_detail: the views and variables the issue page uses.
 */
public class WeeklyDetailBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final android.widget.TextView categoryName;
    @NonNull
    public final android.widget.TextView collapsedTitle;
    @NonNull
    public final android.view.View coverContainer;
    @NonNull
    public final android.widget.ImageView coverImage;
    @NonNull
    public final android.widget.CheckBox collectButton;
    @NonNull
    public final android.view.View downloadButton;
    @NonNull
    public final android.view.View listenButton;
    @NonNull
    public final android.view.View playButton;
    @NonNull
    public final android.widget.TextView pubTime;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.view.View shareButton;
    @NonNull
    public final android.widget.TextView stageNum;
    @NonNull
    public final android.widget.TextView title;
    /**
     * Set only by setPresenter and read by the collect listener at tap time.
     */
    @Nullable
    protected com.zenmenix.android.component_weekly.detail.WeeklyDetailFragment mPresenter;
    @Nullable
    protected viewmodel.WeeklyDetailViewModel mViewModel;

    public WeeklyDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.appBar = root.findViewById(weekly.R.id.appBar);
        this.categoryName = root.findViewById(weekly.R.id.categoryName);
        this.collapsedTitle = root.findViewById(weekly.R.id.collapsedTitle);
        this.coverContainer = root.findViewById(weekly.R.id.coverContainer);
        this.coverImage = root.findViewById(weekly.R.id.coverImage);
        this.collectButton = root.findViewById(weekly.R.id.collectButton);
        this.downloadButton = root.findViewById(weekly.R.id.downloadButton);
        this.listenButton = root.findViewById(weekly.R.id.listenButton);
        this.playButton = root.findViewById(weekly.R.id.playButton);
        this.pubTime = root.findViewById(weekly.R.id.pubTime);
        this.recyclerView = root.findViewById(weekly.R.id.recyclerView);
        this.shareButton = root.findViewById(weekly.R.id.shareButton);
        this.stageNum = root.findViewById(weekly.R.id.stageNum);
        this.title = root.findViewById(weekly.R.id.title);
        setRootTag(root);
    }

    public void setPresenter(@Nullable com.zenmenix.android.component_weekly.detail.WeeklyDetailFragment presenter) {
        this.mPresenter = presenter;
        // The listener reads mPresenter when tapped, so a later setPresenter changes the target
        // without rewiring; with no presenter, a tap only toggles the box.
        collectButton.setOnClickListener(v -> { if (mPresenter != null) mPresenter.onSubscribeClick(); });
    }

    @Nullable
    public com.zenmenix.android.component_weekly.detail.WeeklyDetailFragment getPresenter() {
        return mPresenter;
    }

    @Nullable
    public viewmodel.WeeklyDetailViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * viewModel must be non-null and a lifecycle owner must already be set, since both are used at
     * once; each call adds another observer and replaces the box's checked listener.
     */
    public void setViewModel(@Nullable viewmodel.WeeklyDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        // the collect box's checked state and isCollected, both ways: the tap sets isCollected before onSubscribeClick reads it
        viewModel.isCollected().observe(getLifecycleOwner(), collectButton::setChecked);
        // When the observer sets the box, this listener fires and writes the same value back to
        // isCollected. The loop stops there, because setChecked with an unchanged value does not
        // call the listener again.
        collectButton.setOnCheckedChangeListener((box, checked) -> viewModel.isCollected().setValue(checked));
    }

    /**
     * Empty: no view is filled through the rebind cycle, so invalidateAll and
     * executePendingBindings change nothing on this page.
     */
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
