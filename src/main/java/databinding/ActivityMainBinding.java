package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_main.MainActivity;

import app.attrs.MainViewModel;
import main.R;

/**
 * Binding of component_main_container_layout: the ad views MainActivity reads, and the tab bar whose clicks go to the
 * activity's tab handlers. The view model is held but no view is bound to it.
 */
public class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final ImageView adClose;
    @NonNull
    public final View adBg;
    @Nullable
    public MainViewModel mViewModel;
    @Nullable
    public MainActivity mActivity;

    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.adContainer = root.findViewById(R.id.adContainer);
        this.adClose = root.findViewById(R.id.adClose);
        this.adBg = root.findViewById(R.id.adBg);
        setRootTag(root);
    }

    public void setViewModel(@Nullable MainViewModel viewModel) {
        this.mViewModel = viewModel;
    }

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
