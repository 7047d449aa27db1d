// Stand-in for AndroidX Fragment's strict mode: a violation goes to the policy's listener (b), or is thrown (a).
package androidx.fragment.app.strictmode;

public final class FragmentStrictMode {
    private FragmentStrictMode() {
    }

    public static void a(String fragmentName, Violation violation) {
        throw violation;
    }

    public static void b(Policy policy, Violation violation) {
        if (policy.listener != null) {
            policy.listener.onViolation(violation);
        }
    }

    public static final class Policy {
        public OnViolationListener listener;
    }

    public interface OnViolationListener {
        void onViolation(Violation violation);
    }
}
