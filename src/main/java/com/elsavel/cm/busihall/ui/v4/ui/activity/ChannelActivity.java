/*
 * Lets the user edit the set of quick-entry channels shown on the home screen, split into a "my"
 * grid (userGrid) and an "other" grid (otherGrid). Channels arrive as "name@label" strings in the
 * Intent extra currentItems, with an "&" entry separating my channels from the rest; when a saved
 * "define" list exists in SharedPreferences, it takes the place of the first group. Tapping an
 * item adds it to the opposite adapter and snapshots the tapped view. The snapshot is then
 * animated across a full-screen overlay to the target grid's last visible cell, and the source
 * position is passed to setSelectedPosition. The Back key saves the user grid's channels,
 * deduplicated by name, under "define", sends 1350 to HomeFloorRenderer.handler and finishes.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.bean.ChannelItem;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.ChannelAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.ChannelAdapter2;
import com.elsavel.cm.busihall.ui.v4.ui.widget.DragGrid;
import com.elsavel.cm.busihall.ui.v4.ui.widget.OtherGridView;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理Activity
 */
public class ChannelActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private View divider;

	private TextView backIcon;

	private TextView titleView;

	/**
	 * Grid of the user's own channels; at least 7 must remain in it.
	 */
	DragGrid userGrid;

	public OtherGridView otherGrid;

	ChannelAdapter userAdapter;

	ChannelAdapter2 otherAdapter;

	ArrayList<ChannelItem> otherItems = new ArrayList<ChannelItem>();

	// 为 true 时不响应点击
	boolean locked = false;

	// 传入的当前频道数据
	private ArrayList<String> currentItems = null;

	/**
	 * Preferences file "define", whose key "define" holds the saved list as written by
	 * List.toString, for example "[a@A, b@C]".
	 */
	SharedPreferences prefs;

	/**
	 * Entries parsed from the saved "define" string, each one trimmed.
	 */
	private List<String> definedlists = new ArrayList<String>();

	ArrayList<ChannelItem> userItems = new ArrayList<ChannelItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscribe_activity);
		Bundle bundle = getIntent().getExtras();
		// The launching Intent must carry extras with a currentItems list; it is read here without
		// a null check.
		currentItems = bundle.getStringArrayList("currentItems");
		prefs = getSharedPreferences("define", Context.MODE_PRIVATE);
		// Views must be bound first, because initAdapters attaches the adapters to userGrid and
		// otherGrid.
		initViews();
		initAdapters();

		bindBackButton();
		userGrid.setIDrawGridItemListener(new ChannelItemClickListener(ChannelActivity.this));
		otherGrid.setIDrawGridItemListener(new ChannelSelectListener(ChannelActivity.this));

	}

	/***
	 * 函数说明： 初始化adapter
	 * 
	 * 初始过程： １、从那到存到首选项里的数据 ２、分析数据，分类数据，拆分出用户和服务的列表
	 * 　　　　　３、初始化GridView。再度刷新
	 * */
	private void initAdapters() {

		userItems.clear();
		otherItems.clear();

		// An empty string or "[]" means nothing is saved, so definedlists is left as it is.
		String models = prefs.getString("define", "");
		if (!TextUtils.isEmpty(models) && !"[]".equals(models)) {
			this.definedlists.clear();
			// Strips the brackets and splits on commas; for example "[a@A, b@B]" becomes "a@A,
			// b@B", then "a@A" and " b@B", trimmed to "a@A" and "b@B".
			String[] strs = models.substring(1, models.length() - 1).split(",");
			for (String string : strs) {
				this.definedlists.add(string.trim());
			}
		}

		// With a saved list, the first "&" is dropped and current entries whose name (the text
		// before "@") matches a saved name are removed before splitting.
		if (this.definedlists.size() > 0) {

			// 先移除key
			currentItems.remove("&");

			// 先移除已存在的数据
			for (int i = 0; i < this.definedlists.size(); i++) {
				for (int j = 0; j < currentItems.size(); j++) {

					if (this.definedlists.get(i).split("@")[0].equals(currentItems.get(j).split("@")[0])) {
						currentItems.remove(j);
					}

				}
			}

			// Saved entries fill the user grid; the remaining current entries fill the other grid.
			splitChannels(this.definedlists, currentItems);

		} else {

			// Entries before "&" become my channels and the rest become other channels; for
			// ["a@A","b@B","&","c@C"], indexof is 2, so after removal a and b go to userItems and
			// c goes to otherItems. Without any "&", indexof is -1 and every entry goes to
			// otherItems.
			int indexof = currentItems.indexOf("&");

			currentItems.remove("&");

			for (int j = 0; j < currentItems.size(); j++) {
				if (j < indexof) {
					String tmp = "";
					String[] splits = currentItems.get(j).split("@");
					// An entry without "@" yields that whole entry as the name and an empty label.
					if (splits.length > 0) {
						tmp = splits[0];
					}
					String labeltmp = "";
					if (splits.length > 1) {
						labeltmp = splits[1];
					}

					// 我的频道
					ChannelItem channel = new ChannelItem();
					channel.setName(tmp);
					channel.setLabel(labeltmp);
					userItems.add(channel);
				} else {
					// Other entries must carry "@"; an empty label after it is kept as empty.
					String[] splits = currentItems.get(j).split("@", -1);
					String tmp = splits[0];
					String labeltmp = splits[1];

					// 服务频道
					ChannelItem channel = new ChannelItem();
					channel.setName(tmp);
					channel.setLabel(labeltmp);
					otherItems.add(channel);
				}

			}

		}

		// The adapters are built over userItems and otherItems, the lists that were filled above.
		userAdapter = new ChannelAdapter(this, userItems);
		userGrid.setAdapter(userAdapter);
		otherAdapter = new ChannelAdapter2(this, otherItems);
		otherGrid.setAdapter(otherAdapter);

		userAdapter.notifyDataSetChanged();
		otherAdapter.notifyDataSetChanged();

		// 设置OnItem点击监听
		otherGrid.setOnItemClickListener(this);
		userGrid.setOnItemClickListener(this);

		titleView.setText("自定义添加");

	}

	/**
	 * 将传递进来的数据拆分成用户数据和系统数据。
	 * 
	 * @param models
	 *            所有的数据信息
	 * @param currentItems2
	 *            当前的系统信息
	 * */
	private void splitChannels(List<String> models, ArrayList<String> currentItems2) {
		// Entries without "@" are skipped, and a repeated name keeps only its first occurrence;
		// for ["a@A","a@X","b"], userItems gets only a/A.
		userItems.clear();
		otherItems.clear();

		List<String> t1 = new ArrayList<String>();
		for (String string : models) {
			if (string.contains("@")) {
				String[] splitstr = string.split("@", -1);
				String id = splitstr[0];
				String name = splitstr[1];

				ChannelItem cItem = new ChannelItem();
				cItem.setName(id);
				cItem.setLabel(name);
				if (!t1.contains(id)) {
					t1.add(id);
					userItems.add(cItem);
				}
			}
		}

		List<String> t2 = new ArrayList<String>();
		// The same rules apply to the current entries when building otherItems: entries must
		// contain "@", and the first occurrence of a name wins.
		for (String string : currentItems2) {
			if (string.contains("@")) {
				String[] splitstr = string.split("@", -1);
				String id = splitstr[0];
				String name = splitstr[1];

				if (!t2.contains(id)) {
					t2.add(id);
					ChannelItem cItem = new ChannelItem();
					cItem.setName(id);
					cItem.setLabel(name);
					otherItems.add(cItem);
				}

			}
		}

	}

	/**
	 * 初始化一系列相关变量
	 * */
	private void initViews() {
		divider = findViewById(R.id.seperate_line2);
		backIcon = (TextView) findViewById(R.id.title_bar_arrow_back_icon);
		titleView = (TextView) findViewById(R.id.title_bar_title);

		userGrid = (DragGrid) findViewById(R.id.userGridView);
		otherGrid = (OtherGridView) findViewById(R.id.otherGridView);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Long-press performs the same moves as a tap, but without the locked or rapid-click checks.
	 */
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		switch (parent.getId()) {
		case R.id.userGridView:
			// Removal is allowed only while the user grid holds more than 7 items; with 8, one can
			// go, leaving 7, and with 7 the toast is shown instead.
			if (((ChannelAdapter) parent.getAdapter()).getCount() > 7) {
				final ImageView moveImageView = snapshot(view);
				if (moveImageView != null) {
					TextView newTextView = (TextView) view.findViewById(R.id.gridview_logined_home_item_text);
					final int[] startLocation = new int[2];
					newTextView.getLocationInWindow(startLocation);
					final ChannelItem channel = ((ChannelAdapter) parent.getAdapter()).getChannel(position);// 获取点击的频道内容
					// The channel is added to the target adapter first so that the target grid
					// gains a new last cell; the 50 ms delay lets the grid lay it out before its
					// window position is read.
					otherAdapter.setShowAddButton(false);
					otherAdapter.addChannel(channel);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							try {
								int[] endLocation = new int[2];
								// 获取终点的坐标
								otherGrid.getChildAt(otherGrid.getLastVisiblePosition()).getLocationInWindow(endLocation);
								// 代码动画
								animateItem(moveImageView, startLocation, endLocation, channel, otherGrid);
								userAdapter.setSelectedPosition(position);
							} catch (Exception e) {
							}
						}
					}, 50L);
				}
			} else {
				MessageUtil.showToast(ChannelActivity.this, "尊敬的用户，快捷入口不得少于7个", 0);
			}

			break;
		case R.id.otherGridView:
			final ImageView moveImageView = snapshot(view);
			if (moveImageView != null) {
				TextView newTextView = (TextView) view.findViewById(R.id.gridview_logined_home_item_text);
				final int[] touchDownPosition = new int[2];
				newTextView.getLocationInWindow(touchDownPosition);
				final ChannelItem channel = ((ChannelAdapter2) parent.getAdapter()).getChannel(position);// 获取点击的频道内容
				userAdapter.setEditable(false);
				userAdapter.addChannel(channel);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						try {
							int[] endLocation = new int[2];
							// 获取终点的坐标
							userGrid.getChildAt(userGrid.getLastVisiblePosition()).getLocationInWindow(endLocation);
							// 移动动画
							animateItem(moveImageView, touchDownPosition, endLocation, channel, userGrid);
							otherAdapter.setSelectedPosition(position);
						} catch (Exception e) {
						}
					}
				}, 50L);
				break;
			}
			break;
		}
		return false;
	}

	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// While locked is true, every tap is ignored.
		if (locked) {
			return;
		}

		// A tap that ScreenUtils reports as a rapid click is ignored.
		if (ScreenUtils.isRapidClick()) {
			return;
		}

		switch (parent.getId()) {
		case R.id.userGridView:
			moveUserItem(parent, view, position);
			break;
		case R.id.otherGridView:
			moveOtherItem(parent, view, position);
			break;
		}

	}

	/**
	 * Moves a channel from the user grid to the other grid, keeping the rule of more than 7 items.
	 */
	void moveUserItem(AdapterView<?> parent, View view, final int position) {
		if (((ChannelAdapter) parent.getAdapter()).getCount() > 7) {
			final ImageView moveImageView = snapshot(view);
			if (moveImageView != null) {
				TextView newTextView = (TextView) view.findViewById(R.id.gridview_logined_home_item_text);
				final int[] startLocation = new int[2];
				newTextView.getLocationInWindow(startLocation);
				final ChannelItem channel = ((ChannelAdapter) parent.getAdapter()).getChannel(position);// 获取点击的频道内容
				otherAdapter.setShowAddButton(false);
				otherAdapter.addChannel(channel);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// 存储最后1个item的位置
						int[] endLocation = new int[2];
						// The last visible child is taken as the cell of the channel that was just
						// added, and its position is where the animation ends.
						View lastView = otherGrid.getChildAt(otherGrid.getLastVisiblePosition());
						lastView.getLocationInWindow(endLocation);
						// 移动动画
						animateItem(moveImageView, startLocation, endLocation, channel, otherGrid);
						// 移除自定义的分类
						userAdapter.setSelectedPosition(position);
					}
				}, 50L);
			}
		} else {
			MessageUtil.showToast(ChannelActivity.this, "尊敬的用户，快捷入口不得少于7个", 0);
		}
	}

	/**
	 * Moves a channel from the other grid to the user grid; there is no minimum-count rule in this
	 * direction.
	 */
	final void moveOtherItem(AdapterView<?> parent, View view, final int position) {
		final ImageView moveImageView = snapshot(view);
		if (moveImageView != null) {
			// 获取起始坐标
			TextView newTextView = (TextView) view.findViewById(R.id.gridview_logined_home_item_text);
			final int[] startLocation = new int[2];
			newTextView.getLocationInWindow(startLocation);

			final ChannelItem channel = ((ChannelAdapter2) parent.getAdapter()).getChannel(position);// 获取点击的频道内容

			userAdapter.setEditable(false);
			userAdapter.addChannel(channel);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					try {
						int[] endLocation = new int[2];
						// 获取终点的 坐标
						userGrid.getChildAt(userGrid.getLastVisiblePosition()).getLocationInWindow(endLocation);
						// 移动动画
						animateItem(moveImageView, startLocation, endLocation, channel, userGrid);
						// 移除自定义的分类
						otherAdapter.setSelectedPosition(position);
					} catch (Exception e) {
					}
				}
			}, 50L);
		}
	}

	/**
	 * 动画,
	 * 
	 * @param view
	 * @param startLocation
	 * @param endLocation
	 * @param moveChannel
	 * @param clickGridView
	 */
	final void animateItem(View view, int[] startLocation, int[] endLocation, final ChannelItem moveChannel, final GridView clickGridView) {
		// The snapshot is placed on a new overlay in the decor view and translated from
		// startLocation to endLocation, both window (x, y) pairs, over 300 ms; the listener
		// receives the overlay, the moving view and the target grid.
		TranslateAnimation translateAnimation;
		int[] initLocation = new int[2];
		view.getLocationInWindow(initLocation);
		// 获取移动的视图
		final ViewGroup moveViewGroup = createOverlayLayer();
		View mMoveView = placeView(moveViewGroup, view, initLocation);
		translateAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);

		translateAnimation.setDuration(300L);
		AnimationSet animationSet = new AnimationSet(true);
		// fillAfter is false, so the moving view does not stay at the end position once the
		// animation stops.
		animationSet.setFillAfter(false);
		animationSet.addAnimation(translateAnimation);
		mMoveView.startAnimation(animationSet);
		animationSet.setAnimationListener(
				new ChannelAnimationListener(ChannelActivity.this, moveViewGroup, mMoveView, clickGridView));
	}

	/**
	 * 获取移动的VIEW，放入对应ViewGroup布局容器
	 */
	private View placeView(ViewGroup matrixContainerLayout, View view, int[] location) {
		// Adds the view to the overlay and offsets it with LinearLayout margins taken from
		// location, x as the left margin and y as the top margin.
		View layoutView = view;
		int x = location[0];
		int y = location[1];

		matrixContainerLayout.addView(view);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		layoutView.setLayoutParams(layoutParams);
		return layoutView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key is consumed here so that the channels are saved before the activity closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAndExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void saveAndExit() {

		// If either adapter is missing, nothing is saved; a toast is shown and the activity
		// finishes.
		if (userAdapter == null || otherAdapter == null) {
			MessageUtil.showToast(ChannelActivity.this, "数据保存失败", 2);
			finish();
			return;
		}
		List<String> currernts = new ArrayList<String>();
		List<String> my = new ArrayList<String>();

		currernts.clear();
		my.clear();

		// Names are compared after trimming and the first occurrence wins; channels a/A, a/B and
		// b/C give ["a@A","b@C"], stored as "[a@A, b@C]", which initAdapters parses back.
		for (ChannelItem currernt : ((ChannelAdapter) userGrid.getAdapter()).getChannels()) {
			if (!currernts.contains(currernt.getName().trim())) {
				currernts.add(currernt.getName().trim());
				my.add(currernt.getName().trim() + "@" + currernt.getLabel().trim());
			}
		}

		// commit writes synchronously, so the new list is stored before HomeFloorRenderer is told
		// to redraw.
		prefs.edit().putString("define", my.toString().trim()).commit();
		// HomeFloorRenderer.handler is static and must be set when saving, since it is used here
		// without a null check.
		HomeFloorRenderer.handler.sendEmptyMessage(1350);

		userAdapter.notifyDataSetChanged();
		otherAdapter.notifyDataSetChanged();
		finish();
	}

	private ViewGroup createOverlayLayer() {

		// The overlay fills the decor view, so it lies above all the activity's content.
		final ViewGroup rootLayout = (ViewGroup) getWindow().getDecorView();

		LinearLayout overlay = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		overlay.setLayoutParams(params);
		rootLayout.addView(overlay);

		return overlay;

	}

	private ImageView snapshot(View view) {

		// The old cache is destroyed first so that the cache is rebuilt from the view's current
		// look; createBitmap copies it, so disabling the cache afterwards leaves the snapshot
		// intact.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);

		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);

		ImageView snapshotImageView = new ImageView(this);
		snapshotImageView.setImageBitmap(bitmap);
		return snapshotImageView;

	}

	private void prepareExit() {
	}

	public void onBackPressed() {

		prepareExit();
		super.onBackPressed();
	}

	/**
	 * The back arrow gets a SaveChannelClickListener built with a new, empty list.
	 */
	private void bindBackButton() {

		List<String> selecteds = new ArrayList<String>();
		selecteds.clear();
		backIcon.setOnClickListener(new SaveChannelClickListener(ChannelActivity.this, selecteds));

	}

}
