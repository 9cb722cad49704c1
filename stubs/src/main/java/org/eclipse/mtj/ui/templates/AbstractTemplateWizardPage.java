package org.eclipse.mtj.ui.templates;

import java.util.Map;

import org.eclipse.jface.wizard.WizardPage;

/**
 * Stand-in for MTJ's base class of a MIDlet template's page. The template step of
 * MTJ's new-project wizard hosts the page and on Finish takes its dictionary to
 * fill in the template's files.
 */
public abstract class AbstractTemplateWizardPage extends WizardPage {

    public AbstractTemplateWizardPage() {
        super(AbstractTemplateWizardPage.class.getName());
    }

    public abstract Map<String, String> getDictionary();
}
