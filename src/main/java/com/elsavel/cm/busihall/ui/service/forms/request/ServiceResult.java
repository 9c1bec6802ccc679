/*
 * Holds one parsed reply: raw JSON for single requests, page counts and page texts for paged ones.
 */
package com.elsavel.cm.busihall.ui.service.forms.request;

import java.util.Map;

/**
 * <b>请求结果</b>
 * 
 */
public class ServiceResult {
	public boolean partial; // 结果是否为分页部分。
	public String rawJson; // 原始的JSON结果串。
	public int totalPages;
	public int currentPage;
	/**
	 * Page texts keyed by request index, starting at 1.
	 */
	public Map<Integer, String> pages;
}
