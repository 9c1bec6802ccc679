/*
 * Turns a contact model into ContactsContract insert operations queued on the batch passed in. A
 * builder either queues a RawContacts insert first and links every later data row to it by back
 * reference, or, when made with a known raw contact id, links rows by that id directly. All add
 * methods share one ContentValues map: each clears it, fills the columns of one Data row and calls
 * flushDataRow. They return this, so writeContactFields can chain them. Static helpers also delete
 * raw contacts in batches and download avatar images for the photo row.
 */
package com.chinamobile.contacts.sdk.utils;

import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Identity;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.chinamobile.contacts.sdk.model.EmailKind;
import com.chinamobile.contacts.sdk.model.EventKind;
import com.chinamobile.contacts.sdk.model.GroupMembershipKind;
import com.chinamobile.contacts.sdk.model.IdentityKind;
import com.chinamobile.contacts.sdk.model.ImKind;
import com.chinamobile.contacts.sdk.model.NoteKind;
import com.chinamobile.contacts.sdk.model.OrganizationKind;
import com.chinamobile.contacts.sdk.model.PhoneKind;
import com.chinamobile.contacts.sdk.model.RawContact;
import com.chinamobile.contacts.sdk.model.RelationKind;
import com.chinamobile.contacts.sdk.model.SipAddressKind;
import com.chinamobile.contacts.sdk.model.StructuredNameKind;
import com.chinamobile.contacts.sdk.model.StructuredPostalKind;
import com.chinamobile.contacts.sdk.model.WebsiteKind;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RawContactBuilder {
	/**
	 * Shared operation queue; back references point at positions within it.
	 */
	private final ContactBatchOperation batch;

	/**
	 * Read only when useBackReference is false; it is set nowhere but the constructor.
	 */
	private long rawContactId;

	/**
	 * Position in batch of this builder's RawContacts insert, taken from the operation count just
	 * before that insert is added.
	 */
	private int backReferenceId;

	private boolean useBackReference;

	/**
	 * Scratch map reused for every row; each add method clears it before filling, so columns from
	 * an earlier row or from the raw contact insert do not carry into the next one.
	 */
	private final ContentValues values = new ContentValues();

	/**
	 * True until the first data row is queued, so that row is the only data row that lets the
	 * provider yield; the raw contact insert passes true itself.
	 */
	private boolean yieldAllowed = true;

	/**
	 * When true, every insert URI carries the CALLER_IS_SYNCADAPTER=true query parameter.
	 */
	private boolean syncAdapter;

	public RawContactBuilder(long serverId, String accountName,
			boolean syncAdapter, ContactBatchOperation batch) {
		this(0, syncAdapter, batch);
		this.useBackReference = true;
		// Example: if the batch already holds 3 operations, backReferenceId is 3. The raw contact
		// insert lands at index 3, and each later data row asks the provider to fill
		// RAW_CONTACT_ID from the id produced by operation 3.
		this.backReferenceId = batch.getOperationCount();
		// Add raw contact
		values.put(RawContacts.SOURCE_ID, serverId);
		values.put(RawContacts.ACCOUNT_TYPE,
				"com.example.android.samplesync");
		values.put(RawContacts.ACCOUNT_NAME, accountName);

		// If account is not set, then insert local-only contact
		if (accountName == null)
			values.clear();

		// With a null account the map was just cleared, so the raw contact is inserted with no
		// source id or account columns.
		Builder builder = insertBuilder(RawContacts.CONTENT_URI, syncAdapter,
				true).withValues(values);
		batch.addOperation(builder.build());
	}

	/**
	 * Queues no raw contact insert and leaves useBackReference false, so data rows are linked
	 * through the given rawContactId instead.
	 */
	public RawContactBuilder(long rawContactId, boolean syncAdapter, ContactBatchOperation batch) {
		this.rawContactId = rawContactId;
		this.syncAdapter = syncAdapter;
		this.batch = batch;
	}

	/**
	 * Every insert, raw contact or data row, is built here, so the sync-adapter flag and the yield
	 * setting are applied the same way.
	 */
	public static Builder insertBuilder(Uri uri, boolean syncAdapter,
			boolean yieldAllowed) {
		return ContentProviderOperation.newInsert(appendSyncAdapterUri(uri, syncAdapter))
				.withYieldAllowed(yieldAllowed);
	}

	/**
	 * Sets ContactsContract.CALLER_IS_SYNCADAPTER, which tells the provider that the writes come
	 * from a sync adapter, for example so it does not mark the raw contact dirty.
	 */
	private static Uri appendSyncAdapterUri(Uri uri, boolean syncAdapter) {
		if (syncAdapter)
			return uri
					.buildUpon()
					.appendQueryParameter(
							ContactsContract.CALLER_IS_SYNCADAPTER,
							String.valueOf(true)).build();
		return uri;
	}

	public static RawContactBuilder create(long serverId, String accountName,
			boolean syncAdapter, ContactBatchOperation batch) {
		return new RawContactBuilder(serverId, accountName,
				syncAdapter, batch);
	}

	/**
	 * Queue an insert of the current {@link ContentValues} as a {@link Data}
	 * row, linked to the raw contact either by {@link #rawContactId} or by a
	 * back reference to the raw contact insert.
	 */
	private void flushDataRow() {
		// Direct linking: the known id becomes an ordinary column of the row.
		if (!useBackReference)
			values.put(Data.RAW_CONTACT_ID, rawContactId);

		// yieldAllowed is read here before it is cleared below, so only the first row this builder
		// flushes carries true.
		final Builder builder = insertBuilder(Data.CONTENT_URI, syncAdapter,
				yieldAllowed);

		builder.withValues(values);
		// The provider resolves this when the batch is applied, using the id returned by the
		// operation at backReferenceId. That insert must therefore sit earlier in the same batch.
		if (useBackReference) {
			builder.withValueBackReference(Data.RAW_CONTACT_ID, backReferenceId);
		}

		// Only first need to be allowed to yield
		yieldAllowed = false;
		batch.addOperation(builder.build());
	}

	public static void writeContact(RawContact contact,
			ContactBatchOperation batch) {
		final long id = contact.getServerContactId();
		// Always uses no account and the sync-adapter flag, so the raw contact goes in with empty
		// values and data rows link to it by back reference.
		RawContactBuilder prefix = create(id, null, true, batch);
		writeContactFields(contact, prefix);
	}

	/**
	 * Add all fields of the given {@link RawContact} as data rows, collecting
	 * the {@link ContentProviderOperation}s in the batch.
	 */
	public static void writeContactFields(RawContact contact,
			RawContactBuilder prefix) {
		// Row order in the batch follows this chain: name and nickname first, then emails, events
		// and so on, with photo bytes before the downloaded avatar. Each list getter must return a
		// non-null list, and getStructuredName must return a non-null object, because the add
		// methods call isEmpty and getters on them directly. addPhotoUrl performs network I/O on
		// the calling thread.
		prefix.addStructuredName(contact.getStructuredName())
				.addEmails(contact.getEmails()).addEvents(contact.getEvents())
				.addGroupMemberships(contact.getGroups())
				.addIdentities(contact.getIdentitys()).addIms(contact.getIms())
				.addNotes(contact.getNotes())
				.addOrganizations(contact.getOrganizations())
				.addRelations(contact.getRelations())
				.addSipAddresses(contact.getSipAddress())
				.addPostalAddresses(contact.getStructuredPostals())
				.addPhones(contact.getPhones())
				.addWebsites(contact.getWebsites())
				.addPhoto(contact.getPhotoData())
				.addPhotoUrl(contact.getAvatarUrl());

		if (contact.getServerContactId() > 0) {

		}
	}

	/**
	 * 删除本地电话簿
	 */
	public static void deleteRawContacts(List<Long> lstID, Context context) {
		final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		for (int i = 0; i < lstID.size(); i++) {
			// Deletes use the sync-adapter URI; per ContactsContract this removes the rows
			// outright instead of only flagging them deleted.
			ContentProviderOperation.Builder builder = ContentProviderOperation
					.newDelete(RawContacts.CONTENT_URI
							.buildUpon()
							.appendQueryParameter(
									ContactsContract.CALLER_IS_SYNCADAPTER,
									"true").build());
			builder.withSelection(RawContacts._ID + "=?", new String[] { String
					.valueOf(lstID.get(i)) });
			operations.add(builder.build());
			// A batch is sent once it holds more than 50 operations, that is 51 at a time.
			// Example: 120 ids give batches of 51 and 51, then a final 18 applied after the loop.
			if (operations.size() > 50) {
				try {
					context.getContentResolver().applyBatch(
							ContactsContract.AUTHORITY, operations);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Cleared even when applyBatch threw, so a failed batch is dropped and not
					// retried.
					operations.clear();
				}
			}
		}
		try {
			// Applies the remainder; this also runs when nothing is left, for example with no ids
			// or exactly 102.
			context.getContentResolver().applyBatch(
					ContactsContract.AUTHORITY, operations);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			operations.clear();
		}
	}

	/**
	 * Fetches an image on the calling thread and re-encodes it as JPEG at quality 95; any
	 * exception yields null.
	 */
	public static byte[] downloadPhoto(String urlString) {
		byte[] urlBytes = null;
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// If the stream cannot be decoded, bitmap is null, the getWidth call below throws,
				// and the outer catch returns null.
				Bitmap bitmap = BitmapFactory.decodeStream(
						conn.getInputStream(), null, options);
				// width*height*4 is only the starting buffer capacity, the decoded pixel size at 4
				// bytes each; for example, 200x100 reserves 80000 bytes, and the stream grows if
				// more is written.
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(
						bitmap.getWidth() * bitmap.getHeight() * 4);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 95, byteArrayOutputStream);
				byteArrayOutputStream.flush();
				byteArrayOutputStream.close();
				// Recycled once compressed, since only the JPEG bytes are kept.
				bitmap.recycle();
				urlBytes = byteArrayOutputStream.toByteArray();
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			urlBytes = null;
			e.printStackTrace();
		}
		return urlBytes;
	}

	/**
	 * Add a {@link StructuredName} row for the given {@link RawContact}
	 * identified by the {@link #rawContactId}.
	 */
	public RawContactBuilder addStructuredName(StructuredNameKind contact) {
		// Each non-empty name part adds its column plus the StructuredName MIME type. The row is
		// queued only if at least one part is present, and an all-empty name queues nothing.
		values.clear();
		if (!(TextUtils.isEmpty(contact.getValue()))) {
			values.put(StructuredName.DISPLAY_NAME, contact.getValue());
			values.put(
					ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		}
		if (!(TextUtils.isEmpty(contact.getGivenName()))) {
			// The middle name is prepended to the given name in one column with no separator, for
			// example middle "Jo" and given "Ann" give "JoAnn". A middle name without a given name
			// is not stored.
			if(!TextUtils.isEmpty(contact.getMiddleName())){
				values.put(StructuredName.GIVEN_NAME, contact.getMiddleName()+contact.getGivenName());
			} else {
				values.put(StructuredName.GIVEN_NAME, contact.getGivenName());
			}
			values.put(
					ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		}
		if (!(TextUtils.isEmpty(contact.getFamilyName()))) {
			values.put(StructuredName.FAMILY_NAME, contact.getFamilyName());
			values.put(
					ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		}
		if (!(TextUtils.isEmpty(contact.getPrefix()))) {
			values.put(StructuredName.PREFIX, contact.getPrefix());
			values.put(
					ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		}
		if (!(TextUtils.isEmpty(contact.getSuffix()))) {
			values.put(StructuredName.SUFFIX, contact.getSuffix());
			values.put(
					ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		}
		if (!(TextUtils.isEmpty(contact.getPhoneticGivenName()))) {
			values.put(StructuredName.PHONETIC_GIVEN_NAME,
					contact.getPhoneticGivenName());
			values.put(
					ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		}
		if (!(TextUtils.isEmpty(contact.getPhoneticMiddleName()))) {
			values.put(StructuredName.PHONETIC_MIDDLE_NAME,
					contact.getPhoneticMiddleName());
			values.put(
					ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		}
		if (!(TextUtils.isEmpty(contact.getPhoneticFamilyName()))) {
			values.put(StructuredName.PHONETIC_FAMILY_NAME,
					contact.getPhoneticFamilyName());
			values.put(
					ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		}
		if (values.size() > 0) {
			flushDataRow();
		}
		// The nickname becomes its own Nickname row. addNickName clears the shared map, so it has
		// to run after the name row above is flushed.
		if(!TextUtils.isEmpty(contact.getNickName())){
			addNickName(contact);
		}
		return this;
	}

	/**
	 * Add a list of {@link Email} rows for the given {@link RawContact}
	 * identified by the {@link #rawContactId}.
	 */
	public RawContactBuilder addEmails(List<EmailKind> emails) {
		// Entries with an empty address are skipped; the type value is stored as given.
		if (emails.isEmpty())
			return this;
		final int size = emails.size();
		for (int i = 0; i < size; i++) {
			EmailKind email = emails.get(i);
			values.clear();
			if (!(TextUtils.isEmpty(email.getAddress()))) {
				values.put(Email.ADDRESS, email.getAddress());
				values.put(Email.TYPE, email.getType());
				values.put(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
				flushDataRow();
			}
		}
		return this;
	}

	/**
	 * Null data adds nothing; otherwise the bytes go into a Photo row unchanged.
	 */
	public RawContactBuilder addPhoto(byte[] photodata) {
		if (photodata != null) {
			values.clear();
			values.put(Photo.PHOTO, photodata);
			values.put(
					ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
			if (values.size() > 0) {
				flushDataRow();
			}
		}
		return this;
	}

	public RawContactBuilder addNickName(StructuredNameKind nickName) {
		if (!(TextUtils.isEmpty(nickName.getNickName()))) {
			values.clear();
			values.put(Nickname.NAME, nickName.getNickName());
			values.put(ContactsContract.Data.MIMETYPE,
					Nickname.CONTENT_ITEM_TYPE);
			if (values.size() > 0) {
				flushDataRow();
			}
		}
		return this;
	}

	/**
	 * A null URL or a failed download adds no row. If addPhoto was also given data, two Photo rows
	 * end up queued.
	 */
	public RawContactBuilder addPhotoUrl(String value) {
		String url = value;
		if (url != null) {
			byte[] bytes = downloadPhoto(url);
			if (bytes != null) {
				values.clear();
				values.put(Photo.PHOTO, bytes);
				values.put(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
				if (values.size() > 0) {
					flushDataRow();
				}
			}
		}
		return this;
	}

	/**
	 * Add a list of {@link Event} rows for the given {@link RawContact}
	 * identified by the {@link #rawContactId}.
	 */
	public RawContactBuilder addEvents(List<EventKind> events) {
		if (events.isEmpty())
			return this;
		final int size = events.size();
		for (int i = 0; i < size; i++) {
			EventKind event = events.get(i);
			values.clear();
			if (!(TextUtils.isEmpty(event.getValue()))) {
				// The event value is written as START_DATE verbatim, with no date parsing.
				values.put(Event.START_DATE, event.getValue());
				values.put(Event.TYPE, event.getType());
				values.put(ContactsContract.Data.MIMETYPE, Event.CONTENT_ITEM_TYPE);
				if (values.size() > 0) {
					flushDataRow();
				}
			}
		}
		return this;
	}

	/**
	 * Add a list of {@link Identity} rows for the given {@link RawContact}
	 * identified by the {@link #rawContactId}.
	 */
	public RawContactBuilder addIdentities(List<IdentityKind> identitys) {
		if (identitys.isEmpty())
			return this;
		final int size = identitys.size();
		for (int i = 0; i < size; i++) {
			IdentityKind identity = identitys.get(i);
			values.clear();
			if (!(TextUtils.isEmpty(identity.getValue()))) {
				values.put(Identity.IDENTITY, identity.getValue());
				// The namespace is optional; an identity without one is still stored.
				if(!TextUtils.isEmpty(identity.getNamespace())){
					values.put(Identity.NAMESPACE, identity.getNamespace());
				}
				values.put(ContactsContract.Data.MIMETYPE, Identity.CONTENT_ITEM_TYPE);
				if (values.size() > 0) {
					flushDataRow();
				}
			}
		}
		return this;
	}

	/**
	 * Add a list of {@link Im} rows for the given {@link RawContact}
	 * identified by the {@link #rawContactId}.
	 */
	public RawContactBuilder addIms(List<ImKind> ims) {
		if (ims.isEmpty())
			return this;
		final int size = ims.size();
		for (int i = 0; i < size; i++) {
			ImKind im = ims.get(i);
			values.clear();
			if (!(TextUtils.isEmpty(im.getValue()))) {
				values.put(Im.DATA, im.getValue());
				// Only the protocol is written; no Im.TYPE column is set.
				values.put(Im.PROTOCOL, im.getProtocol());
				values.put(ContactsContract.Data.MIMETYPE, Im.CONTENT_ITEM_TYPE);
				if (values.size() > 0) {
					flushDataRow();
				}
			}
		}
		return this;
	}

	/**
	 * Add a list of {@link Note} rows for the given {@link RawContact}
	 * identified by the {@link #rawContactId}.
	 */
	public RawContactBuilder addNotes(List<NoteKind> notes) {
		if (notes.isEmpty())
			return this;
		final int size = notes.size();
		for (int i = 0; i < size; i++) {
			NoteKind note = notes.get(i);
			values.clear();
			if ((!TextUtils.isEmpty(note.getValue()))) {
				values.put(Note.NOTE, note.getValue());
				values.put(ContactsContract.Data.MIMETYPE,
						Note.CONTENT_ITEM_TYPE);
				if (values.size() > 0) {
					flushDataRow();
				}
			}
		}
		return this;
	}

	/**
	 * Add a list of {@link Organization} rows for the given {@link RawContact}
	 * identified by the {@link #rawContactId}.
	 */
	public RawContactBuilder addOrganizations(List<OrganizationKind> organizations) {
		if (organizations.isEmpty())
			return this;
		final int size = organizations.size();
		for (int i = 0; i < size; i++) {
			final OrganizationKind organization = organizations.get(i);
			values.clear();
			// A company is required for a row. The other text fields are optional, while TYPE is
			// written for every row that has a company.
			if (!TextUtils.isEmpty(organization.getCompany())){
				values.put(Organization.COMPANY, organization.getCompany());
				values.put(ContactsContract.Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE);
				if(!TextUtils.isEmpty(organization.getLabel())){
					values.put(Organization.LABEL, organization.getLabel());
				}
				values.put(Organization.TYPE, organization.getType());
				if(!TextUtils.isEmpty(organization.getTitle())){
					values.put(Organization.TITLE, organization.getTitle());
				}
				if(!TextUtils.isEmpty(organization.getDepartment())){
					values.put(Organization.DEPARTMENT, organization.getDepartment());
				}
				if(!TextUtils.isEmpty(organization.getJobDescription())){
					values.put(Organization.JOB_DESCRIPTION,
							organization.getJobDescription());
				}
				if(!TextUtils.isEmpty(organization.getSymbol())){
					values.put(Organization.SYMBOL, organization.getSymbol());
				}
				if(!TextUtils.isEmpty(organization.getPhoneticName())){
					values.put(Organization.PHONETIC_NAME,
							organization.getPhoneticName());
				}
				if(!TextUtils.isEmpty(organization.getOfficeLocation())){
					values.put(Organization.OFFICE_LOCATION,
							organization.getOfficeLocation());
				}
				if (!TextUtils.isEmpty(organization.getPhoneticNameStyle())) {
					// Written under a literal column key rather than a contract constant.
					values.put("phonetic_name_style",
							organization.getPhoneticNameStyle());
				}
				if (values.size() > 0) {
					flushDataRow();
				}
			}
		}
		return this;
	}

	/**
	 * Add a list of {@link Relation} rows for the given {@link RawContact}
	 * identified by the {@link #rawContactId}.
	 */
	public RawContactBuilder addRelations(List<RelationKind> relations) {
		if (relations.isEmpty()) {
			return this;
		}
		final int size = relations.size();
		for (int i = 0; i < size; i++) {
			final RelationKind relation = relations.get(i);
			values.clear();
			if (!(TextUtils.isEmpty(relation.getValue()))) {
				values.put(Relation.NAME, relation.getValue());
				values.put(ContactsContract.Data.MIMETYPE,
						Relation.CONTENT_ITEM_TYPE);
				if (values.size() > 0) {
					flushDataRow();
				}
			}
		}
		return this;
	}

	/**
	 * Add a list of {@link SipAddress} rows for the given {@link RawContact}
	 * identified by the {@link #rawContactId}.
	 */
	public RawContactBuilder addSipAddresses(List<SipAddressKind> sipAddresses) {
		if (sipAddresses.isEmpty()) {
			return this;
		}
		final int size = sipAddresses.size();
		for (int i = 0; i < size; i++) {
			final SipAddressKind sipAddress = sipAddresses.get(i);
			values.clear();
			if (!(TextUtils.isEmpty(sipAddress.getValue()))) {
				values.put(SipAddress.SIP_ADDRESS, sipAddress.getValue());
				values.put(SipAddress.TYPE, sipAddress.getType());
				values.put(ContactsContract.Data.MIMETYPE,
						SipAddress.CONTENT_ITEM_TYPE);
				if (values.size() > 0) {
					flushDataRow();
				}
			}
		}
		return this;
	}

	/**
	 * Add a list of {@link StructuredPostal} rows for the given
	 * {@link RawContact} identified by the {@link #rawContactId}.
	 */
	public RawContactBuilder addPostalAddresses(
			List<StructuredPostalKind> postalAddresses) {
		if (postalAddresses.isEmpty()) {
			return this;
		}
		final int size = postalAddresses.size();
		for (int i = 0; i < size; i++) {
			final StructuredPostalKind postalAddress = postalAddresses.get(i);
			values.clear();
			if (!(TextUtils.isEmpty(postalAddress.getValue()))) {
				values.put(StructuredPostal.FORMATTED_ADDRESS,
						postalAddress.getValue());
			}
			if(!TextUtils.isEmpty(postalAddress.getLabel())){
				values.put(StructuredPostal.LABEL, postalAddress.getLabel());
			}
			if(!TextUtils.isEmpty(postalAddress.getStreet())){
				values.put(StructuredPostal.STREET, postalAddress.getStreet());
			}
			if(!TextUtils.isEmpty(postalAddress.getPobox())){
				values.put(StructuredPostal.POBOX, postalAddress.getPobox());
			}
			if (!TextUtils.isEmpty(postalAddress.getNeighborhood())) {
				values.put(StructuredPostal.NEIGHBORHOOD,
						postalAddress.getNeighborhood());
			}
			if(!TextUtils.isEmpty(postalAddress.getCity())){
				values.put(StructuredPostal.CITY, postalAddress.getCity());
			}
			if(!TextUtils.isEmpty(postalAddress.getRegion())){
				values.put(StructuredPostal.REGION, postalAddress.getRegion());
			}
			if(!TextUtils.isEmpty(postalAddress.getPostcode())){
				values.put(StructuredPostal.POSTCODE, postalAddress.getPostcode());
			}
			if(!TextUtils.isEmpty(postalAddress.getCountry())){
				values.put(StructuredPostal.COUNTRY, postalAddress.getCountry());
			}
			if (!TextUtils.isEmpty(postalAddress.getValue())) {
			}
			// Unlike the other list methods, each entry is queued even when every text part is
			// empty, because TYPE and MIMETYPE are always put and the size check below then
			// passes.
			values.put(StructuredPostal.TYPE, postalAddress.getType());
			values.put(ContactsContract.Data.MIMETYPE,
					StructuredPostal.CONTENT_ITEM_TYPE);
			if (values.size() > 0) {
				flushDataRow();
			}
		}
		return this;
	}

	/**
	 * Add a list of {@link Website} rows for the given {@link RawContact}
	 * identified by the {@link #rawContactId}.
	 */
	public RawContactBuilder addWebsites(List<WebsiteKind> weblinks) {
		if (weblinks.isEmpty()) {
			return this;
		}
		final int size = weblinks.size();
		for (int i = 0; i < size; i++) {
			final WebsiteKind weblink = weblinks.get(i);
			values.clear();
			// Empty URLs are skipped; each kept link becomes its own row.
			if (!(TextUtils.isEmpty(weblink.getUrl()))) {
				values.put(Website.URL, weblink.getUrl());
				values.put(Website.TYPE, weblink.getType());
				values.put(ContactsContract.Data.MIMETYPE,
						Website.CONTENT_ITEM_TYPE);
				if (values.size() > 0) {
					flushDataRow();
				}
			}
		}
		return this;
	}

	/**
	 * Add a list of {@link Phone} rows for the given {@link RawContact}
	 * identified by the {@link #rawContactId}.
	 */
	public RawContactBuilder addPhones(List<PhoneKind> phones) {
		if (phones.isEmpty()) {
			return this;
		}
		final int size = phones.size();
		for (int i = 0; i < size; i++) {
			final PhoneKind phone = phones.get(i);
			values.clear();
			// Entries with an empty number are skipped.
			if (!(TextUtils.isEmpty(phone.getNumber()))) {
				values.put(Phone.NUMBER, phone.getValue());
				values.put(Phone.TYPE, phone.getType());
				values.put(ContactsContract.Data.MIMETYPE,
						Phone.CONTENT_ITEM_TYPE);
				if (values.size() > 0) {
					flushDataRow();
				}
			}
		}
		return this;
	}

	/**
	 * Add a list of {@link GroupMembership} rows for the given
	 * {@link RawContact} identified by the {@link #rawContactId}.
	 */
	public RawContactBuilder addGroupMemberships(List<GroupMembershipKind> groups) {
		if (groups.isEmpty()) {
			return this;
		}
		final int size = groups.size();
		for (int i = 0; i < size; i++) {
			final GroupMembershipKind group = groups.get(i);
			values.clear();
			// A group id of -1 means no group row, so that entry is skipped.
			if (group.getGroupId() != -1) {
				values.clear();
				values.put(GroupMembership.GROUP_ROW_ID, group.getGroupId());
				values.put(ContactsContract.Data.MIMETYPE,
						GroupMembership.CONTENT_ITEM_TYPE);
				if (values.size() > 0) {
					flushDataRow();
				}
			}
		}
		return this;
	}

}
