package upload;

import com.dtf.face.config.OSSConfig;

// One file of an OSS upload batch: its place in the batch, type, name, bytes and the OSS settings
public class UploadItem {
    public int position;
    public String fileType;
    public String fileName;
    public byte[] fileContent;
    public OSSConfig ossConfig;
}
