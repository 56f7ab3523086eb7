package com.rensatia.adv.retrofit;

/**
 * Callbacks used by RestCallback. requestCode echoes the code given to the callback, so one
 * listener can tell its requests apart.
 */
public interface ServerConnectListener {

	/**
	 * Method get call when we get some response from server.
	 * @param responseObject
	 * @param requestCode
	 */
	void onSuccess(Object responseObject, int requestCode);

	/**
	 * Method get call when something goes wrong like http connection error etc.
	 * @param error
	 * @param requestCode
	 */
	void onFailure(ServerResponse error, int requestCode);
	
}
