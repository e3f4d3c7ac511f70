/*
 * Runs background tasks on one shared thread pool sized at twice the available processors, for
 * example eight threads on four cores.
 */
package com.selsarix.app.common;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorHelper {

    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2);

    public static void execute(Runnable command) {
        executor.execute(command);
    }
}
