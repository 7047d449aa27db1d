package com.talvetra.framework.glide.diskcache;

import common.StringUtils;

import java.io.File;

import load.CacheKey;

import cache.KeyHasher;

public class DiskCacheKeyGenerator extends KeyHasher {

    @Override
    public String getSafeKey(CacheKey key) {
        String orgKey = super.getSafeKey(key);
        // Keys over four characters gain two directory levels: "abcdef" becomes "ab/cd/abcdef".
        // Shorter keys stay flat.
        if (orgKey.length() > 4) {
            //分级缓存
            StringBuilder builder = new StringBuilder().append(orgKey.substring(0, 2));
            String separator = File.separator;
            orgKey = StringUtils.appendAll(builder.append(separator).append(orgKey.substring(2, 4)), separator, orgKey);
        }
        return orgKey;
    }
}
