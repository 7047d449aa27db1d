package verify;

import android.graphics.Rect;

import com.dtf.face.config.ProtocolContent;

import java.util.List;

/** What a face capture hands to the upload step: the image, the face, the session and the result token it gets. */
public class ValidateParams {
    public byte[] content;
    public byte[] rawContent;
    public byte[] sigKey;
    public byte[] certImage;
    public String voiceFileIds;
    public String screenFileIds;
    public float quality;
    public float confidence;
    public Rect faceRect;
    public String runtimeHash;
    public ProtocolContent protocolContent;
    public int retryCount;
    public List<?> frameIds;
    public Object apdidContext;
    public String bizNo;
    public String metaInfo;
    public String videoName;
    public String videoMd5;
    public OcrInfo ocrInfo;
    public String resultToken;
    public String certifyId;

    /** The name and number read from the ID card. */
    public static class OcrInfo {
        public String name;
        public String num;
    }
}
