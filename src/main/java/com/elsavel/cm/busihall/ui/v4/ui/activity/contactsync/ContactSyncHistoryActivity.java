/*
 * Screen that lists the contact backup versions held in ContactSyncActivity's static recoveryItems
 * and drives restoring one of them. onCreate binds the views, then refreshHistory copies and pads
 * that list and attaches a HistoryAdapter and an item click listener. Restores run off the UI
 * thread in RecoveryTask, which reports back through messageHandler. On code 8193, onMessage
 * starts a contact sync whose result returns as 0 or 1, and those codes show a toast and may
 * update the count. Auth, session, device id and both counts are statics on ContactSyncActivity,
 * so this screen reads and overwrites shared state.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.contacts.sdk.model.TimeItem;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.ContactManager;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.SubmitDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync.adapter.HistoryAdapter;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

public class ContactSyncHistoryActivity extends BaseActivity implements MessageCallback
{
	private TitleBar titleBar;
	private HistoryAdapter historyAdapter;
	private LinearLayout dataLayout;
	private LinearLayout noDataLayout;
	private ListView recordList;
	protected HandlerManager handlerManager;
	/**
	 * Handler obtained from HandlerManager for this MessageCallback; RecoveryTask and
	 * HistorySyncListener post their result codes to it. It stays null until refreshHistory calls
	 * initManagers.
	 */
	HandlerManager.CallbackHandler messageHandler;
	private SubmitDialog listDialog;
	private TextView countView;
	private MessageDialog messageDialog;
	/**
	 * Padded copy of the backup list: index 0 and the last index hold blank TimeItems, so real
	 * entries sit at 1 to size-2; three versions give five rows.
	 */
	List<TimeItem> timeItems;
	
	/**
	 * Prefix and suffix of the restore confirmation text; the escaped quote ending this one and
	 * the one opening the next enclose whatever text is placed between them.
	 */
	String restoreTip = "尊敬的用户您选择了还原手机通讯录数据到历史讯录版本\"";
	String restoreConfirmMessage = "\"操作将会导致手机通讯录数据发生改变，是否继续";
	/**
	 * Version passed to startRecovery by the recovery listeners and by message 8194; it starts
	 * empty and this class never assigns it.
	 */
	String versionId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout has to be set before onRefresh and refreshHistory run, because their
		// findViewById calls and visibility changes need its views.
		setContentView(onInitPage());
		onRefresh();
		refreshHistory();
	}
	
	public int onInitPage()
	{
		return R.layout.activity_contact_sync_history;
	}
	
	public void onRefresh()
	{
		titleBar=(TitleBar)findViewById(R.id.activity_contact_sync_history_title);
		titleBar.setTitle("备份历史");
		titleBar.setArrowBackButtonListener(new BackClickListener(this));
		noDataLayout = (LinearLayout) findViewById(R.id.activity_contact_sync_ll_nodate);
		dataLayout = (LinearLayout) findViewById(R.id.activity_contact_sync_ll_date);
		countView = (TextView) findViewById(R.id.activity_contact_sync_history_ll_ll_tv_number_relation);
		recordList = (ListView) findViewById(R.id.activity_contact_sync_history_ll_lv_recod);
	}
	
	public void refreshHistory()
	{
		// This runs before the list is built, so messageHandler exists before any restore or sync
		// callback can post to it.
		initManagers();
		// This is a copy of ContactSyncActivity.recoveryItems, so the padding below stays out of
		// that shared list.
		timeItems = ContactSyncActivity.recoveryItems == null ? null : new ArrayList<TimeItem>(ContactSyncActivity.recoveryItems);
		if (timeItems == null || timeItems.size() == 0)
		{
			noDataLayout.setVisibility(View.VISIBLE);
			dataLayout.setVisibility(View.GONE);
		}
		else
		{
			noDataLayout.setVisibility(View.GONE);
			dataLayout.setVisibility(View.VISIBLE);
			// The label shows the local count followed by 人; for example, 42 contacts display as
			// 42人.
			countView.setText(new StringBuilder(String.valueOf(ContactSyncActivity.localContactCount)).append("人").toString());
			// blank entries at both ends of the list
			timeItems.add(0, new TimeItem());
			timeItems.add(timeItems.size(), new TimeItem());
			historyAdapter = new HistoryAdapter(this, timeItems);
			recordList.setAdapter(historyAdapter);
			recordList.setOnItemClickListener(new HistoryItemClickListener(this));
		}
	}
	
	/**
	 * The dialog is dismissed and dropped only while it is showing; a hidden but existing dialog
	 * is kept and reused by showListDialog.
	 */
	public void dismissListDialog()
	{
		if (listDialog != null && listDialog.isShowing())
		{
			listDialog.dismiss();
			listDialog = null;
		}
	}
	
	/**
	 * The dialog is built only on first use; while one is cached, the labels and listeners of
	 * later calls are ignored and the old dialog is shown again.
	 */
	public void showListDialog(final String[] str, final View.OnClickListener... listeners)
	{
		if (listDialog == null)
		{
			listDialog = new SubmitDialog(this, str, listeners);
		}
		listDialog.show();
	}
	
	/**
	 * Like showListDialog, a cached dialog is reused as is, so a new title, message or listeners
	 * take effect only after dismissMessageDialog has cleared it.
	 */
	public void showMessageDialog(final String title, final String message, final String[] str, final View.OnClickListener... listeners)
	{
		if (messageDialog == null)
		{
			messageDialog = new MessageDialog(this, title, message, str, listeners);
		}
		messageDialog.show();
	}
	
	public void dismissMessageDialog()
	{
		if (messageDialog != null && messageDialog.isShowing())
		{
			messageDialog.dismiss();
			messageDialog = null;
		}
	}
	
	final void showRestoreOptions()
	{
		// Listeners are passed in the same order as the four labels: the title row gets a no-op,
		// both download rows start a restore of versionId, and cancel closes the list.
		showListDialog(new String[] { "请选择下载方式", "网络通讯录覆盖手机（推荐）", "网络通讯录与手机合并", "取消" }, new HistoryNoOpListener(this), new HistoryRecoveryConfirmListener(this),
				new HistoryRecoveryRetryListener(this), new DismissListDialogListener(this));
	}
	
	/**
	 * The shared currentAuth is reused only while its result code is 1; if it is null or has any
	 * other code, a new Auth is built from device id, channel, session and apk version and stored
	 * back into that static.
	 */
	public Auth buildAuth()
	{
		if (ContactSyncActivity.currentAuth == null || ContactSyncActivity.currentAuth.getResult_code() != 1)
		{
			ContactSyncActivity.currentAuth = new Auth();
			ContactSyncActivity.currentAuth.setDeviceId(ContactSyncManager.getDeviceId(this));
			ContactSyncActivity.currentAuth.setChannelId("YOUR_CHANNEL_ID");
			ContactSyncActivity.currentAuth.setSession(ContactSyncActivity.session);
			ContactSyncActivity.currentAuth.setApkVersion(ContactSyncActivity.apkVersion);
		}
		return ContactSyncActivity.currentAuth;
	}
	
	@Override
	public void onMessage(Message msg)
	{
		switch (msg.what)
		{
			// Code 8194 starts a new restore of the current versionId.
			case 8194:
				startRecovery(versionId);
				break;
			// Code 8193 follows a successful restore: contacts are synced with
			// HistorySyncListener, whose onSync replies with 0 or 1.
			case 8193:
				ContactManager.getInstance().syncContacts(new HistorySyncListener(this));
				break;
			// Code 0 re-queries the remote count synchronously inside onMessage; a result of -1
			// leaves the label unchanged.
			case 0:
				MessageUtil.showToast(this, "数据下载成功", 1);
				ContactSyncActivity.cloudContactCount = ContactSyncManager.getInstance().getRemoteContactCounts(buildAuth());
				if (ContactSyncActivity.cloudContactCount != -1)
				{
					countView.setText(new StringBuilder(String.valueOf(ContactSyncActivity.cloudContactCount)).append("人").toString());
				}
				break;
			case 1:
				MessageUtil.showToast(this, "数据下载失败", 2);
				ContactSyncActivity.cloudContactCount = ContactSyncManager.getInstance().getRemoteContactCounts(buildAuth());
				if (ContactSyncActivity.cloudContactCount != -1)
				{
					countView.setText(new StringBuilder(String.valueOf(ContactSyncActivity.localContactCount)).append("人").toString());
				}
				break;
			case 8224:
				// Code 8224 carries the text that RecoveryTask builds from its request fields and
				// response.
				String info = (String) msg.obj;
				break;
		}
	}
	
	private void initManagers()
	{
		handlerManager = HandlerManager.getInstance();
		messageHandler = handlerManager.getHandler(this);
	}
	
	/**
	 * Each call starts a new thread running RecoveryTask; its result returns through
	 * messageHandler rather than to the caller.
	 */
	void startRecovery(String version_id)
	{
		new Thread(new RecoveryTask(this, version_id)).start();
	}

}
