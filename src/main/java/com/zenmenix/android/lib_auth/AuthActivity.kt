/*
 * Hosts one pending auth operation per launch, with builders shared through a companion set. A
 * caller registers a builder with addBuilder, then starts this activity with the "Key_Sign" and
 * "Key_With" extras. onCreate takes the builder whose signMatching accepts the sign out of the
 * set, checks its type against the With branch, and calls its onAction with this activity. Some
 * builders are kept in fields so onActivityResult can pass results on to them, and onDestroy drops
 * those references. If either extra is empty, every registered builder gets buildError, the set is
 * cleared and the activity finishes.
 */
package com.zenmenix.android.lib_auth

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

class AuthActivity : AppCompatActivity() {

    companion object {
        /**
         * Shared by all instances of the activity. A builder stays here until getBuilder takes it
         * out, or until a launch with an empty extra clears the whole set.
         */
        private val mBuilderSet = HashSet<BaseAuthBuild>()

        // Takes the first registered builder matching the sign out of the set
        @Synchronized
        private fun getBuilder(sign: String): BaseAuthBuild? {
            // An empty sign returns null without touching the set.
            if (!TextUtils.isEmpty(sign)) {
                val iterator = mBuilderSet.iterator()
                while (iterator.hasNext()) {
                    val builder = iterator.next()
                    if (builder.signMatching(sign)) {
                        // Removing through the iterator keeps the scan valid. It also means each
                        // builder is handed out once, so a second launch with the same sign gets
                        // null.
                        iterator.remove()
                        return builder
                    }
                }
            }
            return null
        }

        /**
         * Must run before the activity is started with the matching sign, otherwise getBuilder
         * finds nothing.
         */
        fun addBuilder(build: BaseAuthBuild) {
            mBuilderSet.add(build)
        }
    }

    /**
     * Set only by the matching init method, and read by onActivityResult.
     */
    private var mAuthBuildForHW: BaseAuthBuildForHW? = null
    private var mAuthBuildForQQ: BaseAuthBuildForQQ? = null
    private var mAuthBuildForWB: BaseAuthBuildForWB? = null
    private var mAuthBuildForYL: BaseAuthBuildForYL? = null
    private var mAuthBuildForFacebook: BaseAuthBuildForFacebook? = null
    private var mAuthBuildForTwitter: BaseAuthBuildForTwitter? = null
    private var mAuthBuildForStripe: BaseAuthBuildForStripe? = null

    /**
     * When getBuilder found no match, build is null and no error reaches anyone.
     */
    private fun buildErrorType(build: BaseAuthBuild?) {
        build?.buildError("初始化 Build 异常：异常的 Build 类型", this)
    }

    /**
     * Each init method follows the same pattern: on a type match it calls onAction, and on a
     * mismatch or null it goes through buildErrorType.
     */
    private fun initHW(build: BaseAuthBuild?) {
        if (build is BaseAuthBuildForHW) {
            mAuthBuildForHW = build
            build.onAction(this)

        } else {
            buildErrorType(build)
        }
    }

    private fun initQQ(build: BaseAuthBuild?) {
        if (build is BaseAuthBuildForQQ) {
            mAuthBuildForQQ = build
            build.onAction(this)

        } else {
            buildErrorType(build)
        }
    }

    private fun initWB(build: BaseAuthBuild?) {
        if (build is BaseAuthBuildForWB) {
            mAuthBuildForWB = build
            build.onAction(this)

        } else {
            buildErrorType(build)
        }
    }

    /**
     * The ZFB builder is not kept in a field, so it gets no onActivityResult call; the same holds
     * for XM and Google.
     */
    private fun initZFB(build: BaseAuthBuild?) {
        if (build is BaseAuthBuildForZFB) {
            build.onAction(this)

        } else {
            buildErrorType(build)
        }
    }

    private fun initXM(build: BaseAuthBuild?) {
        if (build is BaseAuthBuildForXM) {
            build.onAction(this)

        } else {
            buildErrorType(build)
        }
    }

    private fun initYL(build: BaseAuthBuild?) {
        if (build is BaseAuthBuildForYL) {
            mAuthBuildForYL = build
            build.onAction(this)

        } else {
            buildErrorType(build)
        }
    }

    private fun initGoogle(build: BaseAuthBuild?) {
        if (build is BaseAuthBuildForGoogle) {
            build.onAction(this)

        } else {
            buildErrorType(build)
        }
    }

    private fun initFacebook(build: BaseAuthBuild?) {
        if (build is BaseAuthBuildForFacebook) {
            mAuthBuildForFacebook = build
            build.onAction(this)

        } else {
            buildErrorType(build)
        }
    }

    private fun initTwitter(build: BaseAuthBuild?) {
        if (build is BaseAuthBuildForTwitter) {
            mAuthBuildForTwitter = build
            build.onAction(this)

        } else {
            buildErrorType(build)
        }
    }

    private fun initStripe(build: BaseAuthBuild?) {
        if (build is BaseAuthBuildForStripe) {
            mAuthBuildForStripe = build
            build.onAction(this)
        } else {
            buildErrorType(build)
        }
    }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        mAuthBuildForHW?.onResult(requestCode, resultCode, data, this)
        // QQ's onResult is the only one called without the activity argument.
        mAuthBuildForQQ?.onResult(requestCode, resultCode, data)
        mAuthBuildForWB?.onResult(requestCode, resultCode, data, this)
        mAuthBuildForYL?.onResult(requestCode, resultCode, data, this)
        mAuthBuildForFacebook?.onResult(requestCode, resultCode, data, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras come from the caller's Intent and must be non-empty for a builder to be
        // looked up.
        val sign = intent.getStringExtra("Key_Sign")
        val withName = intent.getStringExtra("Key_With")
        if (TextUtils.isEmpty(sign) || TextUtils.isEmpty(withName)) {
            for (builder in mBuilderSet) {
                // This overload of buildError is called without the activity.
                builder.buildError("初始化 Build 异常: 异常的调用")
            }
            mBuilderSet.clear()
            finish()
        } else {
            // The empty check above means neither extra is null here, so the !! assertions hold.
            when (With.valueOf(withName!!)) {
                With.HW -> initHW(getBuilder(sign!!))
                With.QQ -> initQQ(getBuilder(sign!!))
                With.WB -> initWB(getBuilder(sign!!))
                With.ZFB -> initZFB(getBuilder(sign!!))
                With.XM -> initXM(getBuilder(sign!!))
                With.YL -> initYL(getBuilder(sign!!))
                With.Google -> initGoogle(getBuilder(sign!!))
                With.Facebook -> initFacebook(getBuilder(sign!!))
                With.Twitter -> initTwitter(getBuilder(sign!!))
                With.Stripe -> initStripe(getBuilder(sign!!))
                else -> getBuilder(sign!!)?.buildError("初始化 Build 异常: 异常的调用", this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the fields keeps this activity from holding builders after it is destroyed.
        mAuthBuildForHW = null
        mAuthBuildForQQ = null
        mAuthBuildForWB = null
        mAuthBuildForYL = null
        mAuthBuildForFacebook = null
        mAuthBuildForTwitter = null
        mAuthBuildForStripe = null
    }
}
