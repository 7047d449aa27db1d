// Stand-in for the face-verification SDK's Blob: the captured images of an upload.
package com.dtf.face.network.model;

public class Blob {
    public String blobVersion;
    public BlobElem[] blobElem;
}
