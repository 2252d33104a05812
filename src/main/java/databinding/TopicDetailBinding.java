/*
 * Holds the topic detail page's views and routes its back, share and download clicks to the
 * fragment. The fragment and view model are kept as plain Objects. Each click handler checks the
 * fragment for null and casts it to TopicDetailFragment only when the click happens, so the
 * fragment may be set after construction. The view model is stored but never read, and every
 * binding hook is a no-op, so callers fill the header, tags, ads and list themselves through the
 * public fields. Static inflate and bind methods create the binding for fragment_topic_detail.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of fragment_topic_detail: the views its callers use (looked up by id) and the variables they set.
 */
public class TopicDetailBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout fragmentTopicDetailAdTop;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout fragmentTopicDetailAppBar;
    @NonNull
    public final android.widget.ImageView fragmentTopicDetailBackIcon;
    @NonNull
    public final android.widget.ImageView fragmentTopicDetailCollapsedIcon;
    @NonNull
    public final android.widget.ImageView fragmentTopicDetailHeaderImage;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView fragmentTopicDetailRv;
    @NonNull
    public final android.widget.ImageView fragmentTopicDetailShareIcon;
    @NonNull
    public final android.widget.LinearLayout fragmentTopicDetailTagLayout;
    @NonNull
    public final android.widget.FrameLayout fragmentTopicDetailTitleContainerAd;
    @NonNull
    public final android.widget.TextView fragmentTopicDetailTitleText;
    /**
     * Declared as Object, but the click handlers treat it as a TopicDetailFragment.
     */
    @Nullable
    protected Object mFragment;
    @Nullable
    protected Object mViewModel;

    public TopicDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.fragmentTopicDetailAdTop = root.findViewById(R.id.fragmentTopicDetailAdTop);
        this.fragmentTopicDetailAppBar = root.findViewById(R.id.fragmentTopicDetailAppBar);
        this.fragmentTopicDetailBackIcon = root.findViewById(R.id.fragmentTopicDetailBackIcon);
        this.fragmentTopicDetailCollapsedIcon = root.findViewById(R.id.fragmentTopicDetailCollapsedIcon);
        this.fragmentTopicDetailHeaderImage = root.findViewById(R.id.fragmentTopicDetailHeaderImage);
        this.fragmentTopicDetailRv = root.findViewById(R.id.fragmentTopicDetailRv);
        this.fragmentTopicDetailShareIcon = root.findViewById(R.id.fragmentTopicDetailShareIcon);
        this.fragmentTopicDetailTagLayout = root.findViewById(R.id.fragmentTopicDetailTagLayout);
        this.fragmentTopicDetailTitleContainerAd = root.findViewById(R.id.fragmentTopicDetailTitleContainerAd);
        this.fragmentTopicDetailTitleText = root.findViewById(R.id.fragmentTopicDetailTitleText);
        // The back icon is looked up again by id; it is the same view already held in
        // fragmentTopicDetailBackIcon.
        root.findViewById(R.id.fragmentTopicDetailBackIcon).setOnClickListener(v -> {
            // The cast runs at click time, so setFragment must receive a TopicDetailFragment or
            // null. Any other type makes this click throw ClassCastException.
            if (mFragment != null) ((com.zenmenix.android.component_topic.TopicDetailFragment) mFragment).onClickBack();
        });
        root.findViewById(R.id.fragmentTopicDetailShareIcon).setOnClickListener(v -> {
            // The share icon is likewise looked up again, and its clicks go to shareTopic on the
            // cast fragment.
            if (mFragment != null) ((com.zenmenix.android.component_topic.TopicDetailFragment) mFragment).shareTopic();
        });
        // The download view is not kept in a field; only its click listener refers to it.
        root.findViewById(R.id.fragmentTopicDetailDownload).setOnClickListener(v -> {
            if (mFragment != null) ((com.zenmenix.android.component_topic.TopicDetailFragment) mFragment).onDownLoad();
        });
        setRootTag(root);
    }

    @Nullable
    public Object getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable Object fragment) {
        // Stores the fragment without a rebind. Since the handlers read the field on each click,
        // the new fragment is used from the next click.
        this.mFragment = fragment;
    }

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable Object viewModel) {
        // Stored only; nothing in this binding reads mViewModel.
        this.mViewModel = viewModel;
    }

    @NonNull
    public static TopicDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes a null DataBindingComponent, so no custom binding component takes part in
        // inflation.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_topic_detail, root, attachToRoot, null);
    }

    @NonNull
    public static TopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout root's XML layout params are not applied until a
        // caller adds the view to a parent.
        return inflate(inflater, null, false);
    }

    public static TopicDetailBinding bind(@NonNull View view) {
        // Binds an already inflated view. The cast succeeds only if the framework maps
        // fragment_topic_detail to this class.
        return (TopicDetailBinding) ViewDataBinding.bind(null, view, R.layout.fragment_topic_detail);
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
        // No variable id is handled, so the fragment and view model can only be set through their
        // typed setters.
        return false;
    }
}
