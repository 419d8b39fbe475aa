/*
 * Fixed set of finger-position constants built on commons-lang's Enum, each carrying a display
 * name and a short key. Each constructor call puts its instance into a static key map during class
 * initialisation. That lets getInstance turn a stored short back into a constant, and lets
 * getAllInstances return them all. Keys run from 0 to 15, plus 19, and any other key looks up as
 * null.
 */
package com.zenlabex.asia.idserver.agent.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FingerPosition extends org.apache.commons.lang.enums.Enum {
    /**
     * This must stay declared above the constants, because static fields initialise in text order
     * and each constructor writes to this map.
     */
    private static Map<Short, FingerPosition> statesIdx = new HashMap<>();
    private Short key;

    public static final FingerPosition Unknown = new FingerPosition("Unknown Finger", (short) 0);

    // Right Hand
    public static final FingerPosition RightThumb = new FingerPosition("Right Thumb", (short) 1);
    public static final FingerPosition RightIndex = new FingerPosition("Right Index Finger", (short) 2);
    public static final FingerPosition RightMiddle = new FingerPosition("Right Middle Finger", (short) 3);
    public static final FingerPosition RightRing = new FingerPosition("Right Ring Finger", (short) 4);
    public static final FingerPosition RightLittle = new FingerPosition("Right Little Finger", (short) 5);

    // Left Hand
    public static final FingerPosition LeftThumb = new FingerPosition("Left Thumb", (short) 6);
    public static final FingerPosition LeftIndex = new FingerPosition("Left Index Finger", (short) 7);
    public static final FingerPosition LeftMiddle = new FingerPosition("Left Middle Finger", (short) 8);
    public static final FingerPosition LeftRing = new FingerPosition("Left Ring Finger", (short) 9);
    public static final FingerPosition LeftLittle = new FingerPosition("Left Little Finger", (short) 10);

    // Additional Finger Positions for Plain Impressions (Slap Impressions)
    public static final FingerPosition RightThumbPlain = new FingerPosition("Plain Right Thumb ", (short) 11);
    public static final FingerPosition LeftThumbPlain = new FingerPosition("Plain Left Thumb", (short) 12);

    // Four Fingers Taken simultaneously, Left Hand Four Fingers, Right Hand Four Fingers
    public static final FingerPosition RightFourFingersPlain = new FingerPosition("Plain Right Four Fingers", (short) 13);
    public static final FingerPosition LeftFourFingersPlain = new FingerPosition("Plain Left Four Fingers", (short) 14);

    // Both Thumbs
    public static final FingerPosition LeftRightThumbs = new FingerPosition("Right and Left Thumbs", (short) 15);

    /**
     * Keys 16 to 18 are unassigned, so getInstance((short) 17) returns null.
     */
    public static final FingerPosition Tip = new FingerPosition("EJI or Tip", (short) 19);

    private FingerPosition(String value, short key) {
        super(value);
        this.key = new Short(key);
        // A second constant with an existing key would replace the first one in the map.
        statesIdx.put(this.key, this);
    }

    public static FingerPosition getInstance(Short key) {
        return statesIdx.get(key);
    }

    public static Collection<FingerPosition> getAllInstances() {
        // This is a live view of the HashMap values, in no set order, and it reflects the map
        // rather than a copy.
        return statesIdx.values();
    }

    public Short getKey() {
        return this.key;
    }

    /**
     * This overloads Object.equals rather than overriding it, and compares only the key, so
     * RightIndex.equals((short) 2) is true.
     */
    public boolean equals(short key) {
        return this.key.shortValue() == key;
    }

    /**
     * A null argument throws NullPointerException when it is unboxed.
     */
    public boolean equals(Short key) {
        return equals(key.shortValue());
    }
}
