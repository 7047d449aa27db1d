package com.normelix.mk.fdt;

/** FDT event message (type fdtEventMessage): the event name and, for mwcDebug, the bid, status and source. */
public class FDTEventData extends BaseData {
    private String event;
    private String bid;
    private String status;
    private String source;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
