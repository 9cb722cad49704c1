/*
 * Supplies the plugin's localized strings. When the class loads, the static block has NLS fill
 * each public static String field from the same-named key in the properties bundle. Other classes
 * then read these fields directly as constants.
 */
package com.nokia.nde.templates.inapp.core;

import org.eclipse.osgi.util.NLS;

/**
 * Helper class to get NLSed messages.
 */
public class Messages extends NLS {

    /**
     * NLS resolves this to messages.properties, plus locale variants, in this same package.
     */
    private static final String BUNDLE_NAME = "com.nokia.nde.templates.inapp.core.messages"; //$NON-NLS-1$

    /**
     * Each field name must match a bundle key exactly, so rename the field and its key together.
     */
    public static String InappCore_Resource_Id_path;
    public static String InappTemplateActivator_Plugin_Id;
    public static String InappTemplateWizardPage_description;
    public static String InappTemplateWizardPage_DRM_Id;
    public static String InappTemplateWizardPage_Drm_Description;
    public static String InappTemplateWizardPage_Drm_Info_Title;
    public static String InappTemplateWizardPage_Enable_DRM_Support;
    public static String InappTemplateWizardPage_Enable_Test_Mode_Support;
    public static String InappTemplateWizardPage_Enable_Text_Variant_Support;
    public static String InappTemplateWizardPage_Inapp_Config;
    public static String InappTemplateWizardPage_Inapp_Desc;
    public static String InappTemplateWizardPage_title;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * The private constructor prevents instances, because the fields are only used statically.
     */
    private Messages() {
    }

}
