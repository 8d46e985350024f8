package com.garralix.mcpecenter.modmaker.model;

/**
 * One row of the navigation drawer: a drawable id, a name, and a version shown only while active.
 */
public class ModItem {

	private int index;
	private String name;
	private String version;
	private boolean active;

	public ModItem(int index, String name, String version, boolean active) {
		this.index = index;
		this.name = name;
		this.version = version;
		this.active = active;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public boolean isActive() {
		return active;
	}
}
