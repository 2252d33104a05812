package id;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zenmenix.android.component_weekly.fragment.WeeklyDetailCoverFragment;
import com.zenmenix.android.component_weekly.info.WeeklyDetailInfo;
import com.zenmenix.android.component_weekly.info.WeeklyInfo;

import weekly.R;
import weekly.viewmodel.WeeklyDetailViewModel;

/**
 * Binding of component_weekly_fragment_detail_cover (WeeklyDetailCoverFragment): the cover
 * with its title and date, and the buttons that go to the catalogue, save the cover and share it.
 */
public class ComponentWeeklyFragmentDetailCoverBinding extends ViewDataBinding {

    @NonNull
    public final ImageView coverImage;
    @Nullable
    public WeeklyDetailCoverFragment mClick;
    @Nullable
    public WeeklyDetailViewModel mViewModel;
    @Nullable
    public WeeklyDetailInfo mDetail;

    public ComponentWeeklyFragmentDetailCoverBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.coverImage = root.findViewById(R.id.coverImage);
        setRootTag(root);
    }

    @Nullable
    public WeeklyDetailCoverFragment getClick() {
        return mClick;
    }

    public void setClick(@Nullable WeeklyDetailCoverFragment click) {
        this.mClick = click;
        getRoot().findViewById(R.id.coverCatalogue).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            click.selectDetailTab();
        });
        getRoot().findViewById(R.id.coverDownload).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (mDetail != null && mDetail.getMagazine() != null) {
                click.clickImgDownload(mDetail.getMagazine());
            }
        });
        getRoot().findViewById(R.id.coverShare).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (mDetail != null && mDetail.getMagazine() != null) {
                click.clickShare(mDetail.getMagazine());
            }
        });
    }

    @Nullable
    public WeeklyDetailViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable WeeklyDetailViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public WeeklyDetailInfo getDetail() {
        return mDetail;
    }

    public void setDetail(@Nullable WeeklyDetailInfo detail) {
        this.mDetail = detail;
        WeeklyInfo magazine = detail == null ? null : detail.getMagazine();
        if (magazine != null) {
            ((TextView) getRoot().findViewById(R.id.coverTitle)).setText(magazine.getTitle());
            ((TextView) getRoot().findViewById(R.id.coverDate)).setText(magazine.getPub_date());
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
