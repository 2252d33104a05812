/*
 * Renders audio home entries (AudioHomeDetail) through a single-layout SimpleItemAdapter. Each
 * holder's binding is set up once with the shared theme observable and the lifecycle owner. Each
 * bind then writes only the entry's title.
 */
package app.home.adapter;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.zenmenix.android.component_news.info.AudioHomeDetail;

import app.res.ids.ItemLayouts;
import app.binding2.AudioHomeItemBinding;

import theme.ThemeObservable;

import binding.adapter.SimpleItemAdapter;
import binding.adapter.BindingViewHolder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AudioHomeBinder extends SimpleItemAdapter<AudioHomeDetail> {
    public final LifecycleOwner lifecycleOwner;


    public AudioHomeBinder(@NotNull LifecycleOwner lifecycleOwner) {
        // The base adapter receives the audio layout here. Java requires this super call to come
        // before the null check on the owner.
        super(ItemLayouts.audioHomeItem, null);
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void onCreateItem(@NotNull BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        AudioHomeItemBinding binding = (AudioHomeItemBinding) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            // Theme and owner are the same for every entry, so they are set once per holder. Only
            // the title changes from one bind to the next.
            binding.setTheme(ThemeObservable.INSTANCE);
            binding.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    public void onBindItem(@NotNull BindingViewHolder holder, @NotNull AudioHomeDetail item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "t");
        AudioHomeItemBinding binding = (AudioHomeItemBinding) DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            binding.setTitle(item.getTitle());
            // Pushes the title to the view immediately, so a recycled row shows this entry's title
            // when it is laid out.
            binding.executePendingBindings();
        }
    }
}
