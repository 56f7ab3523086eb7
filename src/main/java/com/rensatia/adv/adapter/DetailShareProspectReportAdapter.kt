/*
 * Shows grouped prospect reports as one flat list: each DetailReportData becomes a header row
 * carrying its prospectName, followed by one row per shared IBO. addHeaderAndSubmitList builds the
 * flat DataItem list, and submitList copies it before ListAdapter diffs it. getItemViewType maps
 * each item to one of two negative type codes, which onCreateViewHolder and onBindViewHolder use
 * to pick and fill the header holder or the row holder. The attached RecyclerView is kept in a
 * field between attach and detach.
 */
package com.rensatia.adv.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.ltddys.databinding.UiDetailShareReportHeaderBinding
import com.rensatia.adv.ltddys.databinding.UiShareProspectReportSingleRowBinding
import com.rensatia.adv.model.shareprospects.DetailReportData
import com.rensatia.adv.model.shareprospects.SharedIbo

class DetailShareProspectReportAdapter : ListAdapter<DetailShareProspectReportAdapter.DataItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<DataItem>() {
                override fun areItemsTheSame(
                    oldItem: DataItem,
                    newItem: DataItem
                ): Boolean {
                    // Identity is the derived id, so two headers with the same prospect name, or
                    // two rows with the same iboId, count as the same item.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: DataItem,
                    newItem: DataItem
                ): Boolean {
                    // Relies on data class equality, so a change to a SharedIbo is noticed only as
                    // far as SharedIbo's own equals compares it.
                    return oldItem == newItem
                }
            }
    }

    sealed class DataItem {
        abstract val id: Long

        data class ViewItem(val sharedIbo: SharedIbo) : DataItem() {
            /**
             * The id is iboId's hash code widened to Long, so it always stays within Int range.
             */
            override val id: Long = sharedIbo.iboId.hashCode().toLong()
        }

        data class SectionItem(val name: String) : DataItem() {
            /**
             * Headers for equal prospect names get equal ids.
             */
            override val id: Long = name.hashCode().toLong()
        }
    }

    /**
     * Type codes returned by getItemViewType; onCreateViewHolder throws for any other value.
     */
    val SECTION_ITEM = -1
    val LIST_ITEM = -2
    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; nothing in this
     * class reads it.
     */
    var recyclerView: RecyclerView? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SECTION_ITEM -> InflateSectionViewHolder(parent)
            LIST_ITEM -> InflateListViewHolder(parent)
            else -> throw ClassCastException("Unknow ViewType $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed DataItem, so it needs no else branch.
        return when (getItem(position)) {
            is DataItem.SectionItem -> SECTION_ITEM
            is DataItem.ViewItem -> LIST_ITEM
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder was created for getItemViewType at this same position, so each cast matches
        // the item kind.
        if (holder is SectionViewHolder) {
            val dataItem = getItem(position) as DataItem.SectionItem
            holder.setBinding(dataItem.name)
        } else if (holder is ListViewHolder) {
            val dataItem = getItem(position) as DataItem.ViewItem
            holder.setBinding(dataItem.sharedIbo)
        }
    }

    /**
     * Copies the list so later edits to the caller's list cannot change the list ListAdapter keeps
     * and diffs against; null passes through unchanged.
     */
    override fun submitList(list: List<DataItem>?) {
        super.submitList(
            if (list != null) {
                ArrayList(list)
            } else {
                null
            }
        )
    }

    fun InflateSectionViewHolder(group: ViewGroup): SectionViewHolder {
        // Uses the application context rather than parent.context; attachToRoot is false because
        // RecyclerView adds the view itself.
        val item =
            UiDetailShareReportHeaderBinding.inflate(
                LayoutInflater.from(
                    ApplicationController
                        .getAppContext()
                ),
                group,
                false
            )
        return SectionViewHolder(item)
    }

    fun InflateListViewHolder(group: ViewGroup): ListViewHolder {
        val item =
            UiShareProspectReportSingleRowBinding.inflate(
                LayoutInflater.from(
                    ApplicationController
                        .getAppContext()
                ),
                group,
                false
            )
        return ListViewHolder(item)
    }

    /**
     * Example: reports A with two IBOs and B with none produce header A, row, row, header B.
     */
    fun addHeaderAndSubmitList(list: List<DetailReportData>) {
        val items = mutableListOf<DataItem>()
        list.forEach { data ->
            items.add(DataItem.SectionItem(data.prospectName))
            data.sharedIboList.forEach { sharedIbo ->
                items.add(DataItem.ViewItem(sharedIbo))
            }
        }
        // Submitting null first clears the shown list, so the following submit inserts every item
        // instead of diffing against the previous contents.
        submitList(null)
        submitList(items)
    }

    inner class ListViewHolder(val binding: UiShareProspectReportSingleRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setBinding(sharedIbo: SharedIbo) {
            // Applies the binding at once, so the row shows the new IBO before it is measured
            // rather than on the next frame.
            binding.ibo = sharedIbo
            binding.executePendingBindings()
        }
    }

    inner class SectionViewHolder(val item: UiDetailShareReportHeaderBinding) : RecyclerView.ViewHolder(item.root) {
        fun setBinding(name: String) {
            item.prospectName = name
            item.executePendingBindings()
        }
    }
}
