/*
 * Callback interface with a single no-argument notification method.
 */
package cloud.fenvomex.client.listener;

public interface CredentialsProviderListener {

    void onCredentailsProviderCreationSuccessful();

}
