/*
 * Value object for one selectable view entry. Name, code, checked, visible and summary are fixed
 * by the constructor, while level, hidden and selected can still be changed afterwards through
 * their setters.
 */
package com.elsavel.cm.busihall.ui.bean.state;

public class ViewState {
	private String name;
	private String code;
	private boolean checked;
	private boolean visible;
	private String summary;
	private int level;
	private boolean hidden;
	private boolean selected;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public boolean isVisible() {
		return visible;
	}

	public String getSummary() {
		return summary;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Takes every field in declaration order; the five fields without setters keep these values
	 * for the object's whole life.
	 */
	public ViewState(String name, String code, boolean checked,
			boolean visible, String summary, int level, boolean hidden,
			boolean selected) {
		super();
		this.name = name;
		this.code = code;
		this.checked = checked;
		this.visible = visible;
		this.summary = summary;
		this.level = level;
		this.hidden = hidden;
		this.selected = selected;
	}

}
