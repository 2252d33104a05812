/*
 * Binds the Google variant of the main container layout. The ad views are looked up once for the
 * activity to use, and tab clicks are wired once an activity is set. The Data tab's dot follows
 * two LiveData values from MainViewModel. mDirtyFlags is the single pending-work marker:
 * invalidateAll and onFieldChange set bit 0, executeBindings clears it and rereads both values,
 * and hasPendingBindings reports whether it is set.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.zenmenix.android.component_main.MainActivity;

import app.attrs.MainViewModel;
import main.R;

/**
 * Binding of component_main_container_google_layout: the ad views MainActivity reads, and the tab bar whose clicks go to the
 * activity's tab handlers, and the Data tab's point, shown while the view model's dataPointSaved holds, in its
 * navPointColor (local fields 0 and 1).
 */
public class ActivityMainGoogleBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final ImageView adClose;
    @NonNull
    public final View adBg;
    @NonNull
    public final View dataPoint;
    @Nullable
    public MainViewModel mViewModel;
    @Nullable
    public MainActivity mActivity;
    /**
     * Starts at -1 so the binding counts as pending until the constructor's invalidateAll sets it
     * to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainGoogleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local fields, matching the LiveData registrations 0 and 1 in executeBindings.
        super(bindingComponent, root, 2);
        this.adContainer = root.findViewById(R.id.adContainer);
        this.adClose = root.findViewById(R.id.adClose);
        this.adBg = root.findViewById(R.id.adBg);
        this.dataPoint = root.findViewById(R.id.dataPoint);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable MainViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    /**
     * Each listener captures this activity; with null only the field changes and no listeners are
     * set.
     */
    public void setActivity(@Nullable MainActivity activity) {
        this.mActivity = activity;
        if (activity == null) {
            return;
        }
        View root = getRoot();
        root.findViewById(R.id.navNews).setOnClickListener(v -> activity.onNewsTabClick());
        root.findViewById(R.id.navWeekly).setOnClickListener(v -> activity.onWeeklyTabClick());
        root.findViewById(R.id.navMini).setOnClickListener(v -> activity.onMiniTabClick());
        root.findViewById(R.id.navData).setOnClickListener(v -> activity.onDataTabClick());
        root.findViewById(R.id.navSpecial).setOnClickListener(v -> activity.onSpecialTabClick());
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading, so a LiveData change arriving mid-pass sets the bit again
            // and schedules another pass.
            mDirtyFlags = 0;
        }
        LiveData<Boolean> pointSaved = mViewModel == null ? null : mViewModel.getDataPointSaved();
        LiveData<Integer> pointColor = mViewModel == null ? null : mViewModel.getNavPointColor();
        // Registering a new or null LiveData under the same id drops the old registration, so a
        // replaced view model stops driving the dot.
        updateLiveDataRegistration(0, pointSaved);
        updateLiveDataRegistration(1, pointColor);
        // safeUnbox maps a null value to false, so the dot stays GONE until dataPointSaved holds
        // true.
        boolean shown = pointSaved != null && ViewDataBinding.safeUnbox(pointSaved.getValue());
        dataPoint.setVisibility(shown ? View.VISIBLE : View.GONE);
        // A null colour keeps whatever background the dot last had.
        if (pointColor != null && pointColor.getValue() != null) {
            dataPoint.setBackgroundColor(pointColor.getValue());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Returning true marks the change as relevant, so the library schedules executeBindings.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
