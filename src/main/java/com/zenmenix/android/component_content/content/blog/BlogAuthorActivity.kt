/*
 * Shows one author's page by hosting a single BlogAuthorFragment for the author id passed in
 * through the start helper. Back presses finish the activity once only that fragment's back-stack
 * entry is left.
 */
package com.zenmenix.android.component_content.content.blog

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import core.viewmodel.BaseThemeActivity

import contentcomponent.R

/**
 * @Description 博主页
 */
class BlogAuthorActivity : BaseThemeActivity() {

    override fun onBackPressed() {
        // Popping the last entry would leave the container empty, so the activity closes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.blog_author)
        // A restored page's entry gives way to a new one, so the back stack holds one page.
        if (savedInstanceState != null) supportFragmentManager.popBackStack()
        supportFragmentManager.beginTransaction()
            .addToBackStack(BlogAuthorFragment::class.java.simpleName)
            .replace(R.id.container, BlogAuthorFragment(intent.getStringExtra("authorId"))).commit()

    }

    companion object {
        /**
         * The extra key must match the one onCreate reads; without the extra the fragment gets a
         * null id.
         */
        fun start(context: Context, authorId: String) {
            val intent = Intent(context, BlogAuthorActivity::class.java)
            intent.putExtra("authorId", authorId)
            context.startActivity(intent)
        }
    }
}
