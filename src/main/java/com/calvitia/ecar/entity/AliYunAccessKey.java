/*
 * Holds a storage host, an access key pair, a bucket name and an image access URL. Gson reads the
 * first three from the JSON names Host, AccessKey and SecretKey, and the other two by field name.
 * Setters return this so calls can be chained.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.SerializedName;

public class AliYunAccessKey {
    @SerializedName("Host")
    String host;
    @SerializedName("AccessKey")
    String accessKey;
    @SerializedName("SecretKey")
    String secretKey;
    String bucketName;
    String imageAcessUrl;

    public String getHost() {
        return host;
    }

    public AliYunAccessKey setHost(String host) {
        this.host = host;
        return this;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public AliYunAccessKey setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public AliYunAccessKey setSecretKey(String secretKey) {
        this.secretKey = secretKey;
        return this;
    }

    public String getBucketName() {
        return bucketName;
    }

    public AliYunAccessKey setBucketName(String bucketName) {
        this.bucketName = bucketName;
        return this;
    }

    public String getImageAcessUrl() {
        return imageAcessUrl;
    }

    /**
     * Unlike the other setters, this returns nothing, so it can only end a chain.
     */
    public void setImageAcessUrl(String imageAcessUrl) {
        this.imageAcessUrl = imageAcessUrl;
    }
}
