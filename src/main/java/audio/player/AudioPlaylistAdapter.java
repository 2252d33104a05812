/*
 * Shows AudioInfo rows, binding each one once with the shared ContentViewModel and a click
 * listener that opens some items as articles. Two refresh methods walk the whole list, set each
 * item's play state, reload its saved listening progress as JSON from AppHelper under "audio_"
 * plus its id, and then redraw every row. updatePlayingState marks the item that matches the
 * current media id, while refreshListenProgress clears every state.
 */
package audio.player;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import kotlin.collections.CollectionsKt;

import app.util.AppHelper;
import app.databinding2.AudioItemBaseBinding;

import com.zenmenix.android.component_content.ContentContainerActivity;
import com.zenmenix.android.component_content.content.ContentFragment;
import com.zenmenix.android.component_content.content.info.AudioInfo;
import com.zenmenix.android.component_audio.info.AudioListenInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import http.JsonUtil;

import binding.adapter.SimpleItemAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import resolve.UrlResolveManager;

import binding.adapter.BindingViewHolder;

public final class AudioPlaylistAdapter extends SimpleItemAdapter<AudioInfo> {
    public final ContentFragment fragment;
    public final ContentViewModel viewModel;

    public AudioPlaylistAdapter(int layoutId, ArrayList<AudioInfo> songList, String playListId, ContentFragment fragment, ContentViewModel viewModel) {
        super(layoutId, songList);
        Intrinsics.checkNotNullParameter(playListId, "playListId");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    /**
     * Reads the position at click time and skips a negative value, which means the holder is
     * unbound. Only items with article_type 100 launch the content container, passing the audio
     * content type and the id as a string. Other items do nothing here.
     */
    public static final void handleItemClick(AudioPlaylistAdapter adapter, BindingViewHolder holder, View it) {
        VdsAgent.lambdaOnClick(it);
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        int position = holder.getBindingAdapterPosition();
        if (position < 0) {
            return;
        }
        AudioInfo item = adapter.getData().get(position);
        Intrinsics.checkNotNullExpressionValue(item, "dataList[holder.bindingAdapterPosition]");
        if (item.getArticle_type() == 100) {
            FragmentActivity activity = adapter.getFragment().requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "fragment.requireActivity()");
            ContentContainerActivity.Companion.launchArticle(activity, UrlResolveManager.INSTANCE.getAudioContentType(), String.valueOf(item.getId()), null);
        }
    }

    @Override
    public void onCreateItem(BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // bind() creates the binding once per holder. onBindItem later fetches it with findBinding
        // and only swaps the AudioInfo, so the view model and listener set here last across
        // recycling.
        AudioItemBaseBinding bind = DataBindingUtil.bind(holder.itemView);
        if (bind != null) {
            bind.setViewModel(getViewModel());
            bind.getRoot().setOnClickListener(view -> handleItemClick(this, holder, view));
        }
    }

    public final ContentFragment getFragment() {
        return this.fragment;
    }

    public final ContentViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Example: with currentMediaId "42", the item with id 42 takes playState and every other item
     * gets 0. An item saved with progress 30 of duration 120 then shows 25 percent and counts as
     * listened, while 1 of 300 truncates to 0 and stays unlistened.
     */
    public final void updatePlayingState(String currentMediaId, int playState) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(currentMediaId, "currentMediaId");
        int index = 0;
        for (AudioInfo info : getData()) {
            int nextIndex = index + 1;
            // A negative count can only come from int overflow, and in that case
            // throwIndexOverflow throws.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if (Intrinsics.areEqual(currentMediaId, String.valueOf(info.getId()))) {
                info.setState(playState);
            } else {
                info.setState(0);
            }
            // A missing entry defaults to empty and skips parsing, so that item keeps its previous
            // percent and listen flag.
            String json = AppHelper.INSTANCE.getString(Intrinsics.stringPlus("audio_", info.getId()), "");
            if (json.length() > 0) {
                JsonUtil jsonUtil = JsonUtil.INSTANCE;
                Type type = new AudioListenInfoTypeToken().getType();
                // A null Type gives a null entity and leaves the item as it is. fromJson throws
                // IOException on a malformed string, which ends the walk before
                // notifyDataSetChanged runs.
                AudioListenInfo entity = (AudioListenInfo) (type == null ? null : jsonUtil.getMoshi().adapter(type).fromJson(json));
                if (entity != null) {
                    // Percent is progress times 100 divided by duration, truncated to int. A value
                    // of 1 or more marks the item as listened.
                    info.setPercent((int) ((entity.getProgress() * 100) / entity.getDuration()));
                    info.setListen(info.getPercent() >= 1);
                }
            }
            index = nextIndex;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindItem(BindingViewHolder holder, AudioInfo info, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(info, "info");
        AudioItemBaseBinding bind = DataBindingUtil.findBinding(holder.itemView);
        if (bind != null) {
            bind.setAudioInfo(info);
        }
    }

    /**
     * Does the same walk as updatePlayingState, except that every item's state is reset to 0
     * before its progress is reloaded.
     */
    public final void refreshListenProgress() throws java.io.IOException {
        int index = 0;
        for (AudioInfo info : getData()) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            info.setState(0);
            String json = AppHelper.INSTANCE.getString(Intrinsics.stringPlus("audio_", info.getId()), "");
            if (json.length() > 0) {
                JsonUtil jsonUtil = JsonUtil.INSTANCE;
                Type type = new AudioListenInfoTypeTokenAlt().getType();
                AudioListenInfo entity = (AudioListenInfo) (type == null ? null : jsonUtil.getMoshi().adapter(type).fromJson(json));
                if (entity != null) {
                    info.setPercent((int) ((entity.getProgress() * 100) / entity.getDuration()));
                    info.setListen(info.getPercent() >= 1);
                }
            }
            index = nextIndex;
        }
        notifyDataSetChanged();
    }
}
