/*
 * Declares reading the prospect list from the database, with results handed to a
 * GeneralRequestListener.
 */
package com.rensatia.adv.serviceprovider;

import com.rensatia.adv.network.requestlistner.GeneralRequestListener;

public interface ShareProspectsPersistanceService {
	void getListOfProspectFromDb( GeneralRequestListener requestListener);
}
