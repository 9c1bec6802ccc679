/*
 * Contract for validating, saving, fetching and clearing a UserInfomation, with fetch and clear
 * looked up by a string.
 */
package com.draromex.bean.user;

public interface UserManagerCenter {
	public boolean validate(UserInfomation user);
	public boolean saveUser(UserInfomation user);
	public boolean cleanUser(String userName);
	public UserInfomation getUser(String userName);
}
