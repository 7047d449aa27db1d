package view.region;

/**
 * Marks the region types that are read from a map.
 */
public interface Region {
}
