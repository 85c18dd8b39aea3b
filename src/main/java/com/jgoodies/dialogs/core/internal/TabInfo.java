package com.jgoodies.dialogs.core.internal;

/**
 * Describes a tab of a list or tree property pane: the plain text shown in the list or tree and
 * an optional marked title shown above the tab's content.
 */
public final class TabInfo {

    private final String tabText;
    private final String markedTitleText;


    /**
     * Neither text is checked. A null marked title makes the tab text the title.
     */
    public TabInfo(String tabText, String markedTitleText) {
        this.tabText = tabText;
        this.markedTitleText = markedTitleText;
    }


    public String getTabText() {
        return tabText;
    }

    /**
     * @return the title with an optional mnemonic marker, or {@code null} to show the tab text
     */
    public String getMarkedTitleText() {
        return markedTitleText;
    }

}
