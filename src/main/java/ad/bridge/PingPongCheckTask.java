/*
 * Job that runs after a ping to decide whether the connection is still alive. On failure it
 * records heartbeat statistics, may lower the heartbeat interval for the current network, and
 * disconnects. It acts only while the connection's state is 1, and a pong time at or after
 * timeoutMs counts as success. On failure an enabled HeartbeatManager counts timeouts per network
 * type and, during a trial on the trial network, escalates after repeated timeouts.
 */
package ad.bridge;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.push.jobs.ConfigStore;
import app.push.jobs.HeartbeatManager;
import app.push.jobs.HeartbeatUtils;
import app.push.jobs.Job;
import pushlog.DebugLog;

/**
 * Checks whether a pong arrived in time and shuts the connection down when it did not.
 */
public final class PingPongCheckTask extends Job {

	public final PushConnection connection;
	/**
	 * Compared against the connection's lastPongTime, so this is a point in time in the same
	 * units, not a duration.
	 */
	public final long timeoutMs;
	public final long pingId;

	public PingPongCheckTask(PushConnection c, long timeout,
			long pingId) {
		super(13);
		connection = c;
		timeoutMs = timeout;
		this.pingId = pingId;
	}

	@Override
	public String getDescription() {
		return "check the ping-pong." + pingId;
	}

	@Override
	public void execute() {
		Thread.yield();
		PushConnection c = connection;
		if (c.state == 1) {
			final long timeout = timeoutMs;
			// a pong seen at or after this point means the connection is alive
			boolean received;
			synchronized (c) {
				// Read under the connection's monitor, which guards lastPongTime.
				received = c.lastPongTime >= timeout;
			}
			if (!received) {
				HeartbeatManager pingMgr = HeartbeatManager.getInstance(connection.service);
				if (pingMgr.isEnabled()) {
					// count the timeout per network type
					int type = pingMgr.networkType;
					String statKey;
					// Type 0 is counted under the mobile key and 1 under the wifi key; other types
					// are not counted.
					if (type == 0) {
						statKey = "record_mobile_ptc";
					} else if (type == 1) {
						statKey = "record_wifi_ptc";
					} else {
						statKey = null;
					}
					if (!TextUtils.isEmpty(statKey)) {
						SharedPreferences prefs = pingMgr.prefs;
						// The first counted timeout stamps the start of the statistics window;
						// later ones keep it.
						if (prefs.getLong("record_ptc_start", -1L) == -1L) {
							pingMgr.statStart = System.currentTimeMillis();
							prefs.edit().putLong("record_ptc_start", pingMgr.statStart).apply();
						}
						int count = prefs.getInt(statKey, 0);
						prefs.edit().putInt(statKey, count + 1).apply();
					}
					if (pingMgr.trialActive && !TextUtils.isEmpty(pingMgr.network)
							&& pingMgr.network.equals(pingMgr.trialNetwork)) {
						pingMgr.timeoutCount.getAndIncrement();
						DebugLog.log("[HB] ping timeout count:" + pingMgr.timeoutCount);
						// The threshold is config 118, default 5, never below 3, so a configured 2
						// still needs three trial timeouts.
						int max = Math.max(ConfigStore.getInstance(pingMgr.context).getInt(118, 5), 3);
						if (pingMgr.timeoutCount.get() >= max) {
							DebugLog.log("[HB] change hb interval for net:" + pingMgr.network);
							String network = pingMgr.network;
							// Only W- or M- networks get the fixed 235000 interval and a dead time
							// of now plus config 130. Config 130 is read from local prefs before
							// base prefs and defaults to 777600000 ms, nine days.
							if (!TextUtils.isEmpty(network) && (network.startsWith("W-") || network.startsWith("M-"))) {
								SharedPreferences prefs = pingMgr.prefs;
								prefs.edit().putInt(HeartbeatUtils.intervalKey(network), 235000).apply();
								SharedPreferences.Editor editor = prefs.edit();
								String deadKey = "HB_dead_time_" + pingMgr.network;
								long now = System.currentTimeMillis();
								ConfigStore config = ConfigStore.getInstance(pingMgr.context);
								SharedPreferences basePrefs = (SharedPreferences) config.basePrefs;
								SharedPreferences localPrefs = (SharedPreferences) config.localPrefs;
								long deadDuration;
								try {
									String key = ConfigStore.keyFor(130);
									if (localPrefs.contains(key)) {
										deadDuration = localPrefs.getLong(key, 0L);
									} else if (basePrefs.contains(key)) {
										deadDuration = basePrefs.getLong(key, 0L);
									} else {
										deadDuration = 777600000L;
									}
								} catch (Exception e) {
									DebugLog.log("130 oc long error " + e);
									deadDuration = 777600000L;
								}
								editor.putLong(deadKey, deadDuration + now).apply();
							}
							// The trial ends and the counter resets whether or not the prefix
							// matched.
							pingMgr.trialActive = false;
							pingMgr.timeoutCount.getAndSet(0);
							String current = pingMgr.network;
							if (pingMgr.isRecordEnabled() && !TextUtils.isEmpty(current)) {
								String kind = null;
								if (current.startsWith("W-")) {
									kind = "W";
								} else if (current.startsWith("M-")) {
									kind = "M";
								}
								if (kind != null) {
									String interval = String.valueOf(235000);
									String time = String.valueOf(System.currentTimeMillis() / 1000L);
									// Each history record is network:::W-or-M:::235000:::epoch
									// seconds, appended after earlier ones with ### between.
									StringBuilder builder = new StringBuilder();
									builder.append(current);
									builder.append(":::");
									builder.append(kind);
									builder.append(":::");
									builder.append(interval);
									builder.append(":::");
									builder.append(time);
									SharedPreferences prefs = pingMgr.prefs;
									String history = prefs.getString("record_hb_change", null);
									String updated = TextUtils.isEmpty(history) ? builder.toString()
											: history + "###" + builder.toString();
									prefs.edit().putString("record_hb_change", updated).apply();
								}
							}
						}
					}
				}
				// Reached on every missed pong, whether or not the heartbeat manager was enabled.
				connection.service.disconnect(22,
						/* model */null);
			}
		}
	}
}
