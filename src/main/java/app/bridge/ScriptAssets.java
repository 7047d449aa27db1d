/*
 * Builds the asset path of mwc-jsf.js under the standard folder, joined with the platform
 * separator.
 */
package app.bridge;

import common.StringUtils;

import java.io.File;

public interface ScriptAssets {
    String scriptPath = StringUtils.joinTo(new StringBuilder("assets:///standard"), File.separator, "mwc-jsf.js");
}
