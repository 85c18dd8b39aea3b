package com.jgoodies.dialogs.core;

/**
 * Standardized pane aspect ratios, width divided by height.
 */
public enum AspectRatio {

    /**
     * DEFAULT is near the golden ratio: a pane 400 wide is about 247 high.
     */
    DEFAULT(1.618),
    NARROW(1.2);


    private final double value;


    AspectRatio(double value) {
        this.value = value;
    }


    public double getValue() {
        return value;
    }

}
