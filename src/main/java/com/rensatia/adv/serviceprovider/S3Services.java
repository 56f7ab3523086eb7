/*
 * Declares the S3 operations the app relies on: accessors for the S3 access key, secret key and
 * bucket name, local bitmap save and load, pre-signed URL creation, and file and photo uploads
 * that return an AWS TransferObserver for tracking the transfer. It also builds per-user object
 * keys, image names and profile URLs. It extends Serializable, so implementations must be
 * serializable.
 */
package com.rensatia.adv.serviceprovider;

import android.content.Context;
import android.graphics.Bitmap;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.services.s3.AmazonS3;

import java.io.IOException;
import java.io.Serializable;

public interface S3Services extends Serializable {

	/**
	 * the s3 access key String
	 * 
	 * @return iS3AccessKey
	 */
	String getS3AccessKey();

	String getS3SecretKey();

	String getS3BucketName();

	void saveBitmapToStorage(Bitmap bitmap, String name);

	Bitmap getImageFromStorage(String fileName);

    /**
     * One overload takes an explicit AmazonS3 client, and the other leaves the choice of client to
     * the implementation.
     */
    public String getS3PreSignedUrl(String bucket, String key,
                                           AmazonS3 mAmazonS3Client);
    public String getS3PreSignedUrl(String bucket, String key);
    TransferObserver uploadFileToS3(Context context, String bucketName, final String key,
            final String filePath);

    TransferObserver uploadPhotoToS3(Context context, String bucketName, final String key,
                              final String filePath);

    public String getProfilePicImageName(String id);

	/**
	 * The URL lookups declare IOException, so callers must catch or pass it on.
	 */
	String getIboIntroVideoUrlFromS3Destination() throws IOException;

	String getProspectProfileUrlFromS3(String userId) throws IOException;

	String getIboProfileUrlFromS3(String userId) throws IOException;

	String getIboProfileIntoVediokey(String userId);

	String getIboProfilePickey(String userId);

	String getIboProfileImageName(String userId);

	String getProspectProfilekey(String userId);

	String getLTdProspectPath();
}
