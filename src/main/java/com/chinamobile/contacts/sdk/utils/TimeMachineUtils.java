package com.chinamobile.contacts.sdk.utils;

public class TimeMachineUtils {
}
