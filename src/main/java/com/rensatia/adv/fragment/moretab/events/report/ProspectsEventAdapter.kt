/*
 * Shows a fixed list of prospects in a RecyclerView, one prospects_in_an_event row per entry.
 * onCreateViewHolder inflates a data-binding row, and onBindViewHolder hands the entry at that
 * position to its holder, which sets it as the binding's prospect variable.
 */
package com.rensatia.adv.fragment.moretab.events.report

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.adv.ltddys.databinding.ProspectsInAnEventBinding
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo
import com.tchadv.ltddys.R

class ProspectsEventAdapter(private val prospectList: List<LtdPAProspectInfo>) : RecyclerView.Adapter<ProspectsEventAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ProspectsInAnEventBinding>(LayoutInflater.from(parent.context), R.layout.prospects_in_an_event, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(prospectList[position])
    }

    override fun getItemCount(): Int {
        return prospectList.size
    }

    class ViewHolder(val binding: ProspectsInAnEventBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(ltdPAProspectInfo: LtdPAProspectInfo) {
            binding.prospect = ltdPAProspectInfo
            // Applies the new variable at once rather than on the next frame, so a recycled row
            // never shows the previous prospect.
            binding.executePendingBindings()
        }
    }
}
