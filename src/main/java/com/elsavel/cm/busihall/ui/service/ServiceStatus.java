package com.elsavel.cm.busihall.ui.service;

/**
 * Service area state shared across screens; logging out resets it to "0".
 */
public class ServiceStatus {
	public static String state = "0";
}
