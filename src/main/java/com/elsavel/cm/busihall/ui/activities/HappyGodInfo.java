/*
 * Scratch info plus a gold flag, an empty flag that starts true, and a category code.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.more.scratch.bean.ScratchInfo;

public class HappyGodInfo extends ScratchInfo {
	public boolean isGlod;
	public boolean isNull = true;
	public String categoryCode;
}
