/*
 * Single shared instance holding a JsCallHandler, created when the nested Instance class is first
 * initialized.
 */
package app.model;

import sdk.core.web.JsCallHandler;

public class ConfigHolder {
    public JsCallHandler store;

    private ConfigHolder() {
    }

    public static class Instance {
        public static ConfigHolder instance = new ConfigHolder();
    }
}
