/*
 * Holds the recommendation page's views: two play-all text views, seven lists and a content frame,
 * each found by id in the fm component's resources. A view model and a listener fragment are
 * stored for callers to read back, and inflate returns the binding through DataBindingUtil. This
 * class binds nothing to views, so any adapters for the lists or clicks for the play-all buttons
 * are set outside it.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_audio_recommend_all: the views and variables its screen uses.
 */
public class FragmentAudioRecommendAllBinding extends ViewDataBinding {

    @NonNull
    public final com.zenmenix.android.lib_component.widgets.DrawableTextView hotPlayAll;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView hotList;
    @NonNull
    public final com.zenmenix.android.lib_component.widgets.DrawableTextView newPlayAll;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView newList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView bookList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView magazineList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView weList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView miniList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView moreList;
    @NonNull
    public final android.widget.FrameLayout contentLayout;
    @Nullable
    protected fm.AddToPlayListViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.control.AudioRecommendAllFragment mListener;

    /**
     * With a null parent, attachToParent has no effect and the root comes back unattached with no
     * layout params from a container.
     */
    @NonNull
    public static FragmentAudioRecommendAllBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.fragment_audio_recommend_all, parent, attachToParent);
    }

    /**
     * Zero observable slots; every field is a plain lookup. findViewById gives null for an id that
     * is not in the layout, so all ten views must exist for these NonNull fields to hold.
     */
    public FragmentAudioRecommendAllBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.hotPlayAll = root.findViewById(com.zenmenix.android.component_fm.R.id.hotPlayAll);
        this.hotList = root.findViewById(com.zenmenix.android.component_fm.R.id.hotList);
        this.newPlayAll = root.findViewById(com.zenmenix.android.component_fm.R.id.newPlayAll);
        this.newList = root.findViewById(com.zenmenix.android.component_fm.R.id.newList);
        this.bookList = root.findViewById(com.zenmenix.android.component_fm.R.id.bookList);
        this.magazineList = root.findViewById(com.zenmenix.android.component_fm.R.id.magazineList);
        this.weList = root.findViewById(com.zenmenix.android.component_fm.R.id.weList);
        this.miniList = root.findViewById(com.zenmenix.android.component_fm.R.id.miniList);
        this.moreList = root.findViewById(com.zenmenix.android.component_fm.R.id.moreList);
        this.contentLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.contentLayout);
        setRootTag(root);
    }

    /**
     * Stored only; no list is filled from it here.
     */
    public void setViewModel(@Nullable fm.AddToPlayListViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public fm.AddToPlayListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The listener is typed as the fragment itself; it is kept for callers, and this class routes
     * no click to it.
     */
    public void setListener(@Nullable com.zenmenix.android.component_fm.control.AudioRecommendAllFragment listener) {
        this.mListener = listener;
    }

    @Nullable
    public com.zenmenix.android.component_fm.control.AudioRecommendAllFragment getListener() {
        return mListener;
    }

    /**
     * Empty, so executePendingBindings and invalidateAll leave every view as inflated.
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

    /**
     * Every field change and variable id is rejected, so setVariable cannot pass in the view model
     * or listener; only the typed setters store them.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
