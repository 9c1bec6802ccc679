package com.elsavel.cm.busihall.ui.v3.flow.bean;

/**
 * One row of the carried-over data table: a resource with its product, amount, used and remaining
 * values (or, for the header row, the column labels).
 */
public class FlowResourceItem {
	private String resourceName;
	private String productName;
	private String amount;
	private String usedValue;
	private String remainValue;

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getUsedValue() {
		return usedValue;
	}

	public void setUsedValue(String usedValue) {
		this.usedValue = usedValue;
	}

	public String getRemainValue() {
		return remainValue;
	}

	public void setRemainValue(String remainValue) {
		this.remainValue = remainValue;
	}
}
