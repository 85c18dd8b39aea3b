package com.jgoodies.dialogs.core.pane.property;

import com.jgoodies.common.base.Strings;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.dialogs.core.internal.BasicPropertyPaneBuilder;
import com.jgoodies.layout.builder.FormBuilder;

import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

/**
 * A builder that eases creation of {@link ListPropertyPane}s. The builder constructs
 * a decorated dialog pane, fills it with a set of tabs each with plain text, marked title, 
 * padding areas and individual content panels, and finally provides a {@code ListPropertyPane}.<p>  
 * 
 * Important methods:
 * <ul>
 * <li>Call {@code beginTab()} to add a {@code Tab} and
 * <li>call methods to configure the tab, namely {@code text()}, {@code title()}, 
 *     {@code padding()} and the {@code content()}, and finally
 * <li>call {@code endTab()} to add the tab and return to the property pane builder.
 * </ul>
 * 
 * The following example creates a property pane with two tabs grouping supplier 
 * settings and guarantees payment action settings in each tab.
 * <pre>
 * private ListPropertyPane initTabs()
 * {
 *     ListPropertyPaneBuilder builder = new ListPropertyPaneBuilder();
 *     builder.beginTab().text("Supplier").title("&Supplier Settings").padding(Borders.DIALOG_BORDER)
 *              .content(createSupplierController())
 *            .endTab();
 *     builder.beginTab().text("Payment").title("&Guarantees Payment Actions").padding(Borders.DIALOG_BORDER)
 *     		    .content(createPaymentController())
 *     		  .endTab();
 *     return builder.build();
 * }
 * </pre>
 */
public final class ListPropertyPaneBuilder 
	extends
		BasicPropertyPaneBuilder<ListPropertyPane, ListPropertyPaneBuilder> {

	/**
	 * Begins a new tab and returns its sub-builder.
	 * 
	 * @return the tab sub-builder
	 */
	public Adder beginTab() {
		return new Adder(this);
	}


	/**
	 * Begins a tab with the given plain text; its {@code content} adds the tab.
	 */
	public TabAdder beginTab(String tabText) {
		return new TabAdder(this, tabText);
	}
	
	// Abstract behavior ************************************************************

	@Override
	protected ListPropertyPane createPane() {
		// The default pane has only OK and Cancel.
		return new ListPropertyPane();
	}
	
	
	/**
	 * Adds a tab with all necessary configuration options.
	 * 
	 * @param tabText the tab's text
	 * @param tabTitle the tab's title
	 * @param tabComponent the tab's padded content component
	 * @throws NullPointerException if {@code tabText} or {@code tabComponent} is {@code null}
	 */
	void addTab(String tabText, String tabTitle, JComponent tabComponent) {
		// Goes straight to addTabImpl, skipping the blank check that the public three-argument
		// addTab does on the title, so the title may be null.
		this.pane.addTabImpl(tabText, tabTitle, tabComponent);
	}
	
	
    // Tab Builder **************************************************************
	
	/**
	 * Represents tab property pane builder that groups the configuration of 
	 * a tab component: plain tab text, tab title, padding, and content component.
	 */
	public static final class Adder {
		
		private final ListPropertyPaneBuilder builder;
		
		private String text;
		private String title;
		private EmptyBorder padding;
		private boolean paddingSet;
		private JComponent content;
		
		
		/**
		 * Constructs a tab builder with the property pane builder it is added to.
		 * 
		 * @param builder the property pane builder this tab builder is added to
		 */
		Adder(ListPropertyPaneBuilder builder) {
			this.builder = builder;
		}
		
		
		/**
		 * Sets the tab's plain text; might not contain any marking.
		 * 
		 * @param plainText the tabs's plain text (may not be marked)
		 * @param args optional arguments used to format the plain text
		 */
		public Adder text(String plainText, Object... args) {
			// Strings.get formats the text with args; a null text leads to a NullPointerException
			// from addTabImpl at endTab.
			this.text = Strings.get(plainText, args);
			return this;
		}
		
		
		/**
		 * Sets the tab's title; might contain ampersand mnemonic and use of 
		 * upper case letters. Use {@link #text(String, Object...)} to set the tab's 
		 * plain text.
		 * 
		 * @param markedTitle the tab's title (optional)
		 * @param args optional arguments used to format the title 
		 */
		public Adder title(String markedTitle, Object... args) {
			this.title = Strings.get(markedTitle, args);
			return this;
		}
		
		
		/**
		 * Sets the padding around the tab's content. If not set, 
		 * the content's border is left unchanged.
		 * 
		 * @param padding the padding around the tab's content
		 */
		public Adder padding(EmptyBorder padding) {
			this.padding = padding;
			// A separate flag, so that padding(null) explicitly removes the content's border,
			// while not calling padding keeps the existing one.
			this.paddingSet = true;
			return this; 
		}

		
		/**
		 * Sets the component shown in this tab; usually a tab groups the content of a specific 
		 * aspect of the property of the complete dialog aka property pane.
		 * 
		 * @param tabContent the tab's content component
		 */
		public Adder content(JComponent tabContent) {
			this.content = tabContent;
			return this;
		}
		
		
		
		/**
		 * Sets the tab's content to a static text created by the current
		 * component factory.<p> 
		 * 
		 * The following type of content component is added:
		 * static text, wrapped by a non-opaque FormBuilder(columns{fill:pref:grow}, rows{p}, xy(1, 1)).
		 * 
		 * @param text the tab's plain message text
		 * @param args optional arguments used to format the text
		 * @return this tab builder
		 */
		public Adder content(String text, Object... args) {
	        JGComponentFactory factory = JGComponentFactory.getCurrent();
	        JComponent staticText = factory.createStaticText(text, args);
	        // Non-opaque so the pane background shows through behind the text.
	        JComponent content = new FormBuilder()
	        		.columns("fill:pref:grow")
					.rows("p")
					.opaque(false)
					.add(staticText).xy(1, 1).build();
	        return content(content);
	    }
		
		
		/**
		 * Adds the tab to the property pane builder and returns a reference to the
		 * property pane builder.
		 */
		public ListPropertyPaneBuilder endTab() {
            // The content must be set before endTab; with padding set and no content this throws a
            // NullPointerException here.
            if (this.paddingSet) {
            	this.content.setBorder(this.padding);
            }
			// Text and content are validated only here, so any error shows up at endTab rather
			// than at the setter.
			this.builder.addTab(this.text, this.title, this.content);
			return this.builder;
		}
		
	}
	
	
    // Tab Builder **************************************************************
	
	/**
	 * Represents tab property pane builder that groups the configuration of 
	 * a tab component with a given plain tab text: tab title, padding, 
	 * and content component.
	 */
	public static final class TabAdder {
		
		private final ListPropertyPaneBuilder builder;
		
		/**
		 * Final: the text comes from the constructor, and there is no setter to change it.
		 */
		private final String tabText;
		private String tabTitle;
		private EmptyBorder padding;
		private boolean paddingSet;
		
		
		/**
		 * Constructs a tab builder with the property pane builder it is added to 
		 * and the tab's plain text.
		 * 
		 * @param builder the property pane builder this tab builder is added to
		 * @param tabText the tab's plain text
		 */
		TabAdder(ListPropertyPaneBuilder builder, String tabText) {
			this.builder = builder;
			this.tabText = tabText;
		}
		
		
		/**
		 * Sets the tab's title; might contain ampersand mnemonic and use of 
		 * upper case letters.
		 * 
		 * @param markedTitle the tab's title (optional)
		 * @param args optional arguments used to format the title 
		 */
		public TabAdder title(String markedTitle, Object... args) {
			this.tabTitle = Strings.get(markedTitle, args);
			return this;
		}
		
		
		/**
		 * Sets the padding around the tab's content. If not set, 
		 * the content's border is left unchanged.
		 * 
		 * @param padding the padding around the tab's content
		 */
		public TabAdder padding(EmptyBorder padding) {
			this.padding = padding;
			this.paddingSet = true;
			return this; 
		}

		
		/**
		 * Sets the component shown in this tab, adds the tab to the property 
		 * pane builder and returns a reference to the property pane builder.
		 * 
		 * @param tabContent the tab content component
		 */
		public ListPropertyPaneBuilder content(JComponent tabContent) {
            // Padding is applied before the tab is added; tabContent must not be null when padding
            // is set.
            if (this.paddingSet) {
            	tabContent.setBorder(this.padding);
            }
			this.builder.addTab(this.tabText, this.tabTitle, tabContent);
			return this.builder;
		}
	}
}
