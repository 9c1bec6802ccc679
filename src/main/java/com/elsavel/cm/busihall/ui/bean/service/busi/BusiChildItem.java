/*
 * Plain data holder for one business entry, all String fields, whose only behaviour is toString.
 */
package com.elsavel.cm.busihall.ui.bean.service.busi;

public class BusiChildItem {

	public String id;// 业务唯一标识
	public String category;// 服务类型分类标识
	public String code;// 根据业务唯一标识获取到的最新版本code号
	public String icon;// 图标地址
	public String link;// 业务顺序
	public String subTitle;// 子标题
	public String title;// 业务名字
	public String modleType;// 1代表原生布局，2代表它是一个web链接
	public String iosLink;// 链接地址
	public String webUrl;// web链接
	public String fatherTitle;//业务父标题

	@Override
	public String toString() {
		// Lists every field as name=value inside the brackets, and null fields print as the text
		// null, so it can be logged without null checks.
		return "BusiChildItem [id=" + id
				+ ", category=" + category + ", code=" + code
				+ ", icon=" + icon + ", link=" + link + ", subTitle="
				+ subTitle + ", title=" + title + ", modleType=" + modleType
				+ ", iosLink=" + iosLink+", webUrl="+webUrl
				+ ", fatherTitle="+ fatherTitle +"]";
	}

}
