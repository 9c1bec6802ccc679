/*
 * Holds parsed service categories: a subcategory count plus a name list and a list of business
 * lists that line up by index. The constructor starts both lists empty, so the getters return null
 * only if a setter was given null. The count is stored separately and is not derived from the list
 * sizes.
 */
package com.elsavel.cm.busihall.ui.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务大类解析结果封装bean
 */
public class ServiceBusiTypeBean {
	private int subcategoryNum;  //子类个数
	private List<String> subcatName; //子类名称
	private List<List<SeriviceBusiness>> countList; //子类名称下业务
	
	public ServiceBusiTypeBean(){
		// The fields are always null here, so new empty lists are always created.
		if(subcatName==null||countList==null){
			subcatName=new ArrayList<String>();
			countList=new ArrayList<List<SeriviceBusiness>>();
		}
	}
	public int getSubcategoryNum() {
		return subcategoryNum;
	}
	public void setSubcategoryNum(int subcategoryNum) {
		this.subcategoryNum = subcategoryNum;
	}
	public List<String> getSubcatName() {
		return subcatName;
	}
	public void setSubcatName(List<String> subcatName) {
		this.subcatName = subcatName;
	}
	public List<List<SeriviceBusiness>> getCountList() {
		return countList;
	}
	public void setCountList(List<List<SeriviceBusiness>> countList) {
		this.countList = countList;
	}
	
	
	
	
	
}
