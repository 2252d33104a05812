/*
 * Wraps the gallery layout. The constructor finds fifteen views, sends seven clickable views to
 * the fragment and tags the root. setViewModel and setFragment store their object and schedule a
 * rebind. executeBindings then shows or hides the toolbar and marks the collect button from two
 * LiveData values of the view model, registered as observed fields 0 and 1. A change in either
 * rebinds the layout once a lifecycle owner is set, and the other views are only exposed as
 * fields.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of component_content_image_layout (the gallery page, ImageFragment): its views, the toolbar shown as the view model says, the collect state, and the buttons to the fragment.
 */
public class ImageBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View bgView;

    @NonNull
    public final com.zenmenix.android.component_content.view.DropdownCloseView dropdownCloseView;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    @NonNull
    public final android.widget.LinearLayout toolbar;

    @NonNull
    public final android.widget.TextView backButton;

    @NonNull
    public final android.widget.TextView settingsButton;

    @NonNull
    public final android.widget.TextView relationNews;

    @NonNull
    public final android.widget.TextView commentInput;

    @NonNull
    public final android.widget.TextView commentButton;

    @NonNull
    public final android.widget.TextView commentCount;

    @NonNull
    public final android.widget.TextView collectButton;

    @NonNull
    public final android.widget.TextView posterButton;

    @NonNull
    public final android.widget.ImageView bottomBarShare;

    @NonNull
    public final android.widget.ImageView ivRedpacketGuide;

    @NonNull
    public final android.widget.FrameLayout statusContainer;
    /**
     * While this is null, no LiveData is observed, and the toolbar and collect button keep their
     * current state.
     */
    @Nullable
    protected audio.player.ContentViewModel mViewModel;
    /**
     * Target of all seven click listeners. Clicks while it is null are ignored.
     */
    @Nullable
    protected com.zenmenix.android.component_content.content.image.ImageFragment mFragment;

    public ImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed fields, matching slot 0 (toolbarVisible) and slot 1 (collected).
        super(bindingComponent, root, 2);
        // Every id must be present. A missing one leaves its field null, and a missing clickable
        // view makes the listener setup throw.
        this.bgView = root.findViewById(R.id.bgView);
        this.dropdownCloseView = root.findViewById(R.id.dropdownCloseView);
        this.viewPager = root.findViewById(R.id.viewPager);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.backButton = root.findViewById(R.id.backButton);
        this.settingsButton = root.findViewById(R.id.settingsButton);
        this.relationNews = root.findViewById(R.id.relationNews);
        this.commentInput = root.findViewById(R.id.commentInput);
        this.commentButton = root.findViewById(R.id.commentButton);
        this.commentCount = root.findViewById(R.id.commentCount);
        this.collectButton = root.findViewById(R.id.collectButton);
        this.posterButton = root.findViewById(R.id.posterButton);
        this.bottomBarShare = root.findViewById(R.id.bottomBarShare);
        this.ivRedpacketGuide = root.findViewById(R.id.ivRedpacketGuide);
        this.statusContainer = root.findViewById(R.id.statusContainer);
        // Each listener reads mFragment per click. relationNews gets no listener in this binding.
        this.backButton.setOnClickListener(v -> {
            if (mFragment != null) mFragment.handleBack();
        });
        this.settingsButton.setOnClickListener(v -> {
            if (mFragment != null) mFragment.showContentDialog();
        });
        this.commentInput.setOnClickListener(v -> {
            if (mFragment != null) mFragment.showCommentDialog();
        });
        this.commentButton.setOnClickListener(v -> {
            if (mFragment != null) mFragment.showCommentList();
        });
        this.collectButton.setOnClickListener(v -> {
            if (mFragment != null) mFragment.clickCollect();
        });
        this.posterButton.setOnClickListener(v -> {
            if (mFragment != null) mFragment.showPoster();
        });
        this.bottomBarShare.setOnClickListener(v -> {
            if (mFragment != null) mFragment.clickShare();
        });
        setRootTag(root);
    }

    @Nullable
    public audio.player.ContentViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable audio.player.ContentViewModel viewModel) {
        this.mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public com.zenmenix.android.component_content.content.image.ImageFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_content.content.image.ImageFragment fragment) {
        this.mFragment = fragment;
        requestRebind();
    }

    @NonNull
    public static ImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ImageBinding(null, inflater.inflate(R.layout.component_content_image_layout, root, attachToRoot));
    }

    @NonNull
    public static ImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    protected void executeBindings() {
        // A local copy keeps the registrations and the reads on one view model.
        audio.player.ContentViewModel viewModel = mViewModel;
        // Registered before the null return, so clearing the view model unregisters both old
        // LiveData.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getToolbarVisible());
        updateLiveDataRegistration(1, viewModel == null ? null : viewModel.getCollected());
        if (viewModel == null) return;
        // The toolbar is hidden only for an explicit FALSE. TRUE, or a null value before the
        // LiveData is first set, leaves it VISIBLE.
        toolbar.setVisibility(Boolean.FALSE.equals(viewModel.getToolbarVisible().getValue()) ? View.GONE : View.VISIBLE);
        // Selected only for TRUE; false or null leaves the collect button unselected.
        collectButton.setSelected(Boolean.TRUE.equals(viewModel.getCollected().getValue()));
    }

    @Override
    public boolean hasPendingBindings() {
        // Every requested rebind binds all of the views again.
        return true;
    }

    @Override
    public void invalidateAll() {
        // There is no per-field state to reset, so this schedules one full rebind.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in either slot returns true and rebinds both the toolbar and the collect
        // button.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected, so the typed setters must be used.
        return false;
    }
}
