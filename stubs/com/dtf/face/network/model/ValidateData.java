// Stand-in for the face-verification SDK's ValidateData: the blob and meta of a verification upload.
package com.dtf.face.network.model;

public class ValidateData {
    public Blob blob;
    public Meta meta;
}
