/*
 * Maps an image id plus a size to both a fetch URL and the local file used to store that image.
 */
package com.talvetra.framework.imageloader.extern;

import java.io.File;

public interface IImageIdTranslater {

    /**
     * 根据imageID数字计算得到图片url
     */
    String generateImageUrl(String imageId, int size);

    /**
     * 根据imageID数字计算得到存放的文件名
     */
    File generateDiskFile(String imageId, int size);

}
