/*
 * Shows a pull-to-refresh list of subjects driven by a view model's live data. onCreateView
 * inflates the data binding and gives it the view model, the fragment and a lifecycle owner.
 * onViewCreated then sets up the refresh header and load-more flags, and wires pull-to-refresh to
 * viewModel.refresh. It also observes homeLiveData, so that each result ends the refresh and, on
 * success, refills the adapter.
 */
package com.zenmenix.android.component_fm.home.subjects.pager

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentSubjectListBinding
import app.fm2.LayoutIds
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component.refresh.NewsListRefreshHeader
import component.fm.subjects.SubjectListViewModel
import kotlinx.coroutines.launch
import subject.list.SubjectAdapter
import theme.ThemeColors

class SubjectListFragment : BaseFragmentExtendStatus() {

    lateinit var mBinding: FragmentSubjectListBinding

    private val viewModel: SubjectListViewModel by viewModels()
    lateinit var adapter: SubjectAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentSubjectListBinding.inflate(inflater, container, false)
        mBinding.setViewModel(viewModel)
        mBinding.setFragment(this)
        // Binding expressions that read LiveData only update when a lifecycle owner is set.
        mBinding.setLifecycleOwner(this)
        return mBinding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(mBinding) {
            refreshLayout.let {
                it.setRefreshHeader(NewsListRefreshHeader(it.context))
                // The header text is the lighter gray only for the Day theme; any other theme
                // value gets the darker one.
                themedView.setTextColor(Color.parseColor(if (viewModel.theme.value == ThemeColors.Day) "#FF999999" else "#FF747474"))
                // Load-more stays off while the list does not fill the screen, even though it is
                // enabled below.
                it.setEnableLoadMoreWhenContentNotFull(false)
                it.setEnableLoadMore(true)

                // refresh is a suspend call, so it runs in the fragment's lifecycle scope and is
                // cancelled with it.
                it.setOnRefreshListener {
                    lifecycleScope.launch {
                        viewModel.refresh()
                    }
                }

                // Start an initial refresh when nothing has been loaded yet
                if (viewModel.homeLiveData.value == null) {
                    it.autoRefresh()
                }
                viewModel.homeLiveData.observe(viewLifecycleOwner) { result ->
                    removeLoadingView()
                    // Every result stops the refresh spinner, including failures, which change
                    // nothing else.
                    it.finishRefresh()
                    if (result.isSuccess) {
                        if (result.data != null) {
                            // When subjects is null, the old items are kept, but the adapter is
                            // still notified.
                            result.data!!.subjects?.let { subjects ->
                                adapter.clearData()
                                adapter.addData(subjects)
                            }
                            adapter.notifyDataSetChanged()
                        } else {
                            // A successful result without data is treated as the end of the list.
                            it.finishLoadMoreWithNoMoreData()
                        }
                    }
                }

                adapter = SubjectAdapter(LayoutIds.subjectItem, null, viewModel, this@SubjectListFragment)
                rvSubjects.adapter = adapter
            }
        }

    }

}
