/*
 * Pairs any object with the section it belongs to, held both as a label string and as an int. The
 * no-arg constructor leaves item and section null and intSection 0.
 */
package com.rensatia.adv.model;

/**
 * A Data Holder to Represent A Section Item.
 *
 */
public class SectionListItem {
	
	private Object item;
	private String section;
	private int intSection;
	
	public SectionListItem() {}
	
	public SectionListItem(Object item, String section, int intSection) {
		super();
		this.item = item;
		this.section = section;
		this.intSection = intSection;
	}
	
	public Object getItem() {
		return item;
	}
	public void setItem(Object item) {
		this.item = item;
	}
	public String getSection() {
		return section;
	}
	public int getIntSection() {
		return intSection;
	}
	public void setSection(String section) {
		this.section = section;
	}
	public void setIntSection(int intSection) {
		this.intSection = intSection;
	}

	@Override
	public String toString() {
		// The int field is labelled integerSection in this output, not intSection.
		return "SectionListItem [item=" + item + ", section=" + section + ", integerSection=" + intSection + "]";
	}
}
