// Stand-in for the Photon push SDK's pass-through message: the fields the app reads.
package com.cosmos.photon.push.msg;

public class MoMessage {
    public String id;
    public String toPkg;
    public long time;
    public int type;
    public String text;
}
