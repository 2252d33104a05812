/*
 * Shows a bottom sheet with a ViewPager2 of audio pages and custom tabs, and passes a picked audio
 * id back to whoever opened it. The secondary constructor stores the callback and writes the
 * already selected count into PlayListState. onViewCreated builds the pages and tabs and registers
 * a local broadcast receiver, which onDestroyView unregisters. When a matching broadcast arrives,
 * its id goes to the callback and the sheet closes.
 */
package com.zenmenix.android.component_fm.playlist.add

import playlistadapter.PlayListPagerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import app.binding.AddAudioItemBinding
import app.binding.AddAudioPagerBinding
import com.zenmenix.android.component_fm.playlist.dialog.BaseBottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import fm.R
import app.view_json.PlayListState
import theme.ThemeObservable
import app.playlist.adapter.AddAudioToPlayerPagerViewModel

class AddAudioToPlayerPagerFragment : BaseBottomSheetDialog {

    /**
     * Set only by the secondary constructor; with the no-argument constructor it stays null and
     * received ids are dropped.
     */
    var audioListCallback: ((String) -> Unit)? = null
        private set

    constructor()

    /**
     * selectCount: 传递过来的已选择的数量
     */
    constructor(selectCount: Int, getAudioListCallback: ((String) -> Unit)?) : this() {
        audioListCallback = getAudioListCallback
        // The count goes to PlayListState rather than a field, so this instance keeps no copy of
        // it.
        PlayListState.setSelectCount(selectCount)
    }

    private lateinit var mBinding: AddAudioPagerBinding
    /**
     * The mediator reassigns this once per tab, so after setup it holds only the last tab's
     * binding.
     */
    private lateinit var itemBinding: AddAudioItemBinding

    private val viewModel: AddAudioToPlayerPagerViewModel by viewModels()

    private lateinit var pagerAdapter: PlayListPagerAdapter
    private lateinit var tabLayoutMediator: TabLayoutMediator

    private lateinit var receiver: AddToPlayerReceiver


    /**
     * 渲染视图
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // 将创建的视图返回
        mBinding = AddAudioPagerBinding.inflate(inflater, container, false)
        // Binding to this lifecycle lets observable values such as the theme refresh the views.
        mBinding.lifecycleOwner = this
        mBinding.theme = ThemeObservable
        return mBinding.root
    }


    /**
     * 视图已渲染完成
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The mediator indexes this list by page position, so it needs at least as many entries as
        // the adapter has pages.
        val tabNames = resources.getStringArray(R.array.addAudioTitles).toList()
        pagerAdapter = PlayListPagerAdapter(this.childFragmentManager, this.lifecycle, tabNames)
        mBinding.viewPager.adapter = pagerAdapter
        // Registered before the tabs exist; each page selection restyles whichever tabs are
        // present at that moment.
        mBinding.viewPager.registerOnPageChangeCallback(pageChangeCallback)

        tabLayoutMediator = TabLayoutMediator(
            mBinding.tabLayout, mBinding.viewPager
        ) { tab, index ->
            itemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.add_audio_item, null, false)
            itemBinding.viewModel = viewModel
            itemBinding.title = tabNames[index]
            tab.customView = itemBinding.root
        }
        // attach() creates the tabs from the adapter now and keeps tab and page selection in step
        // afterwards.
        tabLayoutMediator.attach()

        mBinding.closeButton.setOnClickListener {
            dismiss()
        }

        //注册广播接收
        LocalBroadcastManager.getInstance(requireActivity()).apply {
            val filter = IntentFilter()
            filter.addAction("add_to_player_data_key")
            receiver = AddToPlayerReceiver()
            // The receiver is created here, so onDestroyView depends on this method having run
            // first, or the lateinit access throws.
            registerReceiver(receiver, filter)
        }
    }

    override fun onDestroyView() {
        // Unregistering in onDestroyView pairs with registration in onViewCreated, so a recreated
        // view registers a fresh receiver.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(receiver)
        super.onDestroyView()
    }



    /**
     * 音频列表页面滚动事件回调，切换页面，切换tab的UI效果
     */
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Every tab is restyled on each selection; for example, selecting page 1 of 3 bolds
            // tab 1 and clears tabs 0 and 2.
            for(i in 0 .. mBinding.tabLayout.tabCount){
                // getTabAt 可能返回 null，需判空
                val tab = mBinding.tabLayout.getTabAt(i)
                tab?.let {
                    val customView = tab.customView
                    val indicatorView: View? = customView?.findViewById(R.id.indicator)
                    val tabLabelView: TextView? = customView?.findViewById(R.id.tabLabel)
                    if (tab.position == position){
                        indicatorView?.visibility = View.VISIBLE
                        tabLabelView?.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                    }else{
                        // INVISIBLE keeps the indicator's space, so labels do not shift between
                        // states.
                        indicatorView?.visibility = View.INVISIBLE
                        tabLabelView?.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                    }
                }
            }
        }
    }


    /**
     * 接收器
     */
    inner class AddToPlayerReceiver: BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "add_to_player_data_key"){
                // The extra is read with the same key string as the action.
                val audioId = intent.getStringExtra("add_to_player_data_key")
                audioId?.let {
                    audioListCallback?.invoke(it)
                }
                // This runs even when the extra is missing, and it still closes the sheet if the
                // host has already saved its state.
                dismissAllowingStateLoss()
            }
        }
    }

}
