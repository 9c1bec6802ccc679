package com.chinamobile.contacts.sdk.model;

public class TimeItem {
}
