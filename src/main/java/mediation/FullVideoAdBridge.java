package mediation;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;

// A GDT full-screen video ad served through the mediation SDK
public class FullVideoAdBridge extends MediationBaseAdBridge {
}
