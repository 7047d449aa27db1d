// Stand-in for the face-verification SDK's OSSConfig: where captured files go (bucket) and whether OSS is preferred.
package com.dtf.face.config;

public class OSSConfig {
    public boolean useOSSAsPossible;
    public String BucketName;
}
