/*
 * A JUnit runner that differs from Robolectric's stock runner only in its class-loader
 * configuration. Every test class here runs under it, and so does the start entry.
 */
package com.rensatia.adv.start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with org.apache.http taken from the app's Apache HTTP client: android-all keeps a few
 * legacy classes of that package (SSLSocketFactory among them) that don't fit the client the app ships with.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from the configuration Robolectric would build for this method and adds only the
        // exclusion, so org.apache.http classes load from the test classpath and not through
        // Robolectric's instrumenting loader.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http")
                .build();
    }
}
