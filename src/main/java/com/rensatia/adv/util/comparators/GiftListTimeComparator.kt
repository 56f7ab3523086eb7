/*
 * Sorts section list items newest first by a date stored in seconds. Each item's payload is cast
 * to GiftQuantityDataReturnValue. When sortType equals GIFTED_DATE, giftedDate is used; otherwise
 * releaseDate is used. Both values are converted to milliseconds, loaded into Calendars and
 * compared with the result negated.
 */
package com.rensatia.adv.util.comparators

import com.rensatia.adv.model.SectionListItem
import com.rensatia.adv.model.gift.giftquantity.GiftQuantityDataReturnValue
import com.rensatia.adv.util.DebugHelper
import com.rensatia.adv.util.constants.ApplicationConstants

import java.util.Calendar
import java.util.Comparator
import java.util.concurrent.TimeUnit

class GiftListTimeComparator(val sortType: String) : Comparator<SectionListItem> {

    override fun compare(lhs: SectionListItem, rhs: SectionListItem): Int {
        // Every item must hold a GiftQuantityDataReturnValue, because these casts sit outside the
        // try blocks.
        val lhsGift = lhs.item as GiftQuantityDataReturnValue
        val rhsGift = rhs.item as GiftQuantityDataReturnValue
        // If the conversion throws, the error is logged and the item is treated as time 0, so it
        // sorts after every dated item.
        val firstDateLong: Long = try {
            if (sortType == ApplicationConstants.GIFTED_DATE) {
                TimeUnit.SECONDS.toMillis(lhsGift.giftedDate.toLong())
            } else {
                TimeUnit.SECONDS.toMillis(lhsGift.releaseDate.toLong())
            }
        } catch (e: Exception) {
            DebugHelper.printException(e)
            TimeUnit.SECONDS.toMillis(0)
        }

        val secondDateLong: Long = try {
            if (sortType == ApplicationConstants.GIFTED_DATE) {
                TimeUnit.SECONDS.toMillis(rhsGift.giftedDate.toLong())
            } else {
                TimeUnit.SECONDS.toMillis(rhsGift.releaseDate.toLong())
            }
        } catch (e: Exception) {
            DebugHelper.printException(e)
            TimeUnit.SECONDS.toMillis(0)
        }

        val firstCal = Calendar.getInstance()
        val secondCal = Calendar.getInstance()
        firstCal.clear()
        secondCal.clear()
        firstCal.timeInMillis = firstDateLong
        secondCal.timeInMillis = secondDateLong
        // Negation turns ascending into descending order: lhs at 200 s and rhs at 100 s give
        // compareTo 1, so the result is -1 and lhs comes first.
        return (firstCal.compareTo(secondCal) * -1)
    }

}
