/*
 * Shows a bottom dialog with a vertical list of audio choices, one of which is marked as current.
 * The caller sets title, ratio, audioList and itemClickListener before showing it. onViewCreated
 * sets the title, adds a top divider decoration and attaches an adapter over audioList. That
 * adapter marks the entry whose key equals ratio. Tapping an entry passes it to the listener and
 * dismisses the dialog. None of these fields are saved to a bundle, so a recreated instance starts
 * with the defaults.
 */
package com.zenmenix.android.component_fm.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.article.BaseListViewModel
import app.binding.AudioChooseItemBinding
import app.binding.AudioChooseDialogBinding
import decoration.OffsetDecoration
import decoration.OffsetDecoration.Direction
import decoration.OffsetDecoration.OffsetInfo
import app.fm2.LayoutIds
import app.fm2.StyleIds
import app.util.DimensionUtils
import audio.choice.AudioChoiceInfo
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import java.math.BigDecimal
import java.math.RoundingMode

class AudioChooseDialogFragment : BaseBottomDialog("AudioDialogFragment") {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is built, so the style applies to it.
        setStyle(STYLE_NO_TITLE, StyleIds.dialogStyle)
    }

    /**
     * Read by the divider for its theme color and exposed to the layout.
     */
    private val viewModel: BaseListViewModel by viewModels()
    private lateinit var mBinding: AudioChooseDialogBinding

    var title: String = ""
    /**
     * Compared by equality with each item's key; only an exact match gets the check mark.
     */
    var ratio: Float = 0f
    var audioList: List<AudioChoiceInfo> = emptyList()
    /**
     * When null, a tap only dismisses the dialog.
     */
    var itemClickListener: ((AudioChoiceInfo) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.apply {
            attributes?.apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = FrameLayout.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
        }
        dialog?.setCanceledOnTouchOutside(true)

        mBinding = DataBindingUtil.inflate(inflater, LayoutIds.audioChooseDialog, container, false)
        mBinding.apply {
            fragment = this@AudioChooseDialogFragment
            viewModel = this@AudioChooseDialogFragment.viewModel
            lifecycleOwner = this@AudioChooseDialogFragment
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.titleView.text = title
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mBinding.recyclerView.layoutManager = layoutManager
        with(mBinding.recyclerView) {
            // The guard keeps the divider from being added twice when the RecyclerView already has
            // a decoration.
            if (itemDecorationCount == 0) {
                addItemDecoration(object : OffsetDecoration() {
                    // Left empty, so no offset is adjusted by location.
                    override fun onOffset(
                        direction: Direction,
                        info: OffsetInfo,
                        locationInContainer: Int
                    ) {
                    }

                    // 仅在顶部绘制一条 0.5dp 的分隔线
                    override fun getOffset(direction: Direction, containerWidth: Int): OffsetInfo? {
                        // Every direction other than Top returns null and gets no offset.
                        if (direction == Direction.Top) {
                            val offsetInfo = OffsetInfo()
                            offsetInfo.drawable =
                                ColorDrawable(
                                    viewModel.theme.value!!.getColor("#FF2A2B2D", "#FF2A2B2D")
                                )
                            // BigDecimal built from the string form rounds the pixel size up. For
                            // example, 1.5 becomes 2 and 0.5 becomes 1, so a positive size never
                            // rounds down to zero.
                            offsetInfo.offset =
                                BigDecimal(
                                    DimensionUtils.dipToPx(0.5f).toString()
                                ).setScale(0, RoundingMode.UP)
                                    .toInt()
                            return offsetInfo
                        }
                        return null
                    }
                })
            }
        }
        mBinding.recyclerView.apply {
            // The adapter is built over the list as it stands now. Assigning audioList later does
            // not refresh it.
            adapter = object : SimpleItemAdapter<AudioChoiceInfo>(
                LayoutIds.audioChooseItem,
                audioList
            ) {
                override fun onCreateItem(holder: BindingViewHolder) {
                    // Runs once per view holder, so the click listener is set here rather than on
                    // every bind.
                    DataBindingUtil.bind<AudioChooseItemBinding>(holder.itemView)?.apply {
                        val audioDialog = this@AudioChooseDialogFragment
                        holder.itemView.setOnClickListener {
                            // The position is read when the click happens, so it reflects where
                            // the holder currently sits in audioList.
                            audioDialog.itemClickListener?.invoke(audioDialog.audioList[holder.bindingAdapterPosition])
                            audioDialog.dismiss()
                        }
                    }
                }

                override fun onBindItem(
                    holder: BindingViewHolder,
                    audio: AudioChoiceInfo,
                    position: Int,
                ) {
                    DataBindingUtil.findBinding<AudioChooseItemBinding>(holder.itemView)?.apply {
                        nameView.text = audio.text
                        // Only the matching entry shows the check view and the highlight color.
                        // Every other entry hides the check and uses the plain color, which clears
                        // stale state on recycled views.
                        if (ratio == audio.key) {
                            checkView.visibility = View.VISIBLE
                            nameView.setTextColor(Color.parseColor("#3DA6FF"))
                        } else {
                            checkView.visibility = View.GONE
                            nameView.setTextColor(Color.parseColor("#dddddd"))
                        }
                    }
                }
            }
        }
    }

}
