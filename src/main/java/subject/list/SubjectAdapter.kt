/*
 * Shows a list of SubjectInfo rows through AlbumItemBinding. onCreateItem attaches the view model
 * and lifecycle owner once per holder, and onBindItem sets the row's item and click listener. A
 * click records the subject's lastUpdated value and then asks the "Fm" component to open its
 * column page.
 */
package subject.list

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import binding.adapter.SimpleItemAdapter
import app.binding.AlbumItemBinding
import app.util.AppHelper
import com.zenmenix.android.component_fm.home.info.SubjectInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import component.fm.subjects.SubjectListViewModel
import kotlinx.coroutines.launch
import binding.adapter.BindingViewHolder

class SubjectAdapter(
    @LayoutRes layoutId: Int,
    items: MutableList<SubjectInfo>?,
    val viewModel: SubjectListViewModel,
    val lifecycleOwner: LifecycleOwner
) : SimpleItemAdapter<SubjectInfo>(layoutId, items) {

    override fun onCreateItem(holder: BindingViewHolder) {
        val dataBinding = DataBindingUtil.bind<AlbumItemBinding>(holder.itemView)
        dataBinding?.run {
            this.viewModel = this@SubjectAdapter.viewModel
            lifecycleOwner = this@SubjectAdapter.lifecycleOwner
        }
    }

    /**
     * The click listener is replaced on every bind, so it captures the current item and not the
     * one the holder first showed.
     */
    override fun onBindItem(holder: BindingViewHolder, item: SubjectInfo, position: Int) {
        DataBindingUtil.findBinding<AlbumItemBinding>(holder.itemView)?.run {
            this.item = item
            executePendingBindings()
            root.setOnClickListener { openAudioColumn(item) }

        }
    }

    /**
     * The stored key is built from id (id 42 gives "audio_home_recommend_42"), while the page
     * request passes subjectId as columnId, so the two fields play separate roles.
     */
    private fun openAudioColumn(subjectInfo: SubjectInfo) {
        subjectInfo.id.let {
            AppHelper.INSTANCE.putLong("audio_home_recommend_$it", subjectInfo.lastUpdated)
        }

        // The component call runs in lifecycleOwner's scope and is cancelled if that owner is
        // destroyed first.
        lifecycleOwner.lifecycleScope.launch {
            ComponentBus.with("Fm", "showAudioColumnPage").apply {
                params.put("columnId", subjectInfo.subjectId)
            }.call()
        }
    }

}
