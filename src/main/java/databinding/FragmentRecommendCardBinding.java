/*
 * Shows a recommend card's banner, texts and permission tag, and passes a tap on the card to
 * RecommendCardFragment. setInfo writes every value straight into the views when it is called, so
 * the data-binding hooks have nothing to do and report no pending work.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.velvaro.news.R;
import com.zenmenix.android.component_data.cardmodule.recommendcard.RecommendCardFragment;
import com.zenmenix.android.component_data.info.DataCardModule;

import viewmodel.RecommendCardViewModel;

/**
 * Binding of fragment_recommend_card (RecommendCardFragment): the card's banner, title, subtitle and
 * permission tag in its colour; a tap on the banner goes to the fragment.
 */
public class FragmentRecommendCardBinding extends ViewDataBinding {

    @NonNull
    public final ImageView bannerImage;
    @Nullable
    public RecommendCardFragment mFragment;
    @Nullable
    public RecommendCardViewModel mViewModel;
    @Nullable
    public DataCardModule mInfo;

    public FragmentRecommendCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.bannerImage = root.findViewById(R.id.bannerImage);
        setRootTag(root);
    }

    @Nullable
    public RecommendCardFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable RecommendCardFragment fragment) {
        this.mFragment = fragment;
        // The listener sits on the root view, so a tap anywhere on the card calls onBannerClick on
        // the fragment given here.
        getRoot().setOnClickListener(v -> fragment.onBannerClick());
    }

    @Nullable
    public RecommendCardViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable RecommendCardViewModel viewModel) {
        // Only stored; no view reads it.
        this.mViewModel = viewModel;
    }

    @Nullable
    public DataCardModule getInfo() {
        return mInfo;
    }

    public void setInfo(@Nullable DataCardModule info) {
        this.mInfo = info;
        // A null info keeps the views as they were; only mInfo is cleared.
        if (info == null) {
            return;
        }
        ((TextView) getRoot().findViewById(R.id.bannerTitle)).setText(info.getTitle());
        ((TextView) getRoot().findViewById(R.id.bannerSubTitle)).setText(info.getSubTitle());
        TextView tag = getRoot().findViewById(R.id.bannerTag);
        tag.setText(info.getPermTagName());
        tag.setBackgroundColor(info.getTagColorBg());
        // An empty tag name hides the tag: "" gives GONE, and any other name gives VISIBLE with
        // its text and background colour already set above.
        tag.setVisibility(info.getPermTagName().isEmpty() ? View.GONE : View.VISIBLE);
        Glide.with(bannerImage).load(info.getBanner()).into(bannerImage);
    }

    /**
     * Empty because setInfo and setFragment update the views directly; hasPendingBindings and
     * invalidateAll below follow from that.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
