package com.lorradex.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Version of the ad bridge a callback was written for
@Retention(RetentionPolicy.CLASS)
public @interface Version {
    int[] value();
}
