/*
 * Top-level record of a theme pack: global settings, an ordered list of screens, an optional group
 * and extras. save writes one pack row through the sink with type 2, then saves each screen with
 * its list position as its rank, then saves the group with container -101. Screens are skipped
 * when the pack insert returns -1, but the group is saved either way.
 */
package com.pribetix.hola.launcher.theme2;

import android.content.ContentValues;

import java.util.ArrayList;

public class PackItem {
	/**
	 * Written to the pack row as hotseatcount. It is 3 unless a caller assigns it.
	 */
	public int hotseatCount = 3;
	private String version;
	private String description;
	private String density;
	/**
	 * Starts empty rather than null, so getTemplateMode returns "" for a pack that never set a
	 * mode.
	 */
	private String templateMode = "";
	private boolean hasHotseat;
	private int hotseatHeight;
	private String grid;
	private int type = 0;
	private ArrayList screens = new ArrayList();
	/**
	 * Only updateScreenCount refreshes this field, so it stays 0 until that call is made after the
	 * screens are added.
	 */
	public int screenCount = 0;
	private String background;

	private GroupItem group;

	public ArrayList extras = new ArrayList();

	public void addScreen(ScreenItem screen) {
		screens.add(screen);
	}

	public ArrayList getScreens() {
		return screens;
	}

	public void setGroup(GroupItem group) {
		this.group = group;
	}

	public String getVersion() {
		return version;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setDensity(String density) {
		this.density = density;
	}

	public String getTemplateMode() {
		return templateMode;
	}

	public void setTemplateMode(String templateMode) {
		this.templateMode = templateMode;
	}

	public void setHotseatHeight(int hotseatHeight) {
		this.hotseatHeight = hotseatHeight;
	}

	public boolean isHasHotseat() {
		return hasHotseat;
	}

	public void setHasHotseat(boolean hasHotseat) {
		this.hasHotseat = hasHotseat;
	}

	public void setGrid(String grid) {

		this.grid = grid;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * True only for type 1 or 2. The default type 0 is not special.
	 */
	public boolean isSpecialType() {
		return type == 1 || type == 2;
	}

	@Override
	public String toString() {
		return "PackThemeItem[ version:" + version + " description:"
				+ description + " density:" + density + " templateMode:"
				+ templateMode + " hasHotseat:" + hasHotseat
				+ " hotseatHeight:" + hotseatHeight + " grid:" + grid + "]";
	}

	public void updateScreenCount() {
		screenCount = screens.size();
	}

	public void save(ItemSink sink) {

		ContentValues values = new ContentValues();
		// The pack row always takes id 0 instead of an id from sink.newId.
		values.put("_id", 0L);
		values.put("version", version);
		values.put("description", description);
		values.put("density", density);
		values.put("templateMode", templateMode);
		values.put("version", version);
		values.put("grid", grid);
		values.put("hashotseat", hasHotseat ? 1 : 0);
		values.put("hotseatHeight", hotseatHeight);
		values.put("background", background);
		values.put("hotseatcount", hotseatCount);
		values.put("type", type);
		// This column holds the number of screens, not an index. With three screens added it
		// stores 3.
		values.put("screen", screens.size());

		long id = sink.insert(values, 2);
		if (id != -1) {
			for (int i = 0; i < screens.size(); i++) {
				((ScreenItem) screens.get(i)).save(sink, i);
			}
		}

		if (group != null) {

			group.container = -101;
			// The group sits outside any screen: screen 0 and parent -1.
			group.save(sink, 0, -1L);

		}

	}

}
