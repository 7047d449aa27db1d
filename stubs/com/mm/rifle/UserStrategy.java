// Stand-in for the Rifle crash-reporting SDK's per-app strategy (release channel).
package com.mm.rifle;

import android.content.Context;

public final class UserStrategy {
    public final String channel;

    private UserStrategy(String channel) {
        this.channel = channel;
    }

    public static final class Builder {
        private String channel = "";

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public UserStrategy build(Context context) {
            return new UserStrategy(channel);
        }
    }
}
