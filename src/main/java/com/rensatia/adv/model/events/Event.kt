/*
 * Gson model of an event whose dates arrive as "yyyy-MM-dd" strings. The companion filters a list
 * down to active, unexpired events sorted by priority. The instance getters reparse those dates
 * for display as "MMM dd, yyyy". The ticket must be assigned before it is read.
 */
package com.rensatia.adv.model.events

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

data class Event(
        @SerializedName("Description")
        val title: String,
        @SerializedName("IsActive")
        val isActive: Boolean,
        @SerializedName("StartDate")
        val startDate: String,
        @SerializedName("EndDate")
        val endDate: String,
        @SerializedName("FolderName")
        val folder: String,
        @SerializedName("eventId")
        val eventId: String,
        @SerializedName("priority")
        val priority: String,
        @SerializedName("EventLocation")
        val eventLocations: List<HashMap<String, String>>? = null,
        @SerializedName("IsImageLocked")
        val isImageLocked: Int)
    : Serializable {

    /**
     * Not a constructor parameter, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ticket: Ticket

    companion object {
        // Keeps active events that end on or after the expiry day, ordered by priority
        fun getValidEvents(events: MutableList<Event>, expiryDate: Date): MutableList<Event> {
            val validEvents = mutableListOf<Event>()
            events.forEach {
                // Formatting and reparsing expiryDate drops its time of day, so an event ending on
                // that same calendar day still passes; an unparsable endDate throws
                // ParseException.
                if (it.isActive && dateFormatter.parse(it.endDate) >= dateFormatter.parse(dateFormatter.format(expiryDate))) {
                    validEvents.add(it)
                }
            }
            // Priority is compared as text, so "10" sorts before "2".
            if (validEvents.size > 1) validEvents.sortBy { it.priority }
            return validEvents
        }

        /**
         * Builds a new formatter on every access, so no parse state is shared between calls.
         */
        private val dateFormatter get() = SimpleDateFormat("yyyy-MM-dd")
    }

    private val formatter get() = SimpleDateFormat("MMM dd, yyyy")

    private val dateFormatter get() = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Any parse failure propagates as an exception.
     */
    fun getStrStartDate(): String = formatter.format(dateFormatter.parse(startDate)!!)

    fun getStrEndDate(): String = formatter.format(dateFormatter.parse(endDate)!!)


}
