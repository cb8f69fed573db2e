package com.synedex;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Robolectric runner for program B (com.synedex), which is its own app: instead of program A's
 * com/android/tools/test_config.properties it reads com/synedex/test_config.properties, i.e. program B's manifest
 * (src/programb/AndroidManifest.xml) and the resource apk tools/android-res.sh packs under it. Robolectric takes the
 * Application and the activities from that apk, so every program B test runs with this runner.
 */
public class SynedexTestRunner extends RobolectricTestRunner {
    private static Properties properties;

    public SynedexTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected synchronized Properties getBuildSystemApiProperties() {
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = SynedexTestRunner.class.getResourceAsStream("/com/synedex/test_config.properties")) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return properties;
    }
}
