/*
 * Spreads disk cache files over two directory levels taken from the start of Glide's safe key, so
 * no single directory has to hold every entry.
 */
package com.talvetra.framework.glide.diskcache;

import text.StringUtils;

import java.io.File;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;

public class DiskCacheKeyGenerator extends SafeKeyGenerator {

    @Override
    public String getSafeKey(Key key) {
        String orgKey = super.getSafeKey(key);
        // Keys of four characters or fewer stay flat; a key such as abcdef becomes ab, then cd,
        // then the full key, joined with File.separator.
        if (orgKey.length() > 4) {
            //分级缓存
            StringBuilder builder = new StringBuilder().append(orgKey.substring(0, 2));
            String separator = File.separator;
            orgKey = StringUtils.appendToString(builder.append(separator).append(orgKey.substring(2, 4)), separator, orgKey);
        }
        return orgKey;
    }
}
