// Stand-in for the XEngine gift SDK's player. No engine renders: play checks that the gift's resources are there
// (asking the app's downloader for an http(s) path first), then reports prepared and finished, or failed, to the
// listener on the main thread; stop during a play reports it cancelled.
package com.momo.xeengine.gift;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class GiftPlayer {
    public static final int ERROR_NOT_FOUND = -1;
    public static final int ERROR_NO_DOWNLOADER = -2;
    public static final int ERROR_DOWNLOAD = -3;

    public final XEVirtualGiftView giftView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private GiftPlayerListener listener;
    private GiftEntity current;
    private String playerType;
    private String hotfixPatch;
    private boolean logEnable;
    private boolean mute;
    private float volume = 1f;

    public GiftPlayer(XEVirtualGiftView giftView) {
        this.giftView = giftView;
    }

    public synchronized void setListener(GiftPlayerListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isPlaying() {
        return current != null;
    }

    public synchronized void play(GiftEntity gift) {
        current = gift;
        String path = gift.path == null ? "" : gift.path;
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            main.post(() -> load(gift, path));
            return;
        }
        IResourceDownloader downloader = GiftSDKPreferences.getInstance().getDownloader();
        if (downloader == null) {
            main.post(() -> fail(gift, ERROR_NO_DOWNLOADER, "no resource downloader for " + path));
            return;
        }
        downloader.downloadResourceWithURL(path, (success, filePath) -> main.post(() -> {
            if (success && filePath != null) {
                load(gift, filePath);
            } else {
                fail(gift, ERROR_DOWNLOAD, "download failed: " + path);
            }
        }));
    }

    public synchronized void stop() {
        GiftEntity gift = current;
        current = null;
        GiftPlayerListener l = listener;
        if (gift != null && l != null) {
            l.onGiftPlayCanceled(this, gift);
        }
    }

    public synchronized void setHotfixPatch(String path) {
        hotfixPatch = path;
    }

    public synchronized void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public synchronized void setMute(boolean mute) {
        this.mute = mute;
    }

    public synchronized void setPlayerType(String type) {
        playerType = type;
    }

    public synchronized void setVolume(float volume) {
        this.volume = volume;
    }

    private synchronized void load(GiftEntity gift, String path) {
        if (current != gift) {
            return;
        }
        if (!new File(path).exists()) {
            fail(gift, ERROR_NOT_FOUND, "resource not found: " + path);
            return;
        }
        GiftPlayerListener l = listener;
        if (l != null) {
            l.onGiftPrepared(this, gift);
        }
        current = null;
        if (l != null) {
            l.onGiftPlayFinished(this, gift, stats(path));
        }
    }

    private synchronized void fail(GiftEntity gift, int code, String message) {
        if (current != gift) {
            return;
        }
        current = null;
        if (listener != null) {
            listener.onGiftPlayFailed(this, gift, code, message);
        }
    }

    private String stats(String path) {
        try {
            return new JSONObject().put("path", path).put("type", playerType).put("hotfix", hotfixPatch)
                    .put("mute", mute).put("volume", (double) volume).put("log", logEnable)
                    .put("width", giftView.width).put("height", giftView.height).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
