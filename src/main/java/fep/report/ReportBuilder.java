/*
 * Collects device and app diagnostics into a RadarEvent's info JSON. The kind picks one of two
 * shapes: kind 1 is a composite whose payload is later set to a list of builders and whose fill
 * delegates to each in turn, while any other kind snapshots Build data into a DeviceInfo2 payload
 * at construction. Fill for kind 0 gathers live values such as memory, storage, root state,
 * foreground state, battery, network and a mapping id, and writes each under its own key. Several
 * lookups are cached in static fields of SamplingIds, NetworkState and AdLogger, so the first fill
 * does extra work and later fills reuse it.
 */
package fep.report;

import radar.AppContextHolder;
import radar.RadarEvent;

import network.NetworkState;
import sampling.SamplingIds;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import app.adloader.util.CommonUtils;
import app.push.MessageReceiver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import lifecycle.LifecycleTracking;

import org.json.JSONException;
import org.json.JSONObject;

import rom.AdLogger;

public final class ReportBuilder {

    /**
     * Holds a DeviceInfo2 for leaf builders, or a LinkedList of child builders for the composite
     * kind 1, which the caller sets after construction.
     */
    public Object payload;

    /**
     * Fixed at construction; it decides both how the constructor fills payload and which branch
     * fill takes.
     */
    public final int kind;

    public ReportBuilder(int kind) {
        this.kind = kind;
        switch (this.kind) {
            // The composite gets no payload here; its caller must assign the builder list before
            // fill runs.
            case 1:
                return;
            default:
                DeviceInfo2 deviceInfo = new DeviceInfo2();
                deviceInfo.sdkVersionCode = Build.VERSION.SDK_INT;
                deviceInfo.sdkVersionName = Build.VERSION.RELEASE;
                deviceInfo.packageName = AppContextHolder.instance.context.getPackageName();
                deviceInfo.manufacturer = Build.MANUFACTURER;
                deviceInfo.model = Build.MODEL;
                int i = SamplingIds.rootState;
                String[] abis = Build.SUPPORTED_ABIS;
                // Prefers the first entry of SUPPORTED_ABIS and falls back to CPU_ABI when that
                // array is null or empty.
                deviceInfo.architecture = (abis == null || abis.length <= 0) ? Build.CPU_ABI : abis[0];
                this.payload = deviceInfo;
                return;
        }
    }

    /**
     * Writes every field into report.info and returns the same report instance, which lets the
     * composite pass one report through all of its children.
     */
    public RadarEvent fill(RadarEvent report) {
        long totalMemory;
        String sourceDir;
        JSONObject configJson;
        String result;
        int oldIsRoot;
        int SDCard;
        HashMap map;
        int RAM;
        String SUserId;

        switch (this.kind) {
            // Each value below is put inside its own try, so a failing put skips only that key and
            // the remaining keys are still written.
            case 0: {
                AppContextHolder holder = AppContextHolder.instance;
                Context context = holder.context;
                int rootState = SamplingIds.rootState;
                // Locking on the SamplingIds class means only one thread parses /proc/meminfo; -1
                // marks total memory as not yet read.
                synchronized (SamplingIds.class) {
                    System.currentTimeMillis();
                    if (SamplingIds.totalMemory == -1) {
                        long parsedMemory = 0;
                        String memTotal = SamplingIds.readMemTotal(new File("/proc/meminfo"));
                        if (!TextUtils.isEmpty(memTotal)) {
                            String upperCase = memTotal.toUpperCase(Locale.US);
                            try {
                                // Example: "2048 kB" upper-cases to "2048 KB", splits to "2048 ",
                                // trims, and yields 2048 * 1024 = 2097152 bytes; other units or
                                // unparsable text leave 0.
                                if (upperCase.endsWith("KB")) {
                                    parsedMemory = Long.parseLong(upperCase.split("KB")[0].trim()) * 1024;
                                } else if (upperCase.endsWith("MB")) {
                                    parsedMemory = Long.parseLong(upperCase.split("MB")[0].trim()) * 1048576;
                                } else if (upperCase.endsWith("GB")) {
                                    parsedMemory = Long.parseLong(upperCase.split("GB")[0].trim()) * 1073741824;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // This is stored even when parsing failed, so a 0 result is cached and
                        // never retried, and the RAM figure then reports -1.
                        SamplingIds.totalMemory = parsedMemory;
                    }
                    totalMemory = SamplingIds.totalMemory;
                }
                // Stays -1 if the memory service call throws, which also makes the RAM figure -1.
                long availableMemory = -1;
                try {
                    System.currentTimeMillis();
                    // Available memory is requested from ActivityManager on every fill, whereas
                    // total memory is cached.
                    ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    System.currentTimeMillis();
                    availableMemory = memoryInfo.availMem;
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // Share of RAM in use, in percent. Example: 4 GB total and 1 GB available gives
                // 75. It is -1 when either value is unknown.
                RAM = (totalMemory <= 0 || availableMemory < 0) ? -1
                        : (int) ((100.0f * ((float) (totalMemory - availableMemory))) / ((float) totalMemory));
                String appVersion = SamplingIds.getAppVersion();
                try {
                    report.info.put("appVersion", appVersion);
                } catch (JSONException ignored) {
                }

                // -1 means unset, so the version code is copied once from AppContextHolder and
                // then cached.
                if (SamplingIds.appVersionCode == -1) {
                    SamplingIds.appVersionCode = AppContextHolder.instance.versionCode;
                }
                long appVersionCode = SamplingIds.appVersionCode;
                try {
                    report.info.put("appVersionCode", appVersionCode + "");
                } catch (JSONException ignored) {
                }
                String deviceId = SamplingIds.getDeviceId(context);
                try {
                    report.info.put("deviceId", deviceId);
                } catch (JSONException ignored) {
                }
                SUserId = AppContextHolder.instance.userId;
                try {
                    report.info.put("userId", SUserId);
                } catch (JSONException ignored) {
                }

                String channel = AppContextHolder.instance.channel;
                try {
                    report.info.put("channel", channel);
                } catch (JSONException ignored) {
                }
                // The next values come from the DeviceInfo2 snapshot taken at construction, so
                // this branch requires a payload of that type.
                int sdkVersionCode = ((DeviceInfo2) this.payload).sdkVersionCode;
                try {
                    report.info.put("sysVerCode", sdkVersionCode);
                } catch (JSONException ignored) {
                }
                String sdkVerName = (String) ((DeviceInfo2) this.payload).sdkVersionName;
                try {
                    report.info.put("sysVerName", sdkVerName);
                } catch (JSONException ignored) {
                }
                // rootState is a tri-state cache (-1 unknown, 1 rooted, 0 not rooted), so only the
                // first successful check touches the file system.
                oldIsRoot = SamplingIds.rootState;
                int isRoot = 0;
                if (oldIsRoot != -1) {
                    if (oldIsRoot == 1) {
                        isRoot = 1;
                    }
                } else {
                    try {
                        // The device counts as rooted when an su binary exists in either of the
                        // two system paths.
                        if (new File("/system/bin/su").exists() || new File("/system/xbin/su").exists()) {
                            SamplingIds.rootState = 1;
                        } else {
                            SamplingIds.rootState = 0;
                        }
                    } catch (Exception ignored) {
                    }
                    // If the check threw, rootState stays -1 and isRoot stays 0, so the check runs
                    // again on the next fill.
                    if (SamplingIds.rootState == 1) {
                        isRoot = 1;
                    }
                }
                try {
                    report.info.put("isRoot", isRoot);
                } catch (JSONException ignored) {
                }
                // The app counts as foreground while the lifecycle tracker's started count is
                // above zero.
                int foreground = LifecycleTracking.cache.startedCount > 0 ? 1 : 0;
                try {
                    report.info.put("isForeground", foreground);
                } catch (JSONException ignored) {
                }
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    report.info.put("logTimeMillis", currentTimeMillis);
                } catch (JSONException ignored) {
                }
                // Both times are epoch milliseconds: the moment of logging, and the start time
                // recorded in AppContextHolder.
                long startTimeMillis = holder.startTimeMillis;
                try {
                    report.info.put("startTimeMillis", startTimeMillis);
                } catch (JSONException ignored) {
                }
                Object packageName = (String) ((DeviceInfo2) this.payload).packageName;
                try {
                    report.info.put("packageName", packageName);
                } catch (JSONException ignored) {
                }
                // The package name is written a second time, under the key filter.
                Object packageName2 = (String) ((DeviceInfo2) this.payload).packageName;
                try {
                    report.info.put("filter", packageName2);
                } catch (JSONException ignored) {
                }
                Object manufacturer = (String) ((DeviceInfo2) this.payload).manufacturer;
                try {
                    report.info.put("manufacturer", manufacturer);
                } catch (JSONException ignored) {
                }
                Object model = (String) ((DeviceInfo2) this.payload).model;
                try {
                    report.info.put("model", model);
                } catch (JSONException ignored) {
                }
                Object architecture = (String) ((DeviceInfo2) this.payload).architecture;
                try {
                    report.info.put("architecture", architecture);
                } catch (JSONException ignored) {
                }

                // The RAM percentage computed above goes out under ramLeft, and is -1 when
                // unknown.
                try {
                    report.info.put("ramLeft", RAM);
                } catch (JSONException ignored) {
                }

                // null means the mapping id has never been loaded, so the bundled
                // rifle_config.json asset is read in full and its mappingMD5 entry taken.
                if (SamplingIds.mappingMd5 == null) {
                    AssetManager assets = AppContextHolder.instance.context.getAssets();
                    try {
                        InputStream open = assets.open("rifle_config.json");
                        InputStream row = null;
                        ByteArrayOutputStream rowid = null;
                        try {
                            row = new BufferedInputStream(open);
                            rowid = new ByteArrayOutputStream();
                            // Copies the stream in 4096-byte chunks until read returns -1.
                            byte[] buffer = new byte[4096];
                            while (true) {
                                int read = row.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                rowid.write(buffer, 0, read);
                            }
                            // The bytes are decoded with the platform default charset before being
                            // parsed as JSON.
                            configJson = new JSONObject(new String(rowid.toByteArray()));

                            // optString returns an empty string when the key is absent.
                            result = configJson.optString("mappingMD5");
                        } catch (IOException | JSONException e) {
                            result = "";
                        } finally {
                            // Closes both streams on every path through the inner try.
                            CommonUtils.closeAndLogErrors(row, rowid);
                        }
                    } catch (IOException e) {
                        // The asset could not be opened, so the id falls back to empty.
                        result = "";
                    }
                    SamplingIds.mappingMd5 = result;

                }
                // Fallback when the asset gave nothing: the installed package file at sourceDir is
                // read as text and parsed as a JSON object, with its values copied into a map.
                if (TextUtils.isEmpty(SamplingIds.mappingMd5)) {
                    Context context2 = AppContextHolder.instance.context;
                    try {
                        ApplicationInfo applicationInfo = context2.getApplicationInfo();
                        sourceDir = applicationInfo != null ? applicationInfo.sourceDir : null;
                    } catch (Throwable th) {
                        sourceDir = null;
                    }
                    map = null;
                    // With no source path the map stays null, so the id becomes empty.
                    if (!TextUtils.isEmpty(sourceDir)) {
                        File file = new File(sourceDir);
                        try {
                            String extras = app.im.convert.CommonUtils.readFileText(file);
                            if (extras != null) {
                                JSONObject jsonObject = new JSONObject(extras);
                                Iterator keys = jsonObject.keys();
                                HashMap hashMap = new HashMap();
                                while (keys.hasNext()) {
                                    String key = keys.next().toString();
                                    hashMap.put(key, jsonObject.getString(key));
                                }
                                map = hashMap;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A parsed map without mappingMD5 stores null, so the next fill repeats the
                    // asset read; an empty id instead makes this fallback run on every fill.
                    SamplingIds.mappingMd5 = map != null ? (String) map.get("mappingMD5") : "";
                }
                String mappingMd5 = SamplingIds.mappingMd5;
                try {
                    report.info.put("mappingMD5", mappingMd5);
                } catch (JSONException ignored) {
                }
                // A configuration orientation of 1, portrait, is reported as 2; every other value,
                // landscape included, is reported as 1.
                int orientation = context.getResources().getConfiguration().orientation == 1 ? 2 : 1;
                try {
                    report.info.put("deviceOrientation", orientation);
                } catch (JSONException ignored) {
                }
                int available;
                try {
                    File dataDirectory = Environment.getDataDirectory();
                    StatFs statFs = new StatFs(dataDirectory.getPath());
                    // Percentage of free blocks on the data partition: for example, 250 free of
                    // 1000 blocks gives 25. Any error reports -1.
                    available = (int) (((float) statFs.getAvailableBlocksLong()) * ((float) 100) / ((float) statFs.getBlockCountLong()));
                } catch (Throwable th) {
                    available = -1;
                }
                try {
                    report.info.put("diskLeft", available);
                } catch (JSONException ignored) {
                }
                try {
                    // The same percentage for external storage, again -1 on any failure.
                    File externalStorageDirectory = Environment.getExternalStorageDirectory();
                    StatFs statFs2 = new StatFs(externalStorageDirectory.getPath());
                    SDCard = (int) (((float) statFs2.getAvailableBlocksLong()) * ((float) 100) / ((float) statFs2.getBlockCountLong()));
                } catch (Throwable th) {
                    SDCard = -1;
                }
                try {
                    report.info.put("sdcardLeft", SDCard);
                } catch (JSONException ignored) {
                }
                // The attributes are copied by reparsing their text while the holder's lock is
                // held, so the report gets a snapshot; unparsable text gives an empty object.
                synchronized (holder) {
                    try {
                        configJson = new JSONObject(holder.userAttributes.toString());
                    } catch (JSONException e) {
                        configJson = new JSONObject();
                    }
                }
                try {
                    report.info.put("userAttributes", configJson);
                } catch (JSONException ignored) {
                }
                int intProperty = ((BatteryManager) AppContextHolder.instance.context.getSystemService("batterymanager")).getIntProperty(4);
                try {
                    report.info.put("battery", intProperty);
                } catch (JSONException ignored) {
                }
                String rom;
                try {
                    // The ROM name is detected once and cached in AdLogger; any exception yields
                    // other.
                    if (AdLogger.romName == null) {
                        AdLogger.detectRom();
                    }
                    rom = AdLogger.romName;
                } catch (Throwable th) {
                    rom = "other";
                }
                try {
                    report.info.put("rom", rom);
                } catch (JSONException ignored) {
                }
                // getAndSet lets only the first caller register the connectivity receiver and seed
                // networkType; later fills just read the cached value.
                if (!NetworkState.registered.getAndSet(true)) {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    NetworkState.networkType = NetworkState.getNetworkType(context);
                    AppContextHolder.instance.context.registerReceiver(new MessageReceiver(1), intentFilter);
                }
                String network = NetworkState.networkType;
                try {
                    report.info.put("network", network);
                } catch (JSONException ignored) {
                }
                return report;
            }
            // Every kind except 0 lands here and needs payload to be a list of builders, as
            // ReportManager sets up for the kind 1 composite.
            default: {
                List<ReportBuilder> list = (LinkedList<ReportBuilder>) this.payload;
                if (!list.isEmpty()) {
                    // Children fill the same report in list order, so a later child overwrites any
                    // key an earlier one wrote.
                    for (ReportBuilder reportBuilder : list) {
                        reportBuilder.fill(report);
                    }
                }
                return report;
            }
        }
    }
}
