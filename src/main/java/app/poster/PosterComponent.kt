/*
 * Exposes a "Poster" action on the component bus that builds a GeneratePosterDialog from a params
 * map and shows it. Required entries are cast directly and throw when missing or mistyped. imgUrl
 * and shareCallback use safe casts and are applied only when present.
 */
package app.poster

import androidx.fragment.app.FragmentManager
import com.zenmenix.android.component_poster.dialog.GeneratePosterDialog
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import com.growingio.android.sdk.autoburry.VdsAgent

@Component(componentName = "Poster")
object PosterComponent {

    /**
     * 生成海报
     */
    @Action(actionName = "generatePoster")
    fun generatePoster(params: Map<String, Any?>): Result<Unit> {
        val posterId = params["id"] as String
        val isRedpack = params["isRedpack"] as Boolean
        val shareType = params["share_type"] as Int
        val isFormContent = params["isFormContent"] as Boolean
        val isCanGreate = params["isCanGreate"] as Boolean
        val isShotScreen = params["isShotScreen"] as Boolean
        val imgUrl = params["imgUrl"] as? String
        val fragmentManager = params["fragmentManager"] as FragmentManager
        // The safe cast only checks for a two-argument function, so a callback expecting other
        // argument types fails only when the dialog calls it.
        @Suppress("UNCHECKED_CAST")
        val shareCallback =
            params["shareCallback"] as? ((Any?, Any?) -> Unit)

        GeneratePosterDialog().apply {
            // Param names differ from the dialog properties they set: isRedpack sets
            // isAlternateLayout, isCanGreate sets isLoading, isFormContent sets isPictureRequired,
            // and isShotScreen sets isReady.
            this.posterId = posterId
            isAlternateLayout = isRedpack
            isLoading = isCanGreate
            type = shareType
            if (!imgUrl.isNullOrEmpty()) {
                shareText = imgUrl
            }
            isPictureRequired = isFormContent
            isReady = isShotScreen
            if(shareCallback != null) {
                resultCallback = shareCallback
            }
            show(fragmentManager, "GeneratePosterDialog")
            VdsAgent.showDialogFragment(this, fragmentManager, "GeneratePosterDialog")
        }
        return Result.resultSuccess()
    }
}
