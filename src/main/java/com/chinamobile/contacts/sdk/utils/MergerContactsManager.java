/*
 * Finds and merges duplicate raw contacts in the Android contacts provider.
 * processDuplicateContacts reads the data rows of raw contacts outside the excluded account types
 * into one CapacityContact per raw contact. It groups them by display name, ignoring spaces, and
 * by the last 11 digits of each phone number, then hands the resulting maps to the registered
 * OnProcessCompletedListener. The merge methods load full details with loadContact, fold them into
 * one RawContact through mergerRawContact, insert it in a batch and then delete the source raw
 * contacts. init must run before getInstance; cancel sets a flag that the scan polls, and
 * isProcessing refuses overlapping scans.
 */
package com.chinamobile.contacts.sdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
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
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.contacts.sdk.model.CapacityContact;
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
import com.chinamobile.contacts.sdk.model.SimpleRawContact;
import com.chinamobile.contacts.sdk.model.SipAddressKind;
import com.chinamobile.contacts.sdk.model.StructuredPostalKind;
import com.chinamobile.contacts.sdk.model.WebsiteKind;
import com.chinamobile.icloud.im.sync.data.ContactAccessor;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One process-wide instance holds every field below, so the listeners, the cancel flag and the
 * processing flag are shared by all callers of getInstance.
 */
public class MergerContactsManager {

    public static final String TAG = MergerContactsManager.class.getSimpleName();

    /**
     * Kept for the lifetime of the singleton and used for every resolver query, the batch insert,
     * the deletes and the ringtone lookup.
     */
    private Context context;


    /**
     * Stays null until init runs; getInstance throws until then.
     */
    private static MergerContactsManager instance;


    /**
     * Receives both scan results and scan errors. A second scan started while one is running is
     * reported here as an exception with a null cause.
     */
    private OnProcessCompletedListener processCompletedListener;


    /**
     * Set at the start of processDuplicateContacts and cleared on normal completion, on a read
     * error and on every cancel exit. cancel has no effect while it is false.
     */
    private boolean isProcessing;


    // 取消标志，判断是否调用了取消功能
    private boolean isCancelled = false;
    // 取消时的成功回调
    OnCancelListener cancelListener;


    /**
     * 构造器
     *
     * @param context 上下文
     * @throws NullPointerException
     */
    private MergerContactsManager(Context context) {
        // Fails at construction rather than on the first query that would need the context.
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        this.context = context;

        // Runs once per process, because the constructor is only reached from init when no
        // instance exists yet.
        ContactSdkInitializer.initialize(this.context);


    }

    /**
     * 获取联系人服务的单实例对象
     *
     * @return 返回联系人服务的单实例对象
     */
    public static MergerContactsManager getInstance() {
        // Callers must have called init first; otherwise this throws instead of returning null.
        if (instance == null) {
            throw new NullPointerException("are you ready call init?");
        }
        return instance;
    }

    /**
     * 查询的过滤条件
     *
     * @param isselete       未使用
     * @param excludeAccount 排除的账户类型
     * @return 过滤的条件
     */
    public static String getSelectionSIM(boolean isselete,
                                         String[] excludeAccount) {
        // Builds a clause whose number of ? placeholders equals the length of excludeAccount, so
        // the same array must be passed as the selection arguments. With two excluded types the
        // result is "deleted=0 AND (account_type IS NULL  OR (account_type<>? and
        // account_type<>?))"; with a null or empty array only local rows with a null account type
        // match.
        StringBuffer where = new StringBuffer();
        where.append(RawContacts.DELETED).append("=0 AND (");// 过滤未删除的

        where.append(RawContacts.ACCOUNT_TYPE).append(" IS NULL ");// 本地账户

        if (excludeAccount != null && excludeAccount.length > 0) { // 排除的账户以外的其他账户
            where.append(" OR (");
            for (int i = 0; i < excludeAccount.length; i++) {
                // The "and" joiner is written after every entry except the last, so the clause
                // ends with a bare "<>?".
                if (i != excludeAccount.length - 1) {
                    where.append(RawContacts.ACCOUNT_TYPE).append("<>? and ");
                } else {
                    where.append(RawContacts.ACCOUNT_TYPE).append("<>?");
                }
            }
            where.append(")");
        }

        where.append(")");
        return where.toString();
    }


    /**
     * Only the first call creates the instance. Later calls, even with a different context, are
     * ignored.
     */
    public static void init(Context context) {
        if (null == instance) {
            instance = new MergerContactsManager(context);

        }
    }

    /**
     * @param listener
     * @descrition 取消操作，包括取消正在执行的预处理操作、异步处理操作
     */
    public void cancel(OnCancelListener listener) {
        // Only arms cancellation while a scan is running; otherwise the listener is dropped and
        // never called. The scan itself calls onCancelFinish on its own thread the next time it
        // checks the flag, and it clears both flags at that point.
        if (isProcessing) {
            Log.e(TAG, "cancel start");
            cancelListener = listener;
            isCancelled = true;
        }

    }


    /**
     * 读取联系人的详细数据并填充到传入的联系人对象中
     *
     * @param contentResolver 内容解析器
     * @param rawContact      要填充的联系人，按其contactId作为raw_contact_id查询
     */
    public void loadContact(ContentResolver contentResolver,
                            RawContact rawContact) {
        // The contactId of the passed object is used as a raw contact id. A null projection
        // returns every column, which the branches below need because they read data3 to data15 by
        // name.
        Cursor dataCursor = contentResolver.query(
                ContactsContract.Data.CONTENT_URI, null,
                ContactsContract.Data.RAW_CONTACT_ID + "=?",
                new String[]{String.valueOf(rawContact.getContactId())},
                null);
        // When the raw contact has no data rows, nothing is filled in and the ringtone is not
        // looked up either.
        if (dataCursor != null && dataCursor.moveToFirst()) {
            // Column positions for MIMETYPE, DATA1 and DATA2 are resolved once, since every branch
            // reads at least one of them.
            int dataIndex = dataCursor
                    .getColumnIndex(ContactsContract.Data.MIMETYPE);

            int dataIndex1 = dataCursor
                    .getColumnIndex(ContactsContract.Data.DATA1);
            int dataIndex2 = dataCursor
                    .getColumnIndex(ContactsContract.Data.DATA2);

            do {

                String mimeType = dataCursor.getString(dataIndex);

                // Each branch maps one MIME type's columns onto a model object; rows of any other
                // MIME type are skipped. List-valued kinds are appended, so the lists of the
                // passed RawContact grow if it was already filled.
                if (mimeType.equals(Email.CONTENT_ITEM_TYPE)) {
                    // 拿到单个的

                    int emailType = dataCursor.getInt(dataIndex2);
                    String emailAdd = dataCursor.getString(dataIndex1);
                    EmailKind email = new EmailKind();
                    email.setAddress(emailAdd);
                    email.setType(emailType);

                    rawContact.getEmails().add(email);
                    // 邮箱
                } else if (mimeType.equals(Event.CONTENT_ITEM_TYPE)) {
                    EventKind event = new EventKind();
                    int eventType = dataCursor.getInt(dataIndex2);
                    String eventDate = dataCursor.getString(dataIndex1);
                    event.setStartDate(eventDate);
                    event.setType(eventType);
                    rawContact.getEvents().add(event);
                    // 事件
                } else if (mimeType
                        .equals(GroupMembership.CONTENT_ITEM_TYPE)) {
                    // 拿到分组
                    GroupMembershipKind groupMembership = new GroupMembershipKind();
                    // The group id is read as an int from DATA1. The membership is kept only when
                    // getGroupTitle finds a non-empty title, so memberships of deleted groups are
                    // dropped.
                    int groupId = dataCursor.getInt(dataIndex1);
                    groupMembership.setGroupId(groupId);
                    String groupName = getGroupTitle(contentResolver,
                            groupMembership.getGroupId());
                    if (!TextUtils.isEmpty(groupName)) {
                        groupMembership.setGroupSource(groupName);
                        rawContact.getGroups().add(groupMembership);
                    }
                    // 分组
                } else if (mimeType.equals(Identity.CONTENT_ITEM_TYPE)) {
                    IdentityKind Identity = new IdentityKind();
                    String identity = dataCursor.getString(dataIndex1);

                    // For identity rows the namespace comes from DATA2, not a type code as in the
                    // other kinds.
                    String nameSpace = dataCursor.getString(dataIndex2);
                    Identity.setIdentity(identity);
                    Identity.setNamespace(nameSpace);
                    rawContact.getIdentitys().add(Identity);
                    // 身份

                } else if (mimeType
                        .equals(Im.CONTENT_ITEM_TYPE)) {
                    // 拿到Im
                    ImKind im = new ImKind();
                    int imType = dataCursor.getInt(dataIndex2);
                    String imData = dataCursor.getString(dataIndex1);
                    im.setValue(imData);
                    im.setType(imType);

                    // The IM protocol is read from the data5 column in addition to the type and
                    // value.
                    int protocol = dataCursor.getInt(dataCursor.getColumnIndex("data5"));
                    im.setProtocol(protocol);

                    rawContact.getIms().add(im);
                    // IM
                } else if (mimeType
                        .equals(Nickname.CONTENT_ITEM_TYPE)) {
                    // 拿到昵称
                    int nickNameType = dataCursor.getInt(dataIndex2);
                    // Nickname rows overwrite the single nickname field, so with several rows the
                    // last one read wins.
                    String nickName = dataCursor.getString(dataIndex1);
                    rawContact.getStructuredName().setNickName(nickName);
                    // 别名
                } else if (mimeType.equals(Note.CONTENT_ITEM_TYPE)) {
                    // 拿到便签
                    NoteKind note = new NoteKind();
                    String noteData = dataCursor.getString(dataIndex1);
                    note.setNote(noteData);
                    rawContact.getNotes().add(note);
                    // 便签
                } else if (mimeType
                        .equals(Organization.CONTENT_ITEM_TYPE)) {
                    // 拿到组织的
                    OrganizationKind orgainization = new OrganizationKind();
                    int organizationType = dataCursor.getInt(dataIndex2);
                    String company = dataCursor.getString(dataIndex1);
                    orgainization.setCompany(company);
                    orgainization.setType(organizationType);

                    // Beyond company and type, the organization fields come from data4 to data9 in
                    // this order: title, department, job description, symbol, phonetic name and
                    // office location.
                    String title = dataCursor.getString(dataCursor
                            .getColumnIndex("data4"));
                    String department = dataCursor.getString(dataCursor
                            .getColumnIndex("data5"));
                    String jobDescription = dataCursor.getString(dataCursor
                            .getColumnIndex("data6"));
                    String symbol = dataCursor.getString(dataCursor
                            .getColumnIndex("data7"));
                    String phoneticName = dataCursor.getString(dataCursor
                            .getColumnIndex("data8"));

                    String officeLocation = dataCursor.getString(dataCursor
                            .getColumnIndex("data9"));


                    orgainization.setTitle(title);
                    orgainization.setDepartment(department);
                    orgainization.setJobDescription(jobDescription);
                    orgainization.setSymbol(symbol);
                    orgainization.setPhoneticName(phoneticName);
                    orgainization.setOfficeLocation(officeLocation);


                    rawContact.getOrganizations().add(orgainization);
                    //组织

                } else if (mimeType
                        .equals(Phone.CONTENT_ITEM_TYPE)) {
                    // 拿到电话
                    PhoneKind phone = new PhoneKind();
                    int phoneType = dataCursor.getInt(dataIndex2);
                    String phoneNum = dataCursor.getString(dataIndex1);
                    phone.setNumber(phoneNum);
                    phone.setType(phoneType);
                    rawContact.getPhones().add(phone);
                    // 电话号码
                } else if (mimeType.equals(Photo.CONTENT_ITEM_TYPE)) {
                    // 拿到照片
                    rawContact.setHasPhoto(true);

                    // A photo row sets hasPhoto even when the data15 blob is null. With several
                    // photo rows the last blob read is kept.
                    byte[] photoData = dataCursor.getBlob(dataCursor
                            .getColumnIndex("data15"));
                    rawContact.setPhotoData(photoData);
                    // 头像
                } else if (mimeType.equals(Relation.CONTENT_ITEM_TYPE)) {
                    RelationKind relation = new RelationKind();

                    int relationType = dataCursor.getInt(dataIndex2);
                    String relationName = dataCursor.getString(dataIndex1);
                    relation.setName(relationName);
                    relation.setType(relationType);

                    rawContact.getRelations().add(relation);
                    // 关系
                } else if (mimeType
                        .equals(SipAddress.CONTENT_ITEM_TYPE)) {
                    SipAddressKind sip = new SipAddressKind();
                    int sipType = dataCursor.getInt(dataIndex2);
                    String sipAdd = dataCursor.getString(dataIndex1);
                    sip.setAddress(sipAdd);
                    sip.setType(sipType);
                    rawContact.getSipAddress().add(sip);
                    // SIP地址

                } else if (mimeType.equals(StructuredName.CONTENT_ITEM_TYPE)) {
                    // 拿到姓名
                    String displayName = dataCursor.getString(dataIndex1);
                    rawContact.getStructuredName().setDisplayName(displayName);

                    String firstName = dataCursor.getString(dataIndex2);
                    rawContact.getStructuredName().setGivenName(firstName);

                    String lastName = dataCursor.getString(dataCursor
                            .getColumnIndex("data3"));
                    rawContact.getStructuredName().setFamilyName(lastName);

                    String prefix = dataCursor.getString(dataCursor
                            .getColumnIndex("data4"));
                    rawContact.getStructuredName().setPrefix(prefix);

                    String middleName = dataCursor.getString(dataCursor
                            .getColumnIndex("data5"));
                    rawContact.getStructuredName().setMiddleName(middleName);

                    String suffix = dataCursor.getString(dataCursor
                            .getColumnIndex("data6"));
                    rawContact.getStructuredName().setSuffix(suffix);

                    String phoneticFirstName = dataCursor.getString(dataCursor
                            .getColumnIndex("data7"));
                    rawContact.getStructuredName().setPhoneticGivenName(
                            phoneticFirstName);

                    String phoneticMiddleName = dataCursor.getString(dataCursor
                            .getColumnIndex("data8"));
                    rawContact.getStructuredName().setPhoneticMiddleName(
                            phoneticMiddleName);

                    String phoneticLastName = dataCursor.getString(dataCursor
                            .getColumnIndex("data9"));
                    rawContact.getStructuredName().setPhoneticFamilyName(
                            phoneticLastName);

                    // 姓名

                } else if (mimeType.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {

                    StructuredPostalKind address = new StructuredPostalKind();

                    int postType = dataCursor.getInt(dataIndex2);
                    String formatAdd = dataCursor.getString(dataIndex1);

                    // DATA1 carries the formatted address; its parts follow from data4 to data10.
                    address.setFormatted_address(formatAdd);
                    address.setType(postType);

                    String street = dataCursor.getString(dataCursor
                            .getColumnIndex("data4"));
                    address.setStreet(street);

                    String postbox = dataCursor.getString(dataCursor
                            .getColumnIndex("data5"));
                    address.setPobox(postbox);

                    String neighborhood = dataCursor.getString(dataCursor
                            .getColumnIndex("data6"));
                    address.setNeighborhood(neighborhood);

                    String city = dataCursor.getString(dataCursor
                            .getColumnIndex("data7"));
                    address.setCity(city);

                    String region = dataCursor.getString(dataCursor
                            .getColumnIndex("data8"));
                    address.setRegion(region);

                    String postcode = dataCursor.getString(dataCursor
                            .getColumnIndex("data9"));

                    address.setPostcode(postcode);

                    String country = dataCursor.getString(dataCursor
                            .getColumnIndex("data10"));

                    address.setCountry(country);

                    rawContact.getStructuredPostals().add(address);
                    // 地址

                } else if (mimeType.equals(Website.CONTENT_ITEM_TYPE)
                        ) {
                    // 拿到网址

                    WebsiteKind website = new WebsiteKind();
                    int webType = dataCursor.getInt(dataIndex2);
                    String webURL = dataCursor.getString(dataIndex1);
                    website.setUrl(webURL);
                    website.setType(webType);
                    rawContact.getWebsites().add(website);

                    // 网址
                }

            } while (dataCursor.moveToNext());

            // ringtone的Uri
            Uri ringToneUri = RingtoneUtils.getRingtoneUri(context, (int) rawContact.getContactId());
            // A ringtone is stored only when RingtoneUtils returns a Uri for this id; otherwise
            // the field keeps its previous value.
            if (ringToneUri != null) {

                rawContact.setRingTone(ringToneUri.toString());
            }


        }
        // The close sits outside the row loop so that the cursor is also closed when it held no
        // rows.
        if (dataCursor != null) {
            dataCursor.close();
        }
    }


    /**
     * 删除该名称下记录的重复条目
     */
    public boolean mergerCompletedDuplicateContact(CapacityContact capacityContact, HashMap<String, List<Long>> keptContactIds) {

        try {


            // Deletes the raw contact ids stored under this contact's name in the map, which is
            // the deleteContactsList passed to OnProcessCompleted. Any exception from the deletion
            // is turned into false.
            RawContactBuilder.deleteRawContacts(keptContactIds.get(capacityContact.getName()), context);


        } catch (Exception e) {

            return false;
        }


        return true;
    }


    /**
     * 合并传入的重复联系人
     */


    public boolean mergerDuplicateContact(
            List<SimpleRawContact> simpleRawContactList) {
        List<RawContact> rawContactList;
        try {


            // The list stays null for an empty input. mergerRawContact then receives null and
            // returns a blank RawContact, which is still written.
            rawContactList = null;

            for (SimpleRawContact simpleRawContact : simpleRawContactList) {

                if (rawContactList == null) {
                    rawContactList = new ArrayList<RawContact>();
                }
                // Loads the full data of each raw contact, then overwrites its name value with the
                // name carried by the SimpleRawContact. The scan may have normalised that name,
                // and mergerRawContact compares these values.
                RawContact mRawContact = loadRawContact(simpleRawContact.getRawContactId());
                mRawContact.getStructuredName().setValue(simpleRawContact.getName());
                rawContactList.add(mRawContact);
            }


            // The source ids are collected before the merge so they can be deleted once the merged
            // contact exists.
            List<Long> rawContactIds = new ArrayList<Long>();

            for (SimpleRawContact simpleRawContact : simpleRawContactList) {

                rawContactIds.add(simpleRawContact.getRawContactId());
            }


            //传入合并后结果
            RawContact rawContact = mergerRawContact(rawContactList);

            //传入批量插入操作
            ContactBatchOperation operationList = new ContactBatchOperation(context,
                    context.getContentResolver());


            // writeContact only queues operations; nothing reaches the provider until executeBatch
            // runs.
            RawContactBuilder.writeContact(rawContact, operationList);

            // An empty result counts as a failed insert. In that case the method returns before
            // the delete, so the sources are left untouched.
            if (operationList.executeBatch().isEmpty()) {
                return false;
            }

            //删除原联系人
            RawContactBuilder.deleteRawContacts(rawContactIds, context);
        } catch (Exception e) {
            // Every exception, including one thrown by the delete after a successful insert, is
            // logged and reported as false.
            Log.i("merge", String.valueOf(e.getMessage()));

            return false;
        }


        return true;
    }


    /**
     * 合并传入的重复联系人，返回插入后的uri
     */

    public Uri mergerDuplicateContactReturnUri(
            List<SimpleRawContact> simpleRawContactList) {
        List<RawContact> rawContactList;
        // Same flow as mergerDuplicateContact, except that the first Uri returned by the batch is
        // handed back instead of a boolean.
        Uri uri = null;
        try {


            rawContactList = null;

            for (SimpleRawContact simpleRawContact : simpleRawContactList) {

                if (rawContactList == null) {
                    rawContactList = new ArrayList<RawContact>();
                }
                RawContact mRawContact = loadRawContact(simpleRawContact.getRawContactId());
                mRawContact.getStructuredName().setValue(simpleRawContact.getName());
                rawContactList.add(mRawContact);
            }


            List<Long> rawContactIds = new ArrayList<Long>();

            for (SimpleRawContact simpleRawContact : simpleRawContactList) {

                rawContactIds.add(simpleRawContact.getRawContactId());
            }


            //传入合并后结果
            RawContact rawContact = mergerRawContact(rawContactList);

            //传入批量插入操作
            ContactBatchOperation operationList = new ContactBatchOperation(context,
                    context.getContentResolver());


            RawContactBuilder.writeContact(rawContact, operationList);


            // 获取插入后的uri
            List<Uri> uris = operationList.executeBatch();
            // A null or empty batch result leaves uri null and skips the delete, so callers get
            // null both here and on any exception.
            if (uris != null && uris.size() > 0) {

                //删除原联系人
                RawContactBuilder.deleteRawContacts(rawContactIds, context);

                uri = uris.get(0);
            }


        } catch (Exception e) {
            return null;
        }


        return uri;
    }


    /**
     * The parameter holds a raw contact id. It is stored as contactId because loadContact reads
     * that field as the raw_contact_id.
     */
    private RawContact loadRawContact(long contactId) {

        RawContact rawContact = new RawContact();
        rawContact.setContactId(contactId);


        loadContact(context.getContentResolver(), rawContact);
        return rawContact;


    }


    /**
     * Looks up the title of a group that is not marked deleted. Returns null when no such group
     * row exists or the query yields no cursor.
     */
    private String getGroupTitle(ContentResolver resolver, long groupId) {
        String title = null;

        Cursor groupTitleCursor = resolver.query(
                ContactsContract.Groups.CONTENT_URI,
                new String[]{ContactsContract.Groups.TITLE},
                ContactsContract.Groups._ID + "=? AND "
                        + ContactsContract.Groups.DELETED + "=?",
                new String[]{String.valueOf(groupId), String.valueOf(0)}, null);
        try {
            if (groupTitleCursor != null && groupTitleCursor.moveToFirst()) {

                title = groupTitleCursor.getString(0);
            }
        } finally {
            if (groupTitleCursor != null) {
                groupTitleCursor.close();
            }

        }
        return title;
    }


    /**
     * Strips at most one prefix, checked in the order shown. Example: "+86 138-0013-8000" becomes
     * "+8613800138000" once separators are removed by the caller, gives 3 here, and leaves
     * "13800138000" after the substring.
     */
    private int getPrefixLength(String phoneNumber) {
        int prefixLength = 0;
        if (phoneNumber.startsWith("+86")) {
            prefixLength = "+86".length();
        } else if (phoneNumber.startsWith("12593")) {
            prefixLength = "12593".length();
        } else if (phoneNumber.startsWith("17951")) {
            prefixLength = "17951".length();
        }
        return prefixLength;
    }


    /**
     * Combines the given raw contacts into a new RawContact that keeps the first contact's id and
     * name value. Scalar fields go to the last contact that has them. List fields keep the first
     * occurrence of each getValue() in input order, and other names become notes.
     */
    public RawContact mergerRawContact(List<RawContact> rawContactList) {
        // 保存最终合并的值


        RawContact mainRawContact = new RawContact();//主联系人，保存合并后的数据


        // A null or empty list returns a blank RawContact with no id.
        if (rawContactList != null && !rawContactList.isEmpty()) {
            // 判读基础数据是否重复
            HashSet<String> valueSetForEmail = new HashSet<String>();

            // One set per list kind. Each set tracks the values already copied, across all
            // contacts, so HashSet.add returning false marks a duplicate to skip.
            HashSet<String> valueSetForEvent = new HashSet<String>();
            HashSet<String> valueSetForGroups = new HashSet<String>();
            HashSet<String> valueSetForIdentity = new HashSet<String>();
            HashSet<String> valueSetForIm = new HashSet<String>();

            HashSet<String> valueSetForNote = new HashSet<String>();
            HashSet<String> valueSetForOrg = new HashSet<String>();
            HashSet<String> valueSetForPhone = new HashSet<String>();


            HashSet<String> valueSetForRelation = new HashSet<String>();
            HashSet<String> valueSetForSipAddress = new HashSet<String>();
            HashSet<String> valueSetForStructuredPostals = new HashSet<String>();

            HashSet<String> valueSetForWebsite = new HashSet<String>();

            mainRawContact.setContactId(rawContactList.get(0).getContactId());//设置主联系人id
            // The main name is always taken from the first element, even when that element's value
            // is empty.
            mainRawContact.getStructuredName().setValue(rawContactList.get(0).getStructuredName().getValue());//将第一个的value保存下来

            boolean isFirst = true;


            for (RawContact rawContact : rawContactList) {


                // 响铃
                if (!TextUtils.isEmpty(rawContact.getRingTone())) {
                    mainRawContact.setRingTone(rawContact.getRingTone());
                }

                // 昵称
                if (!TextUtils.isEmpty(rawContact.getStructuredName().getNickName())) {
                    mainRawContact.getStructuredName().setNickName(rawContact.getStructuredName().getNickName());
                }

                // photo 直接保存byte数组
                if (rawContact.isHasPhoto()) {

                    mainRawContact.setPhotoData(rawContact.getPhotoData());

                }

                if (!rawContact.getEmails().isEmpty()) {
                    for (EmailKind emailKind : rawContact.getEmails()) {
                        // Duplicates are judged by getValue() of the model item, and the kept item
                        // is the same object as in the source list, not a copy.
                        if (valueSetForEmail.add(emailKind.getValue())) {
                            mainRawContact.getEmails().add(emailKind);

                        }
                    }

                }
                if (!rawContact.getEvents().isEmpty()) {
                    for (EventKind eventKind : rawContact.getEvents()) {
                        if (valueSetForEvent.add(eventKind.getValue())) {
                            mainRawContact.getEvents().add(eventKind);

                        }
                    }
                }
                if (!rawContact.getGroups().isEmpty()) {
                    for (GroupMembershipKind groupKind : rawContact.getGroups()) {
                        if (valueSetForGroups.add(groupKind.getValue())) {
                            mainRawContact.getGroups().add(groupKind);

                        }
                    }
                }
                if (!rawContact.getIdentitys().isEmpty()) {
                    for (IdentityKind identityKind : rawContact.getIdentitys()) {
                        if (valueSetForIdentity.add(identityKind.getValue())) {
                            mainRawContact.getIdentitys().add(identityKind);

                        }
                    }
                }
                if (!rawContact.getIms().isEmpty()) {
                    for (ImKind imKind : rawContact.getIms()) {
                        if (valueSetForIm.add(imKind.getValue())) {
                            mainRawContact.getIms().add(imKind);

                        }
                    }
                }
                if (!rawContact.getNotes().isEmpty()) {
                    for (NoteKind noteKind : rawContact.getNotes()) {
                        if (valueSetForNote.add(noteKind.getValue())) {
                            mainRawContact.getNotes().add(noteKind);

                        }
                    }
                }

                if (!rawContact.getOrganizations().isEmpty()) {
                    for (OrganizationKind organizationKind : rawContact.getOrganizations()) {
                        if (valueSetForOrg.add(organizationKind.getValue())) {
                            mainRawContact.getOrganizations().add(organizationKind);

                        }
                    }
                }
                if (!rawContact.getPhones().isEmpty()) {
                    for (PhoneKind phoneKindp : rawContact.getPhones()) {
                        // 去掉符号再重新赋值

                        String number = phoneKindp.getNumber().replace("-", "").replace(" ", "");
                        int compatibleLength = getPrefixLength(number);
                        number = number.substring(compatibleLength, number.length());
                        phoneKindp.setNumber(number);
                        if (valueSetForPhone.add(phoneKindp.getValue())) {


                            mainRawContact.getPhones().add(phoneKindp);

                        }
                    }
                }
                if (!rawContact.getRelations().isEmpty()) {
                    for (RelationKind relationKind : rawContact.getRelations()) {
                        if (valueSetForRelation.add(relationKind.getValue())) {
                            mainRawContact.getRelations().add(relationKind);

                        }
                    }
                }

                if (!rawContact.getSipAddress().isEmpty()) {
                    for (SipAddressKind sipAddressKind : rawContact.getSipAddress()) {
                        if (valueSetForSipAddress.add(sipAddressKind.getValue())) {
                            mainRawContact.getSipAddress().add(sipAddressKind);

                        }
                    }
                }


                if (!rawContact.getStructuredPostals().isEmpty()) {
                    for (StructuredPostalKind StructuredPostalKind : rawContact.getStructuredPostals()) {
                        if (valueSetForStructuredPostals.add(StructuredPostalKind.getValue())) {
                            mainRawContact.getStructuredPostals().add(StructuredPostalKind);

                        }
                    }
                }


                if (!rawContact.getWebsites().isEmpty()) {
                    for (WebsiteKind websiteKind : rawContact.getWebsites()) {


                        if (valueSetForWebsite.add(websiteKind.getValue())) {
                            mainRawContact.getWebsites().add(websiteKind);

                        }
                    }
                }


                // Names of later contacts that differ from the main name are kept as notes.
                // Example: values "Tom", "Tommy", "Tom" give main name "Tom" and one note "Tommy".
                // The first contact with a non-empty value is skipped through isFirst, so an empty
                // first value means the first named contact never becomes a note.
                if (!TextUtils.isEmpty(rawContact.getStructuredName().getValue())) {
                    if (isFirst) {

                        isFirst = false;
                        continue;

                    } else {

                        if (!rawContact.getStructuredName().getValue().equals(mainRawContact.getStructuredName().getValue())) {
                            NoteKind noteKind = new NoteKind();
                            noteKind.setValue(rawContact.getStructuredName().getValue());
                            // 不包含备注
                            if (valueSetForNote.add(noteKind.getValue())) {
                                mainRawContact.getNotes().add(noteKind);

                            }


                        }

                    }

                }

            }


        }


        return mainRawContact;


    }

    /**
     * 查找重复的联系人<br>
     * 按姓名和电话号码对联系人分组，结果通过 {@link OnProcessCompletedListener} 回调
     */
    public void processDuplicateContacts() {
        // A call while a scan is running does not start a second one; it reports "is doing..."
        // through OnProcessException instead.
        if (!isProcessing) {
            isProcessing = true;
            // 联系人缓存
            HashMap<String, CapacityContact> contactsMap = null;// 进行结果过滤
            HashMap<String, List<SimpleRawContact>> duplicateContactsList = null;// 姓名对应的重复联系人集合

            // Name mapped to the raw contact ids chosen for deletion within that name group.
            HashMap<String, List<Long>> deleteContactsList = null;

            // 需要过滤的重复号码集合
            HashMap<String, List<SimpleRawContact>> duplicateContactsMap = null;//(key:手机号  ，value,联系人列表)


            HashMap<Long, CapacityContact> contactsSimpleList = null;// 过滤后的联系人


            HashMap<Long, CapacityContact> mDuplicateContacts = null;// 读取到的联系人的详细信息(key:rawContactID)
            HashMap<String, List<CapacityContact>> contactsSimpleNameList = null; //（姓名对应的联系人列表）


            duplicateContactsMap = new HashMap<String, List<SimpleRawContact>>();
            duplicateContactsList = new HashMap<String, List<SimpleRawContact>>();
            contactsMap = new HashMap<String, CapacityContact>();
            deleteContactsList = new HashMap<String, List<Long>>();
            contactsSimpleList = new HashMap<Long, CapacityContact>();
            contactsSimpleNameList = new HashMap<String, List<CapacityContact>>();
            mDuplicateContacts = new HashMap<Long, CapacityContact>();

            // 一.查询联系人
            Uri uri = ContactsContract.Data.CONTENT_URI;
            // Of these columns, the row loop below reads only RAW_CONTACT_ID, MIMETYPE, DATA1 and
            // data15.
            String[] projection = {ContactsContract.Data._ID,
                    ContactsContract.Data.RAW_CONTACT_ID,
                    ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1,
                    ContactsContract.Data.DATA2, ContactsContract.Data.DATA3,
                    ContactsContract.Data.DATA15, ContactsContract.Data.SYNC1};

            Cursor cursor = null;
            // The same array serves as the excluded account types and as the bind values, which
            // keeps the ? count in getSelectionSIM aligned with the arguments.
            String[] args = ContactAccessor
                    .getSimSelectionArgs();
            // "display_name in (SELECT display_name ... GROUP BY display_name)" matches every
            // non-null display name and no null one, so raw contacts without a display name are
            // left out.
            String selection = "raw_contact_id in"
                    + "(SELECT _id "
                    + " FROM raw_contacts WHERE ("
                    + getSelectionSIM(false, args)// 账户过滤
                    + " AND display_name in (SELECT display_name from  raw_contacts GROUP BY display_name)"

                    + "))";
            Map<String, String> names = new HashMap<String, String>();

            try {


                ContentResolver resolver = context.getContentResolver();
                // On API level 20 and below the data rows are selected with one subquery. Newer
                // levels first fetch the matching raw contact ids, then query data rows by an
                // inlined id list.
                if (Build.VERSION.SDK_INT <= 20) {
                    cursor = resolver.query(uri, projection, selection, args, null);
                } else {

                    //先只查询rawcontactid
                    String rawSelection = getSelectionSIM(false, args)// 账户过滤
                            + " AND display_name in (SELECT display_name from  raw_contacts GROUP BY display_name)";
                    Log.e("MergerContactsManager", "SELECTION:" + rawSelection);
                    Cursor tempCursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID},
                            rawSelection, args, null);


                    try {


                        // Builds "12,15,20," from the ids, then drops the trailing comma to get
                        // "12,15,20". With no matching raw contacts, cursor stays null and the
                        // scan ends with empty results.
                        StringBuilder sb = new StringBuilder();
                        String ids = null;
                        if (tempCursor != null && tempCursor.moveToFirst()) {
                            do {

                                long id = tempCursor.getLong(0);


                                sb.append(id + ",");


                            } while (tempCursor.moveToNext());

                            if (sb != null) {
                                ids = sb.substring(0, sb.length() - 1);

                            }


                            // Closed here and nulled so the finally block does not close it a
                            // second time.
                            tempCursor.close();
                            tempCursor = null;
                            if (!TextUtils.isEmpty(ids)) {

                                //再按rawcontactid查询数据
                                cursor = resolver.query(uri, projection, ContactsContract.Data.RAW_CONTACT_ID + " in (" + ids + " )", null, null);


                            }
                        }

                    } finally {
                        if (tempCursor != null) {
                            tempCursor.close();
                        }
                    }

                }


                // Each data row adds to the single CapacityContact of its raw contact, so a
                // contact's summary is complete only after all its rows are read.
                if (cursor != null && cursor.moveToFirst()) {
                    do {

                        // 如果取消了
                        if (isCancelled) {

                            if (cancelListener != null) {


                                cancelListener.onCancelFinish();
                            }
                            isCancelled = false;
                            isProcessing = false;
                            return;
                        }


                        // data的RawContact的_ID(raw_contact_id)
                        long contactId = cursor.getLong(cursor
                                .getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));

                        CapacityContact simpleRawContact = null;

                        // Summaries are keyed by raw contact id and reused, because one contact
                        // spans many data rows.
                        if (mDuplicateContacts.containsKey(contactId)) {
                            simpleRawContact = mDuplicateContacts.get(contactId);
                        } else {
                            simpleRawContact = new CapacityContact();
                            HashSet<String> mobile = new HashSet<String>();
                            HashSet<String> email = new HashSet<String>();
                            HashSet<String> groups = new HashSet<String>();
                            simpleRawContact.getMobile().addAll(mobile);
                            simpleRawContact.getEmail().addAll(email);
                            simpleRawContact.getGroups().addAll(groups);
                            mDuplicateContacts.put(contactId, simpleRawContact);
                        }

                        simpleRawContact.setRawContactId(contactId);

                        int data1Index = cursor
                                .getColumnIndex(ContactsContract.Data.DATA1);
                        String mimeType = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.Data.MIMETYPE));

                        if (mimeType
                                .equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
                            // 记录去掉空格后的名称与原名称的对应关系

                            if (cursor.getString(data1Index) != null) {

                                // names maps a name with spaces removed to the spelling that
                                // represents it. A name without spaces always claims its own key,
                                // while a spaced name only fills an empty key. Example: "Li Lei"
                                // then "LiLei" leaves "LiLei"->"LiLei"; "LiLei" then "Li Lei" also
                                // leaves "LiLei"->"LiLei".
                                if (!cursor.getString(data1Index).contains(" ")
                                        && (names.get(cursor.getString(data1Index)) == null || !names.get(cursor.getString(data1Index)).equals(cursor.getString(data1Index)))
                                        ) {

                                    names.put(cursor.getString(data1Index), cursor.getString(data1Index));
                                } else if (cursor.getString(data1Index).contains(" ") && names.get(cursor.getString(data1Index).replace(" ", "")) == null) {
                                    names.put(cursor.getString(data1Index).replace(" ", ""), cursor.getString(data1Index));

                                }

                                // The display name is set only for a non-null DATA1, while the
                                // name below is set even to null.
                                simpleRawContact.setDisplayName(cursor
                                        .getString(data1Index));

                            }

                            simpleRawContact.setName(cursor.getString(data1Index));

                        } else if (mimeType
                                .equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                            if (cursor.getString(data1Index) != null) {

                                // Applies the same separator and prefix stripping as
                                // mergerRawContact. Numbers sit in a set, so repeats within one
                                // contact collapse.
                                String number = cursor.getString(data1Index).replace("-", "").replace(" ", "");
                                int compatibleLength = getPrefixLength(number);//去掉+86、12593、17951前缀
                                simpleRawContact.getMobile().add(number.substring(compatibleLength, number.length()));
                            }

                        } else if (mimeType
                                .equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                            if (cursor.getString(data1Index) != null) {
                                simpleRawContact.getEmail().add(
                                        cursor.getString(data1Index));
                            }

                        } else if (mimeType
                                .equals(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)) {

                            // 分组id
                            if (cursor.getString(data1Index) != null) {
                                simpleRawContact.getGroups().add(
                                        cursor.getString(data1Index));
                            }
                        } else if (mimeType.equals(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {
                            // 拿到照片

                            simpleRawContact.setHasPhoto(1);

                            byte[] photoData = cursor.getBlob(cursor
                                    .getColumnIndex("data15"));
                            simpleRawContact.setData(photoData);
                        }

                    } while (cursor.moveToNext());

                }


            } catch (Exception e) {
                // Any read failure resets isProcessing and is reported through OnProcessException;
                // no partial results are delivered.
                e.printStackTrace();

                isProcessing = false;
                if (processCompletedListener != null) {
                    processCompletedListener.OnProcessException("Read Duplicate Contact Error.", e);
                }
                return;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }


            //结果过滤
            filterContacts(mDuplicateContacts, contactsSimpleList);
            // filterContacts clears isProcessing when it sees a cancel, so this stops the scan
            // after its cancel handling.
            if (!isProcessing) {
                return;
            }

            //处理过滤后的集合
            for (Long key : mDuplicateContacts.keySet()) {

                if (isCancelled) {

                    if (cancelListener != null) {


                        cancelListener.onCancelFinish();
                    }
                    isCancelled = false;
                    isProcessing = false;
                    return;
                }

                CapacityContact simpleRawContact = mDuplicateContacts.get(key);

                // Contacts without a display name join neither a name group nor a phone group.
                if (!TextUtils.isEmpty(simpleRawContact.getDisplayName())) {


                    //先进行同名归类，去掉空格后相同的名称统一使用记录下的名称


                    boolean useName = false;

                    String values = simpleRawContact.getDisplayName();


                    // Renames the contact to the recorded spelling for its space-free key.
                    // Example: with "LiLei" recorded, a "Li Lei" contact becomes "LiLei" with
                    // useName false, while a "LiLei" contact keeps its name with useName true.
                    if (names.get(values.replace(" ", "")) != null) {


                        if (values.equals(names.get(values.replace(" ", "")))) {

                            useName = true;
                        } else {


                            values = names.get(values.replace(" ", ""));

                            useName = false;


                        }
                        simpleRawContact.setDisplayName(values);
                        simpleRawContact.setName(values);
                    }


                    if (contactsSimpleNameList.containsKey(values)) {// 同名的,保存至数组

                        // Contacts already using the recorded spelling are inserted at the front,
                        // renamed ones at the end. Order matters later, because the photo choice
                        // and repeat detection scan the list from the front.
                        if (useName) {

                            contactsSimpleNameList.get(values).add(0, simpleRawContact);
                        } else {


                            contactsSimpleNameList.get(values).add(simpleRawContact);
                        }

                    } else {
                        List<CapacityContact> contacts = new ArrayList<CapacityContact>();
                        contacts.add(simpleRawContact);
                        contactsSimpleNameList.put(values, contacts);
                    }


                    // 按电话号码归类
                    final HashSet<String> mPhones = simpleRawContact.getMobile();// 该联系人的电话集合

                    if (mPhones != null) {
                        for (String number : mPhones) {

                            if (!TextUtils.isEmpty(number)) {
                                // 从后向前最多取11位数字

                                String phoneNumber = extractDigits(number, true);
                                List<SimpleRawContact> p = null;
                                if (duplicateContactsMap.containsKey(phoneNumber)) {
                                    p = duplicateContactsMap.get(phoneNumber);
                                } else {
                                    p = new ArrayList<SimpleRawContact>();
                                    duplicateContactsMap.put(phoneNumber, p);
                                }

                                p.add(simpleRawContact);
                            }
                        }
                    }


                }
            }

            // 按号码去重，数量超过10个或不足2个的不再提示
            Set<Long> set = new HashSet<Long>();
            List<String> rKey = new ArrayList<String>(duplicateContactsMap.keySet());//加入这一行，防止ConcurrentModificationException

            // Groups are visited in HashMap key order. A group is dropped when it has more than 10
            // or fewer than 2 entries before deduplication, so a group of 11 is removed even if
            // deduplication would have shrunk it.
            for (int i = 0; i < rKey.size(); i++) {
                if (isCancelled) {

                    if (cancelListener != null) {


                        cancelListener.onCancelFinish();
                    }
                    isCancelled = false;
                    isProcessing = false;
                    return;
                }
                List<SimpleRawContact> p = duplicateContactsMap.get(rKey.get(i));
                if (p.size() > 10 || p.size() <= 1) {
                    // 大于10的过滤掉
                    duplicateContactsMap.remove(rKey.get(i));
                    continue;
                }
                // 去重复
                for (int j = 0; j < p.size(); j++) {

                    // The id set spans all number groups, so a contact stays only in the first
                    // group that holds it. Example: A and B sharing numbers X and Y stay together
                    // under whichever key comes first, and the other group empties and is removed.
                    // The index steps back after a removal so the shifted element is checked.
                    if (!set.add(p.get(j).getRawContactId())) {
                        p.remove(j);
                        j--;
                    }

                }
                if (p.size() <= 1)
                    duplicateContactsMap.remove(rKey.get(i));
            }

            Set<String> key = contactsSimpleNameList.keySet();
            for (String name : key) {
                if (isCancelled) {
                    if (cancelListener != null) {
                        cancelListener.onCancelFinish();
                    }
                    isCancelled = false;
                    isProcessing = false;
                    return;
                }

                CapacityContact maxNumberOfContacts = null;
                CapacityContact firstGuangContacts = null;


                HashMap<CapacityContact, Long> mapData = new HashMap<CapacityContact, Long>();
                HashSet<CapacityContact> accounts = new HashSet<CapacityContact>();
                List<SimpleRawContact> excludeGuangAccounts = new ArrayList<SimpleRawContact>();
                List<Long> deleteIds = new ArrayList<Long>();

                List<CapacityContact> sameNumberObject = contactsSimpleNameList.get(name);

                // Only names shared by at least two contacts are examined.
                if (sameNumberObject.size() >= 2) {//大于2才有重复的,小于2的不以考虑

                    int length = sameNumberObject.size();
                    for (int i = 0; i < length; i++) {

                        CapacityContact tmp = sameNumberObject.get(i);

                        // The last contact in the list with photo data becomes the preferred one
                        // to keep.
                        if (tmp.getData() != null) {//头像不为null的作为主联系人

                            maxNumberOfContacts = tmp;

                        }
                        // 首次出现的联系人
                        if (!accounts.contains(tmp)) {
                            mapData.put(tmp, tmp.getRawContactId());
                        }

                        // Repeats are decided by CapacityContact's equals and hashCode. The first
                        // of each equal set goes into excludeGuangAccounts; each later one is
                        // recorded in contactsMap, with the last winning, and its id is queued for
                        // deletion.
                        if (!accounts.add(tmp)) {
                            // 重复出现的，记录下来并加入删除列表
                            contactsMap.put(name, tmp);
                            deleteIds.add(tmp.getRawContactId());//删除的是重复的那一个
                            firstGuangContacts = tmp;

                        } else {
                            excludeGuangAccounts.add(tmp);
                        }


                    }


                    // When a photo contact exists and repeats were found, the first occurrence of
                    // the last repeated set is also queued and one occurrence of the photo
                    // contact's id is removed. Example: [A, A2] with A2 equal to A and only A2
                    // holding a photo yields a delete list with only A's id, so the photo copy is
                    // kept.
                    if (maxNumberOfContacts != null) {//包含头像的默认主联系人
                        if (deleteIds.size() > 0) {
                            deleteIds.add(mapData.get(firstGuangContacts));
                            deleteIds.remove(maxNumberOfContacts.getRawContactId());
                        }

                    }
                    // Holds the distinct contacts per name; names left with one entry are removed
                    // below.
                    if (!excludeGuangAccounts.isEmpty()) {
                        duplicateContactsList.put(name, excludeGuangAccounts);

                    }


                    if (!deleteIds.isEmpty()) {
                        deleteContactsList.put(name, deleteIds);
                    }


                }


            }

            // 联系人数量不大于1的，不再提醒
            List<String> keys = new ArrayList<String>();
            // Keys are gathered first and removed in a second loop, so the map is not changed
            // while its entry set is being iterated.
            for (Map.Entry<String, List<SimpleRawContact>> map : duplicateContactsList
                    .entrySet()) {
                if (isCancelled) {

                    if (cancelListener != null) {


                        cancelListener.onCancelFinish();
                    }
                    isCancelled = false;
                    isProcessing = false;
                    return;
                }
                if (map.getValue().size() <= 1) {

                    keys.add(map.getKey());
                }
            }
            for (int i = 0; i < keys.size(); i++) {
                if (isCancelled) {

                    if (cancelListener != null) {


                        cancelListener.onCancelFinish();
                    }
                    isCancelled = false;
                    isProcessing = false;
                    return;
                }
                duplicateContactsList.remove(keys.get(i));
            }
            // Last cancel check, so a cancel that arrives after the final loop still suppresses
            // the result callback.
            if (isCancelled) {

                if (cancelListener != null) {


                    cancelListener.onCancelFinish();
                }
                isCancelled = false;
                isProcessing = false;
                return;
            }
            if (processCompletedListener != null) {
                // Arguments map as result=contactsMap, duplicateIds=deleteContactsList,
                // duplicateContacts=name groups, duplicateDetails=number groups and
                // allContacts=filtered contacts.
                processCompletedListener.OnProcessCompleted(contactsMap,
                        deleteContactsList, duplicateContactsList,
                        duplicateContactsMap, contactsSimpleList);

            }
            // isProcessing is still true during the callback, so starting a new scan from inside
            // OnProcessCompleted is refused with "is doing...".
            isProcessing = false;

            // These maps are cleared right after the callback returns, so a listener must copy
            // anything it needs to keep.
            contactsMap.clear();

            deleteContactsList.clear();
            duplicateContactsList.clear();

            duplicateContactsMap.clear();

            contactsSimpleList.clear();

        } else {


            if (processCompletedListener != null) {
                processCompletedListener.OnProcessException("is doing...", null);
            }

        }

    }

    /**
     * Implementations receive the maps by reference, and they are emptied once OnProcessCompleted
     * returns.
     */
    public interface OnProcessCompletedListener {

        public void OnProcessCompleted(
                HashMap<String, CapacityContact> result,
                HashMap<String, List<Long>> duplicateIds,

                HashMap<String, List<SimpleRawContact>> duplicateContacts,
                HashMap<String, List<SimpleRawContact>> duplicateDetails,
                HashMap<Long, CapacityContact> allContacts);

        /**
         * Called on a read error with its exception, or with "is doing..." and a null exception
         * when a scan is already running.
         */
        public void OnProcessException(String message, Exception e);
    }

    /**
     * 按拼音排序
     */
    public void sort1(List<CapacityContact> currenData) {

        // Sorts in place with the Chinese-locale Collator on getPinyin(). A pair whose comparison
        // throws, for example on a null pinyin, counts as equal.
        Collections.sort(currenData, new PinyinContactComparator());
    }

    /**
     * 按每组第一个联系人的拼音排序
     */
    public void sort2(List<List<SimpleRawContact>> currenData) {

        Collections.sort(currenData, new PinyinGroupComparator());
    }

    private static class PinyinContactComparator implements Comparator {

        /**
         * Creates a Collator for each comparison and returns 0 on any exception, so failing pairs
         * keep no defined order.
         */
        public int compareByPinyin(CapacityContact o1, CapacityContact o2) {
            int mCompareResult = 0;
            try {
                mCompareResult = Collator.getInstance(Locale.CHINESE).compare(
                        o1.getPinyin(), o2.getPinyin());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mCompareResult;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByPinyin((CapacityContact) lhs,
                    (CapacityContact) rhs);
        }

    }

    private static class PinyinGroupComparator implements Comparator {

        /**
         * Compares groups by the pinyin of their first member only. An empty group throws inside
         * the try and counts as equal.
         */
        public int compareGroupsByPinyin(
                List<SimpleRawContact> lhs,
                List<SimpleRawContact> rhs) {
            int mCompareResult = 0;
            try {
                mCompareResult = Collator.getInstance(Locale.CHINESE).compare(
                        lhs.get(0).getPinyin(), rhs.get(0).getPinyin());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mCompareResult;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareGroupsByPinyin(
                    (List<SimpleRawContact>) lhs, (List<SimpleRawContact>) rhs);
        }

    }

    /**
     * 取消接口，不需要实现，如果需要取消成功后做些事情可以实现
     */
    public interface OnCancelListener {
        public void onCancelFinish();
    }

    /**
     * 从后向前提取数字，limit为true时最多取11位
     */
    private String extractDigits(String values, boolean limit) {
        // Scans from the end and prepends digits so they keep their original order. With limit set
        // it stops at 11, so "+86 138-0013-8000" gives "13800138000". A null input returns null
        // and a string without digits returns "".
        if (values != null) {
            int length = values.length();
            StringBuilder sb = new StringBuilder(length);
            for (int i = length - 1; i >= 0; i--) {
                char ch = values.charAt(i);
                if (isDigit(ch)) {
                    sb.insert(0, ch);
                    // The limit check runs only after a digit is added, so non-digit characters
                    // never count toward the 11.
                    if (limit && sb.length() >= 11) {
                        break;
                    }
                }
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * 判断字符是否为数字
     */
    private boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }


    /**
     * Works on a copy of the values. Eligible contacts are keyed by raw contact id. On cancel it
     * calls the listener, clears isCancelled and isProcessing and stops filtering.
     */
    private void filterContacts(HashMap<Long, CapacityContact> allContactList, HashMap<Long, CapacityContact> contactsSimpleList) {
        ArrayList<CapacityContact> filterList = new ArrayList<CapacityContact>();
        // The caller's map is left unchanged; only contactsSimpleList receives entries.
        filterList.addAll(allContactList.values());
        for (int i = 0; i < filterList.size(); i++) {
            if (isCancelled) {
                if (cancelListener != null) {
                    cancelListener.onCancelFinish();
                }
                isCancelled = false;
                isProcessing = false;
                // Breaks rather than returning so the caller can detect the cancel through the
                // cleared isProcessing flag.
                break;
            }

            CapacityContact simpleRawContact = filterList.get(i);
            if (isEligibleContact(simpleRawContact)) {

                contactsSimpleList.put(simpleRawContact.getRawContactId(), simpleRawContact);

            }
        }
    }

    private boolean isEligibleContact(CapacityContact simpleRawContact) {

        // A contact with no phone numbers is always eligible. One with numbers is eligible only
        // when its normalized name is empty or equals the normalized form of one of its numbers.
        if (!simpleRawContact.getMobile().isEmpty()) {
            Set<String> telSet = simpleRawContact.getMobile();
            boolean flag = false;
            for (String number : telSet) {
                number = PhoneNumberNormalizer.normalize(number);

                // The name is normalized with the same PhoneNumberNormalizer as the numbers, so a
                // name that is just a number can match it despite formatting.
                String name = PhoneNumberNormalizer.normalize(simpleRawContact.getName());

                if (TextUtils.isEmpty(name) || name.equals(number)) {
                    // 名称为空或与号码相同
                    flag = true;
                }

            }
            return flag;
        }


        return true;
    }

    public void setOnProcessCompletedListener(
            OnProcessCompletedListener processCompletedListener) {


        // Holds a single listener, replaced by each call. Null is allowed because every
        // notification checks for it.
        this.processCompletedListener = processCompletedListener;


    }

}
