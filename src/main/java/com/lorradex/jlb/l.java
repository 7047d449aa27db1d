package com.lorradex.jlb;

// Builds a report: hp(name) names it, l(json) sets its payload
public final class l implements hp {
    private String name;
    private String payload;

    public static l l() {
        return new l();
    }

    public void hp(String name) {
        this.name = name;
    }

    public void l(String payload) {
        this.payload = payload;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String payload() {
        return payload;
    }
}
