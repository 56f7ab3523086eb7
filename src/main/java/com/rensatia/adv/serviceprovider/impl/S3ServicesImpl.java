/*
 * Builds Amazon S3 clients from an access key, secret key and bucket name held in app preferences.
 * It uses them to produce one-hour GET pre-signed URLs, plain object URLs and uploads through
 * TransferUtility. Object keys for profile pictures and intro videos are put together from
 * constant prefixes, preference folders and ids, then passed to the URL methods. Every client call
 * builds a fresh client with the us-east-1 region and the endpoint of the current build config, so
 * no client is kept between calls. Profile bitmaps are also read from and written to the internal
 * directory given by LPUtility.
 */
package com.rensatia.adv.serviceprovider.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.HttpMethod;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Date;

public class S3ServicesImpl extends BaseService implements S3Services {
    /**
     * Read by every preference lookup in this class, so it must be set by the constructor or
     * setContext before any getter runs.
     */
    public Context context;


    public S3ServicesImpl(Context context){
        this.context=context;
    }



    @Override
    public String getS3BucketName() {
        return AppPreference.getValue(context, "s3bucket");
    }

    @Override
    public String getS3AccessKey() {
        return AppPreference.getValue(context, "s3_access_key");
    }

    @Override
    public String getS3SecretKey() {
        return AppPreference.getValue(context, "s3_secret_key");
    }

    public  String getIntroVideoSourceForlder() {
        return AppPreference.getValue(context, "intro_video_source_folder");
    }


    /**
     * Creates a new client on each call with the default client configuration; the build-config
     * endpoint is set after the region, so requests go to that endpoint.
     */
    public final AmazonS3 getS3Client(){
        BasicAWSCredentials credentials = new BasicAWSCredentials(getS3AccessKey(), getS3SecretKey());
        AmazonS3Client s3Client = new AmazonS3Client(credentials,Region.getRegion("us-east-1"));
        s3Client.setEndpoint(BuildConfigFactory.getCurrentBuildConfig().awsEndpoint);
        return s3Client;
    }

    /**
     * Same as the no-argument form but with the caller's client configuration;
     * getCustomAmazonS3Client is the caller in this class.
     */
    public final AmazonS3 getS3Client(ClientConfiguration s3ClientConfiguration){
        BasicAWSCredentials credentials = new BasicAWSCredentials(getS3AccessKey(), getS3SecretKey());
        AmazonS3Client s3Client = new AmazonS3Client(credentials,Region.getRegion("us-east-1"),s3ClientConfiguration);
        s3Client.setEndpoint(BuildConfigFactory.getCurrentBuildConfig().awsEndpoint);
        return s3Client;
    }

    @Override
    public String getS3PreSignedUrl(String bucket,String key){
        AmazonS3 s3Client=getS3Client();
        return getS3PreSignedUrl(bucket,key,s3Client);
    }

    @Override
    public String getS3PreSignedUrl(String bucket,String key,AmazonS3 s3Client) {
        key=key.replaceAll("%20", " ");
        Date expiration = new java.util.Date();
        long msec = expiration.getTime();
        msec += 1000 * 60 * 60; // 1 hour.
        expiration.setTime(msec);

        GeneratePresignedUrlRequest generatePresignedUrlRequest =
                new GeneratePresignedUrlRequest(bucket, key);
        generatePresignedUrlRequest.setMethod(HttpMethod.GET);
        generatePresignedUrlRequest.setExpiration(expiration);
        Region region = Region.getRegion("us-east-1");
        s3Client.setRegion(region);
        s3Client.setEndpoint(BuildConfigFactory.getCurrentBuildConfig().awsEndpoint);
        URL url = s3Client.generatePresignedUrl(generatePresignedUrlRequest);
        return url.toString();
    }




    /**
     * Returns the object URL from the client's getUrl, with no signature or expiry.
     */
    public String getAmazonS3PublicUrl(String bucket,String key) {
        AmazonS3 s3Client=getS3Client();
        URL uRL = s3Client.getUrl(bucket,key);
        return uRL.toString();
    }

    @Override
    public String getIboProfileUrlFromS3(String usrName){
        String key=getIboProfilePickey(usrName);
        if(null!=key&&!key.isEmpty()&&getS3BucketName()!=null){
            return getS3PreSignedUrl(getS3BucketName(), key);
        }else {
            return "";
        }
    }

    @Override
    public String getProspectProfileUrlFromS3(String prospectId){
        String key=getProspectProfilekey(prospectId);
        return getS3PreSignedUrl(getS3BucketName(),key);
    }

    @Override
    public String getIboProfilePickey(String usrName){
        return Constants.S3_BUCKET_PROFILE_PIC.getValue()+usrName+".jpg";
    }
    @Override
    public String getIboProfileIntoVediokey(String video){
        return getIntroVideoSourceForlder()+"/"+video;
    }

    @Override
    public String getProspectProfilekey(String prospectid){
        return Constants.S3_BUCKET_PROFILE_PIC.getValue()+Constants.S3_PROFILE_PIC_FOR_PROSPECT.getValue()+prospectid+".jpg";
    }


    @Override
    public Bitmap getImageFromStorage(String name){
        return BitmapFactory.decodeFile(getLTdProspectPath()+ File.separator+name);
    }

    @Override
    public void saveBitmapToStorage(Bitmap b,String name){

        File file = new File(getLTdProspectPath() + File.separator + name);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException exe) {
                DebugHelper.printException(exe);
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.PNG, 90, fos);
        } catch (FileNotFoundException exe) {
            DebugHelper.printException(exe);
        }
        // fos stays null only when opening the stream failed, and then the flush and close are
        // skipped.
        if (fos != null) {
            try {
                fos.flush();
                fos.close();
            } catch (IOException exe){
                DebugHelper.printException(exe);
            }
        }
    }

    @Override
    public TransferObserver uploadFileToS3(Context context,String s3Bucket, String key, String mediaPath){
        AmazonS3 s3Client = getCustomAmazonS3Client();
        TransferUtility transferUtility=TransferUtility.builder().s3Client(s3Client).context(context.getApplicationContext()).build();

        // the key gets the extension of the local file
        String[] split = mediaPath.split("\\.");
        // For mediaPath "/sd/clip.mp4" and key "videos/42", the last piece is "mp4", which gives
        // "videos/42.mp4".
        if(split.length>0) key += "."+split[split.length-1];


        File fileToUpload = new File(mediaPath);
        TransferObserver uploadObserver = null;

        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.setContentType("video/mp4");
        // File.length() is 0 for a file that does not exist.
        objectMetadata.setContentLength(fileToUpload.length());

        try {
            uploadObserver = transferUtility.upload(s3Bucket, key, fileToUpload,objectMetadata);
        }catch (AmazonClientException e){
            DebugHelper.printException(e);
        }
        return uploadObserver;
    }

    /**
     * Sets 50-second connect and socket timeouts, up to 100 connections and 10 error retries.
     */
    public final AmazonS3 getCustomAmazonS3Client(){
        ClientConfiguration s3ClientConfiguration = new ClientConfiguration();
        s3ClientConfiguration.setConnectionTimeout(50000);
        s3ClientConfiguration.setSocketTimeout(50000);
        s3ClientConfiguration.setMaxConnections(100);
        s3ClientConfiguration.setMaxErrorRetry(10);
        return getS3Client(s3ClientConfiguration);
    }


    @Override
    public TransferObserver uploadPhotoToS3(Context context,String s3Bucket, String key, String mediaPath){
        AmazonS3 s3Client = getS3Client();
        TransferUtility transferUtility=TransferUtility.builder().s3Client(s3Client).context(context.getApplicationContext()).build();
        File fileToUpload = new File(mediaPath);
        return transferUtility.upload(s3Bucket,key,fileToUpload);
    }
    @Override
    public String getLTdProspectPath(){
        return LPUtility.createAndGetInternalDirectoryPath();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public String getIboProfileImageName(String iboId){
        return iboId+".jpg";
    }

    @Override
    public String getProfilePicImageName(String prospectId){
        return Constants.S3_PROFILE_PIC_FOR_PROSPECT.getValue()+prospectId+".jpg";
    }

    @Override
    public String getIboIntroVideoUrlFromS3Destination() {
        String introVideoFullDestinationPath = getIboProfileIntoVediokeyDestination();
        return getS3PreSignedUrl(getS3BucketName(), introVideoFullDestinationPath);
    }

    public final String getIboProfileIntoVediokeyDestination(){
        // The preference key names are used exactly as written, including the space in the folder
        // key.
        String destinationFolder = AppPreference.getValue(context,"intro_video destination_folder_ibo");
        String videoName = AppPreference.getValue(context,"video");
        return destinationFolder+ "/"+videoName;
    }
}
