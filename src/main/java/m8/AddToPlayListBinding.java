/*
 * Holds the add-to-playlist screen's title, its two frame containers, the list and the status
 * container, plus its view model and the fragment used as listener. The static inflate goes
 * through DataBindingUtil, and the setters only store their values.
 */
package m8;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of add_to_play_list: the views and variables its screen uses.
 */
public class AddToPlayListBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.FrameLayout articleLayout;
    @NonNull
    public final android.widget.FrameLayout audioJsonLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.FrameLayout statusContainer;
    @Nullable
    protected fm.AddToPlayListViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.add.AddToPlayListFragment mListener;

    /**
     * DataBindingUtil.inflate inflates add_to_play_list and returns the binding registered for it.
     * With a null parent, the root's layout params from the layout are not applied; with
     * attachToParent true, the root is added to parent.
     */
    @NonNull
    public static AddToPlayListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.add_to_play_list, parent, attachToParent);
    }

    public AddToPlayListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 passed up means no observable fields are tracked, which is why onFieldChange never
        // has anything to react to.
        super(bindingComponent, root, 0);
        // The ids come from the fm component's R class. The layout must carry all five, or these
        // @NonNull fields end up null.
        this.titleText = root.findViewById(com.zenmenix.android.component_fm.R.id.titleText);
        this.articleLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.articleLayout);
        this.audioJsonLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.audioJsonLayout);
        this.recyclerView = root.findViewById(com.zenmenix.android.component_fm.R.id.recyclerView);
        this.statusContainer = root.findViewById(com.zenmenix.android.component_fm.R.id.statusContainer);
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
     * The listener is typed as the fragment itself. It is only stored, and no view gets a click
     * listener here.
     */
    public void setListener(@Nullable com.zenmenix.android.component_fm.playlist.add.AddToPlayListFragment listener) {
        this.mListener = listener;
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.add.AddToPlayListFragment getListener() {
        return mListener;
    }

    /**
     * No expressions are evaluated; readers of the variables use the getters.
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
     * Every id is refused, so the view model and listener must be passed through their typed
     * setters.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
