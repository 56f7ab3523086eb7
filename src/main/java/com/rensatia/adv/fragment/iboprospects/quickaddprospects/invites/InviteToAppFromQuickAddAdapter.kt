/*
 * Lists quick-added prospects for inviting; the ListAdapter compares items through DIFF_CALLBACK
 * when a new list is submitted. Each bind sets the prospect on the row binding and attaches phone
 * and email click handlers. A click writes the invite type onto that prospect object and passes it
 * to the OnClickListener wrapper given to the constructor.
 */
package com.rensatia.adv.fragment.iboprospects.quickaddprospects.invites

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.rensatia.adv.ltddys.databinding.UiItemInviteToAppBinding
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo
import com.rensatia.adv.util.constants.ParamNameConstants

/**
 * Adapter for the quick-added prospects to invite. A tap on a row's phone or email part stores the
 * chosen invite type on the prospect and hands the prospect to the click listener.
 */
class InviteToAppFromQuickAddAdapter(private val onClickListener: OnClickListener) :
    ListAdapter<LtdPAProspectInfo, InviteToAppFromQuickAddAdapter.InviteToAppViewHolder>(DIFF_CALLBACK) {
    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<LtdPAProspectInfo> = object : DiffUtil.ItemCallback<LtdPAProspectInfo>() {
            override fun areItemsTheSame(oldItem: LtdPAProspectInfo, newItem: LtdPAProspectInfo): Boolean {
                // Identity is pid alone; a prospect whose pid changes is shown as one row removed
                // and another inserted.
                return oldItem.pid == newItem.pid
            }

            override fun areContentsTheSame(oldItem: LtdPAProspectInfo, newItem: LtdPAProspectInfo): Boolean {
                // Only email and cellNo are compared, so a prospect that differs in other fields
                // alone is treated as unchanged and its row is not rebound.
                return oldItem.email == newItem.email
                        && oldItem.cellNo == newItem.cellNo
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteToAppViewHolder {
        val binding = UiItemInviteToAppBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InviteToAppViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InviteToAppViewHolder, position: Int) {
        holder.setBinding(getItem(position))
    }

    inner class InviteToAppViewHolder(val item: UiItemInviteToAppBinding) : RecyclerView.ViewHolder(item.root) {

        fun setBinding(prospect: LtdPAProspectInfo) {
            item.setProspect(prospect)
            // Listeners are set on every bind because holders are reused, and each lambda captures
            // the prospect bound now, not the row's first one.
            item.inviteRowPhoneLl.setOnClickListener {
                // This changes the prospect object the list holds, so the chosen type stays on it
                // after the click.
                prospect.inviteTypeForQuickAddProspect = ParamNameConstants.InviteTypeForQuickAddProspects.invite_via_text.value
                onClickListener.onClick(prospect)
            }
            item.inviteRowEmailLl.setOnClickListener {
                prospect.inviteTypeForQuickAddProspect = ParamNameConstants.InviteTypeForQuickAddProspects.invite_via_email.value
                onClickListener.onClick(prospect)
            }
            // Applies the binding at once, so a reused row shows its new prospect before it is
            // drawn instead of on the next frame.
            item.executePendingBindings()
        }
    }

    class OnClickListener(val clickListener: (prospect: LtdPAProspectInfo) -> Unit) {
        fun onClick(prospect: LtdPAProspectInfo) = clickListener(prospect)
    }
}
