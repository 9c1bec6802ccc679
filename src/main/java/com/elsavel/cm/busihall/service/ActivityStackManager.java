/*
 * Keeps stacks of strings keyed by integer id in a lazily created singleton. getStack creates an
 * empty stack on first use. getTopActivity discards the current top together with any repeated
 * copies directly beneath it, then reports the new top. reset empties every stack and drops the
 * instance, so the next getInstance builds a fresh one.
 */
package com.elsavel.cm.busihall.service;

import android.util.SparseArray;

import com.elsavel.cm.busihall.util.DebugLog;

import java.util.Stack;

public class ActivityStackManager {
	private static ActivityStackManager instance;
	private SparseArray<Stack<String>> stacks;
	private DebugLog logger = DebugLog.getLogger("ActivityStackOrderManager");
	
	private ActivityStackManager(){
	}
	
    private static synchronized void createInstance() {
        if (instance == null) {
        	instance = new ActivityStackManager();
	    	instance.stacks = new SparseArray<Stack<String>>();
        }
    }
	
    public static ActivityStackManager getInstance() {
        if (instance == null) {
        	createInstance();
        }
        return instance;
    }
    
    public Stack<String> getStack(int stackId){
    	Stack<String> stack = stacks.get(stackId);
    	if(stack == null){
    		stack = new Stack<String>();
    		stacks.put(stackId, stack);
    	}
    	return stack;
    }
    
    public String getTopActivity(int stackId){
    	Stack<String> stack = getStack(stackId);
    	// A stack with one entry is left as is and that entry is returned. E.g. [A, B, C, C] pops
    	// down to [A, B] and returns "B", while an empty stack returns an empty string.
    	if(stack != null && stack.size() > 1){
    		String top = stack.lastElement();
    		// 先移除最后一个元素
    		stack.pop();
    		while(!stack.isEmpty() && top.equals(stack.lastElement())){
    			stack.pop();
    		}
    	}
    	return stack.isEmpty() ? "" : stack.lastElement();
    }
    
    public void clearAll(){
    	int count = stacks.size();
    	for(int i = 0; i < count; i++){
    		int key = stacks.keyAt(i);
    		stacks.get(key).clear();
    	}
    	stacks.clear();
    }
    
    public void reset(){
    	clearAll();
    	instance = null;
    }
}
