// Stand-in for the face-verify SDK's OSSConfig: where and with which keys the SDK's files go to OSS.
package com.dtf.face.config;

public class OSSConfig {
    public String OssEndPoint;
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String BucketName;
    public boolean useOSSAsPossible;
}
