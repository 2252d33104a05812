/*
 * Abstract binding for the search screen layout. It holds thirteen views that callers reach
 * directly: a fragment container, clear and search buttons, a result list, a toolbar, a scroll
 * container, a search edit text, hot and history tag flows with their labels, an empty hint and a
 * divider. It also holds two bindable inputs, a SearchHotViewModel and a SearchFragment. A
 * subclass implements their setters.
 */
package app.article.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import app.search.adapter.SearchHotViewModel;

import com.zenmenix.android.component_search.search.SearchFragment;
import com.zenmenix.android.component_search.view.TagFlowLayout;

public abstract class SearchBinding extends ViewDataBinding {

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final ImageView searchButton;

    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    public final EditText searchEdit;

    @NonNull
    public final TagFlowLayout hotTagLayout;

    @NonNull
    public final TagFlowLayout historyTagLayout;

    @NonNull
    public final TextView emptyHint;

    @NonNull
    public final TextView hotLabel;

    @NonNull
    public final TextView historyLabel;

    @NonNull
    public final View divider;

    @Bindable
    public SearchHotViewModel viewModel;

    @Bindable
    public SearchFragment fragment;

    /**
     * The views are stored in parameter order, so a subclass must pass them in exactly this
     * sequence. The id goes to ViewDataBinding unchanged.
     */
    public SearchBinding(Object component, View view, int id, FragmentContainerView fragmentContainer, ImageView clearButton,
                         ImageView searchButton, RecyclerView resultList, RelativeLayout toolbar, NestedScrollView scrollContainer,
                         EditText searchEdit, TagFlowLayout hotTagLayout, TagFlowLayout historyTagLayout,
                         TextView emptyHint, TextView hotLabel, TextView historyLabel, View divider) {
        super(component, view, id);
        this.fragmentContainer = fragmentContainer;
        this.clearButton = clearButton;
        this.searchButton = searchButton;
        this.resultList = resultList;
        this.toolbar = toolbar;
        this.scrollContainer = scrollContainer;
        this.searchEdit = searchEdit;
        this.hotTagLayout = hotTagLayout;
        this.historyTagLayout = historyTagLayout;
        this.emptyHint = emptyHint;
        this.hotLabel = hotLabel;
        this.historyLabel = historyLabel;
        this.divider = divider;
    }

    public abstract void setViewModel(@Nullable SearchHotViewModel viewModel);

    public abstract void setFragment(@Nullable SearchFragment fragment);
}
