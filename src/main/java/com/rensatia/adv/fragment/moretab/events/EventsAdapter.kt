/*
 * Shows Event rows and reports taps back through adapterOnClick. Each row is filled by data
 * binding, and the arrow is hidden in the ALL and GIVEN modes, where a tap opens a dialog rather
 * than another screen. removeEvent and isEmpty work on the list passed in, so the fragment can
 * drop a recalled event and then check whether anything is left.
 */
package com.rensatia.adv.fragment.moretab.events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.adv.ltddys.databinding.EventItemBinding
import com.rensatia.adv.model.events.Event
import com.tchadv.ltddys.R

class EventsAdapter(private val events: MutableList<Event>, private val type: EventListing.Type, private val adapterOnClick: (Event) -> Unit) : RecyclerView.Adapter<EventsAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(events[position], type)
        // The listener is set again on each bind, so a reused row view reports the event it is
        // showing now.
        holder.itemView.setOnClickListener { adapterOnClick(events[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: EventItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.event_item, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return events.size
    }

    fun removeEvent(event: Event) {
        // Removes the first element equal to event, then redraws every row.
        events.remove(event)
        notifyDataSetChanged()
    }

    class ViewHolder(private val binding: EventItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(event: Event, type: EventListing.Type) {
            binding.event = event
            binding.executePendingBindings()
            // The arrow is only ever hidden, never shown again, but since an adapter's type is
            // fixed, every row in one adapter gets the same state.
            if (type === EventListing.Type.ALL || type === EventListing.Type.GIVEN) {
                binding.nextArrow.visibility = View.GONE
            }

        }
    }

    fun isEmpty(): Boolean {
        return events.isEmpty()
    }
}
