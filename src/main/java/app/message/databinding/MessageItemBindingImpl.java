/*
 * Fills a message row from a MessageInfo and styles it with colors from the view model's theme
 * LiveData. setViewModel sets dirty bit 0x2, setMessage sets 0x4, a change in the observed theme
 * sets 0x1, and invalidateAll sets 0x8. executeBindings takes the flags, reads only the inputs
 * whose bits are set and writes only the affected views, so a theme change recolors the row
 * without touching its text. Bits 0x10 and 0x20 exist only within one pass and choose how the
 * content text is built.
 */
package app.message.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.zenmenix.android.component_message.message.service.MessageInfo;

import poster.adapters.BindingAdaptersKt;
import com.bumptech.glide.request.RequestOptions;
import message.BR;
import message.MessageDrawables;
import app.message.adapter.MessageViewModel;
import theme.ThemeColors;
import theme.ThemeObservable;

public class MessageItemBindingImpl extends MessageItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MessageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views: 0 root, 1 thumbnail, 2 subtitle, 3 content, 4 status icon, 5 time, 6
        // divider.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public MessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the observed theme LiveData.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[6]
        );
        this.content.setTag(null);
        this.statusIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.thumbnail.setTag(null);
        this.time.setTag(null);
        this.subtitle.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // The invalidate-all bit 0x8 drives the first pass, including the rounded corners that
        // only that bit applies.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The viewModel id routes to setViewModel and the message id to setMessage. Any other id
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((MessageViewModel) variable);
        } else if (BR.message == variableId) {
            setMessage((MessageInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setMessage(@Nullable MessageInfo Message) {
        this.mMessage = Message;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        MessageViewModel viewModel = mViewModel;
        MessageInfo message = mMessage;
        LiveData<ThemeColors> viewModelTheme = null;
        ThemeColors viewModelThemeValue = null;
        int dividerColor = 0;
        int timeColor = 0;
        int statusIconColor = 0;
        int subtitleColor = 0;
        int contentColor = 0;
        RequestOptions viewModelRequestOptions = null;
        java.lang.String messageImgUrl = null;
        long messageCreateTime = 0L;
        java.lang.String viewModelFormatTime = null;
        boolean messageImgUrlNotEmpty = false;
        java.lang.String messageTitle = null;
        int messageMsgId = 0;
        int messageReadType = 0;
        boolean messageMsgIdInt3001 = false;
        boolean messageReadTypeInt0 = false;
        java.lang.String messageContent = null;
        java.lang.String messageSummary = null;
        java.lang.String messageText = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xbL) != 0) {
                // read viewModel.getTheme()
                if (viewModel != null) {
                    viewModelTheme = viewModel.getTheme();
                }
                // Makes the theme LiveData local field 0, replacing whatever was observed before,
                // so later changes reach onFieldChange with id 0. A null value leaves nothing
                // observed. LiveData changes arrive only while a lifecycle owner is set on the
                // binding.
                updateLiveDataRegistration(0, viewModelTheme);
                // read viewModel.getTheme().getValue()
                if (viewModelTheme != null) {
                    viewModelThemeValue = viewModelTheme.getValue();
                }
                // colors stay 0 while the theme has no value
                if (viewModelThemeValue != null) {
                    // Each call passes two color strings, and ThemeColors decides which one
                    // applies.
                    dividerColor = viewModelThemeValue.getColor("#1A000820", "#14F1F3FA");
                    timeColor = viewModelThemeValue.getColor("#FF999999", "#FF747474");
                    statusIconColor = viewModelThemeValue.getColor("#FFE01D0F", "#FF9A0000");
                    subtitleColor = viewModelThemeValue.getColor("#FF181818", "#FFE0E0E0");
                    contentColor = viewModelThemeValue.getColor("#FF666666", "#FF9F9F9F");
                }
            }
            // Request options need the view model. With a null view model they stay null and are
            // passed to loadImage as null.
            if ((dirtyFlags & 0xeL) != 0 && viewModel != null) {
                // read viewModel.getRequestOptions()
                viewModelRequestOptions = viewModel.getRequestOptions();
            }
        }

        // 0xe means view model, message or invalidate-all, which are the inputs of the thumbnail
        // load and the time text.
        if ((dirtyFlags & 0xeL) != 0) {


            if (message != null) {
                // read message.imgUrl
                messageImgUrl = message.getImgUrl();
                // read message.createTime
                messageCreateTime = message.getCreateTime();
            }
            // read viewModel.formatTime(message.createTime * 1000)
            if (viewModel != null) {
                // Multiplies createTime by 1000 in long arithmetic, so 42 becomes 42000. With a
                // null message the value is 0, and formatTime still runs.
                viewModelFormatTime = viewModel.formatTime(messageCreateTime * 1000L);
            }
            // 0xc means message or invalidate-all. These fields feed only views that depend on the
            // message alone.
            if ((dirtyFlags & 0xcL) != 0) {
                // read !TextUtils.isEmpty(message.imgUrl)
                messageImgUrlNotEmpty = !TextUtils.isEmpty(messageImgUrl);
                if (message != null) {
                    // read message.title
                    messageTitle = message.getTitle();
                    // read message.msgId
                    messageMsgId = message.getMsgId();
                    // read message.readType
                    messageReadType = message.getReadType();
                }
                // read message.msgId == 3001
                messageMsgIdInt3001 = messageMsgId == 3001;
                // read message.readType == 0
                messageReadTypeInt0 = messageReadType == 0;
                // Example: a msgId of 3001 sets 0x20 for the summary form. Any other id, including
                // 0 from a null message, sets 0x10 for plain content.
                if (messageMsgIdInt3001) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        // Both text forms need the content, so it is read when either 0x10 or 0x20 is set.
        if ((dirtyFlags & 0x30L) != 0 && message != null) {
            // read message.content
            messageContent = message.getContent();
        }
        // Example: summary Offer and content today give Offer:today. A null part appears as the
        // word null through string concatenation.
        if ((dirtyFlags & 0x20L) != 0) {
            if (message != null) {
                // read message.summary
                messageSummary = message.getSummary();
            }
            // read message.summary + ":" + message.content
            messageText = messageSummary + ":" + messageContent;
        }
        // When the message bits are set and the id is not 3001, the plain content replaces the
        // text. For 3001 the concatenation above is kept.
        if ((dirtyFlags & 0xcL) != 0) {
            // read message.msgId == 3001 ? message.summary + ":" + message.content : message.content
            if (!messageMsgIdInt3001) {
                messageText = messageContent;
            }
        } else {
            // Without message bits the text is not written to any view, so it is reset here.
            messageText = null;
        }

        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.content, messageText);
            // The status icon is visible only when readType is 0, and the thumbnail only when the
            // image URL is non-empty.
            BindingAdaptersKt.setVisibleOrGone(this.statusIcon, messageReadTypeInt0);
            BindingAdaptersKt.setVisibleOrGone(this.thumbnail, messageImgUrlNotEmpty);
            TextViewBindingAdapter.setText(this.subtitle, messageTitle);
        }
        // 0xb means theme, view model or invalidate-all. While the theme has no value these writes
        // use 0, a fully transparent color.
        if ((dirtyFlags & 0xbL) != 0) {

            this.content.setTextColor(contentColor);
            ViewBindingAdapter.setBackground(this.statusIcon, Converters.convertColorToDrawable(statusIconColor));
            this.time.setTextColor(timeColor);
            this.subtitle.setTextColor(subtitleColor);
            ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(dividerColor));
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only under invalidate-all, so it applies on the first pass and after each
            // invalidateAll, not on data changes.
            BindingAdaptersKt.setRoundedCorners(this.statusIcon, 100.0F);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The same placeholder drawable is resolved twice, once for each of the two drawable
            // parameters. The request options may be null.
            BindingAdaptersKt.loadImage(this.thumbnail, messageImgUrl, AppCompatResources.getDrawable(thumbnail.getContext(), MessageDrawables.item_text_placeholder), AppCompatResources.getDrawable(thumbnail.getContext(), MessageDrawables.item_text_placeholder), null, viewModelRequestOptions);
            TextViewBindingAdapter.setText(this.time, viewModelFormatTime);
        }
    }

    public final boolean onChangeViewModelTheme(ThemeObservable viewModelTheme, int fieldId) {
        // Only a whole-object change (BR._all) sets theme bit 0x1 and returns true, which makes
        // the binding rebind. Other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // only local field 0 (the theme) is observed
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelTheme((ThemeObservable) object, fieldId);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
