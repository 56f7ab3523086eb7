/*
 * Shows one row per SharedIbo for a single prospect. Each row is inflated with the parent's
 * context, and onBindViewHolder places the SharedIbo from the current list straight into the row's
 * data-binding variable. Diffing uses iboId alone both for identity and for contents.
 */
package com.rensatia.adv.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.adv.ltddys.databinding.UiShareReportListRowBinding
import com.rensatia.adv.model.shareprospects.SharedIbo

class ShareReportForSingleProspectAdapter : ListAdapter<SharedIbo, ShareReportForSingleProspectAdapter.ShareSingleReportViewHolder>(DIFF_CALLBACK) {
    companion object {
        val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<SharedIbo>() {
                override fun areItemsTheSame(
                    oldItem: SharedIbo,
                    newItem: SharedIbo
                ): Boolean {
                    return oldItem.iboId == newItem.iboId
                }

                override fun areContentsTheSame(
                    oldItem: SharedIbo,
                    newItem: SharedIbo
                ): Boolean {
                    // Because contents compare only iboId, an updated SharedIbo that keeps its
                    // iboId is not rebound when a new list is submitted.
                    return oldItem.iboId == newItem.iboId
                }
            }
    }

    /**
     * Holds the attached RecyclerView and is null once detached; this class never reads it.
     */
    var recyclerView: RecyclerView? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShareSingleReportViewHolder {
        val item =
            UiShareReportListRowBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        return ShareSingleReportViewHolder(item)
    }

    override fun onBindViewHolder(
        holder: ShareSingleReportViewHolder,
        position: Int
    ) {
        // currentList is the list ListAdapter is currently displaying, so the index matches the
        // bound position.
        holder.setBinding(currentList[position])
    }

    inner class ShareSingleReportViewHolder(val item: UiShareReportListRowBinding) : RecyclerView.ViewHolder(item.root) {
        fun setBinding(sharedIbo: SharedIbo) {
            // Without executePendingBindings the new value is applied on the next frame rather
            // than immediately.
            item.ibo = sharedIbo
        }
    }
}
