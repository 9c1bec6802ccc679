package com.chinamobile.icloud.im.sync.model;

/**
 * A contact as the sync reports it to its listener (deleted or failed contacts); the same data as
 * the contacts SDK model.
 */
public class RawContact extends com.chinamobile.contacts.sdk.model.RawContact {
}
