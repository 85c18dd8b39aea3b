/*
 * Gives panes a resource map that is fixed once at construction: a map passed in is kept,
 * otherwise one is fetched from Application for the class the subclass names. getTitle then
 * prefers a title from the caller and falls back to a resource string.
 */
package com.jgoodies.dialogs.basics;

import com.jgoodies.application.Application;
import com.jgoodies.application.ResourceMap;
import com.jgoodies.common.bean.Bean;
import com.jgoodies.dialogs.basics.internal.BasicPreconditions;

/**
 * Serves as base class for Basics panes and provides a resource map.
 *
 */
public abstract class AbstractPane extends Bean {


    // Fields ***************************************************************

    private final ResourceMap resources;


    // Instantiation ********************************************************

    public AbstractPane(ResourceMap resources) {
        // getResourceProviderClass runs here, inside the superclass constructor and before any
        // subclass field is assigned, so an override must not depend on those fields.
        this.resources = resources != null ? resources
                : Application.getResourceMap(getResourceProviderClass());
    }


    // Template Methods *****************************************************

    protected abstract Class<?> getResourceProviderClass();


    // Accessing ************************************************************

    protected ResourceMap getResources() {
        return resources;
    }


    // Convenience Behavior *************************************************

    protected String getTitle(String optionalTitle, String defaultTitleKey) {
        if (optionalTitle != null) {
            return BasicPreconditions.checkNullOrTrimmedNotEmpty(
                    optionalTitle, "optional title");
        }
        // Reached only when optionalTitle is null; the key is looked up in the map chosen by the
        // constructor.
        return getResources().getString(defaultTitleKey);
    }

}
