/*
 * Lets the caller supply the directories treated as image cache locations.
 */
package com.talvetra.framework.imageloader.extern;

import java.io.File;
import java.util.ArrayList;

public interface ICacheDirHandler {

    public ArrayList<File> listCacheDirs();

}
