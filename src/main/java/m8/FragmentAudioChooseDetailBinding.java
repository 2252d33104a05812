/*
 * Holds the audio choose-detail screen's title, a SmartRefreshLayout with its list, and the
 * content frame. It also keeps the shared AddToPlayListViewModel and the detail fragment, which
 * are stored for the screen's code and never pushed into the views by this class.
 */
package m8;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_audio_choose_detail: the views and variables its screen uses.
 */
public class FragmentAudioChooseDetailBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.FrameLayout contentLayout;
    @Nullable
    protected fm.AddToPlayListViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.add.AudioChooseDetailFragment mFragment;

    /**
     * Creates the binding for fragment_audio_choose_detail via DataBindingUtil. The parent is only
     * used for layout params and, when attachToParent is true, as the view the root is added to.
     */
    @NonNull
    public static FragmentAudioChooseDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.fragment_audio_choose_detail, parent, attachToParent);
    }

    public FragmentAudioChooseDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are registered, so onFieldChange has no fields to
        // answer for.
        super(bindingComponent, root, 0);
        // The fm component's layout must contain tvTitle, refreshLayout, recyclerView and
        // contentLayout, or these @NonNull fields are null.
        this.tvTitle = root.findViewById(com.zenmenix.android.component_fm.R.id.tvTitle);
        this.refreshLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.refreshLayout);
        this.recyclerView = root.findViewById(com.zenmenix.android.component_fm.R.id.recyclerView);
        this.contentLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.contentLayout);
        setRootTag(root);
    }

    public void setViewModel(@Nullable fm.AddToPlayListViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public fm.AddToPlayListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Only stored; no click or refresh listener is wired here.
     */
    public void setFragment(@Nullable com.zenmenix.android.component_fm.playlist.add.AudioChooseDetailFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.add.AudioChooseDetailFragment getFragment() {
        return mFragment;
    }

    /**
     * The setters never touch a view, so no pending binding work is ever left.
     */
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

    /**
     * False for every id, so the view model and fragment must be set through the typed setters.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
