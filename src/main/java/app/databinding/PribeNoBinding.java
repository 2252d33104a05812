/*
 * Holds the views of one related-topic tab: a SmartRefreshLayout, its ClassicsHeader and a
 * RecyclerView, found by id once in the constructor. inflate builds the layout and the binding in
 * one call. The view model and fragment are public fields assigned directly, as there are no
 * setters and setVariable rejects every id; with no observed fields and empty hooks, nothing here
 * updates the views after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvaro.news.R;
import com.zenmenix.android.component_related_topic.pager.PribeNoFragment;

import pribeno.PribeNoViewModel;

/**
 * Binding of related_topic_pribe_no (one tab of a related topic's page, PribeNoFragment): its paged list.
 */
public class PribeNoBinding extends ViewDataBinding {

    @NonNull
    public final ClassicsHeader header;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView playedRv;
    @Nullable
    public PribeNoViewModel viewModel;
    @Nullable
    public PribeNoFragment fragment;

    public PribeNoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.header = root.findViewById(R.id.header);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.playedRv = root.findViewById(R.id.playedRv);
        setRootTag(root);
    }

    @NonNull
    public static PribeNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true and a parent is given, LayoutInflater returns the parent, so
        // the binding is built on the parent and finds the three views beneath it.
        return new PribeNoBinding(null, inflater.inflate(R.layout.related_topic_pribe_no, root, attachToRoot));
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
