/*
 * Binds the bought page. The back view and the course bar call the fragment's click methods, and
 * two LiveData fields of the view model set the visibility of the list, the empty text and the
 * course bar. setViewModel marks the binding dirty and requests a rebind. executeBindings then
 * registers both LiveData in slots 0 and 1 and reads their current values. A later change in
 * either one comes back through onFieldChange, which marks the binding dirty again.
 */
package boughtbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import boughtlist.BoughtViewModel;

import com.velvaro.news.R;
import com.zenmenix.android.component_bought.bought.BoughtFragment;

/**
 * Binding of the bought page (layout component_bought_fragment_layout): back and the course bar call the fragment;
 * the list shows while the view model's empty holds true (it has goods), the empty text otherwise, and the course
 * bar while showBottom holds true.
 */
public class BoughtFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView courseButton;
    /**
     * Starts true so the first pass runs, and executeBindings clears it at its start.
     */
    private boolean mDirty = true;
    @Nullable
    protected BoughtFragment mFragment;
    @Nullable
    protected BoughtViewModel mViewModel;

    public BoughtFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: slot 0 holds empty and slot 1 holds showBottom, as registered in
        // executeBindings.
        super(bindingComponent, root, 2);
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyText = root.findViewById(R.id.emptyText);
        courseButton = root.findViewById(R.id.courseButton);
        // The lambdas read mFragment at click time, so a click before setFragment does nothing.
        // The layout must contain a view with id back, because the lookup result is used at once.
        root.findViewById(R.id.back).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickBack(); });
        courseButton.setOnClickListener(v -> { if (mFragment != null) mFragment.onClickCourse(); });
        root.setTag(null);
        setRootTag(root);
    }

    /**
     * Requests no rebind, because executeBindings never reads the fragment; only the click
     * listeners do.
     */
    public void setFragment(@Nullable BoughtFragment fragment) {
        mFragment = fragment;
    }

    @Nullable
    public BoughtFragment getFragment() {
        return mFragment;
    }

    @Nullable
    public BoughtViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable BoughtViewModel viewModel) {
        mViewModel = viewModel;
        mDirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        BoughtViewModel viewModel = mViewModel;
        // With no view model, nothing is registered and the views keep their current visibility.
        if (viewModel == null) return;
        updateLiveDataRegistration(0, viewModel.getEmpty());
        updateLiveDataRegistration(1, viewModel.getShowBottom());
        // A true empty means the list has goods, so true shows the list. False or null (no value
        // yet) shows the empty text. Example: empty = null gives recyclerView GONE and emptyText
        // VISIBLE.
        boolean hasGoods = Boolean.TRUE.equals(viewModel.getEmpty().getValue());
        recyclerView.setVisibility(hasGoods ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(hasGoods ? View.GONE : View.VISIBLE);
        // showBottom starts false in the view model, so the bar stays hidden until it is set true.
        courseButton.setVisibility(Boolean.TRUE.equals(viewModel.getShowBottom().getValue()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in either observed LiveData marks the binding dirty, and returning true asks
        // for a rebind.
        mDirty = true;
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variables are set only through the typed setters; the generic id path accepts none.
        return false;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }
}
