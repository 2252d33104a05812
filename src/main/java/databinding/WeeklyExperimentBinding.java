package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zenmenix.android.component_weekly.experiment.WeeklyExperimentFragment;

import weekly.R;
import weeklyui.WeeklyExperimentViewModel;

/**
 * Binding of weekly_experiment_frag (WeeklyExperimentFragment): the cover with the title and
 * date, its buttons, the sticky category bar and the articles; the collect button follows the view
 * model's collect state ("收藏" / "已收藏") and toggles it.
 */
public class WeeklyExperimentBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView tvWeeklyTitle;
    @NonNull
    public final TextView tvPubDate;
    @NonNull
    public final View layoutEntry;
    @NonNull
    public final View tvShare;
    @NonNull
    public final TextView ivCollect;
    @NonNull
    public final View ivDownload;
    @NonNull
    public final View ivShareWeekly;
    @NonNull
    public final View ivHelp;
    @NonNull
    public final TextView tvCategoryName;
    @NonNull
    public final TextView tvEnTitle;
    @NonNull
    public final TextView tvCategoryiiName;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public WeeklyExperimentFragment mListener;
    @Nullable
    public WeeklyExperimentViewModel mViewModel;

    public WeeklyExperimentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.appBarLayout = root.findViewById(R.id.appBarLayout);
        this.ivCover = root.findViewById(R.id.ivCover);
        this.tvWeeklyTitle = root.findViewById(R.id.tvWeeklyTitle);
        this.tvPubDate = root.findViewById(R.id.tvPubDate);
        this.layoutEntry = root.findViewById(R.id.layoutEntry);
        this.tvShare = root.findViewById(R.id.tvShare);
        this.ivCollect = root.findViewById(R.id.ivCollect);
        this.ivDownload = root.findViewById(R.id.ivDownload);
        this.ivShareWeekly = root.findViewById(R.id.ivShareWeekly);
        this.ivHelp = root.findViewById(R.id.ivHelp);
        this.tvCategoryName = root.findViewById(R.id.tvCategoryName);
        this.tvEnTitle = root.findViewById(R.id.tvEnTitle);
        this.tvCategoryiiName = root.findViewById(R.id.tvCategoryiiName);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        setRootTag(root);
    }

    @Nullable
    public WeeklyExperimentFragment getListener() {
        return mListener;
    }

    public void setListener(@Nullable WeeklyExperimentFragment listener) {
        this.mListener = listener;
        ivCollect.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            listener.toggleCollect();
        });
    }

    @Nullable
    public WeeklyExperimentViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable WeeklyExperimentViewModel viewModel) {
        this.mViewModel = viewModel;
        observe();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        observe();
    }

    private void observe() {
        LifecycleOwner owner = getLifecycleOwner();
        if (owner != null && mViewModel != null) {
            mViewModel.isCollected().observe(owner, collected -> ivCollect.setText(Boolean.TRUE.equals(collected) ? "已收藏" : "收藏"));
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
