/*
 * Plain mutable holder for a tab's title resource name and page address; both stay null until
 * their setters run.
 */
package com.rensatia.adv.model;

/**
 * One tab of the legal documents screen: tabName is the name of the string resource shown as
 * its title, url the page it opens.
 */
public class AppInfoItem {

	private String tabName;
	private String url;

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
