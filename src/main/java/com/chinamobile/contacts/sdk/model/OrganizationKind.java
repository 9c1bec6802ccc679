package com.chinamobile.contacts.sdk.model;

/**
 * Organization; the company is the value.
 */
public class OrganizationKind extends BaseKind {
	private String title;
	private String department;
	private String jobDescription;
	private String symbol;
	private String phoneticName;
	private String officeLocation;
	private String phoneticNameStyle;

	public String getCompany() {
		return getValue();
	}

	public void setCompany(String company) {
		setValue(company);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getJobDescription() {
		return jobDescription;
	}

	public void setJobDescription(String jobDescription) {
		this.jobDescription = jobDescription;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getPhoneticName() {
		return phoneticName;
	}

	public void setPhoneticName(String phoneticName) {
		this.phoneticName = phoneticName;
	}

	public String getOfficeLocation() {
		return officeLocation;
	}

	public void setOfficeLocation(String officeLocation) {
		this.officeLocation = officeLocation;
	}

	public String getPhoneticNameStyle() {
		return phoneticNameStyle;
	}

	public void setPhoneticNameStyle(String phoneticNameStyle) {
		this.phoneticNameStyle = phoneticNameStyle;
	}
}
