/*
 * Keeps named fixed-size thread pools in a lazily created singleton and runs tasks on them by
 * name.
 */
package com.elsavel.cm.busihall.service;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
	private static ThreadPoolManager instance;
	private HashMap<String, ExecutorService> pools;
	
	private ThreadPoolManager(){
	}
	
    private static synchronized void createInstance() {
        if (instance == null) {
        	instance = new ThreadPoolManager();
        	instance.pools = new HashMap<String, ExecutorService>();
        }
    }
	
    public static ThreadPoolManager getInstance() {
        if (instance == null) {
        	createInstance();
        }
        return instance;
    }
    
    /**
     * A repeat call with an existing name keeps the first pool and ignores the new count.
     * newFixedThreadPool throws IllegalArgumentException when count is not positive.
     */
    public void createPool(String name, int count){
    	ExecutorService pool = pools.get(name);
    	// 已存在就不创建
    	if (pool == null) {
    		// 创建固定数量的线程池
    		pool = Executors.newFixedThreadPool(count);
    		pools.put(name, pool);
		}
    }
    
    private ExecutorService getPool(String name){
    	return pools.get(name);
    }
    
    public void execute(String name, Runnable runnable){
    	ExecutorService pool = getPool(name);
    	// A task sent to an unknown name first creates a two-thread pool under that name.
    	if (pool == null) {
			createPool(name, 2);
			pool = getPool(name);
		}
    	pool.execute(runnable);
    }
}
