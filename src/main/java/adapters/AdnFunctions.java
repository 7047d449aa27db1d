package adapters;

import java.util.function.Function;

/**
 * Built-in client binders of the ad networks, by name. No ad network SDK is bundled with this
 * build, so none is set and the initializer loads adapters by class name.
 */
public final class AdnFunctions {
    public static Function sigmob;
    public static Function xiaomi;
    public static Function ks;
    public static Function gdt;
    public static Function baidu;
    public static Function unity;
    public static Function mintegral;

    // Whether the configured network name is the one asked for
    public static boolean matches(String configName, String adnName) {
        return configName.equalsIgnoreCase(adnName);
    }
}
