package com.jgoodies.dialogs.basics.misc;

import com.jgoodies.application.Application;
import com.jgoodies.application.ResourceMap;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.dialogs.basics.BasicDialogResources;
import com.jgoodies.dialogs.core.AspectRatio;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.PreferredWidth;
import com.jgoodies.dialogs.core.pane.StyledPane;
import com.jgoodies.dialogs.core.pane.StyledPaneBuilder;
import com.jgoodies.layout.builder.FormBuilder;

import java.awt.Dialog;
import java.awt.Font;
import java.util.EventObject;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Builds and shows an about pane. Here's a brief summary to configure the JGoodies
 * About Pane:
 * <dl>
 * <dt>Dialog title</dt>
 * <dd>passed in via {@link #showDialog(EventObject, String, Icon, String, String)} -
 * falls back to the resource <code>AboutPanes.defaultTitle</code>.</dd>
 * <dt>Application Name</dt>
 * <dd>passed in via {@link #showDialog(EventObject, String, Icon, String, String)} -
 * falls back to the resource <code>application.name</code>.</dd>
 * <dt>Application Icon</dt>
 * <dd>passed in via {@link #showDialog(EventObject, String, Icon, String, String)}</dd>
 * <dt>Version and Detail Text</dt>
 * <dd>passed in via {@link #showDialog(EventObject, String, Icon, String, String)}</dd>
 * </dl>
 */
public class AboutPanes {

    private static AboutPanes current;

    private ResourceMap resources;

    // Instance creation ********************************************************

    /**
     * Constructs an about pane that uses the resources of
     * {@link BasicDialogResources}.
     */
    private AboutPanes() {
        this(Application.getResourceMap(BasicDialogResources.class));
    }

    /**
     * Constructs about content with the given resources.
     * The {@code resources} are used to build the about dialog.
     *
     * @param resources the resources bundle this instance uses
     */
    private AboutPanes(ResourceMap resources) {
        this.resources = resources;
    }

    // Accessing Instances ******************************************************

    /**
     * Lazily creates and returns the current about pane that's configured with the
     * defaults, which can be customized if you set your own about content instance
     * via {@link #setCurrent(AboutPanes)}.
     *
     * @return the current about pane
     */
    public static AboutPanes getCurrent() {
        // Lazy creation without synchronization; meant to be called on one thread, otherwise two
        // instances may be created.
        if (current == null) {
            current = new AboutPanes();
        }
        return current;
    }

    /**
     * Sets the current about pane. If you set your instance
     * to use an own resources map, make sure that the resources keys match.
     *
     * @param newInstance a specific about pane to use for help-about
     */
    public static void setCurrent(AboutPanes newInstance) {
        current = newInstance;
    }

    // Building and showing the pane ********************************************

    /**
     * Builds and shows the about pane.
     */
    public void showDialog(EventObject evt,
            String optionalTitle,
            Icon optionalApplicationIcon,
            String optionalApplicationName,
            String detailsText) {

        StyledPane pane = buildPane(optionalApplicationIcon, optionalApplicationName, detailsText);
        pane.showDialog(
                evt,
                getStringWithFallback(optionalTitle, "AboutPanes.defaultTitle"),
                Dialog.ModalityType.DOCUMENT_MODAL);
    }

    /**
     * Builds the about pane.
     */
    public StyledPane buildPane(Icon optionalApplicationIcon, String optionalApplicationName, String detailsText) {

        // An explicit name wins even if empty; only null falls back to the "application.name"
        // resource.
        String applicationName = optionalApplicationName != null ? optionalApplicationName : getResources().getString("application.name");

        // Content starts flush at the top because the form layout's first row already supplies a
        // small top gap.
        return new StyledPaneBuilder()
                .content(buildContent(optionalApplicationIcon, applicationName, detailsText))
                .commitCommands(CommandValue.CLOSE)
                .marginContentTop(0)
                .preferredWidth(PreferredWidth.MEDIUM)
                .aspectRatio(AspectRatio.DEFAULT)
                .build();
    }

    protected JComponent buildContent(Icon optionalApplicationIcon, String applicationName, String detailsText) {

        boolean hasAppIcon = optionalApplicationIcon != null;
        JLabel iconLabel = hasAppIcon ? new JLabel(optionalApplicationIcon) : null;
        JGComponentFactory factory = JGComponentFactory.getCurrent();
        JLabel headerLabel = factory.createHeaderLabel(applicationName);
        // Derives from the factory's header font so only the weight changes, keeping size and
        // family.
        headerLabel.setFont(headerLabel.getFont().deriveFont(Font.BOLD));
        JComponent textComponent = factory.createStaticText(detailsText);
        // The icon spans all four rows so it aligns at the top beside header and text; without an
        // icon the first column collapses to zero width.
        return new FormBuilder()
                .columns("pref, 6dlu, default:grow")
                .rows("8epx, pref, 1dlu, fill:pref:grow")
                .add(hasAppIcon, iconLabel).xywh(1, 1, 1, 4, "center, top")
                .add(headerLabel).xy(3, 2)
                .add(textComponent).xy(3, 4)
                .build();
    }

    // Resource Lookup Helper ***************************************************

    protected final ResourceMap getResources() {
        // Resources passed to the constructor win; otherwise the map of the runtime class is
        // looked up once and cached, so subclasses resolve their own resources.
        if (resources == null) {
            resources = Application.getResourceMap(getClass());
        }
        return resources;
    }

    /**
     * Only null triggers the fallback; an empty string is shown as given.
     */
    protected final String getStringWithFallback(String optionalString, String fallbackKey) {
        return optionalString != null ? optionalString : getResources().getString(fallbackKey);
    }

}
