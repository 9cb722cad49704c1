/*
 * Holds the localized labels of the JAD attribute editor page. The static block fills each public
 * static field from the messages bundle by matching the field name to a key, so each field needs a
 * key of the same name in that bundle.
 */
package com.nokia.nde.ui.editors.jad.form.pages;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.nokia.nde.ui.editors.jad.form.pages.messages"; //$NON-NLS-1$

    public static String NokiaSpecJADEditorPage_newValue;
    public static String NokiaSpecJADEditorPage_newProperty;
    public static String NokiaSpecJADEditorPage_add;
    public static String NokiaSpecJADEditorPage_remove;
    public static String NokiaSpecJADEditorPage_column_Key;
    public static String NokiaSpecJADEditorPage_column_value;
    public static String NokiaSpecJADEditorPage_PageTitle;
    public static String NokiaSpecJADEditorPage_SectionDescription;
    public static String NokiaSpecJADEditorPage_SectionTitle;
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * The class has no instances; its strings are read only through the static fields.
     */
    private Messages() {
    }
}
