package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_launcher.loading.LauncherLoadingFragment;

import launcher.R;
import launcher.loading.LauncherLoadingViewModel;

/**
 * Binding of fragment_launcher_loading: the splash, the ad/poster container and the poster
 * countdown that LauncherLoadingFragment drives itself. Clicks on the poster and on the countdown
 * go to the fragment's clickPoster and clickClose.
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
    @Nullable
    public LauncherLoadingViewModel mViewModel;
    @Nullable
    public LauncherLoadingFragment mHandler;

    public FragmentLauncherLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) root;
        this.posterContainer = root.findViewById(R.id.posterContainer);
        this.posterBackground = root.findViewById(R.id.posterBackground);
        this.posterImage = root.findViewById(R.id.posterImage);
        this.countdownText = root.findViewById(R.id.countdownText);
        setRootTag(root);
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
    }

    @Nullable
    public LauncherLoadingFragment getHandler() {
        return mHandler;
    }

    public void setHandler(@Nullable LauncherLoadingFragment handler) {
        this.mHandler = handler;
    }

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
