// Stand-in for the code Blankj's bus Gradle plugin writes into BusUtils.init() (the plugin runs only in
// Gradle builds): it registers each method marked @BusUtils.Bus, here listed from the app's sources.
package com.blankj.utilcode.util;

public final class BusPlugin {
    private static boolean done;

    private BusPlugin() {}

    /**
     * Registers the app's @BusUtils.Bus methods once, and lets go of the subscribers of an app
     * started before in this JVM (a new app start is a new process on Android).
     */
    public static synchronized void init() {
        try {
            java.lang.reflect.Method instance = BusUtils.class.getDeclaredMethod("getInstance");
            instance.setAccessible(true);
            java.lang.reflect.Field buses = BusUtils.class.getDeclaredField("mClassName_BusesMap");
            buses.setAccessible(true);
            ((java.util.Map<?, ?>) buses.get(instance.invoke(null))).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (done) return;
        done = true;
        register("login", "app.login.LoginTabFragment", "showLogin", "");
        register("update_account_ui", "app.login.LoginFragment", "updateUI", "boolean");
    }

    private static void register(String tag, String className, String method, String paramType) {
        BusUtils.registerBus4Test(tag, className, method, paramType, paramType.isEmpty() ? "" : "arg", false, "POSTING", 0);
    }
}
