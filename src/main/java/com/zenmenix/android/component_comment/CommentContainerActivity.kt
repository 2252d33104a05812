/*
 * Shows one of two comment screens inside the activity's container. When the launching intent
 * carries non-empty "appId" and "sourceId" extras, it shows SourceIdCommentFragment built from
 * them; otherwise it shows MyCommentFragment. Both paths replace the container content and add the
 * transaction to the back stack under the fragment's simple class name.
 */
package com.zenmenix.android.component_comment

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.zenmenix.android.component_comment.comment.MyCommentFragment
import com.zenmenix.android.component_comment.source.SourceIdCommentFragment
import core.viewmodel.BaseThemeActivity
import app.comment.CommentLayoutIds
import app.comment.binding.ContainerActivityBinding as ActivityCommentContainerBinding
import resources.R

class CommentContainerActivity : BaseThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityCommentContainerBinding>(this, CommentLayoutIds.containerActivityLayout)
        val appId = intent.getStringExtra("appId")
        val sourceId = intent.getStringExtra("sourceId")

        when {
            // isNullOrEmpty treats a missing extra and an empty string alike, so both extras must
            // be present and non-empty to take this branch.
            !appId.isNullOrEmpty() && !sourceId.isNullOrEmpty() -> {
                // Unlike the other branch, this runs on every creation, including after
                // recreation, so each time it builds a fresh fragment from the extras.
                supportFragmentManager.beginTransaction()
                    .addToBackStack(SourceIdCommentFragment::class.java.simpleName)
                    .replace(R.id.container, SourceIdCommentFragment(sourceId, appId)).commit()
            }
            else -> {
                // Only MyCommentFragment is restored with its inputs.
                if (savedInstanceState != null) return
                supportFragmentManager.beginTransaction()
                    .addToBackStack(MyCommentFragment::class.java.simpleName)
                    .replace(R.id.container, MyCommentFragment()).commit()
            }
        }
    }
}
