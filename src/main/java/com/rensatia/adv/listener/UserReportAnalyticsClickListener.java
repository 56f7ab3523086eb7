/*
 * Click callback that hands over the analytics item the user chose.
 */
package com.rensatia.adv.listener;

import com.rensatia.adv.model.analytics.AnalyticsInfoObj;

public interface UserReportAnalyticsClickListener {
    void  onClick(AnalyticsInfoObj analyticsInfoObj);
}
