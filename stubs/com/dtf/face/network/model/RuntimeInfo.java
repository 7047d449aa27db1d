// Stand-in for the face-verification SDK's RuntimeInfo: the runtime hash and algorithm version of the capture.
package com.dtf.face.network.model;

public class RuntimeInfo {
    public String hash;
    public String algVerison;
}
