/*
 * Renders photo-set rows for items whose article info reports isPhotos. Creation attaches the
 * lifecycle owner to the row's binding. Each bind refreshes the item's collected state and its
 * title icons for the current position, hands the item, the adapter's full list and the position
 * to the binding, and lets the item dress the title and audio icon views.
 */
package app.home.adapter;

import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.zenmenix.android.lib_component.widgets.EllipsizeTextView;

import app.res.ids.ItemLayouts;
import app.binding2.PhotosBinding;

import binding.adapter.ItemAdapter;
import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PhotosBinder implements ItemDelegate<ArticleInfoOptions> {
    public final LifecycleOwner lifecycleOwner;
    public final int layoutId;

    public PhotosBinder(@NotNull LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        layoutId = ItemLayouts.photosItem;
    }

    @Override
    public int getItemLayoutId() {
        return layoutId;
    }

    @Override
    public void onViewHolderCreated(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        PhotosBinding binding = (PhotosBinding) DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            // No picture options are set here, unlike the other picture rows; only the lifecycle
            // owner is attached.
            binding.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    public boolean isForItemType(@NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item.getArticleInfo().isPhotos();
    }

    @Override
    public void onBindViewHolder(@NotNull ItemAdapter<ArticleInfoOptions> adapter, @NotNull BindingViewHolder holder, @NotNull ArticleInfoOptions item, int position) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        PhotosBinding binding = (PhotosBinding) DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            item.updateCollectedState();
            // Title icons are computed from the position instead of calling bindNextDivider. The
            // position is passed through, so the result follows where the row currently sits.
            item.updateTitleIcons(position);
            binding.setItem(item);

            // The full list and position are reset together on each bind, because a recycled
            // holder changes both.
            binding.setData(adapter.getData());
            binding.setPosition(position);

            EllipsizeTextView title = binding.title;
            Intrinsics.checkNotNullExpressionValue(title, "binding.title");
            // Throws early, naming binding.title, if the generated field is missing.
            item.bindTitleWithTag(title);

            ImageView audio = binding.audio;
            Intrinsics.checkNotNullExpressionValue(audio, "binding.audio");
            item.setAudioIcon(audio);

            // Runs the pending bindings synchronously so this row's measurement uses the new item.
            binding.executePendingBindings();
        }
    }
}
