package com.chinamobile.contacts.sdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact with all its data rows, as read from or written to the contacts provider and sent to the server.
 */
public class RawContact {
	private long contactId;
	private long serverContactId;
	private StructuredNameKind structuredName = new StructuredNameKind();
	private List<EmailKind> emails = new ArrayList<EmailKind>();
	private List<EventKind> events = new ArrayList<EventKind>();
	private List<GroupMembershipKind> groups = new ArrayList<GroupMembershipKind>();
	private List<IdentityKind> identitys = new ArrayList<IdentityKind>();
	private List<ImKind> ims = new ArrayList<ImKind>();
	private List<NoteKind> notes = new ArrayList<NoteKind>();
	private List<OrganizationKind> organizations = new ArrayList<OrganizationKind>();
	private List<PhoneKind> phones = new ArrayList<PhoneKind>();
	private List<RelationKind> relations = new ArrayList<RelationKind>();
	private List<SipAddressKind> sipAddress = new ArrayList<SipAddressKind>();
	private List<StructuredPostalKind> structuredPostals = new ArrayList<StructuredPostalKind>();
	private List<WebsiteKind> websites = new ArrayList<WebsiteKind>();
	private byte[] photoData;
	private boolean hasPhoto;
	private String avatarUrl;
	private String ringTone;

	public long getContactId() {
		return contactId;
	}

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	public long getServerContactId() {
		return serverContactId;
	}

	public void setServerContactId(long serverContactId) {
		this.serverContactId = serverContactId;
	}

	public StructuredNameKind getStructuredName() {
		return structuredName;
	}

	public List<EmailKind> getEmails() {
		return emails;
	}

	public List<EventKind> getEvents() {
		return events;
	}

	public List<GroupMembershipKind> getGroups() {
		return groups;
	}

	public List<IdentityKind> getIdentitys() {
		return identitys;
	}

	public List<ImKind> getIms() {
		return ims;
	}

	public List<NoteKind> getNotes() {
		return notes;
	}

	public List<OrganizationKind> getOrganizations() {
		return organizations;
	}

	public List<PhoneKind> getPhones() {
		return phones;
	}

	public List<RelationKind> getRelations() {
		return relations;
	}

	public List<SipAddressKind> getSipAddress() {
		return sipAddress;
	}

	public List<StructuredPostalKind> getStructuredPostals() {
		return structuredPostals;
	}

	public List<WebsiteKind> getWebsites() {
		return websites;
	}

	public byte[] getPhotoData() {
		return photoData;
	}

	public void setPhotoData(byte[] photoData) {
		this.photoData = photoData;
	}

	public boolean isHasPhoto() {
		return hasPhoto;
	}

	public void setHasPhoto(boolean hasPhoto) {
		this.hasPhoto = hasPhoto;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getRingTone() {
		return ringTone;
	}

	public void setRingTone(String ringTone) {
		this.ringTone = ringTone;
	}

	public void setStructuredName(StructuredNameKind structuredName) {
		this.structuredName = structuredName;
	}

	public void setEmails(List<EmailKind> emails) {
		this.emails = emails;
	}

	public void setEvents(List<EventKind> events) {
		this.events = events;
	}

	public void setGroups(List<GroupMembershipKind> groups) {
		this.groups = groups;
	}

	public void setIdentitys(List<IdentityKind> identitys) {
		this.identitys = identitys;
	}

	public void setIms(List<ImKind> ims) {
		this.ims = ims;
	}

	public void setNotes(List<NoteKind> notes) {
		this.notes = notes;
	}

	public void setOrganizations(List<OrganizationKind> organizations) {
		this.organizations = organizations;
	}

	public void setPhones(List<PhoneKind> phones) {
		this.phones = phones;
	}

	public void setRelations(List<RelationKind> relations) {
		this.relations = relations;
	}

	public void setSipAddress(List<SipAddressKind> sipAddress) {
		this.sipAddress = sipAddress;
	}

	public void setStructuredPostals(List<StructuredPostalKind> structuredPostals) {
		this.structuredPostals = structuredPostals;
	}

	public void setWebsites(List<WebsiteKind> websites) {
		this.websites = websites;
	}
}
