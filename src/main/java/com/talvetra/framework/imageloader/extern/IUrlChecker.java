/*
 * Decides, from a URL and a resource type, whether the request needs a session.
 */
package com.talvetra.framework.imageloader.extern;

public interface IUrlChecker {

    boolean needSession(String url, int resType);
}
