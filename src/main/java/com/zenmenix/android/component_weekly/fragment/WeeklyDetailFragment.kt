/*
 * Shows one weekly issue's detail in a two-page ViewPager2, where page 1 is the catalogue.
 * onCreateView reads the "id" and "isCatalogue" arguments and builds the pager before
 * onViewCreated starts the detail request. Results come back through the class-level detailResult
 * LiveData into handleDetailResult, which sets canDownload. The page-change callback reads
 * canDownload, together with a synchronous Authority check, to show or hide the download button.
 * On a first visit with a non-empty showList, a hint dialog appears after 600 ms and closes 3 s
 * later; it also closes when page 1 is selected or the fragment is destroyed.
 */
package com.zenmenix.android.component_weekly.fragment

import adapter.ShelfPagerAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.zenmenix.android.component_weekly.info.WeeklyDetailInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.growingio.android.sdk.autoburry.VdsAgent
import databinding.DialogDownloadBinding
import databinding.FragmentWeeklyDetailBinding
import kotlinx.coroutines.launch
import app.util.ActionUtils
import weekly.viewmodel.WeeklyDetailViewModel
import weekly.ComponentWeeklyLayoutIds
import weekly.ComponentWeeklyStyleIds
import weekly.saveWeeklyCensus
import weekly.sendWeeklyCensusData

/**
 * 功能: 每周详情页面
 * 参数: id 详情id, isCatalogue true=目录 false=首页
 */
class WeeklyDetailFragment : BaseFragmentExtendStatus("WeeklyDetailFragment") {

    companion object{
        /**
         * The bundle must hold "isCatalogue" as a Boolean, because onCreateView casts it without a
         * null check; "id" may be absent.
         */
        fun newInstance(bundle: Bundle) = WeeklyDetailFragment().also {
            it.arguments = bundle
        }
    }

    private lateinit var mBinding: FragmentWeeklyDetailBinding
    private var isCatalogue = false//是否是目录
    private var dialog: Dialog? = null
    //是否能下载
    private var canDownload = false

    private val viewModel by viewModels<WeeklyDetailViewModel>()

    /**
     * Once ActionUtils stores false under this key, the first-visit dialog is never shown again.
     */
    private val firstVisitKey = "isfirst_visitingWeeklyDetail_5"

    /**
     * While this is null or empty, loadDetail sends no request and shows no loading state.
     */
    private var magazineId : String? = ""

    override fun onBackPressed() {
        super.onBackPressed()
        requireActivity().finish()
    }

    /**
     * 关闭
     * */
    fun finishActivity(){
        requireActivity().finish()
    }

    fun dismissDialog() {
        // Only a showing dialog is dismissed; any exception from dismiss is printed and swallowed.
        if (dialog != null && dialog?.isShowing == true) {
            try {
                dialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 调用接口获取周刊详情
     * */
    private fun loadDetail() {
        if(!magazineId.isNullOrEmpty()){
            showLoading()
            //获取详情
            viewModel.loadDetail(magazineId!!)
        }
    }

    fun initData() {
        loadDetail()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, ComponentWeeklyLayoutIds.fragment_weekly_detail, container, false)
        mBinding.lifecycleOwner = this
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        // A missing "id" gives null, but a missing "isCatalogue" makes the Boolean cast on the
        // next line throw.
        magazineId = arguments?.get("id") as String?
        isCatalogue = arguments?.get("isCatalogue") as Boolean
        // The pager is built here so that currentItem is already set when handleDetailResult reads
        // it.
        initViewPager()
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        //推送周刊埋点
        sendWeeklyCensusData()
        //回收dialog
        dismissDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //添加返回监听
        addBackPressCallback()
        //加载详情
        initData()
        //检查是否有周刊权限
        viewModel.checkWeeklyPower()
        //观察是否有权限
        viewModel.hasWeeklyPower.observe(viewLifecycleOwner){
            // Each permission value from this instance is forwarded to the class-level
            // updateWeeklyPower.
            WeeklyDetailViewModel.updateWeeklyPower(it)
        }
        //观察获取到的详情内容
        WeeklyDetailViewModel.detailResult.observe(viewLifecycleOwner) { result ->
            handleDetailResult(result)
        }
    }

    /**
     * 处理周刊详情请求结果
     *
     * @param result 结果
     * */
    private fun handleDetailResult(result: ApiResult<WeeklyDetailInfo>?) {
        // A null result leaves the current screen state unchanged.
        result ?: return
        if (result.isSuccess) {
            // A success with null data returns without showing either content or an error.
            val detail = result.data ?: return
            showContent()
            // Only the exact value "0" disables download; for example "1", "" or null all set
            // canDownload to true.
            if (detail.isDownload.isNullOrEmpty() || "0" != detail.isDownload) {
                // 可以下载
                canDownload = true
            } else {
                // 不能下载
                canDownload = false
                // 隐藏下载按钮
                mBinding.downloadButton.visibility = View.GONE
            }
            // This covers the pager already sitting on page 1 (for example when isCatalogue is
            // true), where onPageSelected ran before canDownload was known.
            if (mBinding.viewPager.currentItem == 1 && ComponentBus.with("Authority", "isHaveDownloadPower").callSync().data == true && canDownload) {
                mBinding.downloadButton.visibility = View.VISIBLE
            }

            if (detail.showList.isNotEmpty()) {
                //设置埋点
                saveWeeklyCensus(lifecycleOwner = viewLifecycleOwner, weeklyDetails = detail.showList, weeklyId = detail.magazine?.id)
                //处理第一次进入展示弹框操作
                if (ActionUtils.instance.getBoolean(firstVisitKey, true)) {
                    // The flag is written only after the dialog shows, so leaving the fragment
                    // within 600 ms keeps the first-visit state.
                    lifecycleScope.launch {
                        kotlinx.coroutines.delay(600)
                        showDownloadDialog()
                        ActionUtils.instance.putBoolean(firstVisitKey, false)
                        kotlinx.coroutines.delay(3 * 1000L)
                        dismissDialog()
                    }
                }
                // Returning here skips showError; a success with an empty showList falls through
                // to the error view.
                return
            }
        }
        // The error view's retry calls loadDetail again, which is a no-op without an id.
        showError {
            loadDetail()
        }
    }

    /**
     * 初始化viewPager
     * */
    private fun initViewPager() {
        observeStatusBarTheme()
        //注册回调
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    // When canDownload is false the button was already hidden in
                    // handleDetailResult, so nothing changes here.
                    if (!canDownload) return
                    mBinding.downloadButton.visibility = View.GONE
                    return
                }
                //如果是在目录那一页
                if(position == 1){
                    dismissDialog()
                    //检查权限
                    if(ComponentBus.with("Authority", "isHaveDownloadPower").callSync().data == true){
                        if(!canDownload ) return
                        mBinding.downloadButton.visibility = View.VISIBLE
                    }
                    return
                }

            }
        })
        mBinding.viewPager.adapter = ShelfPagerAdapter(childFragmentManager, lifecycle)
        if (isCatalogue)
            // Page 1 is the catalogue page; the change scrolls there smoothly.
            mBinding.viewPager.setCurrentItem(1, true)
    }

    fun onClickDownload() {
        lifecycleScope.launch {
            // The page type is 2002, and the id is added only when it is non-empty.
            ComponentBus.with("Download", "showChooseDownloadPageSuspend").apply {
                params["type"] = 2002
                params["activity"] = requireActivity()
                if (!magazineId.isNullOrEmpty()) {
                    params["id"] = magazineId!!
                }
            }.call()
        }

    }


    fun selectPage(i: Int) {
        mBinding.viewPager.setCurrentItem(i, true)
    }

    private fun showDownloadDialog() {
        // Each call creates a new Dialog and overwrites the previous reference.
        dialog = Dialog(requireContext(), ComponentWeeklyStyleIds.DownloadDialog)
        val dialogBinding = DataBindingUtil.inflate<DialogDownloadBinding>(LayoutInflater.from(requireContext()), ComponentWeeklyLayoutIds.dialog_download, null, false)
        dialogBinding.fragment = this
        dialog!!.apply {
            setContentView(dialogBinding.root)
            setCanceledOnTouchOutside(false)
            window?.let {
                // FLAG_NOT_FOCUSABLE keeps input focus on the window behind the dialog.
                it.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                val layoutParams = it.attributes
                it.setGravity(Gravity.CENTER)
                it.attributes = layoutParams
            }
            show()
            // The dialog is reported to the VdsAgent SDK only after it has been shown.
            VdsAgent.showDialog(this)
        }
    }
}
