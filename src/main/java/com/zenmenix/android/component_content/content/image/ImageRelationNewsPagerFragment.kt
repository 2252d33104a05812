/*
 * Shows a list of related news in a RecyclerView whose adapter comes from another component. After
 * the view is created, each RelationNewsInfo in relationNews is turned into a JSONObject, and the
 * list is sent as a request through ComponentBus. A successful result becomes the recycler's
 * adapter. The ImageViewModel is shared with the activity and bound into the layout, and each
 * configuration change posts false to its hideVisible.
 */
package com.zenmenix.android.component_content.content.image

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.RelationNewsPagerBinding as ImageRelationNewsPagerBinding
import viewmodel.ImageViewModel
import com.zenmenix.android.component_content.content.info.RelationNewsInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.launch
import org.json.JSONObject

class ImageRelationNewsPagerFragment(
    var relationNews: MutableList<RelationNewsInfo>? = mutableListOf()
) : BaseFragmentExtendStatus() {

    private lateinit var mBinding: ImageRelationNewsPagerBinding

    /**
     * Scoped to the host activity, so other fragments of the same activity see this same instance.
     */
    private val viewModel: ImageViewModel by activityViewModels()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // postValue hands the value to the main thread to be set later, instead of setting it at
        // once.
        viewModel.hideVisible.postValue(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = ImageRelationNewsPagerBinding.inflate(inflater, container, false)
        mBinding.lifecycleOwner = this
        mBinding.viewModel = viewModel
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val jsonArray: MutableList<JSONObject> = mutableListOf()
        relationNews?.forEach {
            jsonArray.add(JSONObject().apply {
                put("article_id", it.id)
                put("article_type", it.type)
                put("title", it.title)
                // A null, empty or non-positive time leaves the time key out of the object.
                if (!it.time.isNullOrEmpty() && it.time.toLong() > 0)
                    put("time", it.time.toLong())
                put("pics", it.pic_url)
                put("web_url", it.url)
                put("tag_image", it.tag_img)
                put("author_name", it.author_name)
                put("author_img", it.author_img)
                put("icon_tag", it.icon_tag)
                put("comment_num", it.comment_num)
                // The author image takes priority over the picture. An item with both author_img
                // and pic_url gets "4", one with only pic_url gets "1", and one with neither gets
                // "0".
                put(
                    "ui_type", if (!it.author_img.isNullOrEmpty()) {
                        "4"
                    } else if (!it.pic_url.isNullOrEmpty()) {
                        "1"
                    } else {
                        "0"
                    }
                )
            })
        }
        // With no items, no request is made and the recycler is left without an adapter.
        if (jsonArray.isNotEmpty()) {
            lifecycleScope.launch {
                val request = ComponentBus.with("News", "getNewListAdapterSuspend")
                request.params["viewLifecycleOwner"] = viewLifecycleOwner
                request.params["fragmentManager"] = childFragmentManager
                request.params["data"] = jsonArray
                request.params["isNight"] = true
                request.params["listType"] = 2
                // request.call() suspends inside lifecycleScope, so the coroutine is cancelled if
                // the fragment is destroyed before the call returns.
                val result = request.call()
                if (result.isSuccess) {
                    mBinding.recyclerView.adapter = result.data as RecyclerView.Adapter<*>
                }
            }
        }
    }
}
