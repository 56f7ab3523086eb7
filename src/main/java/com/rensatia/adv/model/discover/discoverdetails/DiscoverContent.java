/*
 * Abstract base for the fields that discover media items share: name, bucket name, thumbnail URL
 * postfix and file name, and the id of the owning discover details. Subclasses such as
 * DiscoverAudios supply the table mapping and reach these private fields only through the getters
 * and setters here. Gson fills them from their snake_case keys when it builds a subclass.
 */
package com.rensatia.adv.model.discover.discoverdetails;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class DiscoverContent extends ImplementationBase implements Serializable {

	private String name;// name

	@SerializedName("bucket_name")
	private String bucketName;// bucket_name

	@SerializedName("thumb_url_postfix")
	private String thumbUrlPostfix;// thumb_url_postfix

	@SerializedName("thumb_file_name")
	private String thumbFileName;// thumb_file_name

	private String discoverDetailsId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBucketName() {
		return bucketName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public String getThumbUrlPostfix() {
		return thumbUrlPostfix;
	}

	public void setThumbUrlPostfix(String thumbUrlPostfix) {
		this.thumbUrlPostfix = thumbUrlPostfix;
	}

	public String getThumbFileName() {
		return thumbFileName;
	}

	public void setThumbFileName(String thumbFileName) {
		this.thumbFileName = thumbFileName;
	}

	public String getDiscoverDetailsId() {
		return discoverDetailsId;
	}

	public void setDiscoverDetailsId(String discoverDetailsId) {
		this.discoverDetailsId = discoverDetailsId;
	}

}
