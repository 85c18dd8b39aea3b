package com.jgoodies.dialogs.core;

/**
 * Selects a set of layout values; the prefix is part of the UIManager keys that hold them.
 */
public enum LayoutType {

    /**
     * The prefix is part of the UIManager keys, so changing it changes which values are read.
     */
    DEFAULT("default"),
    WIDE("wide");


    private final String prefix;


    LayoutType(String prefix) {
        this.prefix = prefix;
    }


    public String getPrefix() {
        return prefix;
    }

}
