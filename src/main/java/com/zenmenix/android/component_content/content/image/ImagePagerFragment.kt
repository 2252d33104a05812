/*
 * Shows one image page with a paywall overlay. It loads either the full or the blurred picture
 * with Glide depending on imageInfo.powerType, fills the title, time and HTML summary, and lays
 * out the bottom bar for the current display mode. Visibility flags live in the activity-scoped
 * ContentViewModel, so toggleVisibility, onConfigurationChanged and onViewCreated all write the
 * same LiveData that the bound layout reads. Paywall texts arrive through
 * LibInitializer.appInfoLiveData and are parsed in showPayWallInfo, which also pulls the nickname
 * and goods type over ComponentBus. mBinding must be created in onCreateView before any other
 * member touches it.
 */
package com.zenmenix.android.component_content.content.image

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.databinding2.ImagePagerBaseBinding
import app.util.DimensionUtils
import app.util.Logger2
import app.webjs.ScreenUtils
import audio.player.ContentViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenmenix.android.component_content.content.info.Image
import com.zenmenix.android.component_content.content.info.ImagePayWallInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.growingio.android.sdk.autoburry.VdsAgent
import contentcomponent.DrawableIds
import contentcomponent.StringIds
import contentcomponent.ViewIds
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.launch
import org.json.JSONObject
import poster.adapters.addSpan

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor; a
 * fragment rebuilt by the framework through it gets a fresh Image() instead of the original one.
 */
class ImagePagerFragment(val imageInfo: Image = Image()) :
    BaseFragmentExtendStatus() {

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ImagePagerBaseBinding

    /**
     * Scoped to the activity, so every page fragment of the same activity reads and posts the same
     * flags.
     */
    val viewModel: ContentViewModel by activityViewModels()

    @Suppress("UNCHECKED_CAST")
    private fun showPayWallInfo(jsonObject: String) {
        // Parses the whole app-info string; only its "paywall" entry is used, and a missing entry
        // gives an empty string, which skips parsing and leaves info null.
        val json = JSONObject(jsonObject)

        val imagePayWallJsonStr = json.optString("paywall", "")
        val type = object : TypeToken<ImagePayWallInfo?>() {}.type
        val info = if (type == null || imagePayWallJsonStr.isEmpty()) null else JsonUtil.moshi.adapter<ImagePayWallInfo>(type).fromJson(imagePayWallJsonStr)

        if (info != null) {
            // powerType 2 and 3 hide the tip line; every other type builds it from the user center
            // and authority components.
            if (imageInfo.powerType == 2 || imageInfo.powerType == 3) {
                mBinding.textTip.visibility = View.GONE
                VdsAgent.onSetViewVisibility(mBinding.textTip, View.GONE)
            } else {
                var nick = ""
                var userName = ""

                val userInfoResult = ComponentBus.with("Usercenter", "userInfo").callSync()
                if (userInfoResult.isSuccess && userInfoResult.data != null) {
                    val userInfoMap = userInfoResult.data as Map<String, Any?>?
                    val nickname: String? = userInfoMap?.get("nickname") as? String
                    if (nickname != null) {
                        nick = nickname
                        // userName stays empty unless a nickname string is returned, and the
                        // goods-type lookup below may replace it.
                        userName = resources.getString(StringIds.tip_prefix, nick)
                    }

                }


                val kindOfVipResult =
                    ComponentBus.with("Authority", "getGoodsType").callSync()
                kindOfVipResult.data?.let { data ->
                    if (kindOfVipResult.isSuccess && data != null) {
                        data as String
                        // A malformed goods-type payload is only printed, so the tip keeps the
                        // nickname-only text built above.
                        try {
                            val kindOfVipJson = JSONObject(data)
                            val goodsTypeName: String? =
                                kindOfVipJson.optString("goodsTypeName")
                            // A non-empty goods type overrides the nickname tip; nick may still be
                            // empty here when no nickname came back.
                            if (goodsTypeName != null && goodsTypeName.isNotEmpty()) {
                                userName = resources.getString(
                                    StringIds.tip_content,
                                    goodsTypeName,
                                    nick
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }

                mBinding.textTip.text = (userName)
            }

            // Types 1 and 3 prefix the product name to the logged-in text, type 2 uses the
            // logged-out text, and any other type clears the label.
            val locked = when (imageInfo.powerType) {
                1 -> "${imageInfo.productName} ${info.login_text}"
                2 -> info.unlogin_text
                3 -> "${imageInfo.productName} ${info.login_text}"
                else -> ""
            }


            mBinding.textPayDesc.text = ((locked))
            // Type 3 pairs the logged-in description above with the logged-out button text.
            val forUserButton = when (imageInfo.powerType) {
                1 -> info.loginbtn_text
                2 -> info.unloginbtn_text
                3 -> info.unloginbtn_text
                else -> ""
            }

            mBinding.textPayButton.text = ((forUserButton))

        }


    }

    fun toggleVisibility() {
        // Display mode 2 keeps a fixed layout, so taps change nothing there.
        if (viewModel.displayMode == 2) return
        // postValue applies its value later on the main thread, so each .value read in these lines
        // still sees the value from before this call.
        viewModel.statusVisible.postValue(viewModel.statusVisible.value != true)
        viewModel.guideLoaded.postValue(viewModel.guideLoaded.value != true)
        viewModel.hideVisible.postValue(if (viewModel.expanded) false else viewModel.hideVisible.value != true)
        // Because guideLoaded has not changed yet, watchVisible takes the old guideLoaded state:
        // old true or null posts true, old false posts false.
        viewModel.watchVisible.postValue(viewModel.guideLoaded.value != false)
    }

    fun onPayClick() {
        // Type 1 only raises loadingFlag for an observer elsewhere, types 2 and 3 open the login
        // page, and any other type does nothing.
        when (imageInfo.powerType) {
            1 -> {
                viewModel.loadingFlag.postValue(true)
            }
            2 -> {
                ComponentBus.with("Usercenter", "showLoginPage").callSync()
            }
            3 -> {
                ComponentBus.with("Usercenter", "showLoginPage").callSync()
            }
        }
    }

    fun Drawable.aspectRatio(): Float {
        // Width over height, e.g. a 36×18 icon gives 2.0.
        return intrinsicWidth.toFloat() / intrinsicHeight
    }

    @SuppressLint("StringFormatMatches")
    fun TextView.appendTitle(text: String, aType: Int, freeDuration: Int, channelId: String?){
        append(text)
        // An aType of -1 appends only the plain title with no icon.
        if(aType!=-1){
            val addTitleIconResult = ComponentBus.with("AddTitleIcon", "execute")
                .apply {
                    params["aType"] = aType
                    params["listType"] = 1
                    params["freeDuration"] = freeDuration
                    // A null channelId leaves the key out; the empty string passed from
                    // onViewCreated is still put in.
                    channelId?.let { params["channelId"] = it }
                }
                .callSync()
            if (addTitleIconResult.isSuccess && addTitleIconResult.data != null) {
                append(" ")
                (addTitleIconResult.data as Drawable).let {
                    // The icon is drawn 18sp tall with its width scaled by the aspect ratio, e.g.
                    // ratio 2.0 gives 36sp by 18sp converted to pixels.
                    addSpan(
                        this,
                        "clc",
                        null,
                        it,
                        DimensionUtils.spToPx(18 * it.aspectRatio()).toInt(),
                        DimensionUtils.spToPx(18).toInt()
                    )
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val lp = mBinding.layoutBottom.layoutParams as ConstraintLayout.LayoutParams
        // Mode 1 restores the 44dp bottom gap and collapsed flags, mode 2 removes the gap and
        // marks the page expanded, and any other mode leaves everything unchanged.
        when (viewModel.displayMode) {
            1 -> {
                lp.bottomMargin = DimensionUtils.dipToPx(44f).toInt()
                viewModel.expanded = false
                viewModel.hideVisible.postValue(true)
                viewModel.statusVisible.postValue(false)
                viewModel.guideLoaded.postValue(true)
                viewModel.watchVisible.postValue(false)
                viewModel.replyVisible.postValue(true)
            }
            2 -> {
                lp.bottomMargin = 0
                viewModel.expanded = true
                viewModel.hideVisible.postValue(false)
                viewModel.guideLoaded.postValue(false)
                viewModel.watchVisible.postValue(true)
                viewModel.replyVisible.postValue(false)
            }
            else -> return
        }
    }

    @SuppressLint("StringFormatMatches")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = ImagePagerBaseBinding.inflate(inflater, container, false)
        // Setting the lifecycle owner lets LiveData bound in the layout refresh the views; the
        // view model and fragment are bound so layout expressions can use them.
        mBinding.lifecycleOwner = this
        mBinding.setViewModel(viewModel)
        mBinding.setFragment(this)
        return mBinding.root
    }

    @SuppressLint("StringFormatMatches")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.setImage(imageInfo)

        // Only powerType 0 loads the full picture; every locked type shows the blurred one.
        val imageUrl = if (imageInfo.powerType == 0) {
            imageInfo.url
        } else {
            imageInfo.blurryPictureUrl
        }

        Glide.with(requireActivity())
            .asBitmap()
            .placeholder(DrawableIds.image_placeholder)
            .load(imageUrl)
            .listener(object : RequestListener<Bitmap?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap?>,
                    isFirstResource: Boolean
                ): Boolean {
                    mBinding.progressBar.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(mBinding.progressBar, View.GONE)
                    // Returning false lets Glide carry on with its default failure handling for
                    // the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    mBinding.progressBar.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(mBinding.progressBar, View.GONE)

                    if (viewModel.displayMode == 1) {
                        val width = ScreenUtils.getRealScreenWidth()
                        // The ratio height is the bitmap height scaled to a width of 6 against the
                        // screen width, e.g. a 1440px bitmap on a 1080px screen gives 8.0 and the
                        // ratio "6:8.0".
                        val height = resource?.height?.toFloat()?.let {
                            it / width * 6
                        }
                        val set = ConstraintSet()
                        // A zero height would give an invalid ratio, so the constraint set is
                        // applied only for a positive value.
                        if (height != null && height > 0f) {
                            set.clone(mBinding.layoutContent)
                            set.setDimensionRatio(ViewIds.image, "6:${height}") //前面的值是固定6，根据实际情况
                            set.applyTo(mBinding.layoutContent)
                            Logger2.i(height.toString(), "付费墙比例高度")

                        }

                    }


                    // Returning false lets Glide still place the bitmap into photoView.
                    return false
                }

            }).into(mBinding.photoView)

        val imageD = mBinding.photoView.drawable

        if (imageInfo.powerType != 0) {
            // Locked images cannot be zoomed, so the blurred preview stays at its laid-out size.
            mBinding.photoView.setZoomable(false)
        }

        val imageDescription: String? = imageInfo.url_summary
        // The summary view is hidden only here; a non-empty summary is filled asynchronously
        // below.
        if (imageDescription.isNullOrEmpty()) {
            mBinding.textComment.visibility = View.GONE
            VdsAgent.onSetViewVisibility(mBinding.textComment, View.GONE)
        }

        mBinding.textTitle.appendTitle(imageInfo.aTitle.toString(), imageInfo.aType, imageInfo.feeDuration,"")

        if(!imageInfo.articleShowTime.isNullOrEmpty()){
            mBinding.textTime.setText(imageInfo.articleShowTime)
        }



        // The HTML summary is rendered through the Web component with the non-blocking call(),
        // inside the fragment's lifecycle scope.
        lifecycleScope.launch {
            val urlSummary = imageInfo.url_summary
            if (urlSummary != null) {
                ComponentBus
                    .with("Web", "setHtml")
                    .apply {
                        params["activity"] = requireActivity()
                        params["tv"] = mBinding.textComment
                        params["html"] = urlSummary
                    }
                    .call()
            }
        }

        // Repeats the mode 2 state from onConfigurationChanged so a page first created in that
        // mode starts expanded, with the margin written back to the view.
        if (viewModel.displayMode == 2) {
            val lp = mBinding.layoutBottom.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomMargin = 0
            mBinding.layoutBottom.layoutParams = lp
            viewModel.expanded = true
            viewModel.hideVisible.postValue(false)
            viewModel.guideLoaded.postValue(false)
            viewModel.watchVisible.postValue(true)
            viewModel.replyVisible.postValue(false)
        }

        // Observing with viewLifecycleOwner re-runs showPayWallInfo on each app-info update while
        // the view exists, after mBinding is ready.
        LibInitializer.appInfoLiveData.observe(viewLifecycleOwner) {
            showPayWallInfo(it)
        }

    }

}
