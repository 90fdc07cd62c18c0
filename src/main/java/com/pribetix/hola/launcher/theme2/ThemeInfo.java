/*
 * Holds one entry of the downloadable theme list. ThemeListLoader.parseThemes fills it and only
 * sets the fields whose keys appear in the JSON entry.
 */
package com.pribetix.hola.launcher.theme2;

public class ThemeInfo {
	private String[] screenshots;
	private String description;
	private String mode;
	private String download;
	private String title;
	private String md5;
	private String version;

	public String[] getScreenshots() {
		return screenshots;
	}

	public String getMode() {
		return mode;
	}

	public String getDownload() {
		return download;
	}

	public String getMd5() {
		// Returns the checksum in lower case. If the entry had no md5 key the field stays null,
		// and this call then throws NullPointerException.
		return md5.toLowerCase();
	}

	public void setScreenshots(String[] screenshots) {
		this.screenshots = screenshots;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
