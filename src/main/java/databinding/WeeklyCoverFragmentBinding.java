/*
 * Binds the weekly cover page to its fragment and view model through the library's rebind cycle.
 * setViewModel registers the view model's current issue and power LiveData in slots 0 and 1. A
 * change to either reaches onFieldChange, which marks the binding dirty and asks for a rebind.
 * setFragment and setViewModel trigger the same through invalidateAll. executeBindings then shows
 * either the read button or the try and buy buttons, and wires each click to the fragment with the
 * current issue.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of component_weekly_fragment_weekly_cover: the views and variables its screen uses.
 */
public class WeeklyCoverFragmentBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View clcDownDynamic;
    @NonNull
    public final android.widget.ImageView magazineCoverImage;
    @NonNull
    public final android.widget.TextView tvRead;
    @NonNull
    public final android.widget.TextView tvTry;
    @NonNull
    public final android.widget.TextView tvBuy;
    @Nullable
    protected com.zenmenix.android.component_weekly.fragment.WeeklyCoverFragment mFragment;
    @Nullable
    protected weekly.viewmodel.WeeklyFragmentViewModel mViewModel;
    /**
     * Starts true so the binding reports pending work before its first pass; executeBindings
     * clears it, and invalidateAll and onFieldChange set it again.
     */
    private boolean mDirty = true;

    public WeeklyCoverFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of LiveData slots that setViewModel registers, indexes 0 and 1.
        super(bindingComponent, root, 2);
        this.clcDownDynamic = root.findViewById(weekly.R.id.clcDownDynamic);
        this.magazineCoverImage = root.findViewById(weekly.R.id.magazineCoverImage);
        this.tvRead = root.findViewById(weekly.R.id.tv_read);
        this.tvTry = root.findViewById(weekly.R.id.tv_try);
        this.tvBuy = root.findViewById(weekly.R.id.tv_buy);
        setRootTag(root);
    }

    public void setFragment(@Nullable com.zenmenix.android.component_weekly.fragment.WeeklyCoverFragment fragment) {
        this.mFragment = fragment;
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_weekly.fragment.WeeklyCoverFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable weekly.viewmodel.WeeklyFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
        // Passing null unregisters the slot, so replacing or clearing the view model stops
        // observing the old LiveData; the library observes these only while a lifecycle owner is
        // set.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getCurrentWeeklyInfo());
        updateLiveDataRegistration(1, viewModel == null ? null : viewModel.getHasWeeklyPower());
        invalidateAll();
    }

    @Nullable
    public weekly.viewmodel.WeeklyFragmentViewModel getViewModel() {
        return mViewModel;
    }

    /** The latest issue's cover and buttons: read with the weekly's power, else try and buy. */
    @Override
    protected void executeBindings() {
        mDirty = false;
        com.zenmenix.android.component_weekly.fragment.WeeklyCoverFragment fragment = mFragment;
        com.zenmenix.android.component_weekly.info.WeeklyInfo info = mViewModel == null ? null : mViewModel.getCurrentWeeklyInfo().getValue();
        // Only a stored TRUE grants power; null, FALSE and a missing view model all fall to the
        // try and buy branch. Example: power null gives read GONE, try VISIBLE and buy VISIBLE.
        boolean power = mViewModel != null && Boolean.TRUE.equals(mViewModel.getHasWeeklyPower().getValue());
        tvRead.setVisibility(power ? View.VISIBLE : View.GONE);
        tvTry.setVisibility(power ? View.GONE : View.VISIBLE);
        tvBuy.setVisibility(power ? View.GONE : View.VISIBLE);
        // The visibilities are set before this check, so they still follow power when there is no
        // fragment, issue or id; in that case the listeners from the last full pass stay attached.
        if (fragment == null || info == null || info.getId() == null) {
            return;
        }
        // The id is copied into a local so each listener keeps this pass's id, and the download
        // listener keeps this pass's info, even after the LiveData moves on to another issue.
        String id = info.getId();
        magazineCoverImage.setOnClickListener(v -> fragment.clickMagazine(id));
        tvRead.setOnClickListener(v -> fragment.openDetail(id));
        tvTry.setOnClickListener(v -> fragment.openTrialDetail(id));
        tvBuy.setOnClickListener(v -> fragment.buyProduct());
        clcDownDynamic.setOnClickListener(v -> fragment.clickDownLoad(info));
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        mDirty = true;
        // A change in either slot counts, since executeBindings reads both; returning true makes
        // the library schedule a rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the typed setters are the only way to set the fragment
        // and view model.
        return false;
    }
}
