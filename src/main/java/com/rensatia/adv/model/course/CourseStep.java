/*
 * Holds one course step. Gson fills its sku, version, title, id, description, position, item type
 * and media list from JSON. The owning course's sku, a sender name and the saved and downloading
 * flags have no JSON key and are set afterwards. CourseDetail.setCourseSkuOnSteps copies the
 * course sku into each step, so getCourseSkuId returns null until that has run.
 */
package com.rensatia.adv.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Used to keep data of one step of a course.
 */
public class CourseStep implements Serializable {

	@SerializedName("sku_id")
	private String skuId;

	@SerializedName("version")
	private int version;

	@SerializedName("title")
	private String title;

	@SerializedName("nid")
	protected String nid;

	@SerializedName("description")
	private String description;

	@SerializedName("position")
	private int position;

	@SerializedName("content_item_type_id")
	private int contentItemTypeId;

	@SerializedName("content_item_type_name")
	private String contentItemTypeName;

	@SerializedName("media_data")
	private List<StepMedia> media;

	protected boolean saved;

	protected boolean downloading;

	/**
	 * Has no SerializedName, so Gson fills it only from a senderName key. Otherwise it stays null
	 * until setSenderName is called.
	 */
	private String senderName;

	/**
	 * Sku of the course that owns this step, kept apart from the step's own skuId.
	 */
	private String courseSkuId;

	public String getSkuId() {
		return skuId;
	}

	/**
	 * Returns the list parsed from media_data as it is, which is null when that key is absent.
	 */
	public List<StepMedia> getStepMediaList() {
		return media;
	}

	public int getContentItemTypeId() {
		return contentItemTypeId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getNid() {
		return nid;
	}

	public int getVersion() {
		return version;
	}

	public String getContentItemTypeName() {
		return contentItemTypeName;
	}

	public int getPosition() {
		return position;
	}

	public String getCourseSkuId() {
		return courseSkuId;
	}

	public void setCourseSkuId(String courseSkuId) {
		this.courseSkuId = courseSkuId;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public boolean isSaved() {
		return saved;
	}

	public boolean isDownloading() {
		return downloading;
	}

}
