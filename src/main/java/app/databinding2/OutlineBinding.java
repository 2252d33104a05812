/*
 * Finds seven views by id and wires the more button's click to the fragment. It binds two LiveData
 * values of the view model: the title into titleText and the menu visibility into moreButton.
 * setViewModel requests a rebind, and executeBindings then re-registers both LiveData. A later
 * change to either one, while a lifecycle owner is set, calls onFieldChange and schedules another
 * rebind.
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
import com.zenmenix.android.component_content.outline.AdOutLineFragment;

import viewmodel.GoodsViewModel;

/**
 * Binding of component_content_outline (the in-app browser): the views its callers use (looked up by id), the page
 * title and the "more" button from the view model, and the "more" button's click to the fragment.
 */
public class OutlineBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @NonNull
    public final android.webkit.WebView web;
    @NonNull
    public final android.widget.ImageView moreButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.FrameLayout nonVideoLayout;
    @NonNull
    public final android.widget.FrameLayout videoLayout;
    @NonNull
    public final android.widget.FrameLayout statusContainer;
    @Nullable
    private GoodsViewModel mViewModel;
    @Nullable
    private AdOutLineFragment mFragment;

    public OutlineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots, as registered in executeBindings: 0 for the title and 1 for the
        // menu visibility.
        super(bindingComponent, root, 2);
        this.rootLayout = root.findViewById(R.id.rootLayout);
        this.web = root.findViewById(R.id.web);
        this.moreButton = root.findViewById(R.id.moreButton);
        this.titleText = root.findViewById(R.id.titleText);
        this.nonVideoLayout = root.findViewById(R.id.nonVideoLayout);
        this.videoLayout = root.findViewById(R.id.videoLayout);
        this.statusContainer = root.findViewById(R.id.statusContainer);
        this.moreButton.setOnClickListener(v -> {
            // Checked at tap time; with no fragment the tap is ignored.
            if (mFragment != null) mFragment.showMoreDialog();
        });
        setRootTag(root);
    }

    @Nullable
    public GoodsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable GoodsViewModel viewModel) {
        this.mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public AdOutLineFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable AdOutLineFragment fragment) {
        // No rebind is needed: executeBindings never reads the fragment, and only the click
        // listener does.
        this.mFragment = fragment;
    }

    @NonNull
    public static OutlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Only this three-argument inflate exists here, so callers choose the parent and
        // attachToRoot themselves.
        return new OutlineBinding(null, inflater.inflate(R.layout.component_content_outline, root, attachToRoot));
    }

    @Override
    protected void executeBindings() {
        GoodsViewModel viewModel = mViewModel;
        // Registering null when the view model is gone drops the old observation, so a replaced
        // view model's LiveData stops triggering rebinds.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getTitle());
        updateLiveDataRegistration(1, viewModel == null ? null : viewModel.getMenuVisibility());
        // Returns only after the registrations, so a cleared view model still unregisters. The
        // views keep their last text and visibility.
        if (viewModel == null) return;
        titleText.setText(viewModel.getTitle().getValue());
        Integer menuVisibility = viewModel.getMenuVisibility().getValue();
        // A null value hides the button. Otherwise the value is used as a View visibility
        // constant: 0 (VISIBLE) shows the button and 8 (GONE) hides it.
        moreButton.setVisibility(menuVisibility == null ? View.GONE : menuVisibility);
    }

    @Override
    public boolean hasPendingBindings() {
        // Every requested rebind binds all of the views again.
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // True for both slots, so a change in either LiveData requests a full rebind of title and
        // button together.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
