/*
 * Wires the choose download page: setFragment sends the back, select all, download and my
 * downloads clicks to the fragment, and setViewModel places four LiveData values in watch slots 0
 * to 3. bind sets the title. It also sets the select all text from the view model's
 * getSelectionText, given the select-all flag, the progress and the total size.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of fragment_choose_download: the articles to choose, select all with the selection's count and size, download and my downloads. */
public class FragmentChooseDownloadBinding extends DownloadBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvDownload;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView selectAll;
    @NonNull
    public final android.widget.TextView download;
    @NonNull
    public final android.widget.TextView myDownload;
    @Nullable
    protected com.zenmenix.android.component_download.choose.ChooseDownloadFragment mFragment;
    @Nullable
    protected app.download.ui.ChooseDownloadViewModel mViewModel;

    public FragmentChooseDownloadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 matches the watch slots 0 to 3 filled in setViewModel.
        super(bindingComponent, root, 4);
        this.rvDownload = root.findViewById(downloadres.R.id.rvDownload);
        this.title = root.findViewById(downloadres.R.id.title);
        this.selectAll = root.findViewById(downloadres.R.id.selectAll);
        this.download = root.findViewById(downloadres.R.id.download);
        this.myDownload = root.findViewById(downloadres.R.id.myDownload);
    }

    public void setFragment(@Nullable com.zenmenix.android.component_download.choose.ChooseDownloadFragment fragment) {
        this.mFragment = fragment;
        // The back button has no field, so it is found through the root; the other three controls
        // use their fields.
        getRoot().findViewById(downloadres.R.id.back).setOnClickListener(v -> fragment.onClickBack());
        selectAll.setOnClickListener(v -> fragment.toggleSelectAll());
        download.setOnClickListener(v -> fragment.clickDownload());
        myDownload.setOnClickListener(v -> fragment.showMyDownloadFragment());
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.choose.ChooseDownloadFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable app.download.ui.ChooseDownloadViewModel viewModel) {
        this.mViewModel = viewModel;
        // A null view model is accepted here: nothing is watched, and bind then leaves the views
        // as they are.
        if (viewModel != null) {
            watch(0, viewModel.getTitleText());
            watch(1, viewModel.getSelectAll());
            watch(2, viewModel.getProgress());
            watch(3, viewModel.getTotalSize());
        }
        invalidateAll();
    }

    @Nullable
    public app.download.ui.ChooseDownloadViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        // Returns before any read, so no view is touched until a view model is set.
        if (mViewModel == null) return;
        title.setText(mViewModel.getTitleText().getValue());
        // A null select-all value is passed as false; progress and total size go to
        // getSelectionText as they are, nulls included.
        selectAll.setText(mViewModel.getSelectionText(Boolean.TRUE.equals(mViewModel.getSelectAll().getValue()), mViewModel.getProgress().getValue(), mViewModel.getTotalSize().getValue()));
    }
}
