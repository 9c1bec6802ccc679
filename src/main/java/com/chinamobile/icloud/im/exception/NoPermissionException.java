package com.chinamobile.icloud.im.exception;

/**
 * Thrown when the contacts permissions a sync needs are not granted.
 */
public class NoPermissionException extends Exception {
	public NoPermissionException() {
		super("no permission to read and write contacts");
	}
}
