/*
 * Hands out one CallbackHandler per MessageCallback from a lazily created singleton map, so
 * repeated getHandler calls for the same callback share a handler. Each handler forwards every
 * message it handles to its callback's onMessage. clear removes pending messages and callbacks
 * from every handler, then discards the map and the instance, so the next getInstance starts
 * empty.
 */
package com.elsavel.cm.busihall.service;

import android.os.Handler;
import android.os.Message;

import com.elsavel.cm.busihall.callback.MessageCallback;

import java.util.HashMap;
import java.util.Iterator;

public class HandlerManager {
	private static HandlerManager instance;
	private HashMap<MessageCallback, CallbackHandler> handlers;
	
	private HandlerManager(){
	}
	
    private static synchronized void createInstance() {
        if (instance == null) {
        	instance = new HandlerManager();
        	instance.handlers = new HashMap<MessageCallback, CallbackHandler>();
        }
    }
	
    public static HandlerManager getInstance() {
        if (instance == null) {
        	createInstance();
        }
        return instance;
    }
    
    public CallbackHandler getHandler(MessageCallback callback){
    	// Lookup uses the callback's equals and hashCode; with the default identity versions, each
    	// distinct callback object gets its own handler.
    	CallbackHandler handler = handlers.get(callback);
    	if(handler == null){
    		handler = new CallbackHandler(callback);
    		handlers.put(callback, handler);
    	}
    	return handler;
    }
    
    /**
     * Only forgets the mapping; messages already queued on that handler are still delivered to its
     * callback.
     */
    public void removeHandler(MessageCallback callback){
    	if (handlers != null) {
			handlers.remove(callback);
		}
    }
    
    public void clear(){
    	Iterator<MessageCallback> iterator = handlers.keySet().iterator();
    	while(iterator.hasNext()){
    		MessageCallback key = iterator.next();
    		CallbackHandler handler = handlers.get(key);
    		handler.removeCallbacksAndMessages(null);
    	}
    	handlers.clear();
    	handlers = null;
    	instance = null;
    }
    
    public static class CallbackHandler extends Handler{
    	MessageCallback callback;
    	
    	CallbackHandler(MessageCallback callback){
    		this.callback = callback;
    	}

		@Override
		public void handleMessage(Message msg) {
			callback.onMessage(msg);
			super.handleMessage(msg);
		}
    }
}
