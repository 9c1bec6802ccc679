package com.cmcc.aoe.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread pools for the SDK's HTTP work.
 */
public class ThreadUtil {
    private static ExecutorService sSinglePool;
    private static ExecutorService sPool;

    /**
     * @param single true for a pool that runs its tasks one at a time, in order
     */
    public static synchronized ExecutorService getTheadPool(boolean single) {
        if (single) {
            if (sSinglePool == null) {
                sSinglePool = Executors.newSingleThreadExecutor();
            }
            return sSinglePool;
        }
        if (sPool == null) {
            sPool = Executors.newCachedThreadPool();
        }
        return sPool;
    }
}
