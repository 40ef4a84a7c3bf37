// Stand-in for the code Blankj's bus Gradle plugin writes into BusUtils.init() (the plugin runs only in
// Gradle builds): it registers each method marked @BusUtils.Bus, here listed from the app's sources.
package com.blankj.utilcode.util;

public final class BusPlugin {
    private static boolean done;

    private BusPlugin() {}

    /** Registers the app's @BusUtils.Bus methods (once: BusUtils is a process-wide singleton). */
    public static synchronized void init() {
        if (done) return;
        done = true;
        register("login", "app.login.LoginTabFragment", "showLogin", "");
        register("update_account_ui", "app.login.LoginFragment", "updateUI", "boolean");
    }

    private static void register(String tag, String className, String method, String paramType) {
        BusUtils.registerBus4Test(tag, className, method, paramType, paramType.isEmpty() ? "" : "arg", false, "POSTING", 0);
    }
}
