package com.chinamobile.icloud.im.sync.data;

public class ContactAccessor {
}
