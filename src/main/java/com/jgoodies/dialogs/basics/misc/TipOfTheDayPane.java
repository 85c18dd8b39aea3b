package com.jgoodies.dialogs.basics.misc;

import com.jgoodies.application.ResourceMap;
import com.jgoodies.common.jsdl.action.ActionBuilder;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.dialogs.basics.AbstractPane;
import com.jgoodies.dialogs.basics.BasicDialogResources;
import com.jgoodies.dialogs.core.AspectRatio;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.LayoutType;
import com.jgoodies.dialogs.core.PreferredWidth;
import com.jgoodies.dialogs.core.Verification;
import com.jgoodies.dialogs.core.pane.task.TaskPane;
import com.jgoodies.dialogs.core.pane.task.TaskPaneBuilder;
import com.jgoodies.dialogs.core.util.JSDLUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;
import java.util.EventObject;
import java.util.List;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.UIManager;

/**
 * Shows a dialog with tips. Tips are specified as a list of HTML file URLs or
 * as indexed resources. The next tip is shown when the <em>Next Tip</em> command
 * is invoked.
 */
public final class TipOfTheDayPane extends AbstractPane {

    private final TipOfTheDayModel model;

    private JEditorPane contentPane;

    // Instance Creation ********************************************************

    /**
     * Constructs a tip-of-the-day pane with the given tip URLs.
     *
     * @param tipIndexPrefs the preferences node that stores the index
     * @param tips a list of tip-of-the-day URL texts
     */
    public TipOfTheDayPane(Preferences tipIndexPrefs, List<URL> tips) {
        this(new ListTipOfTheDayModel(tipIndexPrefs, tips));
    }

    /**
     * Constructs a tip-of-the-day pane that gets its content from resources
     * with the given key prefix, using the domain's default resources.
     *
     * @param tipIndexPrefs the preferences node that stores the index
     * @param tipResources the resources that provide the tips
     * @param tipResourceKeyPrefix a prefix for the resource keys
     */
    public TipOfTheDayPane(Preferences tipIndexPrefs, ResourceMap tipResources, String tipResourceKeyPrefix) {
        this(new ResourceTipOfTheDayModel(tipIndexPrefs, tipResources, tipResourceKeyPrefix), null);
    }

    /**
     * Constructs a tip-of-the-day pane that gets its tips content from resources
     * with the given key prefix, using the given pane resources.
     *
     * @param tipIndexPrefs the preferences node that stores the index
     * @param tipResources the resources that provide the tips
     * @param tipResourceKeyPrefix a prefix for the resource keys
     * @param paneResources the resources passed on to the super class constructor
     */
    public TipOfTheDayPane(Preferences tipIndexPrefs, ResourceMap tipResources, String tipResourceKeyPrefix, ResourceMap paneResources) {
        this(new ResourceTipOfTheDayModel(tipIndexPrefs, tipResources, tipResourceKeyPrefix), paneResources);
    }

    /**
     * Constructs a tip-of-the-day pane with default resources.
     *
     * @param model the tip-of-the-day model
     */
    public TipOfTheDayPane(TipOfTheDayModel model) {
        this(model, null);
    }

    /**
     * Constructs a tip-of-the-day pane.
     *
     * @param model the tip-of-the-day model
     * @param resources the tip-of-the-day resources
     */
    public TipOfTheDayPane(TipOfTheDayModel model, ResourceMap resources) {
        // initComponents runs from the constructor, so model must be assigned before it; goNext
        // reads the model.
        super(resources);
        this.model = model;
        initComponents();
    }

    // Initializing Components **************************************************

    protected void initComponents() {
        JGComponentFactory factory = JGComponentFactory.getCurrent();
        // The cast assumes the factory's static text is a JEditorPane, which setPage needs.
        contentPane = (JEditorPane) factory.createStaticText("<html>Initial content</html>");
        // Advancing here means each pane construction moves the stored index on by one, so
        // successive dialogs show different tips.
        goNext();
    }

    // Building the Dialog Content **********************************************

    /**
     * Shows the tip-of-the-day dialog for the window of the given event.
     *
     * @param evt the event that requests to show the dialog
     * @param verification the verification shown in the pane
     */
    public void showDialog(EventObject evt, Verification verification) {
        showDialog(JSDLUtils.getWindowFor(evt), verification);
    }

    /**
     * Shows the tip-of-the-day dialog with the given owner.
     *
     * @param owner the dialog's owner
     * @param verification the verification shown in the pane
     */
    public void showDialog(Component owner, Verification verification) {
        // A builder wrapping the built pane adds owner and title; the pane itself carries no
        // title.
        new TaskPaneBuilder(buildPane(verification))
                .owner(owner)
                .title(getResources().getString("TipOfTheDayPane.title"))
                .showDialog();
    }

    public TaskPane buildPane(Verification verification) {
        return new TaskPaneBuilder()
                .mainInstructionIcon(UIManager.getIcon("OptionPane.informationIcon"))
                .mainInstructionText(getResources().getString("TipOfTheDayPane.mainInstruction"))
                .content(contentPane)
                .commitCommands(CommandValue.CLOSE)
                .additionalCommands(getNextAction())
                .verification(verification)
                .initialFocusVisible(false)
                .preferredWidth(PreferredWidth.MEDIUM)
                .aspectRatio(AspectRatio.NARROW)
                .layoutType(LayoutType.WIDE)
                .build();
    }

    // Actions ******************************************************************

    private void onNextPerformed(ActionEvent e) {
        goNext();
    }

    // Helper Code **************************************************************

    /**
     * Switches to the next URL and shows its contents in the editor pane.
     */
    private void goNext() {
        URL nextTip = model.nextTip();
        // A tip that cannot be loaded is only logged; the previous content stays visible and the
        // index has already advanced.
        try {
            contentPane.setPage(nextTip);
        } catch (IOException ex) {
            Logger.getLogger(getClass().getName()).warning("Can't show tip URL: " + nextTip);
        }
    }

    private Action getNextAction() {
        return new ActionBuilder()
                .handler(this::onNextPerformed)
                .text(getResources().getString("TipOfTheDayPane.next.Action.text"))
                .accessibleName(getResources().getString("TipOfTheDayPane.next.Action.accessibleName"))
                .build();
    }

    @Override
    protected Class<?> getResourceProviderClass() {
        return BasicDialogResources.class;
    }

    // Model class **************************************************************

    /**
     * Stores the current tip index in preferences and cycles through the tips.
     */
    public abstract static class AbstractTipOfTheDayModel implements TipOfTheDayModel {

        private static final String TIP_INDEX_KEY  = "tipIndex";
        private static final int    TIP_INDEX_DEFAULT = 0;

        private final Preferences preferences;

        public AbstractTipOfTheDayModel(Preferences tipIndexPrefs) {
            this.preferences = tipIndexPrefs;
        }

        /**
         * Reads, increments and stores the index before returning the tip. With 3 tips and stored
         * 2, index becomes 3, wraps to 0, 0 is stored and tip 0 returned. With the default 0 the
         * first tip shown is index 1.
         */
        @Override
        public URL nextTip() {
            int index = getTipIndex();
            index++;
            // wrap around the end of the list to the start
            if (index >= tipCount()) {
                index = 0;
            }
            setTipIndex(index);
            return getTip(index);
        }

        protected abstract URL getTip(int index);

        protected abstract int tipCount();

        private int getTipIndex() {
            return preferences.getInt(TIP_INDEX_KEY, TIP_INDEX_DEFAULT);
        }

        private void setTipIndex(int index) {
            preferences.putInt(TIP_INDEX_KEY, index);
        }

    }

    /**
     * Loads the tip URL texts from a list.
     */
    public static class ListTipOfTheDayModel extends AbstractTipOfTheDayModel {

        private final List<URL> tips;

        public ListTipOfTheDayModel(Preferences tipIndexPrefs, List<URL> tips) {
            super(tipIndexPrefs);
            this.tips = tips;
        }

        @Override
        protected URL getTip(int index) {
            return tips.get(index);
        }

        @Override
        protected int tipCount() {
            return tips.size();
        }

    }

    /**
     * Loads the tip URL texts from indexed resources.
     */
    public static class ResourceTipOfTheDayModel extends AbstractTipOfTheDayModel {

        private final ResourceMap   resources;
        private final String        resourceKeyPrefix;

        public ResourceTipOfTheDayModel(Preferences tipIndexPrefs, ResourceMap resources, String resourceKeyPrefix) {
            super(tipIndexPrefs);
            this.resources = resources;
            this.resourceKeyPrefix = resourceKeyPrefix;
        }

        @Override
        protected URL getTip(int index) {
            // Keys take the form prefix.[n], e.g. prefix "tips" and index 2 give "tips.[2]".
            String tipPathKey = resourceKeyPrefix + ".[" + index + ']';
            return resources.getURL(tipPathKey);
        }

        @Override
        protected int tipCount() {
            // The count comes from a separate "prefix.tipCount" resource and must match the number
            // of indexed tip keys.
            String tipCountKey = resourceKeyPrefix + ".tipCount";
            return resources.getInt(tipCountKey);
        }

    }

}
