/*
 * Routes requests named by an action string to methods of g_2 and turns what they return into a
 * Result. Both onCall and onCallSync match the action, read its required parameters from
 * request.params in a fixed order, and cast each one to its expected type. They stop at the first
 * parameter that is absent or cannot be cast. The two entry points treat the same twelve actions
 * identically, except openSettingPageSuspend, which only the suspending onCall forwards. Any other
 * action gets code -3.
 */
package love.nuoyan.component_bus

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import cb.g_2

/**
 * A stateless singleton. Nothing is cached between calls, and g_2 is read again at the start of
 * each request.
 */
object SettingComponentImpl : IComponent() {

    /**
     * Each branch, including else, yields null, so no action handled here has interceptor names.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "isOpenNotification",
            "setDiscountBubble",
            "getMiniShowReadLiveData",
            "getContentPageIsLoadImage",
            "scanQrCode",
            "gotoSetNotification",
            "openSettingPageSuspend",
            "clickBubble",
            "getRedPointLiveData",
            "putDownloadWifiKey",
            "getDownloadWifiKey",
            "clearMemberCardInfo" -> null
            else                  -> null
        }
    }

    // Missing parameters are reported with code -4, parameters of the wrong type with -5.
    // A value that already is a Result is passed through unchanged.
    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> onCall(request: Request): Result<T> {
        // A local alias for g_2 that every action branch below calls into.
        val settingCenter = g_2

        // Matching is exact, case-sensitive string equality, so a name that differs only in letter
        // case falls through to else.
        return when (request.action) {
            "isOpenNotification" -> {
                val data: Any? = settingCenter.h()
                // The is-check sees only the outer Result type. Because of type erasure, the cast
                // to Result<T> does not check the payload type, so a mismatch shows up only where
                // the caller reads the value. A null return is not a Result and so goes to
                // resultSuccess.
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "setDiscountBubble" -> {
                // Checking containsKey before the cast is what separates a missing key (-4) from a
                // key that is present but unusable (-5).
                if (!request.params.containsKey("imageView"))
                    return Result.resultErrorParams(-4, "imageView", "ImageView")
                val paramImageView = try {
                    // A key mapped to null passes containsKey, but the cast to the non-null
                    // ImageView type throws. That case is therefore reported as -5, not -4.
                    request.params["imageView"] as ImageView
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "imageView", "ImageView")
                }
                // textView is checked only after imageView has passed. A request lacking both keys
                // reports only imageView.
                if (!request.params.containsKey("textView"))
                    return Result.resultErrorParams(-4, "textView", "TextView")
                val paramTextView = try {
                    request.params["textView"] as TextView
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "textView", "TextView")
                }
                // The views reach m in the order imageView, textView, the same order in which they
                // were validated.
                val data: Any? = settingCenter.m(
                    paramImageView,
                    paramTextView,
                )
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "getMiniShowReadLiveData" -> {
                val data: Any? = settingCenter.e()
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "getContentPageIsLoadImage" -> {
                val data: Any? = settingCenter.c()
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "scanQrCode" -> {
                if (!request.params.containsKey("activity"))
                    return Result.resultErrorParams(-4, "activity", "Activity")
                val paramActivity = try {
                    request.params["activity"] as Activity
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "activity", "Activity")
                }
                // The Activity is passed straight to l as its only argument. This object keeps no
                // reference to it once the call returns.
                val data: Any? = settingCenter.l(
                    paramActivity,
                )
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "gotoSetNotification" -> {
                val data: Any? = settingCenter.g()
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "openSettingPageSuspend" -> {
                // Only this suspending entry point forwards the action; onCallSync answers it with
                // -6 instead.
                val data: Any? = settingCenter.j()
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "clickBubble" -> {
                if (!request.params.containsKey("secondPosition"))
                    return Result.resultErrorParams(-4, "secondPosition", "Int")
                val paramSecondPosition = try {
                    // The cast needs a boxed Int exactly. For example, secondPosition = 3L (a
                    // Long) or "3" (a String) fails here and returns -5 for secondPosition before
                    // imageView is even examined.
                    request.params["secondPosition"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "secondPosition", "Int")
                }
                if (!request.params.containsKey("imageView"))
                    return Result.resultErrorParams(-4, "imageView", "ImageView")
                val paramImageView = try {
                    request.params["imageView"] as ImageView
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "imageView", "ImageView")
                }
                if (!request.params.containsKey("textView"))
                    return Result.resultErrorParams(-4, "textView", "TextView")
                val paramTextView = try {
                    request.params["textView"] as TextView
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "textView", "TextView")
                }
                // The arguments reach b in the same order they were checked: position first, then
                // the two views.
                val data: Any? = settingCenter.b(
                    paramSecondPosition,
                    paramImageView,
                    paramTextView,
                )
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "getRedPointLiveData" -> {
                val data: Any? = settingCenter.f()
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "putDownloadWifiKey" -> {
                if (!request.params.containsKey("isOpen"))
                    return Result.resultErrorParams(-4, "isOpen", "Boolean")
                val paramIsOpen = try {
                    // There is no parsing. A String such as "true" fails the cast and yields -5,
                    // and only a real Boolean gets through to k.
                    request.params["isOpen"] as Boolean
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "isOpen", "Boolean")
                }
                val data: Any? = settingCenter.k(
                    paramIsOpen,
                )
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "getDownloadWifiKey" -> {
                val data: Any? = settingCenter.d()
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "clearMemberCardInfo" -> {
                // This action reads nothing from params. As in every branch, entries the branch
                // does not name are ignored.
                val data: Any? = settingCenter.a()
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            else -> {
                // The error message embeds the unmatched action name, so a misspelled action can
                // be identified from the Result alone.
                Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
            }
        }
    }

    /**
     * This is the non-suspending twin of onCall, with each branch duplicated. A change to an
     * action's parameters or error codes in one method has to be repeated in the other, or the two
     * paths will answer the same request differently.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> onCallSync(request: Request): Result<T> {
        // This is the same alias as in onCall, read again for each synchronous request.
        val settingCenter = g_2

        // The case-sensitive matching and the check-then-cast order are the same as in onCall, so
        // valid requests give identical results on both paths.
        return when (request.action) {
            "isOpenNotification" -> {
                val data: Any? = settingCenter.h()
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "setDiscountBubble" -> {
                if (!request.params.containsKey("imageView"))
                    return Result.resultErrorParams(-4, "imageView", "ImageView")
                val paramImageView = try {
                    request.params["imageView"] as ImageView
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "imageView", "ImageView")
                }
                if (!request.params.containsKey("textView"))
                    return Result.resultErrorParams(-4, "textView", "TextView")
                val paramTextView = try {
                    request.params["textView"] as TextView
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "textView", "TextView")
                }
                val data: Any? = settingCenter.m(
                    paramImageView,
                    paramTextView,
                )
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "getMiniShowReadLiveData" -> {
                val data: Any? = settingCenter.e()
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "getContentPageIsLoadImage" -> {
                val data: Any? = settingCenter.c()
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "scanQrCode" -> {
                if (!request.params.containsKey("activity"))
                    return Result.resultErrorParams(-4, "activity", "Activity")
                val paramActivity = try {
                    request.params["activity"] as Activity
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "activity", "Activity")
                }
                val data: Any? = settingCenter.l(
                    paramActivity,
                )
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "gotoSetNotification" -> {
                val data: Any? = settingCenter.g()
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "openSettingPageSuspend" -> {
                // Returns -6 without reading any parameter or touching g_2; the message tells the
                // caller that this action is a suspend function and must go through the call
                // function.
                Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
            }

            "clickBubble" -> {
                if (!request.params.containsKey("secondPosition"))
                    return Result.resultErrorParams(-4, "secondPosition", "Int")
                val paramSecondPosition = try {
                    // As in onCall, a Long or String value here fails the cast and stops the
                    // branch with -5 before the views are checked.
                    request.params["secondPosition"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "secondPosition", "Int")
                }
                if (!request.params.containsKey("imageView"))
                    return Result.resultErrorParams(-4, "imageView", "ImageView")
                val paramImageView = try {
                    request.params["imageView"] as ImageView
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "imageView", "ImageView")
                }
                if (!request.params.containsKey("textView"))
                    return Result.resultErrorParams(-4, "textView", "TextView")
                val paramTextView = try {
                    request.params["textView"] as TextView
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "textView", "TextView")
                }
                val data: Any? = settingCenter.b(
                    paramSecondPosition,
                    paramImageView,
                    paramTextView,
                )
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "getRedPointLiveData" -> {
                val data: Any? = settingCenter.f()
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "putDownloadWifiKey" -> {
                if (!request.params.containsKey("isOpen"))
                    return Result.resultErrorParams(-4, "isOpen", "Boolean")
                // isOpen is the only parameter for k. A missing key gives -4, and a non-Boolean or
                // null value gives -5.
                val paramIsOpen = try {
                    request.params["isOpen"] as Boolean
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "isOpen", "Boolean")
                }
                val data: Any? = settingCenter.k(
                    paramIsOpen,
                )
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "getDownloadWifiKey" -> {
                val data: Any? = settingCenter.d()
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            "clearMemberCardInfo" -> {
                // Takes no parameters, so whatever request.params holds does not affect this
                // branch.
                val data: Any? = settingCenter.a()
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data)
            }

            else -> {
                // This matches the -3 from onCall, so an unknown action looks the same to the
                // caller on either path.
                Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
            }
        }
    }
}
