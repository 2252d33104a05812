/*
 * Binds the recommend page: it keeps the view model and fragment variables and groups the page's
 * views into two sections, recommended and channels. Each section is a title, a change button and
 * a list found by id. The setters only store their values and executeBindings is empty, so views
 * are reached through the section fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of audio_recommend_fragment: the views and variables its screen uses.
 */
public class AudioRecommendFragmentBinding extends ViewDataBinding {

    @Nullable
    protected app.audio.AudioRecommendViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.control.AudioRecommendFragment mFragment;

    public AudioRecommendFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The section fields below are initialised before this line runs, because Java runs field
        // initialisers right after super returns. getRoot already works at that point because the
        // parent constructor has stored the root.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    public void setViewModel(@Nullable app.audio.AudioRecommendViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public app.audio.AudioRecommendViewModel getViewModel() {
        return mViewModel;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_fm.control.AudioRecommendFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_fm.control.AudioRecommendFragment getFragment() {
        return mFragment;
    }

    /**
     * Each section is built from the root with three ids of its own, one each for the title, the
     * change button and the list.
     */
    @NonNull
    public final RecommendSection recommendLayout = new RecommendSection(getRoot(), com.zenmenix.android.component_fm.R.id.recommendTitle, com.zenmenix.android.component_fm.R.id.recommendChange, com.zenmenix.android.component_fm.R.id.recommendList);
    @NonNull
    public final RecommendSection channelLayout = new RecommendSection(getRoot(), com.zenmenix.android.component_fm.R.id.channelTitle, com.zenmenix.android.component_fm.R.id.channelChange, com.zenmenix.android.component_fm.R.id.channelList);
    /** One section of the page (recommended albums, channels): its title, its "change" button and its grid. */
    public static final class RecommendSection {
        @NonNull public final android.widget.TextView titleText;
        @NonNull public final android.widget.TextView changeButton;
        @NonNull public final androidx.recyclerview.widget.RecyclerView recyclerView;
        /**
         * Looks up the three views once. findViewById searches the whole page root, so ids must be
         * unique across both sections for each section to get its own views.
         */
        RecommendSection(View root, int titleId, int changeId, int listId) {
            titleText = root.findViewById(titleId);
            changeButton = root.findViewById(changeId);
            recyclerView = root.findViewById(listId);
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
