/*
 * Key-based string storage contract for read, write, update and clear.
 */
package com.draromex.utility;

public interface DataBaseInterface {
	
	String readData(String key);
	
	boolean updateData(String key, String content);
	
	boolean cleanData(String key);
	
	boolean writeData(String key, String content);
}
