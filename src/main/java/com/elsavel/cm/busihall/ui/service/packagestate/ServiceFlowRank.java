/*
 * Lists installed apps that are not system apps and have used network traffic, with the bytes each
 * one sent, received and used in total. onCreate finds the views, wires the back arrow and posts
 * message 101. onMessage turns 101 into requestRankData, which shows a loading view and submits a
 * FlowRankRefreshTask to the shared thread pool under this class name. Message 0 binds the current
 * appList to a new RankAdapter, shows the rank layout and dismisses the loading view.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.ThreadPoolManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.RankAdapter;
import com.elsavel.cm.busihall.ui.bean.service.ServiceItem;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceFlowRank extends BaseActivity {
	private TitleBar titleBar;
	private ListView lv_view;
	private LinearLayout rank_histogramLayout;
	private List<ServiceItem> appList;
	/**
	 * Count of every application the last scan returned, system apps included, so it is not the
	 * size of appList.
	 */
	private int appCount;
	HandlerManager.CallbackHandler messageHandler;
	public final static String className = ServiceFlowRank.class.getName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_flow_rank_layout);
		// 初始化消息handler
		messageHandler = HandlerManager.getInstance().getHandler(this);
		initViews();
		initBackButton();
		messageHandler.sendEmptyMessageAtTime(101, 1000);
	}

	/**
	 * 显示排行榜布局
	 */
	private void onInitPage() {
		rank_histogramLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 绑定排行列表适配器
	 */
	private void onRefresh() {
		RankAdapter adapter = new RankAdapter(this,appList);
		lv_view.setAdapter(adapter);
	}

	/**
	 * 给标题添加返回按钮事件监听器
	 */
	private void initBackButton() {
		titleBar.setArrowBackButtonListener(new FlowRankClickListener(this));
	}

	/**
	 * 初始化页面元素
	 */
	private void initViews() {
		lv_view = (ListView) findViewById(R.id.service_flow_rank_listview);
		titleBar = (TitleBar) findViewById(R.id.service_flow_rank_titlebar);
		rank_histogramLayout = (LinearLayout) findViewById(R.id.service_flow_rank_layout_);
	}

	/**
	 * 提交流量排行加载任务
	 */
	private void requestRankData() {
		showRandomLoading();
		// The task is keyed by this class name in ThreadPoolManager.
		ThreadPoolManager.getInstance().execute(className, new FlowRankRefreshTask(this));
	}

	/**
	 * Package-private and final so other classes in this package can run the scan. appList is
	 * replaced by a new list on every call rather than cleared.
	 */
	final void loadInstalledApps() {
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> applicationInfos = pm.getInstalledApplications(12288);
		appList = new ArrayList<ServiceItem>();// 用来存储获取的应用信息数据
		appCount = applicationInfos.size();
		for (ApplicationInfo app : applicationInfos) { // 跳过系统应用
			// Only apps without the FLAG_SYSTEM bit pass. When the bit is set the masked value is
			// positive and the app is skipped.
			if ((app.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				ServiceItem appInfo = new ServiceItem();
				appInfo.icon = app.loadIcon(pm);
				appInfo.title = app.loadLabel(pm).toString();
				// TrafficStats returns -1 (UNSUPPORTED) when it has no count for the UID, and that
				// case is counted as zero bytes. Each counter is queried twice, once for the test
				// and once for the value.
				long txByteCount = TrafficStats.getUidTxBytes(app.uid) == -1 ? 0: TrafficStats.getUidTxBytes(app.uid);// 获取指定UID应用程序发送的数据量
				long rxByteCount = TrafficStats.getUidRxBytes(app.uid) == -1 ? 0 : TrafficStats.getUidRxBytes(app.uid);// 获取指定UID应用程序接收的数据量
				appInfo.target = CommonUtils.formatFileSize(txByteCount);// 格式化上传流量
				appInfo.description = CommonUtils.formatFileSize(rxByteCount);// 格式化下载流量
				appInfo.tag = CommonUtils.formatFileSize(txByteCount+ rxByteCount);// 格式化总流量
				// timestamp carries the raw total, while tag holds the same total formatted for
				// display. For example, 1024 bytes sent plus 2048 received gives 3072.
				appInfo.timestamp = txByteCount + rxByteCount;
				// Apps with no recorded traffic in either direction are left out of the ranking.
				if (appInfo.timestamp > 0) {
					appList.add(appInfo);
				}
			}
		}
	}

	/**
	 * 处理界面上的消息
	 */
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 101:
			requestRankData();
			break;
		// Relies on appList having been filled by loadInstalledApps before this message arrives,
		// because the adapter is built from whatever the field holds at that moment.
		case 0:
			onRefresh();
			onInitPage();
			dismissLoading();
			break;
		default:
			break;
		}
	}
}
