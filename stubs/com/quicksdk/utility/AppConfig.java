/*
 * Stand-in for the QuickSDK framework's channel config (stubs/): the values that the host puts in.
 */
package com.quicksdk.utility;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    private final Map<String, String> values = new HashMap<>();

    public static AppConfig getInstance() {
        return instance;
    }

    public String getConfigValue(String name) {
        return values.get(name);
    }

    public void setConfigValue(String name, String value) {
        values.put(name, value);
    }
}
