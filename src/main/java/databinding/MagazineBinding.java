package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of fragment_magazine (the downloaded issues). */
public class MagazineBinding extends DownloadBinding {

    @NonNull
    public final android.widget.FrameLayout content;
    @NonNull
    public final com.yanzhenjie.recyclerview.SwipeRecyclerView recycler;
    @Nullable
    protected com.zenmenix.android.component_download.magazine.MagazineFragment mFragment;
    @Nullable
    protected magazine.download.MagazineViewModel mViewModel;

    public MagazineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.content = root.findViewById(downloadres.R.id.content);
        this.recycler = root.findViewById(downloadres.R.id.recycler);
    }

    public void setFragment(@Nullable com.zenmenix.android.component_download.magazine.MagazineFragment fragment) {
        this.mFragment = fragment;
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.magazine.MagazineFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable magazine.download.MagazineViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public magazine.download.MagazineViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
    }
}
