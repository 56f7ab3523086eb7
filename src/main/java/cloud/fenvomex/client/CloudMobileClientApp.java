package cloud.fenvomex.client;

import android.app.Application;
import android.content.Context;

public class CloudMobileClientApp extends Application {

    /**
     * Assigned in attachBaseContext(). getContext() creates a new instance only if it is called
     * before that.
     */
    public static Context instance;

    public CloudMobileClientApp(){
    }

    public static Context getContext(){
        if(instance == null)
            instance = new CloudMobileClientApp();
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
