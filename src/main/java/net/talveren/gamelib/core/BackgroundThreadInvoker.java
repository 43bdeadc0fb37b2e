/*
 * Runs the given task on a newly started thread and returns without waiting for it.
 */
package net.talveren.gamelib.core;

public class BackgroundThreadInvoker {

    public static void runAsync(Runnable runnable) {
        new Thread(runnable).start();
    }
}
