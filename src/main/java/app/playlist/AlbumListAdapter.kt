/*
 * Binds subject rows for a list whose items open an audio column page when tapped. When a row's
 * view is created, its binding receives the shared view model and lifecycle owner. Each later bind
 * sets that row's item and replaces the click listener. A tap stores the item's last-updated time
 * under a key made from its id, then sends the subject id to the component bus.
 */
package app.playlist

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.AlbumItemBinding
import app.util.AppHelper
import binding.adapter.SimpleItemAdapter
import binding.adapter.BindingViewHolder
import com.zenmenix.android.component_fm.home.info.SubjectInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import component.fm.subjects.SubjectListViewModel
import kotlinx.coroutines.launch

class AlbumListAdapter(
    layoutId: Int,
    list: MutableList<SubjectInfo>?,
    val viewModel: SubjectListViewModel,
    val lifecycleOwner: LifecycleOwner,
) : SimpleItemAdapter<SubjectInfo>(layoutId, list) {


    override fun onCreateItem(holder: BindingViewHolder) {
        // bind attaches the binding to the view here so that findBinding can retrieve it during
        // each bind; if bind returns null, the row gets no view model or owner.
        DataBindingUtil.bind<AlbumItemBinding>(holder.itemView)?.also {
            it.viewModel = viewModel
            it.lifecycleOwner = lifecycleOwner
        }
    }

    override fun onBindItem(
        holder: BindingViewHolder,
        item: SubjectInfo,
        position: Int
    ) {
        DataBindingUtil.findBinding<AlbumItemBinding>(holder.itemView)?.also {
            it.info = item
            // Applies the new item right away rather than on the next frame, so a recycled row
            // does not briefly show the previous item.
            it.executePendingBindings()

            it.root.setOnClickListener { v ->
                AppHelper.INSTANCE.putLong("audio_home_recommend_${item.id}", item.lastUpdated)
                // The bus call runs in the owner's lifecycle scope, so it is cancelled once the
                // owner is destroyed.
                lifecycleOwner.lifecycleScope.launch {
                    val request = ComponentBus.with("Fm", "showAudioColumnPage")
                    request.params["columnId"] = item.subjectId
                    request.call()
                }
            }
        }
    }

}
