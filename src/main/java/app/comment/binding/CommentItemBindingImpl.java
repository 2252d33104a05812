/*
 * Binds one comment row: it copies a CommentInfo's content, reply count, like count and article
 * title into text views, formats its time through the view model, and colours the views from the
 * view model's theme LiveData. Setters and the theme observer only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and updates
 * just the groups of views whose bits are set. Bit 0x1 marks a theme change, 0x2 a new view model,
 * 0x4 a new comment and 0x8 a full invalidation, which every group's mask includes.
 */
package app.comment.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.comment.BR;
import comment.MyCommentFragmentViewModel;
import com.zenmenix.android.component_comment.CommentInfo;
import poster.adapters.BindingAdaptersKt;
import theme.ThemeColors;
import theme.ThemeObservable;

public class CommentItemBindingImpl extends CommentItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // Bits of the variables and observed fields that need a rebind
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout constraintRoot;

    public CommentItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated layout and fills an array of 7 slots by index; slot 0 is
        // the root ConstraintLayout and slots 1 to 6 are the views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public CommentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only slot 0 is used, for the theme
        // LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (View) bindings[6]
            , (TextView) bindings[4]
            );
        // Tags are cleared once mapBindings has used them to place each view.
        this.contentView.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.replyCountView.setTag(null);
        this.timeView.setTag(null);
        this.articleTitleView.setTag(null);
        this.backgroundView.setTag(null);
        this.likeCountView.setTag(null);
        setRootTag(root);
        // The constructor ends by setting the invalidation bit, so the first executeBindings fills
        // every view, including the one-time rounded corners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind is owed; after the constructor this stays true until
        // executeBindings clears the flags, since invalidateAll leaves 0x8 set.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, yet it is enough: each mask tested in executeBindings (0xb,
                // 0xe, 0xc, 0x8) contains it, so all views are rewritten.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids leave both fields untouched and return false, so the caller can tell the
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((MyCommentFragmentViewModel) variable);
        }
        else if (BR.comment == variableId) {
            setComment((CommentInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyCommentFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // A new view model affects the theme colours (mask 0xb) and the time text (mask 0xe),
            // since both are read through it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setComment(@Nullable CommentInfo Comment) {
        this.comment = Comment;
        synchronized(this) {
            // A new comment affects the four comment texts (mask 0xc) and the time (mask 0xe), but
            // not the colours.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the theme LiveData registered in executeBindings; every other id is
        // ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCommentTheme((ThemeObservable) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCommentTheme(ThemeObservable CommentTheme, int fieldId) {
        // Only a whole-object change counts; returning true tells the base class to schedule a
        // rebind, which then reapplies all colours through bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means changes that arrive during
            // the rebind set fresh bits and get their own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MyCommentFragmentViewModel viewModel = this.viewModel;
        CommentInfo comment = this.comment;
        int dividerColor;
        int articleBackgroundColor;
        int secondaryTextColor;
        int articleTextColor;
        int primaryTextColor;
        int iconTintColor;
        readTheme: {
            // The first test is implied by the second, so the theme is read whenever bit 0x1, 0x2
            // or 0x8 is set.
            if ((dirtyFlags & 0xfL) != 0L && (dirtyFlags & 0xbL) != 0L) {
                LiveData themeData;
                if (viewModel != null) {
                    themeData = viewModel.getTheme();
                } else {
                    themeData = null;
                }
                // Registering under slot 0 makes later theme updates arrive via onFieldChange;
                // passing null, when there is no view model, drops any earlier registration.
                updateLiveDataRegistration(0, themeData);
                ThemeColors viewModelThemeData;
                if (themeData != null) {
                    viewModelThemeData = (ThemeColors) themeData.getValue();
                } else {
                    viewModelThemeData = null;
                }
                if (viewModelThemeData != null) {
                    // Each getColor call passes a pair of colour strings and the theme object
                    // picks the one to use, so a theme switch recolours the row without a new
                    // comment.
                    dividerColor = viewModelThemeData.getColor("#1A000820", "#14F1F3FA");
                    articleBackgroundColor = viewModelThemeData.getColor("FFF5F6F8", "FF121212");
                    secondaryTextColor = viewModelThemeData.getColor("FF999999", "FF747474");
                    articleTextColor = viewModelThemeData.getColor("FF666666", "FF999999");
                    primaryTextColor = viewModelThemeData.getColor("FF181818", "FFE0E0E0");
                    iconTintColor = viewModelThemeData.getColor("#999999", "#555555");
                    // Leaving the labelled block here skips the zero defaults below, which are
                    // reached only when the view model, its theme LiveData or that LiveData's
                    // value is null, or when no theme bit is set.
                    break readTheme;
                }
            }
            iconTintColor = 0;
            articleTextColor = 0;
            primaryTextColor = 0;
            dividerColor = 0;
            articleBackgroundColor = 0;
            secondaryTextColor = 0;
        }
        // textFlags covers 0x2, 0x4 and 0x8: the time depends on both the comment and the view
        // model, while the other texts need only 0x4 or 0x8.
        long textFlags = dirtyFlags & 0xeL;
        String stringValueCommentReplyCount;
        String commentCommentContent;
        String stringValueCommentArticleTitle;
        String stringValueCommentGetTime;
        String stringValueCommentSpCount;
        if (textFlags != 0L) {
            if ((dirtyFlags & 0xcL) != 0L) {
                int commentSpCount;
                int commentReplyCount;
                String commentArticleTitle;
                // A null comment yields null content and title and counts of 0, which
                // String.valueOf turns into the text 0.
                if (comment != null) {
                    commentCommentContent = comment.getComment_content();
                    commentSpCount = comment.getSp_count();
                    commentReplyCount = comment.getReply_count();
                    commentArticleTitle = comment.getArticle_title();
                } else {
                    commentArticleTitle = null;
                    commentCommentContent = null;
                    commentSpCount = 0;
                    commentReplyCount = 0;
                }
                stringValueCommentSpCount = String.valueOf(commentSpCount);
                stringValueCommentReplyCount = String.valueOf(commentReplyCount);
                // The title text is a fixed prefix plus the title; a null title is appended as the
                // text null.
                stringValueCommentArticleTitle = "\u539f\u6587: " + commentArticleTitle;
            } else {
                stringValueCommentArticleTitle = null;
                stringValueCommentSpCount = null;
                commentCommentContent = null;
                stringValueCommentReplyCount = null;
            }
            // the comment time is in seconds
            long commentTimeMillis = (comment != null ? comment.getTime() : 0L) * 1000L;
            // A comment time of 90 seconds becomes 90000 milliseconds before formatting; with no
            // view model the time text is null.
            if (viewModel != null) {
                stringValueCommentGetTime = viewModel.formatRelativeTime(commentTimeMillis);
            } else {
                stringValueCommentGetTime = null;
            }
        } else {
            stringValueCommentSpCount = null;
            stringValueCommentGetTime = null;
            stringValueCommentArticleTitle = null;
            commentCommentContent = null;
            stringValueCommentReplyCount = null;
        }
        // A view-model-only change sets these four strings to null in the branch above and never
        // reaches this block, so the shown texts are kept.
        if ((dirtyFlags & 0xcL) != 0L) {
            TextViewBindingAdapter.setText(this.contentView, commentCommentContent);
            TextViewBindingAdapter.setText(this.replyCountView, stringValueCommentReplyCount);
            TextViewBindingAdapter.setText(this.articleTitleView, stringValueCommentArticleTitle);
            TextViewBindingAdapter.setText(this.likeCountView, stringValueCommentSpCount);
        }
        // Colours are written for bits 0x1, 0x2 and 0x8; when no theme value is available each
        // colour is 0, and that 0 is what the views receive.
        if ((dirtyFlags & 0xbL) != 0L) {
            this.contentView.setTextColor(primaryTextColor);
            this.replyCountView.setTextColor(secondaryTextColor);
            BindingAdaptersKt.setDrawableTint(this.replyCountView, iconTintColor);
            this.timeView.setTextColor(secondaryTextColor);
            ViewBindingAdapter.setBackground(this.articleTitleView, Converters.convertColorToDrawable(articleBackgroundColor));
            this.articleTitleView.setTextColor(articleTextColor);
            ViewBindingAdapter.setBackground(this.backgroundView, Converters.convertColorToDrawable(dividerColor));
            this.likeCountView.setTextColor(secondaryTextColor);
            BindingAdaptersKt.setDrawableTint(this.likeCountView, iconTintColor);
        }
        // The time is rewritten on any of 0x2, 0x4 or 0x8, so a view model change alone still
        // refreshes it.
        if (textFlags != 0L) {
            TextViewBindingAdapter.setText(this.timeView, stringValueCommentGetTime);
        }
        // Rounded corners depend on no variable, so they are set only on a full invalidation such
        // as the one made by the constructor.
        if ((dirtyFlags & 0x8L) != 0L) {
            BindingAdaptersKt.setRoundedCorners(this.articleTitleView, 1.0F);
        }
    }
}
