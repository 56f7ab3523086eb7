/*
 * Receiver that applies no filtering of its own: any intent delivered to it, whatever its action,
 * starts one GenerateEndpointArn run with a null listener.
 */
package cloud.fenvomex.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cloud.fenvomex.client.async.GenerateEndpointArn;

public class NetworkState extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Re-trigger endpoint ARN generation whenever this broadcast arrives.
        new GenerateEndpointArn(context, null, true).trigger();
    }
}
