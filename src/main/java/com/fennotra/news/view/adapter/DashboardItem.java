package com.fennotra.news.view.adapter;

/** A row of a menu list: its title and a line describing it. */
public class DashboardItem {
	private final String title;
	private final String description;

	public DashboardItem(String title, String description) {
		this.title = title;
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return title;
	}
}
