/*
 * Loads the entity info for an image URL, using request headers and parameters.
 */
package com.talvetra.framework.imageloader;

import entity.EntityInfo;

import java.util.Map;

public interface HttpStreamFetcher {
    EntityInfo getEntityInfo(String url, Map<String,String> header, Map<String,String> params, boolean isPriImg);
}
