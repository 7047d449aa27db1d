// Stand-in for the face-verification SDK's Meta: the meta part of the upload (scores and collected info), serialized as JSON.
package com.dtf.face.network.model;

import java.util.HashMap;
import java.util.Map;

public class Meta {
    public int serialize;
    public String type;
    public Map<String, Object> score;
    public HashMap<String, Object> collectInfo;
}
