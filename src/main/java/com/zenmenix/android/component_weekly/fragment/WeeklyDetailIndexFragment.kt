/*
 * Shows one weekly issue's articles in a RecyclerView and reports which of them the user has seen.
 * onViewCreated sets up theme tinting and waits for the shared detailResult; a successful result
 * fills the list and records exposure for the rows on screen. After that, exposure is checked
 * again each time scrolling stops, and the category header follows the top row. handleExposure
 * compares the current visible window with the previous one and sends one statistics event per
 * newly seen position with a record_id. Tapping a row logs the click and then opens the article,
 * both through ComponentBus.
 */
package com.zenmenix.android.component_weekly.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.adapter.ItemAdapter
import com.zenmenix.android.component_weekly.info.ArticleBean
import com.zenmenix.android.component_weekly.info.WeeklyDetailInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import id.ComponentWeeklyFragmentDetailIndexBinding
import delegate.WeeklyDetailItemDelegate
import delegate.WeeklyDetailItemDelegateOnlyText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.Logger2
import theme.ThemeColors
import theme.ThemeObservable
import weekly2.WeeklyUtils
import weekly.viewmodel.WeeklyViewModel
import weekly.viewmodel.WeeklyDetailViewModel
import weekly.ComponentWeeklyColorIds
import weekly.ComponentWeeklyLayoutIds
import weekly.buildArticleLogJson
import weekly.subtractIds

class WeeklyDetailIndexFragment : BaseFragmentExtend("WeeklyDetailIndexFragment") {


    lateinit var mBinding:ComponentWeeklyFragmentDetailIndexBinding

    private val viewModel by viewModels<WeeklyDetailViewModel>()

    companion object{

    }


    /**
     * After the base handling, the host activity is finished, so back closes the whole screen
     * rather than only this fragment.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        requireActivity().finish()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
         // mBinding is assigned inside apply so it is set before root is returned; setting
         // lifecycleOwner lets LiveData bound in the layout update the views.
         DataBindingUtil.inflate<ComponentWeeklyFragmentDetailIndexBinding>(inflater,
             ComponentWeeklyLayoutIds.weeklyDetailIndex, container, false).apply {
             mBinding = this
             lifecycleOwner = this@WeeklyDetailIndexFragment
             fragment = this@WeeklyDetailIndexFragment
             viewModel = this@WeeklyDetailIndexFragment.viewModel
         }
        return mBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeTheme();
        addBackPressCallback();
        // detailResult is read from the WeeklyDetailViewModel class, not from this fragment's
        // viewModel instance. Null or unsuccessful results are ignored. Each successful emission
        // runs onDetailLoaded again, which builds a new adapter and adds another scroll listener.
        WeeklyDetailViewModel.detailResult.observe(viewLifecycleOwner){
            if (it != null && it.isSuccess){
                it.data?.let { detail -> onDetailLoaded(detail) }
            }
        }
    }



    @SuppressLint("ResourceType", "UseCompatLoadingForColorStateLists")
    private fun observeTheme() {
        // The tints are written to static fields on WeeklyDetailViewModel, so any code that reads
        // them gets the latest theme. Night selects the night resources; every other theme value
        // selects the day ones.
        viewModel.theme.observe(viewLifecycleOwner) { themeColors ->
            if (themeColors == ThemeColors.Night) {
                WeeklyDetailViewModel.lightTint= requireContext().resources.getColorStateList(ComponentWeeklyColorIds.nightLightTint)
                WeeklyDetailViewModel.darkTint = requireContext().resources.getColorStateList(ComponentWeeklyColorIds.nightDarkTint)
            } else {
                WeeklyDetailViewModel.lightTint = requireContext().resources.getColorStateList(ComponentWeeklyColorIds.dayLightTint)
                WeeklyDetailViewModel.darkTint = requireContext().resources.getColorStateList(ComponentWeeklyColorIds.dayDarkTint)
            }
        }
    }


    /**
     * 上次可见的位置
     */
    var lastVisiblePositions = ArrayList<Int>()

    /**
     * 已曝光数组
     */
    var exposedPositions  = ArrayList<Int>()

    /**
     * Each delegate gets its own WeeklyViewModel, and both pass the tapped index to openArticle.
     */
    private fun onDetailLoaded(weeklyData: WeeklyDetailInfo) {

        val itemViewModel = WeeklyViewModel()
        val itemViewModelOnlyText = WeeklyViewModel()

        val mAdapter =ItemAdapter<ArticleBean>()
            .addItemDelegate(WeeklyDetailItemDelegate(itemViewModel, weeklyData ,viewLifecycleOwner){ i ->
                openArticle(weeklyData,i)
            })
            .addItemDelegate(WeeklyDetailItemDelegateOnlyText(itemViewModelOnlyText, weeklyData,viewLifecycleOwner){ i ->
                openArticle(weeklyData,i)
            })

        val layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL, false)
        mBinding.recyclerView.run {
            this.layoutManager  = layoutManager
            this.adapter = mAdapter
        }

        // The adapter is cleared before showList is added, so the data it holds always matches
        // showList. That is why openArticle can use an adapter position as an index into showList.
        mAdapter.clearData()
        mAdapter.addData(weeklyData.showList)
        mAdapter.notifyDataSetChanged()

        // 曝光统计
        var firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        // The visible count is last minus first plus one, so first 2 and last 5 give 4. If nothing
        // has been laid out yet, both calls return -1, giving first -1 and count 1, and
        // handleExposure returns at once.
        var visibleItemCount =layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1
        handleExposure(mAdapter.data, firstVisibleItem, visibleItemCount, weeklyData.magazine?.id ?:"")


        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Exposure is counted only once scrolling settles, so rows that pass by during a
                // fling are not reported.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){

                    // 曝光统计
                    var firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    var visibleItemCount =layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1
                    handleExposure(mAdapter.data, firstVisibleItem, visibleItemCount, weeklyData.magazine?.id ?:"")
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The header shows the category of the top visible row. The bounds check skips -1
                // and any position past the data.
                if (mBinding.recyclerView.layoutManager is LinearLayoutManager) {
                    val layoutManager = mBinding.recyclerView.layoutManager as LinearLayoutManager
                    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    if (firstVisiblePosition >=0 && firstVisiblePosition < mAdapter.data.size){
                        mBinding.categoryName.text =  mAdapter.getItem(firstVisiblePosition).category_name
                    }
                }
            }
        })

        // When the global theme changes, every row is rebound so the delegates pick up the new
        // tints.
        lifecycleScope.launch(Dispatchers.Main){
            ThemeObservable.observe(viewLifecycleOwner){
                mAdapter.notifyDataSetChanged()
            }
        }
    }



    /**
     * 打开文章
     */
    private fun openArticle(weeklyData: WeeklyDetailInfo,index: Int) {
        // index is an adapter position, and it matches showList because the adapter was filled
        // from that same list.
        val resultInfo = weeklyData.showList.get(index)

        // The click is logged with a synchronous call, so the log call finishes before the router
        // call starts.
        ComponentBus.with("Content", "addContentTongJiInfo").apply {
            params.run {
                put("articleId",resultInfo.id as String)
                put("json",WeeklyUtils.buildRecordJson(resultInfo.record_id ?: "", resultInfo.index ?: 0, weeklyData.magazine?.id ?: "") as String)
            }
        }.callSync()

        ComponentBus.with("Router", "startPage").apply {
            params.run {
                put("activity", requireActivity())
                put("id",resultInfo.id as String)
                put("url", resultInfo.web_url as String)
                // isHttp and article_type are sent only when they are not null; recordId and index
                // fall back to "" and 0.
                resultInfo.isHttp()?.also {
                    this.put("isHttp",it)
                }
                resultInfo.article_type?.also {
                    this.put("article_type",it)
                }
                put("tooltip", resultInfo.tooltip as String)
                put("recordId", resultInfo.record_id ?: "")
                put("index", resultInfo.index ?: 0)
                put("isFromWeekly", true)
            }
        }.callSync()


    }



    /**
     * The window is built from firstVisibleItem and visibleItemCount. For example, first 2 and
     * count 3 give positions [2, 3, 4]. Positions that were already in lastVisiblePositions are
     * then filtered out.
     */
    fun handleExposure(dataList : MutableList<ArticleBean> ,firstVisibleItem: Int, visibleItemCount : Int,  channelId : String){
        Logger2.i("firstVisibleItem: $firstVisibleItem;visibleItemCount: $visibleItemCount","WeeklyDetailIndexFragment")
        if(firstVisibleItem < 0){  //还没加载到适配器数据
            return
        }
        val currentArticles = ArrayList<Int>(visibleItemCount)  //当前页面显示的文章位置
        for (i in firstVisibleItem until firstVisibleItem + visibleItemCount) {
            currentArticles.add(i)
        }
        val newArticle = subtractIds(currentArticles, lastVisiblePositions)       //找出新增的曝光内容
        for (idx in newArticle) {
            // exposedPositions keeps a position from being reported twice while this fragment
            // instance lives. A row with a blank record_id is never added to it, so it is checked
            // again on the next pass.
            if (idx < dataList.size && idx >= 0 && !exposedPositions.contains(idx)) {
                try{
                    val currentItem = dataList[idx]
                    if(!currentItem.record_id.isNullOrBlank()){
                        // The event is sent on the Default dispatcher within the fragment's
                        // lifecycleScope. The position is marked as exposed right away, without
                        // waiting for the call to finish.
                        lifecycleScope.launch(Dispatchers.Default) {
                            val weBankBean = buildArticleLogJson(currentItem, channelId, 2, 0)
                            ComponentBus.with("Statistics", "saveWeBankCensusSuspend").apply {
                                params.put("weBankBean", weBankBean)
                            }.call()
                        }
                        exposedPositions.add(idx)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
        // 更新旧文章列表
        lastVisiblePositions.clear()
        // The window is saved for the next comparison. addAll copies the elements, so clearing
        // currentArticles afterwards leaves lastVisiblePositions intact.
        lastVisiblePositions.addAll(currentArticles)
        currentArticles.clear()
    }





}
