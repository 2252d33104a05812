/*
 * Runs an audio screen in which a ViewPager2 of two tabs, titled from string resources, is linked
 * to a TabLayout, along with a toolbar, a blurred background image and a share or red-packet icon.
 * onCreateView creates the data binding, and onViewCreated then uses it to build the pager
 * adapter, the tab highlight callback and the mediator. handleShareIcon switches the icon between
 * its share and red-packet states. The first time the red-packet state is set, a guide dialog
 * opens and closes itself after five seconds. Back presses and onClickBack both finish the host
 * activity with pop animations.
 */
package com.zenmenix.android.component_fm.control

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.viewpager2.widget.ViewPager2
import app.audio.AudioControlViewModel
import app.audio.AudioTabPagerAdapter
import app.binding.AudioControlBinding
import binding.RedPacketGuideBinding
import binding.TabItemBinding
import app.fm2.DrawableIds
import ids.LayoutIds
import app.fm2.StringIds
import ids.StyleIds
import app.fm2.ViewIds
import jp.wasabeef.glide.transformations.BlurTransformation
import app.util.DimensionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioControlFragment : BaseFragmentExtend("AudioControlFragment") {

    /**
     * Assigned in onCreateView, so every other member needs onCreateView to have run first.
     */
    private lateinit var mBinding: AudioControlBinding

    val viewModel: AudioControlViewModel by viewModels()

    /**
     * Created in onViewCreated; onDestroyView calls detach on it and so relies on onViewCreated
     * having set it.
     */
    private lateinit var tabLayoutMediator: TabLayoutMediator

    private lateinit var tabFragmentAdapter: AudioTabPagerAdapter

    /**
     * Reassigned on every configureTab call, so it holds only the binding of the last tab that was
     * configured.
     */
    private lateinit var itemBinding: TabItemBinding

    /**
     * Starts as the bundled blur resource and is then replaced by each successfully loaded blurred
     * image, which becomes the placeholder for the next load.
     */
    private lateinit var defaultBlurDrawable: Drawable

    /**
     * Ensures the guide dialog is shown at most once per fragment instance.
     */
    private var guideShown = false

    private var guideDialog: Dialog? = null

    /**
     * Holds the latest value passed to handleShareIcon; it is read again after the delay, so a
     * later call with false stops the pending bus call.
     */
    private var redPacketActive = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.`fragment_audio_controller`,
            container,
            false
        )
        // The layout's binding expressions refer to this fragment and the view model, and the
        // lifecycle owner lets LiveData in the layout update the views.
        mBinding.fragment = this
        mBinding.lifecycleOwner = this
        mBinding.setViewModel(viewModel)
        return mBinding.root
    }

    override fun onDestroyView() {
        // Detaches the mediator while the pager and tab views still exist.
        tabLayoutMediator.detach()
        guideDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Placeholder used until the first background load finishes.
        defaultBlurDrawable = resources.getDrawable(DrawableIds.audio_blur_bg)
        val tabs = listOf<String>(
            getString(StringIds.audio_subject),
            getString(StringIds.audio_hot_list)
        )
        addBackPressCallback()
        this.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        this.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        (activity as AppCompatActivity).setSupportActionBar(mBinding.`toolbar`)
        (activity as AppCompatActivity).getSupportActionBar()?.setDisplayShowTitleEnabled(false)

        // Creates one page per title, using the child fragment manager and this fragment's
        // lifecycle.
        tabFragmentAdapter = AudioTabPagerAdapter(childFragmentManager, lifecycle, tabs)
        mBinding.viewPager.adapter = tabFragmentAdapter;

        mBinding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val maxIndex = mBinding.tabLayout.tabCount
                // The range is inclusive, so with two tabs it visits 0, 1 and 2; getTabAt(2)
                // returns null, and the safe calls then skip that index.
                for (index in 0..maxIndex) {
                    val tabView =
                        mBinding.tabLayout.getTabAt(index)?.customView
                    val titleTextView = tabView?.findViewById<TextView>(ViewIds.tab_title)
                    val signImageView = tabView?.findViewById<ImageView>(ViewIds.tab_sign)
                    // The selected tab gets 18sp text with its sign visible, and all other tabs
                    // get 15sp text with the sign invisible but still taking up its space.
                    if (position == index) {
                        titleTextView?.textSize = 18f
                        signImageView?.visibility = View.VISIBLE
                    } else {
                        titleTextView?.textSize = 15f
                        signImageView?.visibility = View.INVISIBLE
                    }
                }

            }
        })
        // For each pager position, the mediator calls configureTab to supply a custom tab view.
        tabLayoutMediator =
            TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position ->
                configureTab(
                    tabs,
                    tab,
                    position
                )
            }

        // attach needs the adapter set above, because it builds the tabs from that adapter's item
        // count.
        tabLayoutMediator.attach()
        mBinding.viewPager.setCurrentItem(0)
    }

    /**
     * Loads the url into prevButton with a blur of radius 25 and sampling 50, crossfading from the
     * last shown blurred image.
     */
    fun loadBlurBackground(url: String) {
        this.requireContext()
            .let { Glide.with(it).asDrawable().placeholder(defaultBlurDrawable)
                .error(DrawableIds.audio_blur_bg)
                .load(url)
                .apply(
                    RequestOptions()
                        .transform(BlurTransformation(25, 50))
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure the placeholder goes back to the bundled resource; returning
                        // false lets Glide show the error drawable.
                        defaultBlurDrawable = resources.getDrawable(DrawableIds.audio_blur_bg)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide set the drawable on the target as usual.
                        defaultBlurDrawable = resource
                        return false
                    }
                })
                .into(mBinding.prevButton)
            }

    }

    private fun configureTab(
        tabs: List<String>,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // Inflated without a parent, because the tab attaches it as its custom view.
        itemBinding =
            DataBindingUtil.inflate(layoutInflater, LayoutIds.`item_tab`, null, false)
        itemBinding.lifecycleOwner = this
        itemBinding.`title` = tabs[position]
        tab.customView = itemBinding.root
    }

    fun setShareIconVisible(visible: Boolean) {
        // coverImage is the view that serves as the share or red-packet icon.
        mBinding.coverImage.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setShareIconEnabled(enabled:Boolean){
        mBinding.coverImage.isClickable = enabled
        mBinding.coverImage.isEnabled = enabled
    }

    /**
     * When c is true, the icon shows the red-packet image, a bus call is scheduled after 1000 ms,
     * and the guide opens the first time.
     */
    fun handleShareIcon(c:Boolean){
        redPacketActive = c
        if (c){
            mBinding.coverImage.setImageResource(DrawableIds.icon_hb)
            lifecycleScope.launch {
                delay(1000)
                // Checked after the delay so that a call to handleShareIcon(false) within that
                // second cancels the bus call.
                if (redPacketActive){
                    lifecycleScope.launch {
                        // Sends the "showRedPacketIconNotDelay" request to "Content", with the
                        // flag and the icon view as parameters.
                        ComponentBus.with("Content", "showRedPacketIconNotDelay").apply {
                            this.params["isRedPacket"] = c
                            this.params["imageView"] = mBinding.coverImage
                        }.call()
                    }
                }
            }
            if (!guideShown){
                guideShown = true
                showRedPacketGuildDialog()
            }

        }else{
            // Passing false restores the share icon, and any pending delayed check then finds
            // redPacketActive false.
            mBinding.coverImage.setImageResource(DrawableIds.icon_share)
        }
    }

    fun onClickBack() {
        // Finishes the activity and applies the navigation pop animation to its pending
        // transition.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.apply {
                finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(this@apply)
            }
        }
    }

    override fun onBackPressed() {
        onClickBack()
    }

    /**
     * Acts only when the first child fragment is an AudioPlayFragment, and it expects at least one
     * child fragment to exist.
     */
    fun notifyAudioPlayFragment() {
        (childFragmentManager.fragments.get(0) as? AudioPlayFragment)?.apply {
            this.share()
        }
    }

    fun showRedPacketGuildDialog(){
        // Uses a frameless full-screen style, with its position set by the window attributes
        // below.
        guideDialog = Dialog(requireContext(),
            StyleIds.FullScreenFrameless)

        val layoutInflater = LayoutInflater.from(this.requireContext())
        val mGuideBinding =
            DataBindingUtil.inflate<RedPacketGuideBinding>(layoutInflater, LayoutIds.`dialog_audio_flowlayer`, null, false)

        // The guide layout binds to the same view model as the main screen.
        mGuideBinding.viewModel = viewModel

        mGuideBinding.closeButton.setOnClickListener {
            guideDialog!!.dismiss()
        }

        guideDialog!!.setContentView(mGuideBinding.root)
        guideDialog!!.setCanceledOnTouchOutside(false)
        guideDialog!!.window?.let {
            /*let touches outside the dialog reach the window below*/
            it.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            val lp: WindowManager.LayoutParams = it.getAttributes()
            // With END gravity, x is measured from the right edge, so the dialog sits 15dp from
            // the right and 43dp from the top.
            it.setGravity(Gravity.END or Gravity.TOP)
            lp.x = DimensionUtils.dipToPx(15).toInt()  // 新位置X坐标
            lp.y = DimensionUtils.dipToPx(43).toInt() // 新位置Y坐标
            it.setAttributes(lp)
        }
        guideDialog!!.show()
        // Dismisses the guide automatically after 5000 ms; the coroutine runs in the fragment's
        // lifecycle scope, so it is cancelled if the fragment is destroyed first.
        lifecycleScope.launch{
            delay(5000)
            guideDialog!!.dismiss()
        }

    }

}
