package com.draromex.bean;

/**
 * A contact kept in DataBufferSave.contacts.
 */
public class CContacts {
}
