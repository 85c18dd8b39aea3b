package com.jgoodies.dialogs.core.pane.property;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.base.Strings;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.dialogs.core.internal.BasicPropertyPaneBuilder;
import com.jgoodies.layout.builder.FormBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Adds tab tree panes to a {@link TreePropertyPane} in a performatively
 * optimal and fluent way.
 *
 */
public final class TreePropertyPaneBuilder extends BasicPropertyPaneBuilder<TreePropertyPane, TreePropertyPaneBuilder> {

    /**
     * Expands all top-level sub-trees.
     */
    public TreePropertyPaneBuilder expandTopLevel() {
        pane.expandTopLevel();
        return this;
    }

    /**
     * Controls whether root handles for top-level trees are displayed.
     * @param b   display root handles for top-level trees
     */
    public TreePropertyPaneBuilder showRootHandles(boolean b) {
        pane.setShowRootHandles(b);
        return this;
    }

    /**
     * Sets the visible row and selection path to the node with the specified row.
     * @param rowIndex  the target row index for the selection path
     */
    public TreePropertyPaneBuilder selectionRow(int rowIndex) {
        pane.setSelectionRow(rowIndex);
        return this;
    }

    /**
     * Starts a new parent tab definition. End it by calling {@link Adder#endTab()}.
     *
     * @return an object to specify and end the parent tab
     */
    public Adder beginTab() {
        return new Adder(this);
    }

    @Override
    protected TreePropertyPane createPane() {
        return new TreePropertyPane();
    }

    /**
     * Bypasses the title check of the public addTab overloads, so a builder tab may have a null
     * title.
     */
    DefaultMutableTreeNode addTab(DefaultMutableTreeNode parent, String tabText, String tabTitle, JComponent tabComponent) {
        return pane.addTabImpl(parent, tabText, tabTitle, tabComponent);
    }


    // ****************************************************************
    // Nested Class: AbstractAdder
    // ****************************************************************
    /**
     * Describes a tab - its text, title, and contents - to be added in a performatively
     * optimal and fluent way.
     */
    public static abstract class AbstractAdder<A extends AbstractAdder<?>> {
        /**
         * Fluent tab description. Nothing reaches the pane until a top-level Adder.endTab runs.
         */
        protected String text;
        protected String title;
        protected EmptyBorder padding;
        /**
         * Kept apart from padding, so padding(null) still replaces the content's border with none.
         */
        protected boolean paddingSet;
        protected JComponent content;
        /**
         * Children in the order their endTab was called, which becomes their order in the tree.
         */
        protected final List<ChildAdder<?>> childAdders = new ArrayList<>();

        /**
         * Specifies the tab text.
         *
         * @param plainText the plain text, may be formatted, may be {@code null}
         *                 or empty but must be non-blank
         * @param args   the arguments referenced by the format specifiers
         *               in the text string; optional
         * @return this adder to allow further calls on this same object
         */
        @SuppressWarnings("unchecked")
        public A text(String plainText, Object... args) {
            this.text = Strings.get(plainText, args);
            return (A) this;
        }

        /**
         * Specifies the title text.
         *
         * @param markedTitle the marked title text, may be formatted, may be {@code null}
         *                 or empty but must be non-blank
         * @param args   the arguments referenced by the format specifiers
         *               in the title text; optional
         * @return this adder to allow further calls on this same object
         */
        @SuppressWarnings("unchecked")
        public A title(String markedTitle, Object... args) {
            this.title = Strings.get(markedTitle, args);
            return (A) this;
        }

        /**
         * Specifies the border padding.
         *
         * @return this adder to allow further calls on this same object
         */
        @SuppressWarnings("unchecked")
        public A padding(EmptyBorder padding) {
            this.padding = padding;
            this.paddingSet = true;
            return (A) this;
        }

        /**
         * Specifies the tab's component content.
         *
         * @param tabContent the content of this tab, may be {@code null}
         * @return this adder to allow further calls on this same object
         */
        @SuppressWarnings("unchecked")
        public A content(JComponent tabContent) {
            this.content = tabContent;
            return (A) this;
        }

        /**
         * Specifies the tab's text content.
         *
         * @param text the text content of this tab, may be
         *            formatted, may be {@code null}, empty, or non-empty
         * @param args   the arguments referenced by the format specifiers
         *               in the text string; optional
         * @return this adder to allow further calls on this same object
         */
        public A content(String text, Object... args) {
            JGComponentFactory factory = JGComponentFactory.getCurrent();
            JComponent staticText = factory.createStaticText(text, args);
            // Wraps the static text in a single transparent cell that fills the card's width.
            JComponent content = new FormBuilder()
                    .columns("fill:pref:grow")
                    .rows("p")
                    .opaque(false)
                    .add(staticText).xy(1, 1)
                    .build();
            return content(content);
        }


        /**
         * Applies the padding to the content component itself at the moment the tab is added.
         */
        protected JComponent getContent() {
            if (paddingSet) {
                content.setBorder(padding);
            }
            return content;
        }


        protected void addChild(ChildAdder<?> child) {
            childAdders.add(child);
        }

        /**
         * Depth-first: each node is inserted before its own children, so a child always has its
         * parent node to attach to.
         */
        protected void addTabs(TreePropertyPaneBuilder builder, DefaultMutableTreeNode parentNode) {
            for (ChildAdder<?> childAdder : childAdders) {
                DefaultMutableTreeNode node = builder.addTab(parentNode, childAdder.text, childAdder.title, childAdder.getContent());
                childAdder.addTabs(builder, node);
            }
        }

    }


    // ****************************************************************
    // Nested Class: Adder
    // ****************************************************************
    /**
     * Describes a tab - its text, title, and contents - to be added in a
     * performatively optimal and fluent way.
     */
    public static final class Adder extends TreePropertyPaneBuilder.AbstractAdder<Adder> {
        private final TreePropertyPaneBuilder builder;

        Adder(TreePropertyPaneBuilder builder) {
            this.builder = builder;
        }

        /**
         * The nested generic type lets the child's endTab return this Adder for further chaining.
         */
        public ChildAdder<Adder> beginTab() {
            return new ChildAdder<>(this);
        }

        /**
         * Ends this parent tab definition and returns the parent builder.
         *
         * @return the builder used to create this pane builder
         * @throws IllegalArgumentException if {@code text} is {@code null}
         * @throws IllegalArgumentException if {@code text} is empty or whitespace
         * @throws IllegalArgumentException if {@code content} is {@code null}
         *       and no child adders were used
         */
        public TreePropertyPaneBuilder endTab() {
            // A top-level tab needs content only when it has no children. A parent-only tab gets
            // an empty, transparent panel as its card instead.
            Preconditions.checkNotBlank(text, "The %s must not be null, empty, or whitespace.", "tab text");
            if (childAdders.isEmpty()) {
                Preconditions.checkNotNull(content, "The %s must not be null.", "tab content");
            } else {
                // set "dummy" content to satisfy addTabImpl
                if (content == null) {
                    JPanel empty = new JPanel(null);
                    empty.setOpaque(false);
                    content(empty);
                }
            }

            // A null parent places the tab directly under the hidden root.
            DefaultMutableTreeNode node = builder.addTab(null, text, title, getContent());
            addTabs(builder, node);
            return builder;
        }

    }


    // ****************************************************************
    // Nested Class: ChildAdder
    // ****************************************************************
    /**
     * Describes a child tab - its text, title, and contents - to be added in a
     * performatively optimal and fluent way.
     */
    public static final class ChildAdder<P extends AbstractAdder<?>> extends TreePropertyPaneBuilder.AbstractAdder<ChildAdder<P>> {
        /**
         * The adder that receives this child on endTab, and is returned from it.
         */
        private final P parent;

        ChildAdder(P parent) {
            this.parent = parent;
        }

        public ChildAdder<ChildAdder<P>> beginTab() {
            return new ChildAdder<>(this);
        }

        /**
         * Ends this tab definition and returns the parent adder.
         *
         * @return the parent adder of this child tab
         * @throws IllegalArgumentException if {@code text} is {@code null}
         * @throws IllegalArgumentException if {@code text} is empty or whitespace
         * @throws IllegalArgumentException if {@code content} is {@code null}
         */
        public P endTab() {
            // Unlike a top-level tab, a child needs its own content even when it has children.
            Preconditions.checkNotBlank(text, "The %s must not be null, empty, or whitespace.", "tab text");
            Preconditions.checkNotNull(content, "The %s must not be null.", "tab content");
            // Only records this child; it is added to the pane when the enclosing top-level
            // Adder.endTab runs.
            parent.addChild(this);
            return parent;
        }

    }

}
