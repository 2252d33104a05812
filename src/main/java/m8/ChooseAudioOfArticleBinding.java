/*
 * Holds the views of the screen for choosing an article's audio: a title, a SmartRefreshLayout
 * around the list, the list container and the root frame. It also keeps the fragment and the
 * shared AddToPlayListViewModel, which are stored and returned and never applied to a view.
 */
package m8;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of choose_audio_of_article: the views and variables its screen uses.
 */
public class ChooseAudioOfArticleBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout listContainer;
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.add.ChooseAudioOfArticleFragment mFragment;
    @Nullable
    protected fm.AddToPlayListViewModel mViewModel;

    /**
     * Inflates choose_audio_of_article through DataBindingUtil, which yields the binding
     * registered for that layout. attachToParent decides whether the root is added to parent, as
     * in LayoutInflater.
     */
    @NonNull
    public static ChooseAudioOfArticleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.choose_audio_of_article, parent, attachToParent);
    }

    public ChooseAudioOfArticleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are registered, so the binding does not watch anything for changes.
        super(bindingComponent, root, 0);
        this.titleText = root.findViewById(com.zenmenix.android.component_fm.R.id.titleText);
        // refreshLayout is the SmartRefreshLayout from the layout; pull-to-refresh handling is
        // left to whoever holds this binding.
        this.refreshLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.refreshLayout);
        this.recyclerView = root.findViewById(com.zenmenix.android.component_fm.R.id.recyclerView);
        this.listContainer = root.findViewById(com.zenmenix.android.component_fm.R.id.listContainer);
        this.rootLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.rootLayout);
        setRootTag(root);
    }

    /**
     * Stores the fragment only. Nothing here attaches listeners or reads from it.
     */
    public void setFragment(@Nullable com.zenmenix.android.component_fm.playlist.add.ChooseAudioOfArticleFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.add.ChooseAudioOfArticleFragment getFragment() {
        return mFragment;
    }

    /**
     * The same AddToPlayListViewModel type is used by the add, choose-detail and edit bindings.
     */
    public void setViewModel(@Nullable fm.AddToPlayListViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public fm.AddToPlayListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Values are never pushed to views by this binding, so there is no deferred pass to run.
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
     * False for any id, so the fragment and view model have to be set with their typed setters.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
