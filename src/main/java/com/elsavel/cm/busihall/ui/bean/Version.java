/*
 * Serializable update record holding version name and code, download URL, file size and a
 * force-update flag.
 */
package com.elsavel.cm.busihall.ui.bean;

import java.io.Serializable;

public class Version implements Serializable {
	public String updateDesc;
	public String versionName;
	public int versionCode;
	public String downloadUrl;
	public long fileSize;
	public boolean forceUpdate;
}
