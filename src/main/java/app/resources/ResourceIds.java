/*
 * Holds seven public arrays of integer resource identifiers, attrGroupA to attrGroupG, each listed
 * in ascending order.
 */
package app.resources;

public abstract class ResourceIds {
    public static final int[] attrGroupA = {2130968655, 2130968656, 2130968658, 2130968659};
    public static final int[] attrGroupB = {2130968654};
    public static final int[] attrGroupC = {16843017, 16843264, 2130968913};
    public static final int[] attrGroupD = {16843191, 16843192, 16843193, 16843194, 2130968648, 2130968649, 2130968780, 2130968936, 2130968938, 2130968939, 2130968940, 2130968942, 2130968943, 2130969364, 2130969450, 2130969451};
    public static final int[] attrGroupE = {2130968657};
    public static final int[] attrGroupF = {16843039, 2130968862, 2130969278};
    public static final int[] attrGroupG = {16842804, 2130968866, 2130968867};
}
