/*
 * Shows one audio column, loaded from a url argument, with actions to add it to a play list, share
 * it, subscribe, and a tabbed pager of its content. onViewCreated wires everything up: it starts
 * the play list check and observes the view model's results. A login change triggers the column
 * fetch, and a successful fetch fills columnInfo, which the click handlers and tracking then read.
 * Calls to other modules, such as user center, payment, sharing and statistics, go through
 * ComponentBus by module and action name rather than direct references. After a failed fetch the
 * action buttons are hidden and an error layout offers a retry.
 */
package com.zenmenix.android.component_fm.column

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.viewpager2.widget.ViewPager2
import app.column2.AudioColumnViewModel
import app.column2.ColumnPagerAdapter
import databinding.AudioColumnBinding
import app.binding.TitleStateBinding
import app.keyboard.StringUtils
import app.view_json.JsonParamsBuilder
import app.fm2.DrawableIds
import app.fm2.LayoutIds
import app.fm2.StringIds
import app.fm2.ViewIds
import app.util.ToastUtils
import app.util.AppEnv
import com.zenmenix.android.component_fm.column.service.ColumnInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class AudioColumnFragment : BaseFragmentExtendStatus() {

    /**
     * Assigned in onCreateView, so getContainerView and every observer depend on the view having
     * been created first.
     */
    private lateinit var binding: AudioColumnBinding
    /**
     * Reassigned for each tab the mediator configures, so after setup it holds only the last tab's
     * binding.
     */
    private lateinit var itemBinding: TitleStateBinding
    private var tabMediator: TabLayoutMediator? = null

    override fun getContainerView(): ViewGroup {
        return binding.statusContainer
    }

    /**
     * Stays null until columnDataResult succeeds, so actions taken before that read null subject
     * fields.
     */
    private var columnInfo: ColumnInfo? = null

    private val viewModel by viewModels<AudioColumnViewModel>()

    /**
     * Routes the system back press to the same exit path as the back button.
     */
    override fun onBackPressed() {
        onClickBack()
    }

    /**
     * Does nothing when the column is already marked as added. Otherwise it checks login
     * synchronously and either starts the add, whose outcome arrives through subscribeResult, or
     * opens the login page.
     */
    fun onClickAddPlayList() {
        val isSubscribed = viewModel.isSelected.value
        if (isSubscribed == true) {
            return
        }

        val result = ComponentBus
            .with("Usercenter", "isLogin")
            .callSync()
        if (result.data == true) {
            // The subscribeResult observer dismisses this dialog.
            showLoadingDialog()
            columnInfo?.let {
                val id = it.subject?.id.toString()
                viewModel.addColumnToPlayList(id, it.subject?.name!!)
            }
        } else ComponentBus.with("Usercenter", "showLoginPage")
            .callSync()
    }

    /**
     * Finishes the activity first and then applies the navigation pop animations to that pending
     * transition.
     */
    fun onClickBack() {
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.run {
                finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(this)
            }
        }
    }

    /**
     * Opens the share dialog asynchronously with a fixed platform list and the column id. The
     * child fragment manager is passed so the dialog is hosted under this fragment.
     */
    fun onClickShare() {
        lifecycleScope.launch {
            ComponentBus.with("Share", "showShareDialog")
                .apply {
                    params.put("platforms", mutableListOf<String>().apply {
                        add("Wechat")
                        add("WechatMoments")
                        add("SinaWeibo")
                        add("QQ")
                        add("Email")
                        add("More")
                    })

                    params.put("id", "${columnInfo?.subject?.id}")
                    params.put("shareType", 14)
                    params.put(
                        "fragmentManager",
                        childFragmentManager
                    )
                    params.put("redPacket", 0)

                }.call()
        }


    }

    /**
     * Checks login asynchronously, then opens product selection built from the column's product
     * codes and id. The purchase result arrives later through a LiveData, observed with the view
     * lifecycle. A statistics event is sent once product selection has been requested, whatever
     * the purchase outcome.
     */
    fun onClickSub() {
        lifecycleScope.launch {
            val isLogin =
                ComponentBus.with("Usercenter", "isLogin")
                    .call()
            if (isLogin.data == true) {
                val response =
                    ComponentBus.with("Pay", "showProductSelect")
                        .apply {
                            params.put("activity", activity as Activity)
                            val productInfo =
                                JsonParamsBuilder.toSubscribeParamsJson(
                                    columnInfo?.subject?.productCodeList,
                                    "${columnInfo?.subject?.id}",
                                    "${columnInfo?.subject?.id}",
                                    "${columnInfo?.subject?.id}",
                                    158,
                                    1059,
                                    "fm_clumPage"
                                )
                            params.put("productInfo", productInfo)
                        }.call()

                if (response.isSuccess) {
                    (response.data as LiveData<ApiResult<String>>?)?.observe(viewLifecycleOwner) {
                        // Only code 0 counts as a completed purchase. In that case it updates the
                        // added state, the subscribe state and a success toast through the view
                        // model.
                        if (it.code == 0) {
                            viewModel.addedState.postValue(false)
                            viewModel.updateSubscribeState(5, -1)
                            viewModel.toastText.postValue(
                                AppEnv.appContext.getString(StringIds.subscribe_success)
                            )
                        }
                    }
                }

                ComponentBus
                    .with("Statistics", "setGioEvar")
                    .apply {
                        params.put("eventId", "subscriberEntry_evar")
                        columnInfo?.let {
                            params.put("value", "音频栏目购买${it.subject?.name!!}")
                        }
                    }.callSync()

            } else {
                ComponentBus.with("Usercenter", "showLoginPage")
                    .call()
            }
        }
    }


    /**
     * Inflates the layout through data binding and exposes this fragment and the view model to
     * layout expressions.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.audio_column,
            container,
            false
        )
        binding.fragment = this@AudioColumnFragment
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData-bound views in the layout would not refresh.
        binding.lifecycleOwner = this@AudioColumnFragment
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        // May be null when the fragment was created without newInstance; it is passed on as is.
        val url = arguments?.getString(ARG_URL)

        showLoadingLayout()
        viewModel.queryIsAdd(url)

        // A total of "1" means the column is already in the play list, so the button is disabled.
        // Any other total leaves it enabled.
        viewModel.addPlayListResult.observe(viewLifecycleOwner) {
            if (it.isSuccess && it.data != null) {
                val isAdd = "1" == it.data!!.total
                viewModel.isSelected.postValue(isAdd)
                binding.addPlayListButton.isEnabled = !isAdd
            }
        }

        // Each login state emission fetches the column again, so the content follows login
        // changes.
        viewModel.isLogin.observe(viewLifecycleOwner) {
            viewModel.getColumnData(url)
        }

        // Whenever the permission value changes, subscription visibility is evaluated again from
        // the current columnInfo. Before the column loads, this passes nulls.
        ComponentBus.with("Authority", "getPowerLiveData")
            .callSync().also {
                if (it.isSuccess) {
                    (it.data as LiveData<String>?)?.observe(viewLifecycleOwner) { _ ->
                        viewModel.showSubs(
                            columnInfo?.subject?.attr,
                            columnInfo?.subject?.productCodeList,
                            columnInfo?.subject?.fee_content_id
                        )
                    }
                }
            }


        // Every result removes the loading view first. Success stores the column and fills the
        // titles. Failure hides the action buttons and shows a retry.
        viewModel.columnDataResult.observe(viewLifecycleOwner) {
            removeLoadingView()
            if (it.isSuccess && it.data != null) {
                columnInfo = it.data!!
                viewModel.titleText.postValue(columnInfo!!.subject?.name)
                viewModel.subtitleText.postValue(columnInfo!!.subject?.summary)
                viewModel.hintText.postValue(columnInfo!!.subject?.picurl)
                viewModel.showSubs(
                    columnInfo?.subject?.attr,
                    columnInfo?.subject?.productCodeList,
                    columnInfo?.subject?.fee_content_id
                )

                // Published on the shared companion holder before the pager is built, so code
                // created afterwards can read the current column.
                AudioColumnViewModel.currentColumn.value = columnInfo
                trackPageStart()

                setupViewPager()
            } else {
                binding.run {
                    addPlayListButton.visibility = View.GONE
                    actionLayout.visibility = View.GONE
                    // Retry repeats the initial steps: clear the error, show loading, fetch the
                    // same url again.
                    showErrorLayout {
                        this@AudioColumnFragment.removeErrorView()
                        this@AudioColumnFragment.showLoadingLayout()
                        this@AudioColumnFragment.viewModel.getColumnData(url)
                    }
                }

            }
        }

        // Completes onClickAddPlayList: it always dismisses the dialog. On success it marks the
        // column as added; on error it shows the server message only when there is one.
        viewModel.subscribeResult.observe(viewLifecycleOwner) {
            dismissLoadingDialog()

            if (StringUtils.isNoError(it.code)) {
                viewModel.isSelected.postValue(true)
                ToastUtils.showIconToast(
                    DrawableIds.produce,
                    getString(StringIds.add_play_list_success),
                    Toast.LENGTH_SHORT,
                    Gravity.CENTER
                )
            } else if (!it.msg.isNullOrEmpty()) {
                ToastUtils.showIconToast(
                    DrawableIds.commonError,
                    it.msg,
                    Toast.LENGTH_SHORT,
                    Gravity.CENTER
                )
            }
        }
        //点击订阅的回调
        viewModel.addedState.observe(viewLifecycleOwner) {
            // Only a false value changes the drawable; true leaves the current icon in place.
            if (!it) {
                binding.addStateText.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        AppEnv.appContext,
                        DrawableIds.bg_button_add
                    ), null, null, null
                )
            }
        }
    }

    /**
     * Builds the pager and links it to the tab layout. It runs after each successful column load.
     */
    private fun setupViewPager() {
        binding.viewPager.run {
            adapter = ColumnPagerAdapter(childFragmentManager, lifecycle)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The range includes tabCount itself; getTabAt returns null there, so the let
                    // skips it. With three tabs and position 1, tab 1 becomes bold with its icon
                    // shown, and tabs 0 and 2 become plain with hidden icons.
                    for (i in 0..binding.tabLayout.tabCount) {
                        binding.tabLayout.getTabAt(i)?.let {
                            val viewGroup = it.customView
                            val labelView =
                                viewGroup?.findViewById<TextView>(ViewIds.label_view)
                            val iconView =
                                viewGroup?.findViewById<ImageView>(ViewIds.icon_view)
                            if (position == i) {
                                labelView?.typeface = Typeface.DEFAULT_BOLD
                                iconView?.visibility = View.VISIBLE
                            } else {
                                labelView?.typeface = Typeface.DEFAULT
                                iconView?.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            })
        }

        // Called once per page as the mediator creates tabs. Each call inflates a custom tab view
        // bound to the view model, titled from tabTitles by position.
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            itemBinding = DataBindingUtil.inflate(
                layoutInflater,
                LayoutIds.title_state,
                null,
                false
            )
            itemBinding.stateModel = viewModel
            itemBinding.lifecycleOwner = this@AudioColumnFragment

            itemBinding.title = viewModel.tabTitles.get(position)

            // Styles the first tab as selected up front, matching the pager's initial page before
            // any page change callback restyles tabs.
            if (position == 0) {
                itemBinding.labelView.typeface = Typeface.DEFAULT_BOLD
                itemBinding.iconView.visibility = View.VISIBLE
            }

            tab.setCustomView(itemBinding.root)
        }
        // Tabs are created only once the mediator is attached.
        tabMediator!!.attach()
    }

    /**
     * Sets the page variables (column name and id) before sending the page start event, which is
     * named from the column name. requireActivity throws if the fragment is no longer attached.
     */
    private fun trackPageStart() {
        ComponentBus.with("Statistics", "setGioPageVariable")
            .apply {
                val gio = JSONObject()
                columnInfo?.let {
                    gio.put("articleChannelName_pvar", it.subject?.name!!)
                    gio.put("articleChannelId_pvar", "${it.subject?.id}")
                }
                params.put("activity", requireActivity())
                params.put("json", gio)
            }.callSync()

        ComponentBus.with("Statistics", "pageStart").apply {
            columnInfo?.let {
                params.put("pageName", "FM-${it.subject?.name!!}")
            }
        }.callSync()
    }

    companion object {
        private const val ARG_URL = "url"

        /**
         * Stores the url under ARG_URL, which onViewCreated reads back to load the column.
         */
        fun newInstance(url: String?) = AudioColumnFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_URL, url)
            }
        }
    }
}
