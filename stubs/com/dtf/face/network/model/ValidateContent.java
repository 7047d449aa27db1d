// Stand-in for the face-verification SDK's ValidateContent: the signed content of a verification upload.
package com.dtf.face.network.model;

public class ValidateContent {
    public String content;
    public String contentSig;
    public String behavLog;
    public String behavLogSig;
    public String bisToken;
}
