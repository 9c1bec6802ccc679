package com.elsavel.cm.busihall.ui.v4.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 楼层入口项：服务端楼层 items 中的一项（标题、图标、跳转控制器与参数、分享信息）
 */
public class FloorItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int activityId;
	private String activityMark;
	private int area;
	private String canShare;
	private String category;
	private String categoryCode;
	private String content;
	private String content1;
	private String content2;
	private String controller;
	private String detailFlag;
	private boolean enabled;
	private int fieldIndex;
	private FloorBean floorBean;
	private boolean hasJtzx;
	private boolean hidden;
	private String icon;
	private int id;
	private String imageUrl;
	private String iosLink;
	private String itemId;
	private String itemsId;
	private String level;
	private String linkUrl;
	private String loginType;
	private int menuId;
	private String modleType;
	private String name;
	private String needLogin;
	private String openType;
	private String phoneNumber;
	private String position;
	private String serviceType;
	private String shareContent;
	private String shareDesc;
	private String shareItem;
	private String sharePic;
	private String shareSubtitle;
	private String shareTitle;
	private String shareWebUrl;
	private String showType;
	private String smsBody;
	private int sourceId;
	private String subtitle;
	private String surfaceCode;
	private String tag;
	private int templateParamsAction;
	private String title;
	private String touchIds;
	private String type;
	private String url;
	private String webUrl;
	private String yjbl;
	private String yjblCategory;
	private String yjblController;
	private String yjblParams;

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public String getActivityMark() {
		return activityMark;
	}

	public void setActivityMark(String activityMark) {
		this.activityMark = activityMark;
	}

	public String getActivityMarkCode() {
		return activityMark;
	}

	public int getArea() {
		return area;
	}

	public void setCanShare(String canShare) {
		this.canShare = canShare;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getCode() {
		return category; // the answers' and pushes' "category" is the code FloorNavigator routes 8003 items by
	}

	public void setCode(String code) {
		this.category = code;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent1() {
		return content1;
	}

	public void setContent1(String content1) {
		this.content1 = content1;
	}

	public String getContent2() {
		return content2;
	}

	public void setContent2(String content2) {
		this.content2 = content2;
	}

	public String getController() {
		return controller;
	}

	public void setController(String controller) {
		this.controller = controller;
	}

	public String getDetailFlag() {
		return detailFlag;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getFieldIndex() {
		return fieldIndex;
	}

	public void setFieldIndex(int fieldIndex) {
		this.fieldIndex = fieldIndex;
	}

	public void setFlag(String flag) {
		this.needLogin = flag; // a page's own item (SettingActivity) gives its login flag here; getLoginType reads it
	}

	public FloorBean getFloorBean() {
		return floorBean;
	}

	public void setFloorBean(FloorBean floorBean) {
		this.floorBean = floorBean;
	}

	public boolean getHasJtzx() {
		return hasJtzx;
	}

	public void setHasJtzx(boolean hasJtzx) {
		this.hasJtzx = hasJtzx;
	}

	public boolean getHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setIosLink(String iosLink) {
		this.iosLink = iosLink;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemsId() {
		return itemsId;
	}

	public void setItemsId(String itemsId) {
		this.itemsId = itemsId;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getLoginType() {
		return needLogin; // the answers' "needLogin" (1 open, 2 log in first, 3 password login first); loginType is never set
	}

	public void setMenuId(int menuId) {
		this.menuId = menuId;
	}

	public void setModleType(String modleType) {
		this.modleType = modleType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNeedLogin() {
		return needLogin;
	}

	public void setNeedLogin(String needLogin) {
		this.needLogin = needLogin;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	public void setShareItem(String shareItem) {
		this.shareItem = shareItem;
	}

	public void setSharePic(String sharePic) {
		this.sharePic = sharePic;
	}

	public String getShareSubtitle() {
		return shareSubtitle;
	}

	public void setShareSubtitle(String shareSubtitle) {
		this.shareSubtitle = shareSubtitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public void setShareWebUrl(String shareWebUrl) {
		this.shareWebUrl = shareWebUrl;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public String getSmsBody() {
		return smsBody;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSurfaceCode() {
		return surfaceCode;
	}

	public void setSurfaceCode(String surfaceCode) {
		this.surfaceCode = surfaceCode;
	}

	public String getTag() {
		return tag;
	}

	public int getTemplateParamsAction() {
		return templateParamsAction;
	}

	public void setTemplateParamsAction(int templateParamsAction) {
		this.templateParamsAction = templateParamsAction;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTouchIds() {
		return touchIds;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getYjbl() {
		return yjbl;
	}

	public void setYjbl(String yjbl) {
		this.yjbl = yjbl;
	}

	public void setYjblCategory(String yjblCategory) {
		this.yjblCategory = yjblCategory;
	}

	public void setYjblController(String yjblController) {
		this.yjblController = yjblController;
	}

	public void setYjblParams(String yjblParams) {
		this.yjblParams = yjblParams;
	}

	/** params 以 JSON 文本保存，使本类可序列化 */
	private String params;

	public void setParams(JSONObject params) {
		this.params = params == null ? null : params.toString();
	}

	public boolean hasTouchIds() {
		return touchIds != null && touchIds.length() > 0;
	}

}
