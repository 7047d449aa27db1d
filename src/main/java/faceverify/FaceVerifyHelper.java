package faceverify;

import android.util.Base64;

import com.dtf.face.network.model.Meta;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import verify.ValidateParams;

/** Fills the meta part of a verification upload from the capture's parameters, and encodes the result. */
public final class FaceVerifyHelper {
    private FaceVerifyHelper() {
    }

    /** Ids of the uploaded frames. */
    public static void fillCollectInfo(Map<String, Object> collectInfo, ValidateParams params) {
        if (params.frameIds != null) {
            collectInfo.put("frameIds", params.frameIds);
        }
    }

    /** The face's confidence among the scores. */
    public static void fillMeta(Meta meta, ValidateParams params) {
        if (meta.score == null) {
            meta.score = new HashMap<>();
        }
        meta.score.put("confidence", params.confidence);
    }

    /** The caller's meta info and the retry count. */
    public static void fillMetaExtra(Meta meta, ValidateParams params) {
        if (meta.collectInfo == null) {
            meta.collectInfo = new HashMap<>();
        }
        if (params.metaInfo != null) {
            meta.collectInfo.put("metaInfo", params.metaInfo);
        }
        meta.collectInfo.put("retryCount", params.retryCount);
    }

    /** The content as Base64 of its UTF-8 bytes. */
    public static String encodeContent(String content) {
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
