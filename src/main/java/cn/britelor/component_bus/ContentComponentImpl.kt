/*
 * Exposes the content features as named actions on the component bus: a request names an action,
 * carries its arguments in a keyed params map, and gets back a Result. onCall and onCallSync each
 * match the action string against the same set of branches, cast each expected key out of
 * request.params in a fixed order, call the ContentService function for that action with the cast
 * values, and wrap its return through toResult. A branch stops at its first bad argument with code
 * -4 (required key absent) or -5 (cast failed), and an unmatched action gives -3. The object holds
 * no state, and getInterceptorNames reports no interceptors for any action.
 */
package cn.britelor.component_bus

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import core.viewmodel.BaseThemeActivity
import content.ContentService

/**
 * A Kotlin object, so one instance serves every caller; it declares no fields, so the dispatchers
 * share no mutable state between requests.
 */
object ContentComponentImpl : IComponent() {

    // No action of this component has interceptors
    override fun getInterceptorNames(action: String): Array<String>? {
        // Every branch, the else branch included, yields the same null, so listing the action
        // names here changes nothing for any caller; the names are those the two dispatchers
        // handle.
        when (action) {
            "addContentTongJiInfo" -> return null
            "showH5Pay" -> return null
            "getFontSize" -> return null
            "setWebViewSetting" -> return null
            "getFinishEnterBasicLiveData" -> return null
            "getStartVideoTimeLiveData" -> return null
            "isShowTabLayoutLiveData" -> return null
            "getCloseVideoTimeLiveData" -> return null
            "setTopWithDataPlusWebViewFragment" -> return null
            "showOutLine" -> return null
            "removeContentTongJiInfo" -> return null
            "showPrivacyWebView" -> return null
            "getRenneLixWebViewFragment" -> return null
            "showRedPacketIcon" -> return null
            "getContentContainerActivityClass" -> return null
            "setComplianceCallBack" -> return null
            "showRedPacketIconNotDelay" -> return null
            "clearCookiesCallBack" -> return null
            "getContentTongJiInfo" -> return null
            "showImageContent" -> return null
            "ShowMoreDialog" -> return null
            "synCookies" -> return null
            "webViewLongClickSavePic" -> return null
            "getDataPlusWebViewFragment" -> return null
            "clearCookies" -> return null
            "showBlogAuthor" -> return null
            "getMiniWebViewFragment" -> return null
            "getOutLineActivityClass" -> return null
            "showContent" -> return null
            "showAISearchPage" -> return null
            "getVideoShowPaywallLiveData" -> return null
            else -> return null
        }
    }
    /**
     * Dispatches one request. Though declared suspend, the body calls the same ContentService
     * functions as the non-suspending onCallSync, so none of them can be suspend functions, and
     * this method runs straight through on the caller's thread without suspending. Only the
     * parameter casts sit inside try blocks; an exception thrown by a ContentService call is not
     * caught here and leaves onCall to the caller instead of becoming an error Result.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        // The match is on the exact action string, case included. Each branch ends in a return, so
        // control reaches the -3 error after the when only when no branch name equals
        // request.action.
        when (request.action) {
            "addContentTongJiInfo" -> {
                // Optional-parameter pattern: an absent key yields null, and a key mapped to null
                // also yields null because the cast is to a nullable type, so the service cannot
                // tell those two apart. A value of another type, such as articleId = 42 as an Int,
                // makes the cast throw, and the branch returns -5 for articleId before json is
                // read.
                val res0 = (if (request.params.containsKey("articleId")) {
                    try {
                        request.params["articleId"] as String?
                    } catch (e: Exception) {
                        return "articleId".errorParameter("String?")
                    }
                } else {
                    null
                })
                // json is read only after articleId passed its cast, so one call reports at most
                // one parameter error.
                val res1 = (if (request.params.containsKey("json")) {
                    try {
                        request.params["json"] as String?
                    } catch (e: Exception) {
                        return "json".errorParameter("String?")
                    }
                } else {
                    null
                })
                // addContentTongJiInfo returns Unit; toResult wraps that Unit in a success Result
                // because Unit is not itself a Result.
                val data: Unit = ContentService.addContentTongJiInfo(res0, res1)
                return toResult(data)
            }
            "showH5Pay" -> {
                // Required-parameter pattern: the key must be present and its value must cast to
                // the non-null type. A key that is present but mapped to null makes the cast to
                // String throw, so the caller gets -5 for url rather than -4, even though no
                // usable value was given.
                val res0 = if (request.params.containsKey("url")) {
                    try {
                        request.params["url"] as String
                    } catch (e: Exception) {
                        return "url".errorParameter("String")
                    }
                } else {
                    // Returning here skips every later key, so a request lacking both url and isAd
                    // reports only the missing url, with code -4.
                    return "url".missingParameter("String")
                }
                // A Boolean stored as a String, such as "true", fails this cast and returns -5;
                // only an actual Boolean value passes.
                val res1 = if (request.params.containsKey("isAd")) {
                    try {
                        request.params["isAd"] as Boolean
                    } catch (e: Exception) {
                        return "isAd".errorParameter("Boolean")
                    }
                } else {
                    return "isAd".missingParameter("Boolean")
                }
                val res2 = if (request.params.containsKey("isShowMoreAction")) {
                    try {
                        request.params["isShowMoreAction"] as Boolean
                    } catch (e: Exception) {
                        return "isShowMoreAction".errorParameter("Boolean")
                    }
                } else {
                    return "isShowMoreAction".missingParameter("Boolean")
                }
                // title sits between required keys but is optional, so a request with url, isAd,
                // isShowMoreAction and register but no title still reaches showH5Pay, with a null
                // title.
                val res3 = (if (request.params.containsKey("title")) {
                    try {
                        request.params["title"] as String?
                    } catch (e: Exception) {
                        return "title".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res4 = if (request.params.containsKey("register")) {
                    try {
                        // Generic type arguments are erased at run time, so this cast checks only
                        // that the value is an ActivityResultLauncher; the Intent type argument is
                        // not verified, and a launcher declared for another input type produces no
                        // -5 here.
                        request.params["register"] as androidx.activity.result.ActivityResultLauncher<android.content.Intent>
                    } catch (e: Exception) {
                        return "register".errorParameter("ActivityResultLauncher<Intent>")
                    }
                } else {
                    return "register".missingParameter("ActivityResultLauncher<Intent>")
                }
                // The five values are passed to showH5Pay in the order url, isAd,
                // isShowMoreAction, title, register.
                val data: Unit = ContentService.showH5Pay(res0, res1, res2, res3, res4)
                return toResult(data)
            }
            "getFontSize" -> {
                // Takes no parameters, so anything in request.params is ignored. The LiveData is
                // handed back inside the success Result without being observed here, so the caller
                // must observe it to receive values.
                val data: LiveData<kotlin.Int> = ContentService.getFontSize()
                return toResult(data)
            }
            "setWebViewSetting" -> {
                val res0 = if (request.params.containsKey("webView")) {
                    try {
                        // Any WebView subclass passes the cast, and the caller's own instance is
                        // passed on, because a cast does not copy the object.
                        request.params["webView"] as android.webkit.WebView
                    } catch (e: Exception) {
                        return "webView".errorParameter("WebView")
                    }
                } else {
                    return "webView".missingParameter("WebView")
                }
                val data: Unit = ContentService.setWebViewSetting(res0)
                return toResult(data)
            }
            "getFinishEnterBasicLiveData" -> {
                // Like the other LiveData getters, this reads nothing from params and returns what
                // getFinishEnterBasicLiveData gives, wrapped as a success.
                val data: LiveData<kotlin.String> = ContentService.getFinishEnterBasicLiveData()
                return toResult(data)
            }
            "getStartVideoTimeLiveData" -> {
                // The LiveData carries org.json JSONObject values; toResult does not inspect the
                // payload.
                val data: LiveData<org.json.JSONObject> = ContentService.getStartVideoTimeLiveData()
                return toResult(data)
            }
            "isShowTabLayoutLiveData" -> {
                // The action name lacks a get prefix but behaves like the getters around it: no
                // parameters, LiveData wrapped as a success.
                val data: LiveData<kotlin.Boolean> = ContentService.isShowTabLayoutLiveData()
                return toResult(data)
            }
            "getCloseVideoTimeLiveData" -> {
                val data: LiveData<org.json.JSONObject> = ContentService.getCloseVideoTimeLiveData()
                return toResult(data)
            }
            "setTopWithDataPlusWebViewFragment" -> {
                val res0 = if (request.params.containsKey("fragment")) {
                    try {
                        // The value must be a DataPlusWebViewFragment or a subclass of it; a plain
                        // Fragment fails the cast and returns -5.
                        request.params["fragment"] as com.zenmenix.android.component_content.dataplus.DataPlusWebViewFragment
                    } catch (e: Exception) {
                        return "fragment".errorParameter("DataPlusWebViewFragment")
                    }
                } else {
                    return "fragment".missingParameter("DataPlusWebViewFragment")
                }
                val data: Unit = ContentService.setTopWithDataPlusWebViewFragment(res0)
                return toResult(data)
            }
            "showOutLine" -> {
                // showOutLine reads the same four keys, with the same required and optional rules,
                // as the first four of showH5Pay, but takes no launcher.
                val res0 = if (request.params.containsKey("url")) {
                    try {
                        request.params["url"] as String
                    } catch (e: Exception) {
                        return "url".errorParameter("String")
                    }
                } else {
                    return "url".missingParameter("String")
                }
                val res1 = if (request.params.containsKey("isAd")) {
                    try {
                        request.params["isAd"] as Boolean
                    } catch (e: Exception) {
                        return "isAd".errorParameter("Boolean")
                    }
                } else {
                    return "isAd".missingParameter("Boolean")
                }
                val res2 = if (request.params.containsKey("isShowMoreAction")) {
                    try {
                        request.params["isShowMoreAction"] as Boolean
                    } catch (e: Exception) {
                        return "isShowMoreAction".errorParameter("Boolean")
                    }
                } else {
                    return "isShowMoreAction".missingParameter("Boolean")
                }
                val res3 = (if (request.params.containsKey("title")) {
                    try {
                        request.params["title"] as String?
                    } catch (e: Exception) {
                        return "title".errorParameter("String?")
                    }
                } else {
                    null
                })
                val data: Unit = ContentService.showOutLine(res0, res1, res2, res3)
                return toResult(data)
            }
            "removeContentTongJiInfo" -> {
                // Here articleId is a required non-null String, whereas addContentTongJiInfo
                // accepts it as optional; a request without articleId returns -4 for this action
                // but reaches the service for the add action.
                val res0 = if (request.params.containsKey("articleId")) {
                    try {
                        request.params["articleId"] as String
                    } catch (e: Exception) {
                        return "articleId".errorParameter("String")
                    }
                } else {
                    return "articleId".missingParameter("String")
                }
                val data: Unit = ContentService.removeContentTongJiInfo(res0)
                return toResult(data)
            }
            "showPrivacyWebView" -> {
                // Only activity is required; url and isShowTitleView may be absent or null and are
                // passed on as null in that case.
                val res0 = if (request.params.containsKey("activity")) {
                    try {
                        request.params["activity"] as android.app.Activity
                    } catch (e: Exception) {
                        return "activity".errorParameter("Activity")
                    }
                } else {
                    return "activity".missingParameter("Activity")
                }
                val res1 = (if (request.params.containsKey("url")) {
                    try {
                        request.params["url"] as String?
                    } catch (e: Exception) {
                        return "url".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res2 = (if (request.params.containsKey("isShowTitleView")) {
                    try {
                        // A Boolean? cast accepts true, false or null; any other type, such as the
                        // String "false", returns -5.
                        request.params["isShowTitleView"] as Boolean?
                    } catch (e: Exception) {
                        return "isShowTitleView".errorParameter("Boolean?")
                    }
                } else {
                    null
                })
                val data: Unit = ContentService.showPrivacyWebView(res0, res1, res2)
                return toResult(data)
            }
            "getRenneLixWebViewFragment" -> {
                // Both channel and channelName must be present non-null Strings; an empty String
                // passes, since only the type is checked.
                val res0 = if (request.params.containsKey("channel")) {
                    try {
                        request.params["channel"] as String
                    } catch (e: Exception) {
                        return "channel".errorParameter("String")
                    }
                } else {
                    return "channel".missingParameter("String")
                }
                val res1 = if (request.params.containsKey("channelName")) {
                    try {
                        request.params["channelName"] as String
                    } catch (e: Exception) {
                        return "channelName".errorParameter("String")
                    }
                } else {
                    return "channelName".missingParameter("String")
                }
                // The returned Fragment becomes the Result payload; this branch neither attaches
                // nor shows it.
                val data: Fragment = ContentService.getRenneLixWebViewFragment(res0, res1)
                return toResult(data)
            }
            "showRedPacketIcon" -> {
                // showRedPacketIcon and showRedPacketIconNotDelay read identical keys in identical
                // order, isRedPacket before imageView, so the same bad request yields the same
                // error from both.
                val res0 = if (request.params.containsKey("isRedPacket")) {
                    try {
                        request.params["isRedPacket"] as Boolean
                    } catch (e: Exception) {
                        return "isRedPacket".errorParameter("Boolean")
                    }
                } else {
                    return "isRedPacket".missingParameter("Boolean")
                }
                val res1 = if (request.params.containsKey("imageView")) {
                    try {
                        // Any ImageView subclass passes the cast.
                        request.params["imageView"] as android.widget.ImageView
                    } catch (e: Exception) {
                        return "imageView".errorParameter("ImageView")
                    }
                } else {
                    return "imageView".missingParameter("ImageView")
                }
                val data: Unit = ContentService.showRedPacketIcon(res0, res1)
                return toResult(data)
            }
            "getContentContainerActivityClass" -> {
                // Returns a Class object rather than an instance, so the Result payload is a
                // Class<*>.
                val data: Class<*> = ContentService.getContentContainerActivityClass()
                return toResult(data)
            }
            "setComplianceCallBack" -> {
                val res0 = if (request.params.containsKey("agreeCallback")) {
                    try {
                        // Function0<Unit> is erased to Function0 at run time, so any zero-argument
                        // function value passes this cast whatever its declared return type.
                        request.params["agreeCallback"] as kotlin.jvm.functions.Function0<Unit>
                    } catch (e: Exception) {
                        return "agreeCallback".errorParameter("Function0<Unit>")
                    }
                } else {
                    return "agreeCallback".missingParameter("Function0<Unit>")
                }
                // The callback is passed to setComplianceCallBack as given; this branch does not
                // invoke it.
                val data: Unit = ContentService.setComplianceCallBack(res0)
                return toResult(data)
            }
            "showRedPacketIconNotDelay" -> {
                // Same parsing as showRedPacketIcon; only the ContentService function called
                // differs.
                val res0 = if (request.params.containsKey("isRedPacket")) {
                    try {
                        request.params["isRedPacket"] as Boolean
                    } catch (e: Exception) {
                        return "isRedPacket".errorParameter("Boolean")
                    }
                } else {
                    return "isRedPacket".missingParameter("Boolean")
                }
                val res1 = if (request.params.containsKey("imageView")) {
                    try {
                        request.params["imageView"] as android.widget.ImageView
                    } catch (e: Exception) {
                        return "imageView".errorParameter("ImageView")
                    }
                } else {
                    return "imageView".missingParameter("ImageView")
                }
                val data: Unit = ContentService.showRedPacketIconNotDelay(res0, res1)
                return toResult(data)
            }
            "clearCookiesCallBack" -> {
                // No parameters. The payload is a LiveData<String>, not the outcome of clearing
                // cookies; clearing is the separate clearCookies action.
                val data: LiveData<String> = ContentService.clearCookiesCallBack()
                return toResult(data)
            }
            "getContentTongJiInfo" -> {
                // articleId is required; the String that getContentTongJiInfo returns is wrapped
                // as the success payload, so the caller reads it straight from the Result.
                val res0 = if (request.params.containsKey("articleId")) {
                    try {
                        request.params["articleId"] as String
                    } catch (e: Exception) {
                        return "articleId".errorParameter("String")
                    }
                } else {
                    return "articleId".missingParameter("String")
                }
                val data: String = ContentService.getContentTongJiInfo(res0)
                return toResult(data)
            }
            "showImageContent" -> {
                val res0 = if (request.params.containsKey("articleId")) {
                    try {
                        request.params["articleId"] as String
                    } catch (e: Exception) {
                        return "articleId".errorParameter("String")
                    }
                } else {
                    return "articleId".missingParameter("String")
                }
                // isHttp must be an Int or null; a boxed Long or a Double, such as 1L or 1.0,
                // makes the cast throw and returns -5 for isHttp.
                val res1 = (if (request.params.containsKey("isHttp")) {
                    try {
                        request.params["isHttp"] as Int?
                    } catch (e: Exception) {
                        return "isHttp".errorParameter("Int?")
                    }
                } else {
                    null
                })
                // Both isHttp and redpacketData are optional, so params holding only articleId =
                // "a1" call showImageContent("a1", null, null).
                val res2 = (if (request.params.containsKey("redpacketData")) {
                    try {
                        request.params["redpacketData"] as String?
                    } catch (e: Exception) {
                        return "redpacketData".errorParameter("String?")
                    }
                } else {
                    null
                })
                val data: Unit = ContentService.showImageContent(res0, res1, res2)
                return toResult(data)
            }
            "ShowMoreDialog" -> {
                // The action key starts with a capital S while the service function is
                // showMoreDialog; since matching is case-sensitive, a request for "showMoreDialog"
                // falls through to -3.
                val res0 = if (request.params.containsKey("activity")) {
                    try {
                        // This needs a BaseThemeActivity. An Activity or FragmentActivity that does not
                        // extend it gives -5.
                        request.params["activity"] as BaseThemeActivity
                    } catch (e: Exception) {
                        return "activity".errorParameter("BaseActivity")
                    }
                } else {
                    return "activity".missingParameter("BaseActivity")
                }
                val data: Unit = ContentService.showMoreDialog(res0)
                return toResult(data)
            }
            "synCookies" -> {
                // synCookies takes one required url; no other key in params is read.
                val res0 = if (request.params.containsKey("url")) {
                    try {
                        request.params["url"] as String
                    } catch (e: Exception) {
                        return "url".errorParameter("String")
                    }
                } else {
                    return "url".missingParameter("String")
                }
                val data: Unit = ContentService.synCookies(res0)
                return toResult(data)
            }
            "webViewLongClickSavePic" -> {
                // All three keys are required and read in the order webView, activity,
                // childFragmentManager; the first failure in that order is the one reported.
                val res0 = if (request.params.containsKey("webView")) {
                    try {
                        request.params["webView"] as android.webkit.WebView
                    } catch (e: Exception) {
                        return "webView".errorParameter("WebView")
                    }
                } else {
                    return "webView".missingParameter("WebView")
                }
                val res1 = if (request.params.containsKey("activity")) {
                    try {
                        // FragmentActivity is required here, so a plain android.app.Activity that
                        // does not extend it returns -5.
                        request.params["activity"] as androidx.fragment.app.FragmentActivity
                    } catch (e: Exception) {
                        return "activity".errorParameter("FragmentActivity")
                    }
                } else {
                    return "activity".missingParameter("FragmentActivity")
                }
                val res2 = if (request.params.containsKey("childFragmentManager")) {
                    try {
                        // Any FragmentManager passes; the cast does not check that it belongs to
                        // the activity given above.
                        request.params["childFragmentManager"] as androidx.fragment.app.FragmentManager
                    } catch (e: Exception) {
                        return "childFragmentManager".errorParameter("FragmentManager")
                    }
                } else {
                    return "childFragmentManager".missingParameter("FragmentManager")
                }
                val data: Unit = ContentService.webViewLongClickSavePic(res0, res1, res2)
                return toResult(data)
            }
            "getDataPlusWebViewFragment" -> {
                // url is optional, so an empty params map calls getDataPlusWebViewFragment(null).
                val res0 = (if (request.params.containsKey("url")) {
                    try {
                        request.params["url"] as String?
                    } catch (e: Exception) {
                        return "url".errorParameter("String?")
                    }
                } else {
                    null
                })
                val data: Fragment = ContentService.getDataPlusWebViewFragment(res0)
                return toResult(data)
            }
            "clearCookies" -> {
                // No parameters; a success Result here means only that clearCookies returned
                // without throwing.
                val data: Unit = ContentService.clearCookies()
                return toResult(data)
            }
            "showBlogAuthor" -> {
                // A single required key: a missing authorId returns -4 and a non-String or null
                // one returns -5.
                val res0 = if (request.params.containsKey("authorId")) {
                    try {
                        request.params["authorId"] as String
                    } catch (e: Exception) {
                        return "authorId".errorParameter("String")
                    }
                } else {
                    return "authorId".missingParameter("String")
                }
                val data: Unit = ContentService.showBlogAuthor(res0)
                return toResult(data)
            }
            "getMiniWebViewFragment" -> {
                // url and tabName are both optional and independent, so any mix of present, absent
                // or null values reaches the service.
                val res0 = (if (request.params.containsKey("url")) {
                    try {
                        request.params["url"] as String?
                    } catch (e: Exception) {
                        return "url".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res1 = (if (request.params.containsKey("tabName")) {
                    try {
                        request.params["tabName"] as String?
                    } catch (e: Exception) {
                        return "tabName".errorParameter("String?")
                    }
                } else {
                    null
                })
                val data: Fragment = ContentService.getMiniWebViewFragment(res0, res1)
                return toResult(data)
            }
            "getOutLineActivityClass" -> {
                // Like getContentContainerActivityClass, this takes no parameters and returns a
                // Class<*> payload.
                val data: Class<*> = ContentService.getOutLineActivityClass()
                return toResult(data)
            }
            "showContent" -> {
                // All eighteen keys of showContent are optional, so this action can never return
                // -4; only a wrongly typed value returns -5, and an empty params map calls
                // showContent with eighteen nulls.
                val res0 = (if (request.params.containsKey("activity")) {
                    try {
                        // activity is Activity? here, unlike showPrivacyWebView where it is
                        // required, so a null or absent activity is passed on as null.
                        request.params["activity"] as android.app.Activity?
                    } catch (e: Exception) {
                        return "activity".errorParameter("Activity?")
                    }
                } else {
                    null
                })
                val res1 = (if (request.params.containsKey("target")) {
                    try {
                        request.params["target"] as String?
                    } catch (e: Exception) {
                        return "target".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res2 = (if (request.params.containsKey("url")) {
                    try {
                        request.params["url"] as String?
                    } catch (e: Exception) {
                        return "url".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res3 = (if (request.params.containsKey("articleId")) {
                    try {
                        request.params["articleId"] as String?
                    } catch (e: Exception) {
                        return "articleId".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res4 = (if (request.params.containsKey("articleContentTag")) {
                    try {
                        request.params["articleContentTag"] as String?
                    } catch (e: Exception) {
                        return "articleContentTag".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res5 = (if (request.params.containsKey("articleType")) {
                    try {
                        request.params["articleType"] as String?
                    } catch (e: Exception) {
                        return "articleType".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res6 = (if (request.params.containsKey("oneLineSourceId")) {
                    try {
                        request.params["oneLineSourceId"] as String?
                    } catch (e: Exception) {
                        return "oneLineSourceId".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res7 = (if (request.params.containsKey("redpacketData")) {
                    try {
                        request.params["redpacketData"] as String?
                    } catch (e: Exception) {
                        return "redpacketData".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res8 = (if (request.params.containsKey("extData")) {
                    try {
                        request.params["extData"] as String?
                    } catch (e: Exception) {
                        return "extData".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res9 = (if (request.params.containsKey("title")) {
                    try {
                        request.params["title"] as String?
                    } catch (e: Exception) {
                        return "title".errorParameter("String?")
                    }
                } else {
                    null
                })
                // isHttp follows the same Int? rule as in showImageContent: an Int or null passes,
                // a Long does not.
                val res10 = (if (request.params.containsKey("isHttp")) {
                    try {
                        request.params["isHttp"] as Int?
                    } catch (e: Exception) {
                        return "isHttp".errorParameter("Int?")
                    }
                } else {
                    null
                })
                // isShowMoreAction is Boolean? here, while showH5Pay and showOutLine require a
                // non-null Boolean under the same key.
                val res11 = (if (request.params.containsKey("isShowMoreAction")) {
                    try {
                        request.params["isShowMoreAction"] as Boolean?
                    } catch (e: Exception) {
                        return "isShowMoreAction".errorParameter("Boolean?")
                    }
                } else {
                    null
                })
                val res12 = (if (request.params.containsKey("isCanGoBack")) {
                    try {
                        request.params["isCanGoBack"] as Boolean?
                    } catch (e: Exception) {
                        return "isCanGoBack".errorParameter("Boolean?")
                    }
                } else {
                    null
                })
                val res13 = (if (request.params.containsKey("isFromWeekly")) {
                    try {
                        request.params["isFromWeekly"] as Boolean?
                    } catch (e: Exception) {
                        return "isFromWeekly".errorParameter("Boolean?")
                    }
                } else {
                    null
                })
                // The key is the literal is_from_push_j in snake case, unlike the camel-case keys
                // around it; a value stored under any other spelling is not looked up and leaves
                // this argument null.
                val res14 = (if (request.params.containsKey("is_from_push_j")) {
                    try {
                        request.params["is_from_push_j"] as Boolean?
                    } catch (e: Exception) {
                        return "is_from_push_j".errorParameter("Boolean?")
                    }
                } else {
                    null
                })
                val res15 = (if (request.params.containsKey("is_from_push_mi")) {
                    try {
                        request.params["is_from_push_mi"] as Boolean?
                    } catch (e: Exception) {
                        return "is_from_push_mi".errorParameter("Boolean?")
                    }
                } else {
                    null
                })
                val res16 = (if (request.params.containsKey("isShowTitleView")) {
                    try {
                        request.params["isShowTitleView"] as Boolean?
                    } catch (e: Exception) {
                        return "isShowTitleView".errorParameter("Boolean?")
                    }
                } else {
                    null
                })
                val res17 = (if (request.params.containsKey("referrer")) {
                    try {
                        request.params["referrer"] as String?
                    } catch (e: Exception) {
                        return "referrer".errorParameter("String?")
                    }
                } else {
                    null
                })
                // Arguments are positional, res0 through res17 in the order the keys were read.
                // Many neighbours share the type String? or Boolean?, so two swapped arguments
                // still compile; the order must match the parameter order of
                // ContentService.showContent.
                val data: Unit = ContentService.showContent(res0, res1, res2, res3, res4, res5, res6, res7, res8, res9, res10, res11, res12, res13, res14, res15, res16, res17)
                return toResult(data)
            }
            "showAISearchPage" -> {
                // All five keys are required; a request with activity and fromType but no
                // articleId returns -4 for articleId, and sourceId and keyword are never examined.
                val res0 = if (request.params.containsKey("activity")) {
                    try {
                        request.params["activity"] as androidx.fragment.app.FragmentActivity
                    } catch (e: Exception) {
                        return "activity".errorParameter("FragmentActivity")
                    }
                } else {
                    return "activity".missingParameter("FragmentActivity")
                }
                val res1 = if (request.params.containsKey("fromType")) {
                    try {
                        request.params["fromType"] as String
                    } catch (e: Exception) {
                        return "fromType".errorParameter("String")
                    }
                } else {
                    return "fromType".missingParameter("String")
                }
                val res2 = if (request.params.containsKey("articleId")) {
                    try {
                        request.params["articleId"] as String
                    } catch (e: Exception) {
                        return "articleId".errorParameter("String")
                    }
                } else {
                    return "articleId".missingParameter("String")
                }
                val res3 = if (request.params.containsKey("sourceId")) {
                    try {
                        request.params["sourceId"] as String
                    } catch (e: Exception) {
                        return "sourceId".errorParameter("String")
                    }
                } else {
                    return "sourceId".missingParameter("String")
                }
                val res4 = if (request.params.containsKey("keyword")) {
                    try {
                        request.params["keyword"] as String
                    } catch (e: Exception) {
                        return "keyword".errorParameter("String")
                    }
                } else {
                    return "keyword".missingParameter("String")
                }
                // Reached only after all five casts succeeded.
                val data: Unit = ContentService.showAISearchPage(res0, res1, res2, res3, res4)
                return toResult(data)
            }
            "getVideoShowPaywallLiveData" -> {
                // No parameters; the LiveData<String> is returned unobserved as the success
                // payload.
                val data: LiveData<kotlin.String> = ContentService.getVideoShowPaywallLiveData()
                return toResult(data)
            }
        }
        // Reached only when no branch matched. Code -3 marks an unknown action, distinct from -4
        // and -5, and the message embeds request.action so the rejected name shows in the error.
        return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    }

    /**
     * Non-suspending twin of onCall, with the same branches, keys, casts and error codes, so it
     * can be called outside a coroutine. The two bodies are written out separately, so an action
     * added to only one of them returns -3 from the other.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        // Same exact, case-sensitive match as in onCall.
        when (request.action) {
            "addContentTongJiInfo" -> {
                // Absent or null articleId becomes null; for example params holding only json =
                // "{}" call addContentTongJiInfo(null, "{}").
                val res0 = (if (request.params.containsKey("articleId")) {
                    try {
                        request.params["articleId"] as String?
                    } catch (e: Exception) {
                        return "articleId".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res1 = (if (request.params.containsKey("json")) {
                    try {
                        request.params["json"] as String?
                    } catch (e: Exception) {
                        return "json".errorParameter("String?")
                    }
                } else {
                    null
                })
                val data: Unit = ContentService.addContentTongJiInfo(res0, res1)
                return toResult(data)
            }
            "showH5Pay" -> {
                // url, isAd, isShowMoreAction and register are required and title is optional; a
                // request with url = "u" and isAd = "yes" returns -5 for isAd before
                // isShowMoreAction is examined.
                val res0 = if (request.params.containsKey("url")) {
                    try {
                        request.params["url"] as String
                    } catch (e: Exception) {
                        return "url".errorParameter("String")
                    }
                } else {
                    return "url".missingParameter("String")
                }
                val res1 = if (request.params.containsKey("isAd")) {
                    try {
                        request.params["isAd"] as Boolean
                    } catch (e: Exception) {
                        return "isAd".errorParameter("Boolean")
                    }
                } else {
                    return "isAd".missingParameter("Boolean")
                }
                val res2 = if (request.params.containsKey("isShowMoreAction")) {
                    try {
                        request.params["isShowMoreAction"] as Boolean
                    } catch (e: Exception) {
                        return "isShowMoreAction".errorParameter("Boolean")
                    }
                } else {
                    return "isShowMoreAction".missingParameter("Boolean")
                }
                val res3 = (if (request.params.containsKey("title")) {
                    try {
                        request.params["title"] as String?
                    } catch (e: Exception) {
                        return "title".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res4 = if (request.params.containsKey("register")) {
                    try {
                        // As in onCall, only the raw ActivityResultLauncher type is checked at run
                        // time.
                        request.params["register"] as androidx.activity.result.ActivityResultLauncher<android.content.Intent>
                    } catch (e: Exception) {
                        return "register".errorParameter("ActivityResultLauncher<Intent>")
                    }
                } else {
                    return "register".missingParameter("ActivityResultLauncher<Intent>")
                }
                val data: Unit = ContentService.showH5Pay(res0, res1, res2, res3, res4)
                return toResult(data)
            }
            "getFontSize" -> {
                // Reads nothing from params, so a request full of unrelated keys still succeeds
                // here.
                val data: LiveData<kotlin.Int> = ContentService.getFontSize()
                return toResult(data)
            }
            "setWebViewSetting" -> {
                val res0 = if (request.params.containsKey("webView")) {
                    try {
                        // An absent webView key returns -4, and a present key mapped to null
                        // returns -5.
                        request.params["webView"] as android.webkit.WebView
                    } catch (e: Exception) {
                        return "webView".errorParameter("WebView")
                    }
                } else {
                    return "webView".missingParameter("WebView")
                }
                val data: Unit = ContentService.setWebViewSetting(res0)
                return toResult(data)
            }
            "getFinishEnterBasicLiveData" -> {
                val data: LiveData<kotlin.String> = ContentService.getFinishEnterBasicLiveData()
                return toResult(data)
            }
            "getStartVideoTimeLiveData" -> {
                val data: LiveData<org.json.JSONObject> = ContentService.getStartVideoTimeLiveData()
                return toResult(data)
            }
            "isShowTabLayoutLiveData" -> {
                val data: LiveData<kotlin.Boolean> = ContentService.isShowTabLayoutLiveData()
                return toResult(data)
            }
            "getCloseVideoTimeLiveData" -> {
                val data: LiveData<org.json.JSONObject> = ContentService.getCloseVideoTimeLiveData()
                return toResult(data)
            }
            "setTopWithDataPlusWebViewFragment" -> {
                val res0 = if (request.params.containsKey("fragment")) {
                    try {
                        // Only a DataPlusWebViewFragment or its subclass passes, and the service
                        // receives the caller's own instance.
                        request.params["fragment"] as com.zenmenix.android.component_content.dataplus.DataPlusWebViewFragment
                    } catch (e: Exception) {
                        return "fragment".errorParameter("DataPlusWebViewFragment")
                    }
                } else {
                    return "fragment".missingParameter("DataPlusWebViewFragment")
                }
                val data: Unit = ContentService.setTopWithDataPlusWebViewFragment(res0)
                return toResult(data)
            }
            "showOutLine" -> {
                // Three required keys, then the optional title, as in the suspend path.
                val res0 = if (request.params.containsKey("url")) {
                    try {
                        request.params["url"] as String
                    } catch (e: Exception) {
                        return "url".errorParameter("String")
                    }
                } else {
                    return "url".missingParameter("String")
                }
                val res1 = if (request.params.containsKey("isAd")) {
                    try {
                        request.params["isAd"] as Boolean
                    } catch (e: Exception) {
                        return "isAd".errorParameter("Boolean")
                    }
                } else {
                    return "isAd".missingParameter("Boolean")
                }
                val res2 = if (request.params.containsKey("isShowMoreAction")) {
                    try {
                        request.params["isShowMoreAction"] as Boolean
                    } catch (e: Exception) {
                        return "isShowMoreAction".errorParameter("Boolean")
                    }
                } else {
                    return "isShowMoreAction".missingParameter("Boolean")
                }
                val res3 = (if (request.params.containsKey("title")) {
                    try {
                        request.params["title"] as String?
                    } catch (e: Exception) {
                        return "title".errorParameter("String?")
                    }
                } else {
                    null
                })
                val data: Unit = ContentService.showOutLine(res0, res1, res2, res3)
                return toResult(data)
            }
            "removeContentTongJiInfo" -> {
                // removeContentTongJiInfo and getContentTongJiInfo both need a non-null articleId
                // String.
                val res0 = if (request.params.containsKey("articleId")) {
                    try {
                        request.params["articleId"] as String
                    } catch (e: Exception) {
                        return "articleId".errorParameter("String")
                    }
                } else {
                    return "articleId".missingParameter("String")
                }
                val data: Unit = ContentService.removeContentTongJiInfo(res0)
                return toResult(data)
            }
            "showPrivacyWebView" -> {
                // A null activity returns -5; any Activity subclass passes.
                val res0 = if (request.params.containsKey("activity")) {
                    try {
                        request.params["activity"] as android.app.Activity
                    } catch (e: Exception) {
                        return "activity".errorParameter("Activity")
                    }
                } else {
                    return "activity".missingParameter("Activity")
                }
                val res1 = (if (request.params.containsKey("url")) {
                    try {
                        request.params["url"] as String?
                    } catch (e: Exception) {
                        return "url".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res2 = (if (request.params.containsKey("isShowTitleView")) {
                    try {
                        request.params["isShowTitleView"] as Boolean?
                    } catch (e: Exception) {
                        return "isShowTitleView".errorParameter("Boolean?")
                    }
                } else {
                    null
                })
                val data: Unit = ContentService.showPrivacyWebView(res0, res1, res2)
                return toResult(data)
            }
            "getRenneLixWebViewFragment" -> {
                // channel is checked first, so with both keys missing the -4 error names channel.
                val res0 = if (request.params.containsKey("channel")) {
                    try {
                        request.params["channel"] as String
                    } catch (e: Exception) {
                        return "channel".errorParameter("String")
                    }
                } else {
                    return "channel".missingParameter("String")
                }
                val res1 = if (request.params.containsKey("channelName")) {
                    try {
                        request.params["channelName"] as String
                    } catch (e: Exception) {
                        return "channelName".errorParameter("String")
                    }
                } else {
                    return "channelName".missingParameter("String")
                }
                val data: Fragment = ContentService.getRenneLixWebViewFragment(res0, res1)
                return toResult(data)
            }
            "showRedPacketIcon" -> {
                // A Boolean stored as the number 1 fails the cast and returns -5.
                val res0 = if (request.params.containsKey("isRedPacket")) {
                    try {
                        request.params["isRedPacket"] as Boolean
                    } catch (e: Exception) {
                        return "isRedPacket".errorParameter("Boolean")
                    }
                } else {
                    return "isRedPacket".missingParameter("Boolean")
                }
                val res1 = if (request.params.containsKey("imageView")) {
                    try {
                        request.params["imageView"] as android.widget.ImageView
                    } catch (e: Exception) {
                        return "imageView".errorParameter("ImageView")
                    }
                } else {
                    return "imageView".missingParameter("ImageView")
                }
                val data: Unit = ContentService.showRedPacketIcon(res0, res1)
                return toResult(data)
            }
            "getContentContainerActivityClass" -> {
                val data: Class<*> = ContentService.getContentContainerActivityClass()
                return toResult(data)
            }
            "setComplianceCallBack" -> {
                val res0 = if (request.params.containsKey("agreeCallback")) {
                    try {
                        // Any zero-argument function value passes this erased cast.
                        request.params["agreeCallback"] as kotlin.jvm.functions.Function0<Unit>
                    } catch (e: Exception) {
                        return "agreeCallback".errorParameter("Function0<Unit>")
                    }
                } else {
                    return "agreeCallback".missingParameter("Function0<Unit>")
                }
                val data: Unit = ContentService.setComplianceCallBack(res0)
                return toResult(data)
            }
            "showRedPacketIconNotDelay" -> {
                val res0 = if (request.params.containsKey("isRedPacket")) {
                    try {
                        request.params["isRedPacket"] as Boolean
                    } catch (e: Exception) {
                        return "isRedPacket".errorParameter("Boolean")
                    }
                } else {
                    return "isRedPacket".missingParameter("Boolean")
                }
                val res1 = if (request.params.containsKey("imageView")) {
                    try {
                        request.params["imageView"] as android.widget.ImageView
                    } catch (e: Exception) {
                        return "imageView".errorParameter("ImageView")
                    }
                } else {
                    return "imageView".missingParameter("ImageView")
                }
                val data: Unit = ContentService.showRedPacketIconNotDelay(res0, res1)
                return toResult(data)
            }
            "clearCookiesCallBack" -> {
                // Same no-parameter LiveData getter as in onCall.
                val data: LiveData<String> = ContentService.clearCookiesCallBack()
                return toResult(data)
            }
            "getContentTongJiInfo" -> {
                val res0 = if (request.params.containsKey("articleId")) {
                    try {
                        request.params["articleId"] as String
                    } catch (e: Exception) {
                        return "articleId".errorParameter("String")
                    }
                } else {
                    return "articleId".missingParameter("String")
                }
                // The String result is wrapped directly; no LiveData is involved in this action.
                val data: String = ContentService.getContentTongJiInfo(res0)
                return toResult(data)
            }
            "showImageContent" -> {
                val res0 = if (request.params.containsKey("articleId")) {
                    try {
                        request.params["articleId"] as String
                    } catch (e: Exception) {
                        return "articleId".errorParameter("String")
                    }
                } else {
                    return "articleId".missingParameter("String")
                }
                val res1 = (if (request.params.containsKey("isHttp")) {
                    try {
                        // An Int such as 0 or 1 passes as is, and null passes as null.
                        request.params["isHttp"] as Int?
                    } catch (e: Exception) {
                        return "isHttp".errorParameter("Int?")
                    }
                } else {
                    null
                })
                val res2 = (if (request.params.containsKey("redpacketData")) {
                    try {
                        request.params["redpacketData"] as String?
                    } catch (e: Exception) {
                        return "redpacketData".errorParameter("String?")
                    }
                } else {
                    null
                })
                val data: Unit = ContentService.showImageContent(res0, res1, res2)
                return toResult(data)
            }
            "ShowMoreDialog" -> {
                val res0 = if (request.params.containsKey("activity")) {
                    try {
                        request.params["activity"] as BaseThemeActivity
                    } catch (e: Exception) {
                        return "activity".errorParameter("BaseActivity")
                    }
                } else {
                    return "activity".missingParameter("BaseActivity")
                }
                val data: Unit = ContentService.showMoreDialog(res0)
                return toResult(data)
            }
            "synCookies" -> {
                val res0 = if (request.params.containsKey("url")) {
                    try {
                        request.params["url"] as String
                    } catch (e: Exception) {
                        return "url".errorParameter("String")
                    }
                } else {
                    return "url".missingParameter("String")
                }
                val data: Unit = ContentService.synCookies(res0)
                return toResult(data)
            }
            "webViewLongClickSavePic" -> {
                // With a valid webView and a missing activity, -4 names activity and
                // childFragmentManager is never read.
                val res0 = if (request.params.containsKey("webView")) {
                    try {
                        request.params["webView"] as android.webkit.WebView
                    } catch (e: Exception) {
                        return "webView".errorParameter("WebView")
                    }
                } else {
                    return "webView".missingParameter("WebView")
                }
                val res1 = if (request.params.containsKey("activity")) {
                    try {
                        request.params["activity"] as androidx.fragment.app.FragmentActivity
                    } catch (e: Exception) {
                        return "activity".errorParameter("FragmentActivity")
                    }
                } else {
                    return "activity".missingParameter("FragmentActivity")
                }
                val res2 = if (request.params.containsKey("childFragmentManager")) {
                    try {
                        request.params["childFragmentManager"] as androidx.fragment.app.FragmentManager
                    } catch (e: Exception) {
                        return "childFragmentManager".errorParameter("FragmentManager")
                    }
                } else {
                    return "childFragmentManager".missingParameter("FragmentManager")
                }
                val data: Unit = ContentService.webViewLongClickSavePic(res0, res1, res2)
                return toResult(data)
            }
            "getDataPlusWebViewFragment" -> {
                // An absent or null url reaches getDataPlusWebViewFragment as null.
                val res0 = (if (request.params.containsKey("url")) {
                    try {
                        request.params["url"] as String?
                    } catch (e: Exception) {
                        return "url".errorParameter("String?")
                    }
                } else {
                    null
                })
                val data: Fragment = ContentService.getDataPlusWebViewFragment(res0)
                return toResult(data)
            }
            "clearCookies" -> {
                // Success means only that clearCookies returned; a thrown exception propagates out
                // of onCallSync.
                val data: Unit = ContentService.clearCookies()
                return toResult(data)
            }
            "showBlogAuthor" -> {
                val res0 = if (request.params.containsKey("authorId")) {
                    try {
                        request.params["authorId"] as String
                    } catch (e: Exception) {
                        return "authorId".errorParameter("String")
                    }
                } else {
                    return "authorId".missingParameter("String")
                }
                val data: Unit = ContentService.showBlogAuthor(res0)
                return toResult(data)
            }
            "getMiniWebViewFragment" -> {
                // With neither key present, getMiniWebViewFragment(null, null) is called.
                val res0 = (if (request.params.containsKey("url")) {
                    try {
                        request.params["url"] as String?
                    } catch (e: Exception) {
                        return "url".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res1 = (if (request.params.containsKey("tabName")) {
                    try {
                        request.params["tabName"] as String?
                    } catch (e: Exception) {
                        return "tabName".errorParameter("String?")
                    }
                } else {
                    null
                })
                val data: Fragment = ContentService.getMiniWebViewFragment(res0, res1)
                return toResult(data)
            }
            "getOutLineActivityClass" -> {
                val data: Class<*> = ContentService.getOutLineActivityClass()
                return toResult(data)
            }
            "showContent" -> {
                // As in onCall, every showContent key is optional and nullable; a present key
                // holding a wrongly typed value is the only way this branch fails.
                val res0 = (if (request.params.containsKey("activity")) {
                    try {
                        request.params["activity"] as android.app.Activity?
                    } catch (e: Exception) {
                        return "activity".errorParameter("Activity?")
                    }
                } else {
                    null
                })
                val res1 = (if (request.params.containsKey("target")) {
                    try {
                        request.params["target"] as String?
                    } catch (e: Exception) {
                        return "target".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res2 = (if (request.params.containsKey("url")) {
                    try {
                        request.params["url"] as String?
                    } catch (e: Exception) {
                        return "url".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res3 = (if (request.params.containsKey("articleId")) {
                    try {
                        request.params["articleId"] as String?
                    } catch (e: Exception) {
                        return "articleId".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res4 = (if (request.params.containsKey("articleContentTag")) {
                    try {
                        request.params["articleContentTag"] as String?
                    } catch (e: Exception) {
                        return "articleContentTag".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res5 = (if (request.params.containsKey("articleType")) {
                    try {
                        request.params["articleType"] as String?
                    } catch (e: Exception) {
                        return "articleType".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res6 = (if (request.params.containsKey("oneLineSourceId")) {
                    try {
                        request.params["oneLineSourceId"] as String?
                    } catch (e: Exception) {
                        return "oneLineSourceId".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res7 = (if (request.params.containsKey("redpacketData")) {
                    try {
                        request.params["redpacketData"] as String?
                    } catch (e: Exception) {
                        return "redpacketData".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res8 = (if (request.params.containsKey("extData")) {
                    try {
                        request.params["extData"] as String?
                    } catch (e: Exception) {
                        return "extData".errorParameter("String?")
                    }
                } else {
                    null
                })
                val res9 = (if (request.params.containsKey("title")) {
                    try {
                        request.params["title"] as String?
                    } catch (e: Exception) {
                        return "title".errorParameter("String?")
                    }
                } else {
                    null
                })
                // isHttp accepts Int? only; a value of 1.0 returns -5.
                val res10 = (if (request.params.containsKey("isHttp")) {
                    try {
                        request.params["isHttp"] as Int?
                    } catch (e: Exception) {
                        return "isHttp".errorParameter("Int?")
                    }
                } else {
                    null
                })
                val res11 = (if (request.params.containsKey("isShowMoreAction")) {
                    try {
                        request.params["isShowMoreAction"] as Boolean?
                    } catch (e: Exception) {
                        return "isShowMoreAction".errorParameter("Boolean?")
                    }
                } else {
                    null
                })
                val res12 = (if (request.params.containsKey("isCanGoBack")) {
                    try {
                        request.params["isCanGoBack"] as Boolean?
                    } catch (e: Exception) {
                        return "isCanGoBack".errorParameter("Boolean?")
                    }
                } else {
                    null
                })
                val res13 = (if (request.params.containsKey("isFromWeekly")) {
                    try {
                        request.params["isFromWeekly"] as Boolean?
                    } catch (e: Exception) {
                        return "isFromWeekly".errorParameter("Boolean?")
                    }
                } else {
                    null
                })
                val res14 = (if (request.params.containsKey("is_from_push_j")) {
                    try {
                        request.params["is_from_push_j"] as Boolean?
                    } catch (e: Exception) {
                        return "is_from_push_j".errorParameter("Boolean?")
                    }
                } else {
                    null
                })
                // is_from_push_mi is also snake case and must be spelled exactly to be read.
                val res15 = (if (request.params.containsKey("is_from_push_mi")) {
                    try {
                        request.params["is_from_push_mi"] as Boolean?
                    } catch (e: Exception) {
                        return "is_from_push_mi".errorParameter("Boolean?")
                    }
                } else {
                    null
                })
                val res16 = (if (request.params.containsKey("isShowTitleView")) {
                    try {
                        request.params["isShowTitleView"] as Boolean?
                    } catch (e: Exception) {
                        return "isShowTitleView".errorParameter("Boolean?")
                    }
                } else {
                    null
                })
                val res17 = (if (request.params.containsKey("referrer")) {
                    try {
                        request.params["referrer"] as String?
                    } catch (e: Exception) {
                        return "referrer".errorParameter("String?")
                    }
                } else {
                    null
                })
                // Eighteen positional arguments; this call must keep the same order as the one in
                // onCall for both paths to behave alike.
                val data: Unit = ContentService.showContent(res0, res1, res2, res3, res4, res5, res6, res7, res8, res9, res10, res11, res12, res13, res14, res15, res16, res17)
                return toResult(data)
            }
            "showAISearchPage" -> {
                // All five keys are required and checked in the order activity, fromType,
                // articleId, sourceId, keyword.
                val res0 = if (request.params.containsKey("activity")) {
                    try {
                        request.params["activity"] as androidx.fragment.app.FragmentActivity
                    } catch (e: Exception) {
                        return "activity".errorParameter("FragmentActivity")
                    }
                } else {
                    return "activity".missingParameter("FragmentActivity")
                }
                val res1 = if (request.params.containsKey("fromType")) {
                    try {
                        request.params["fromType"] as String
                    } catch (e: Exception) {
                        return "fromType".errorParameter("String")
                    }
                } else {
                    return "fromType".missingParameter("String")
                }
                val res2 = if (request.params.containsKey("articleId")) {
                    try {
                        request.params["articleId"] as String
                    } catch (e: Exception) {
                        return "articleId".errorParameter("String")
                    }
                } else {
                    return "articleId".missingParameter("String")
                }
                val res3 = if (request.params.containsKey("sourceId")) {
                    try {
                        request.params["sourceId"] as String
                    } catch (e: Exception) {
                        return "sourceId".errorParameter("String")
                    }
                } else {
                    return "sourceId".missingParameter("String")
                }
                val res4 = if (request.params.containsKey("keyword")) {
                    try {
                        request.params["keyword"] as String
                    } catch (e: Exception) {
                        return "keyword".errorParameter("String")
                    }
                } else {
                    return "keyword".missingParameter("String")
                }
                val data: Unit = ContentService.showAISearchPage(res0, res1, res2, res3, res4)
                return toResult(data)
            }
            "getVideoShowPaywallLiveData" -> {
                // No parameters; the LiveData is returned for the caller to observe.
                val data: LiveData<kotlin.String> = ContentService.getVideoShowPaywallLiveData()
                return toResult(data)
            }
        }
        // Unknown action: the same -3 code and message as in onCall.
        return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    }

    // Parameter present but of the wrong type (code -5)
    private fun <T> String.errorParameter(type: String): Result<T> =
        Result.resultErrorParams(-5, this, type)

    // Required parameter absent (code -4)
    private fun <T> String.missingParameter(type: String): Result<T> =
        Result.resultErrorParams(-4, this, type)

    // Passes a Result through unchanged, wraps any other value in a success Result
    @Suppress("UNCHECKED_CAST")
    private fun <T> toResult(data: Any?): Result<T> =
        if (data is Result<*>) data as Result<T> else Result.resultSuccess(data as T)

}
