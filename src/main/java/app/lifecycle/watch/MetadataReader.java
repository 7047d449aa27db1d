package app.lifecycle.watch;

import java.util.List;

/** A face capture waiting for its OSS upload: the frames to send, and the extra frames when those go too. */
public final class MetadataReader {
    public OssContent ossContent;

    public static final class OssContent {
        public List<Object> faceFrames;
        public List<Object> extraFrames;
        public boolean uploadExtra;
    }
}
