// Stand-in for GroMore's ad slot values as its Kuaishou adapter gets them.
package com.bytedance.msdk.adapter.ks.base.config;

public class MediationAdSlotValueSet {
}
