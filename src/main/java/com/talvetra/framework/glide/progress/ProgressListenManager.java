/*
 * Keeps one progress listener per image URL in a lazily created process-wide singleton. Adding a
 * listener for a URL that already has one replaces the earlier listener. Lookups for a URL with no
 * listener return null.
 */
package com.talvetra.framework.glide.progress;

import java.util.HashMap;
import java.util.Map;

public class ProgressListenManager {
    private Map<String,ImageGlideProgressListener> listeners = new HashMap<>();
    private static ProgressListenManager instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ProgressListenManager getInstance(){
        if(instance == null){
            synchronized (ProgressListenManager.class){
                if(instance == null){

                    instance = new ProgressListenManager();
                }
            }
        }
        return instance;
    }

    public void addListener(String url,ImageGlideProgressListener listener){
        listeners.put(url,listener);
    }

    public ImageGlideProgressListener getListener(String url){
        return listeners.get(url);
    }

    public void removeListener(String url){
        listeners.remove(url);
    }

}
