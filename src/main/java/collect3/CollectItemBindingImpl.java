/*
 * Binds one collected-item row by reading the item, the view model and the view model's theme
 * LiveData and pushing colors, texts, visibility and images into six mapped views. Each input owns
 * a dirty bit: theme 0x1, view model 0x2, item 0x4, and 0x8 for full invalidation. The setters,
 * onFieldChange and onStateChanged set bits; executeBindings takes and clears them under the lock,
 * then recomputes only the outputs whose masks are hit. Theme changes arrive through the LiveData
 * registration made in executeBindings.
 */
package collect3;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.bumptech.glide.request.RequestOptions;

import collect.BR;
import collect.R;

import collect2.CollectViewModel;

import com.zenmenix.android.component_collect.CollectInfo;

import poster.adapters.BindingAdaptersKt;

import theme.ThemeColors;
import theme.ThemeObservable;

public class CollectItemBindingImpl extends CollectItemBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with all bits set, so the first executeBindings recomputes everything.
     */
    public long dirtyFlags = -1L;

    /**
     * Found only in this implementation; it receives the theme background color.
     */
    @NonNull
    public final View viewBackground;

    public CollectItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public CollectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed by index, so bindings[1] becomes timeText and bindings[4] becomes
        // titleText; the order must match the tagged views of the layout.
        super(bindingComponent,
                root,
                1,
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[2],
                (ImageView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[1]);
        // The tags were needed only to locate views, so they are cleared once each view is held in
        // a field.
        constraintLayout.setTag(null);
        viewBackground = (View) bindings[5];
        viewBackground.setTag(null);
        iconImage.setTag(null);
        tagImage.setTag(null);
        titleText.setTag(null);
        timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is part of every mask tested in executeBindings, so every output is
            // recomputed.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is the theme LiveData registered in executeBindings; it reports its
                // changes as BR._all, which marks it dirty.
                if (fieldId == BR._all) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Sets the same dirty bit as the LiveData path, when a ThemeObservable reports BR.theme.
     */
    public final boolean onStateChanged(ThemeObservable theme, int fieldId) {
        if (fieldId == BR.theme) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CollectViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding, then schedules executeBindings instead of binding at
        // once.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setCollectInfo(@Nullable CollectInfo collectInfo) {
        this.collectInfo = collectInfo;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.collectInfo);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not declare; a value of the wrong type for a
        // known id fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((CollectViewModel) variable);
        } else if (BR.collectInfo == variableId) {
            setCollectInfo((CollectInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means bits set during this pass start a new pass
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CollectViewModel viewModel = this.viewModel;
        CollectInfo collectInfo = this.collectInfo;

        int textColor = 0;
        int tagAlpha = 0;
        int backgroundColor = 0;
        boolean titleVisible = false;
        Drawable tagDrawable = null;
        String firstSegment = null;
        boolean selected = false;
        String timeString = null;
        LiveData<ThemeColors> themeLiveData = null;
        ThemeColors themeColors = null;
        String title = null;
        boolean tagIsOne = false;
        boolean timeVisible = false;
        boolean picsVisible = false;
        long collectTime = 0;
        RequestOptions imageTransform = null;
        String pics = null;
        int tagId = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb covers theme, view model or full invalidation; the theme source is re-read
            // whenever the view model changes.
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.themeLiveData
                    themeLiveData = viewModel.getTheme();
                }
                // Registers the LiveData as local field 0 and replaces any earlier one; a null
                // view model leaves nothing observed.
                updateLiveDataRegistration(0, themeLiveData);
                if (themeLiveData != null) {
                    themeColors = themeLiveData.getValue();
                }

                // With no theme value, all three colors stay 0.
                if (themeColors != null) {
                    textColor = themeColors.getColor("#FF999999", "#FF747474");
                    backgroundColor = themeColors.getColor("#FFF0F1F3", "#FF2F2F2F");
                    tagAlpha = themeColors.getColor("#FF181818", "#FFE0E0E0");
                }
            }

            // 0xe covers view model, item or full invalidation, so loadImage below always gets the
            // current transform.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.imageTransform
                    imageTransform = viewModel.getImageTransform();
                }
            }
        }


        if ((dirtyFlags & 0xeL) != 0) {
            // 0xc covers only item changes or full invalidation.
            if ((dirtyFlags & 0xcL) != 0) {
                if (collectInfo != null) {
                    title = collectInfo.getTitle();
                    tagId = collectInfo.getIcon_tag();
                }
                // A null item leaves title null and tagId 0, so the title stays hidden and the
                // normal tag icon is used.
                boolean titleEmpty = TextUtils.isEmpty(title);
                tagIsOne = (tagId == 1);
                // Bits above 0x8 live only in this local copy and record the branch taken; only
                // 0x40 is read later.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (tagIsOne) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                    }
                }
                titleVisible = !titleEmpty;
                if (tagIsOne) {
                    tagDrawable = AppCompatResources.getDrawable(tagImage.getContext(), R.drawable.icon_selected);
                } else {
                    tagDrawable = AppCompatResources.getDrawable(tagImage.getContext(), R.drawable.icon_normal);
                }
            }

            // Read under 0xe, not only 0xc, because formatCollectTime and firstSegment below also
            // rerun when the view model alone changes.
            if (collectInfo != null) {
                collectTime = collectInfo.getCollect_time();
                pics = collectInfo.getPics();
            }

            if ((dirtyFlags & 0xcL) != 0) {
                // A collect time of 0 counts as no time.
                timeVisible = collectTime != 0;
                picsVisible = !TextUtils.isEmpty(pics);
            }

            if (viewModel != null) {
                // read viewModel.formatCollectTime(collectInfo.collect_time)
                timeString = viewModel.formatCollectTime(collectTime);
                // read viewModel.firstSegment(collectInfo.pics)
                firstSegment = viewModel.firstSegment(pics);
            }
        }

        // 0x40 is set only when the tag is not 1, so here tagId 2 gives true and tagId 3 gives
        // false.
        if ((dirtyFlags & 0x40L) != 0) {
            // read tagId == 2
            selected = 2 == tagId;
        }

        if ((dirtyFlags & 0xcL) != 0) {
            // Combined with the 0x40 step, selected is true for tag 1 or 2; tagId 1 skips that
            // step and becomes true here.
            if (tagIsOne) {
                selected = true;
            }

            if ((dirtyFlags & 0xcL) != 0) {
                if (selected) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            // Without an item change the tag view is left untouched below, so this value is not
            // read.
            selected = false;
        }

        // The tag shows only for a selected item with pictures; tagId 2 with empty pics stays
        // hidden.
        boolean tagVisible = (dirtyFlags & 0xcL) != 0 && selected && picsVisible;

        if ((dirtyFlags & 0xbL) != 0) {
            // Applies the three theme colors: the background, then the text colors of both text
            // views.
            ViewBindingAdapter.setBackground(this.viewBackground, Converters.convertColorToDrawable(backgroundColor));
            titleText.setTextColor(textColor);
            timeText.setTextColor(tagAlpha);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.iconImage, picsVisible);
            ImageViewBindingAdapter.setImageDrawable(tagImage, tagDrawable);
            BindingAdaptersKt.setVisibleOrGone(tagImage, tagVisible);
            // Each text view's visibility follows the value it displays: titleText holds the
            // formatted time and timeText holds the title.
            BindingAdaptersKt.setVisibleOrGone(titleText, timeVisible);
            TextViewBindingAdapter.setText(timeText, title);
            BindingAdaptersKt.setVisibleOrGone(timeText, titleVisible);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Loads the first segment of pics into the icon, passing icon_placeholder for both
            // drawable arguments, null, and the view model's transform.
            BindingAdaptersKt.loadImage(this.iconImage,
                    firstSegment,
                    AppCompatResources.getDrawable(iconImage.getContext(), R.drawable.icon_placeholder),
                    AppCompatResources.getDrawable(iconImage.getContext(), R.drawable.icon_placeholder),
                    null, imageTransform);
            TextViewBindingAdapter.setText(titleText, timeString);
        }
    }

}
