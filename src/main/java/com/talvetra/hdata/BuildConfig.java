package com.talvetra.hdata;

import Strings.ByteStringDecoder;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final java.lang.String LIBRARY_PACKAGE_NAME = ByteStringDecoder.decode(new byte[]{});
    public static final String BUILD_TYPE = ByteStringDecoder.decode(new byte[]{});
    public static final String FLAVOR = ByteStringDecoder.decode(new byte[]{});
    public static final String SDK_VERSION = ByteStringDecoder.decode(new byte[]{});
    public static final String UPLOAD_ENV = ByteStringDecoder.decode(new byte[]{});
}
