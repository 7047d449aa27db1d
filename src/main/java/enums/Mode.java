package enums;

// The two modes that SwitchMaps.modeMap maps
public enum Mode {
    FIRST, SECOND
}
