/*
 * Builds a title bar inflated into this layout with back, close, title and right-side slots.
 * bindRightItems reads a server JSON reply and adds up to three right-side widgets: an image-text
 * button, a share button and a "more" button. Each widget is guarded by its field being null, so
 * it is created at most once. The share fields and the floor items are stored here so that the
 * listeners, which receive this bar, can read them. The "more" data replaces the default share and
 * deal popup entries, and setPopupWindow later shows them with the matching click listener.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ImageLoaderHelper;
import com.sh.cm.busihall.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TitleBar extends LinearLayout {

	private LinearLayout backLayout;
	private TextView backText;
	Context context;

	private TextView closeText;

	private TextView titleText;

	private TextView rightMoreText;

	private ImageView rightImage;
	private LinearLayout rightContainer;

	private LinearLayout imageTextView;

	/**
	 * Replaced on each setPopupWindow call, so dismissPopup closes only the most recent menu.
	 */
	private PopupMenu popupMenu;

	/**
	 * 标题文字
	 */
	String title;

	/**
	 * 分享到各个平台的信息
	 */
	private String canShare;

	/**
	 * The share fields are filled either from JSON by addShareItem or from arguments by
	 * addShareAction, and are left package-visible.
	 */
	String shareContent;

	String shareTitle;

	String sharePic;

	String shareWebUrl;

	String shareItems;

	private String shareType;

	/**
	 * 分享布局
	 */
	private LinearLayout shareView;

	/**
	 * 更多布局
	 */
	LinearLayout moreView;

	/**
	 * 更多布局中的文字图标
	 */
	private List<FloorItemBean> floorItems;

	/**
	 * 更多布局中的文字图标,默认是分享和办理
	 */
	private PopupMenu.MenuItem2[] menuItems = new PopupMenu.MenuItem2[] {
			new PopupMenu.MenuItem2("分享", R.drawable.title_bar_more_share),
			new PopupMenu.MenuItem2("办理", R.drawable.title_bar_more_deal)};

	/**
	 * 更多菜单点击事件
	 */
	private AdapterView.OnItemClickListener menuItemClickListener = new TitleBarItemClickListener(this);

	public TitleBar(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	/**
	 * 初始化各个控件
	 */
	public void initViews() {
		/**
		 * 控件的初始化
		 */
		View.inflate(getContext(), R.layout.title_bar_layout_style3, this);
		// The IDs are resolved after the layout has been inflated into this view, so the later
		// setters assume initViews has already run.
		backLayout = (LinearLayout) findViewById(R.id.title_bar_layout_style3_11_left_back);
		backText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_left_tv_back);

		closeText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_left_tv_close);
		titleText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);
		rightMoreText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_right_tv_more);
		rightImage = (ImageView) findViewById(R.id.title_bar_layout_style3_ll_right_iv);
		rightContainer = (LinearLayout) findViewById(R.id.title_bar_layout_style3_11_right);
	}

	public void setTitle(String title) {
		// A null or empty title is ignored and the previous text stays.
		if (TextUtils.isEmpty(title)) {
			return;
		}
		this.title = title;
		titleText.setText(title);
	}

	public void setOnBackClickListener(android.view.View.OnClickListener listener) {
		// A null listener is ignored, so any earlier listener stays attached.
		if (listener != null) {
			backLayout.setOnClickListener(listener);
		}
	}

	public void setLineBackVisible(int visibility) {
		backLayout.setVisibility(visibility);
	}

	public void setOnCloseClickListener(android.view.View.OnClickListener listener) {
		if (listener != null) {
			closeText.setOnClickListener(listener);
		}
	}

	public void setCloseVisible(int visibility) {
		// Values other than the three View constants are ignored.
		if (visibility == View.GONE || visibility == View.VISIBLE || visibility == View.INVISIBLE) {
			closeText.setVisibility(visibility);
		}
	}

	public void setBackVisible(int visibility) {
		if (visibility == View.GONE || visibility == View.VISIBLE || visibility == View.INVISIBLE) {
			backText.setVisibility(visibility);
		}
	}

	@Deprecated
	public void setRightContentVisible(int visibility) {
		if (visibility == View.GONE || visibility == View.VISIBLE || visibility == View.INVISIBLE) {
			rightMoreText.setVisibility(visibility);
		}
	}

	@Deprecated
	public void setRightImageVisible(int visibility) {
		if (visibility == View.GONE || visibility == View.VISIBLE || visibility == View.INVISIBLE) {
			rightImage.setVisibility(visibility);
		}
	}

	/**
	 * 先隐藏旧的右侧控件，再按配置添加右侧控件
	 */
	public void bindRightItems(JSONObject rightJson, String shareTitle, String shareBody, String shareType,
			String shareUrl, String shareLogoBig, String shareLogoSmall) {
		// Right-side widgets added by earlier calls stay in place; the null checks in the add
		// methods stop a second copy.
		setRightContentVisible(View.GONE);
		setRightImageVisible(View.GONE);
		if (rightJson != null) {
			JSONObject dataJson = rightJson.optJSONObject("data");
			JSONObject statusJson = rightJson.optJSONObject("status");
			// optInt returns 0 for a missing code, so a status without a code is treated as
			// success.
			if (statusJson != null && statusJson.optInt("code") == 0) {
				if (dataJson != null) {
					JSONArray itemsArray = dataJson.optJSONArray("items");
					JSONObject imageTextJson = dataJson.optJSONObject("btnItem");
					JSONObject shareJson = dataJson.optJSONObject("share");
					JSONArray moreJson = dataJson.optJSONArray("more");
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					getResources().getDimensionPixelOffset(R.dimen.title_bar_right_margin);
					layoutParams.setMargins(0, 0, 0, 0);
					// The items order sets the widget order; for example, ["more","btnItem"] adds
					// "more" first, and unknown keys are skipped. Without an items array, share
					// and then more are added, and no image-text button.
					if (itemsArray != null) {
						for (int i = 0; i < itemsArray.length(); i++) {
							if (getRightItemType(itemsArray.optString(i)) == 1) {
								addImageTextItem(imageTextJson, layoutParams);

							} else if (getRightItemType(itemsArray.optString(i)) == 2) {
								addShareItem(shareJson, layoutParams, shareTitle, shareBody, shareType, shareUrl,
										shareLogoBig, shareLogoSmall);

							} else if (getRightItemType(itemsArray.optString(i)) == 3) {
								addMoreItem(moreJson, layoutParams);
							}
						}
					} else {
						addShareItem(shareJson, layoutParams, shareTitle, shareBody, shareType, shareUrl, shareLogoBig,
								shareLogoSmall);
						addMoreItem(moreJson, layoutParams);
					}

				}
			}
		}
	}

	/**
	 * Maps "btnItem" to 1, "share" to 2 and "more" to 3; anything else, including empty, gives -1.
	 */
	private int getRightItemType(String key) {
		if (!TextUtils.isEmpty(key)) {
			if ("btnItem".equals(key)) {
				return 1;
			} else if ("share".equals(key)) {
				return 2;
			} else if ("more".equals(key)) {
				return 3;
			}

		}
		return -1;
	}

	/**
	 * 添加分享点击事件
	 * 
	 * @param shareJson
	 */
	private void addShareItem(JSONObject shareJson, LinearLayout.LayoutParams layoutParams, String shareTitle,
			String shareBody, String shareType, String shareUrl, String shareLogoBig, String shareLogoSmall) {
		// Only the first call with share JSON builds the view. Later calls change nothing,
		// including the listener arguments.
		if (shareJson != null && shareView == null) {
			shareView = createImageTextView("分享", R.drawable.title_bar_share_out);
			shareView.setLayoutParams(layoutParams);
			shareView.setPadding(0, 10, 0, 10);
			rightContainer.addView(shareView);

			canShare = shareJson.optString("canShare");
			shareContent = shareJson.optString("content");
			sharePic = shareJson.optString("pic");
			shareItems = shareJson.optString("shareItems");
			this.shareTitle = shareJson.optString("title");
			shareWebUrl = shareJson.optString("webUrl");
			this.shareType = shareJson.optString("shareType");
			// The view stays in the container with its listener but is hidden when canShare is "0"
			// or empty, or when shareItems is empty.
			if ("0".equals(canShare) || TextUtils.isEmpty(canShare) || TextUtils.isEmpty(shareItems)) {
				shareView.setVisibility(View.GONE);
			}
			shareView.setOnClickListener(new TitleBarShareListener(this, shareJson, shareTitle, shareBody, shareType,
					shareUrl, shareLogoBig, shareLogoSmall));
		}
	}

	/**
	 * 添加更多点击事件菜单
	 * 
	 * @param more
	 */
	private void addMoreItem(JSONArray more, LinearLayout.LayoutParams layoutParams) {
		// An empty or unparsable list hides the button. setupMenuItems still runs and replaces the
		// default popup entries.
		if (more != null && moreView == null) {
			moreView = createImageTextView("更多", R.drawable.title_bar_more);
			moreView.setLayoutParams(layoutParams);
			moreView.setPadding(10, 10, 10, 10);
			rightContainer.addView(moreView);
			floorItems = HomeFloorRenderer.parseFloorItems(more);
			if (floorItems == null || floorItems.size() == 0) {
				moreView.setVisibility(View.GONE);
			}
			setupMenuItems(floorItems);
			moreView.setOnClickListener(new TitleBarPopupListener(this));
		}
	}

	private void addImageTextItem(JSONObject imageTextJson, LinearLayout.LayoutParams layoutParams) {
		if (imageTextView == null && imageTextJson != null) {
			FloorItemBean floorItemBean = HomeFloorRenderer.parseFloorItemJson(imageTextJson);
			if (floorItemBean != null) {
				imageTextView = (LinearLayout) View.inflate(getContext(), R.layout.title_bar_right_item_image_text,
						null);
				imageTextView.setLayoutParams(layoutParams);
				LinearLayout layout0 = (LinearLayout) imageTextView.findViewById(R.id.title_bar_right_ll_0);
				TextView tv0 = (TextView) imageTextView.findViewById(R.id.title_bar_right_image_text_tv);
				ImageView iv0 = (ImageView) imageTextView.findViewById(R.id.title_bar_right_image_text_iv);
				LinearLayout layout1 = (LinearLayout) imageTextView.findViewById(R.id.title_bar_right_ll_1);
				TextView tv1 = (TextView) imageTextView.findViewById(R.id.title_bar_right_ll_1_tv);
				ImageView iv1 = (ImageView) imageTextView.findViewById(R.id.title_bar_right_ll_1_iv);
				ImageLoaderHelper imageLoader = new ImageLoaderHelper();
				TitleBarFloorClickListener listener = new TitleBarFloorClickListener(this, floorItemBean);
				// Text plus icon uses the first layout. Text only or icon only uses the second
				// layout with the other view hidden. With neither, the view is added as inflated
				// and no listener is attached.
				if (!TextUtils.isEmpty(floorItemBean.getContent()) && !TextUtils.isEmpty(floorItemBean.getIcon())) {
					layout0.setVisibility(View.VISIBLE);
					layout1.setVisibility(View.GONE);
					tv0.setText(floorItemBean.getContent());
					imageLoader.displayImageWithFade(iv0, floorItemBean.getIcon());
					layout0.setOnClickListener(listener);
				} else if (!TextUtils.isEmpty(floorItemBean.getContent())) {
					layout0.setVisibility(View.GONE);
					layout1.setVisibility(View.VISIBLE);
					tv1.setVisibility(View.VISIBLE);
					iv1.setVisibility(View.GONE);
					tv1.setText(floorItemBean.getContent());
					tv1.setOnClickListener(listener);
				} else if (!TextUtils.isEmpty(floorItemBean.getIcon())) {
					layout0.setVisibility(View.GONE);
					layout1.setVisibility(View.VISIBLE);
					tv1.setVisibility(View.GONE);
					iv1.setVisibility(View.VISIBLE);
					imageLoader.displayImageWithFade(iv1, floorItemBean.getIcon());
					iv1.setOnClickListener(listener);
				}
				rightContainer.addView(imageTextView);
			}
		}
	}

	/**
	 * Reuses the image-text item layout for the share and "more" buttons.
	 */
	private LinearLayout createImageTextView(String text, int resid) {
		LinearLayout view = (LinearLayout) View.inflate(context, R.layout.title_bar_right_item_image_text, null);
		TextView tv = (TextView) view.findViewById(R.id.title_bar_right_image_text_tv);
		ImageView iv = (ImageView) view.findViewById(R.id.title_bar_right_image_text_iv);
		tv.setText(text);
		iv.setImageResource(resid);

		return view;
	}

	@Deprecated
	public void setRightContent(String rightText) {
		if (TextUtils.isEmpty(rightText)) {
			return;
		}
		rightMoreText.setText(rightText);
	}

	@Deprecated
	public void setOnRightContentClickListener(android.view.View.OnClickListener listener) {
		if (listener != null) {
			rightMoreText.setOnClickListener(listener);
		}
	}

	@Deprecated
	public void setRightImageResource(int resourceId) {
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setImageResource(resourceId);
	}

	@Deprecated
	private void setOnRightImageClickListener(android.view.View.OnClickListener listener) {
		if (listener != null) {
			rightImage.setOnClickListener(listener);
		}
	}

	/**
	 * A new PopupMenu is built on every call from the current menuItems, which are either the
	 * defaults or those from setupMenuItems. The x offset is negated to shift the menu left of the
	 * anchor.
	 */
	public void setPopupWindow(View view) {
		popupMenu = new PopupMenu(context);
		if (menuItems != null) {
			popupMenu.addItems(menuItems);
		}
		if (menuItemClickListener != null) {
			popupMenu.setOnItemClickListener(menuItemClickListener);
		}
		int xOff = context.getResources().getDimensionPixelSize(R.dimen.popupmenu_style3_xoff);
		int yOff = context.getResources().getDimensionPixelSize(R.dimen.popupmenu_style3_yoff);
		popupMenu.showAsDropDown(view, -xOff, yOff);
	}

	/**
	 * 取消popupmenu
	 */
	public void dismissPopup() {
		if (popupMenu != null) {
			popupMenu.dismiss();
		}
	}

	@Deprecated
	private void setMenuItemClickListener(AdapterView.OnItemClickListener menuItemClickListener) {
		this.menuItemClickListener = menuItemClickListener;
	}

	private void setMenuItems(PopupMenu.MenuItem2[] menuItems) {
		this.menuItems = menuItems;
	}

	/**
	 * An earlier share view is hidden, not removed, before a new one with side margins is added.
	 * canShare is forced to "1", so only an empty shareItems hides it. The shareType argument
	 * reaches the listener but not the field.
	 */
	public void addShareAction(String shareContent, String sharePic, String shareItems,String shareTitle, String shareUrl, String shareImageUrlLarge, String shareImageUrlSmall,
			String shareType, String shareFlag,String shareTitleL,String shareTitleR, String cashierObjId,String strshareObjName) {

		if (shareView != null) {
			shareView.setVisibility(View.GONE);
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		int margin = getResources().getDimensionPixelOffset(R.dimen.title_bar_right_margin);
		layoutParams.setMargins(margin, 0, margin, 0);
		shareView = createImageTextView("分享", R.drawable.title_bar_share_out);
		shareView.setLayoutParams(layoutParams);
		shareView.setPadding(10, 10, 10, 10);
		rightContainer.addView(shareView);
		canShare = "1";
		this.shareContent = shareContent;
		this.sharePic = sharePic;
		this.shareItems = shareItems;
		this.shareTitle = shareTitle;
		this.shareWebUrl = shareUrl;
		if ("0".equals(canShare) || TextUtils.isEmpty(canShare) || TextUtils.isEmpty(this.shareItems)) {
			shareView.setVisibility(View.GONE);
		}
		shareView.setOnClickListener(new TitleBarShareAllListener(this, cashierObjId, strshareObjName,
				shareImageUrlLarge, shareImageUrlSmall, shareType, shareFlag, shareTitleL, shareTitleR));
	}

	/**
	 * A null list keeps the previous menu entries but still installs a listener built with null.
	 * An empty list gives a zero-length menu.
	 */
	private void setupMenuItems(List<FloorItemBean> floorItems) {
		if (floorItems != null) {
			menuItems = new PopupMenu.MenuItem2[floorItems.size()];
			for (int i = 0; i < floorItems.size(); i++) {
				menuItems[i] = new PopupMenu.MenuItem2(floorItems.get(i).getTitle(), floorItems.get(i).getIcon());
			}
		}
		menuItemClickListener = new TitleBarListItemListener(this, floorItems);
	}

}
