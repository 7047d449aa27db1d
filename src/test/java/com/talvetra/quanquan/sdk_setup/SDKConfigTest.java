package com.talvetra.quanquan.sdk_setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SDKConfigTest {

    @Test
    public void productionValuesAndHostLists() {
        assertEquals("YOUR_COSMOS_APP_ID", SDKConfig.Rifle.INSTANCE.getAppId());
        assertEquals("https://gateway.example/datawarehouse/quanquan/point/report/saveSchemaBatch/noencrypt/save",
                SDKConfig.HelloAutoTracker.INSTANCE.getSaveUrl());
        assertEquals(17, SDKConfig.Dns.INSTANCE.getWHITE_HOST_LIST().size());
        assertTrue(SDKConfig.Dns.INSTANCE.getWHITE_HOST_LIST().contains("cs.example"));
        assertEquals(17, SDKConfig.Mk.INSTANCE.getHostWhiteList().size());
    }
}
