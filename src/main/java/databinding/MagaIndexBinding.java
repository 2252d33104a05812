package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of maga_index (a downloaded issue): its title and date, its articles by category, back, the contents online and delete. */
public class MagaIndexBinding extends DownloadBinding {

    @NonNull
    public final com.zenmenix.android.lib_component.recyclerview.RecyclerViewExtend recyclerView;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView dateText;
    @Nullable
    protected com.zenmenix.android.component_download.magazine.MagaIndexFragment mFragment;
    @Nullable
    protected magazine.download.MagaIndexFragmentViewModel mViewModel;

    public MagaIndexBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        this.recyclerView = root.findViewById(downloadres.R.id.recyclerView);
        this.title = root.findViewById(downloadres.R.id.title);
        this.dateText = root.findViewById(downloadres.R.id.dateText);
    }

    public void setFragment(@Nullable com.zenmenix.android.component_download.magazine.MagaIndexFragment fragment) {
        this.mFragment = fragment;
        getRoot().findViewById(downloadres.R.id.back).setOnClickListener(v -> fragment.goBack());
        getRoot().findViewById(downloadres.R.id.contents).setOnClickListener(v -> fragment.openWeeklyDetail());
        getRoot().findViewById(downloadres.R.id.delete).setOnClickListener(v -> fragment.openDeleteFragment());
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.magazine.MagaIndexFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable magazine.download.MagaIndexFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
        watch(0, viewModel.getSubtitle());
        watch(1, viewModel.getDateText());
        invalidateAll();
    }

    @Nullable
    public magazine.download.MagaIndexFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        if (mViewModel == null) return;
        title.setText(mViewModel.getSubtitle().getValue());
        dateText.setText(mViewModel.getDateText().getValue());
    }
}
