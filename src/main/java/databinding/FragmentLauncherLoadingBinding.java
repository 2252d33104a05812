/*
 * Shows the launcher's loading-screen poster and forwards taps on it. executeBindings reads the
 * view model's posterInfo LiveData, registers it in observable slot 0 and loads its imgUrl into
 * the poster image with Glide. A later change in that LiveData comes back through onFieldChange,
 * marks the binding dirty and leads to another executeBindings. No picture appears before
 * setViewModel, while the handler can be set at any time because the click listeners read it on
 * each tap.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.zenmenix.android.component_launcher.loading.LauncherLoadingFragment;
import com.zenmenix.android.component_launcher.loading.service.PosterInfo;

import launcher.R;
import launcher.loading.LauncherLoadingViewModel;

/**
 * Binding of fragment_launcher_loading: the splash, the ad/poster container and the poster
 * countdown that LauncherLoadingFragment drives itself. The poster image shows the view model's
 * posterInfo picture. Clicks on the poster and on the countdown go to the fragment's clickPoster
 * and clickClose.
 */
public class FragmentLauncherLoadingBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final FrameLayout posterContainer;
    @NonNull
    public final View posterBackground;
    @NonNull
    public final ImageView posterImage;
    @NonNull
    public final TextView countdownText;
    /**
     * Read by executeBindings; while it is null, slot 0 stays unregistered and the image is left
     * untouched.
     */
    @Nullable
    public LauncherLoadingViewModel mViewModel;
    @Nullable
    public LauncherLoadingFragment mHandler;
    /** Set while the poster picture is to be shown again. */
    private boolean mDirty = true;

    public FragmentLauncherLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, 0, which holds the view model's posterInfo.
        super(bindingComponent, root, 1);
        this.rootLayout = (FrameLayout) root;
        this.posterContainer = root.findViewById(R.id.posterContainer);
        this.posterBackground = root.findViewById(R.id.posterBackground);
        this.posterImage = root.findViewById(R.id.posterImage);
        this.countdownText = root.findViewById(R.id.countdownText);
        setRootTag(root);
        // Both listeners look up mHandler on each click, so a tap before setHandler, or after it
        // is set to null, does nothing.
        posterImage.setOnClickListener(v -> {
            if (mHandler != null) mHandler.clickPoster();
        });
        countdownText.setOnClickListener(v -> {
            if (mHandler != null) mHandler.clickClose();
        });
    }

    @Nullable
    public LauncherLoadingViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable LauncherLoadingViewModel viewModel) {
        this.mViewModel = viewModel;
        // invalidateAll marks the binding dirty and asks for a rebind, so the new view model's
        // posterInfo is read and registered on the next pass.
        invalidateAll();
    }

    @Nullable
    public LauncherLoadingFragment getHandler() {
        return mHandler;
    }

    public void setHandler(@Nullable LauncherLoadingFragment handler) {
        // No rebind is needed: the listeners set up in the constructor read this field when
        // clicked.
        this.mHandler = handler;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the read, so hasPendingBindings reports false until the next
        // invalidateAll or a change in slot 0.
        mDirty = false;
        androidx.lifecycle.MutableLiveData<PosterInfo> posterInfo = mViewModel != null ? mViewModel.getPosterInfo() : null;
        // Registering null drops the earlier observation, so swapping or clearing the view model
        // stops updates from the old LiveData; LiveData is only observed once the binding has a
        // lifecycle owner.
        updateLiveDataRegistration(0, posterInfo);
        PosterInfo poster = posterInfo != null ? posterInfo.getValue() : null;
        // A null value loads nothing, so the image keeps whatever it showed before.
        if (poster != null) {
            Glide.with(posterImage).load(poster.imgUrl).into(posterImage);
        }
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
        // Only slot 0 is watched: a new PosterInfo posted to posterInfo arrives as localFieldId 0,
        // sets mDirty and returns true, so the base class schedules executeBindings, which loads
        // the new imgUrl.
        mDirty |= localFieldId == 0;
        return localFieldId == 0;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is accepted by id; callers must use setViewModel and setHandler.
        return false;
    }
}
