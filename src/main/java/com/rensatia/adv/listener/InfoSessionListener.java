/*
 * Callback that hands a raw list of loaded data to its consumer.
 */
package com.rensatia.adv.listener;

import java.util.List;

public interface InfoSessionListener {

    void processData(List listData);

}
