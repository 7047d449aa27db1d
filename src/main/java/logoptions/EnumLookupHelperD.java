package logoptions;

/**
 * The MULog common-info options that init hands to the log session (AppGlobals.logConfig, and the
 * default one as AppGlobals.fallbackConfig). The session checks only that one is set.
 */
public class EnumLookupHelperD {
}
