/*
 * Shows one row per Page in a RecyclerView, inflating whatever layout id the caller passes, and
 * that layout must contain pagePicture and pageTitle. Each bind fills the title, loads picture_url
 * with Glide, and on tap hands the page to ImageFinishPagerFragment.openPage.
 */
package image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import audio.player.ContentViewModel
import com.bumptech.glide.Glide
import com.velvaro.news.R
import com.zenmenix.android.component_content.content.image.ImageFinishPagerFragment
import com.zenmenix.android.component_content.content.info.Page

/**
 * The gallery's last page: the previous and next articles, each with its picture and title; a tap opens it.
 */
class FinishPagerAdapter(
    private val layoutId: Int,
    private val pages: List<Page>,
    private val fragment: ImageFinishPagerFragment,
    private val viewModel: ContentViewModel
) : RecyclerView.Adapter<FinishPagerAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val picture: ImageView = view.findViewById(R.id.pagePicture)
        val title: TextView = view.findViewById(R.id.pageTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun getItemCount() = pages.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val page = pages[position]
        holder.title.text = page.title
        // Glide.with(view) ties the load to the view's host lifecycle, and into() cancels any
        // earlier load on the same recycled ImageView.
        Glide.with(holder.picture).load(page.picture_url).into(holder.picture)
        // The listener is replaced on every bind, so a reused row opens the page it currently
        // shows.
        holder.itemView.setOnClickListener { fragment.openPage(page) }
    }
}
