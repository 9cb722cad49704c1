/*
 * Wizard page for DRM options. createControl builds the form, and it must run before
 * isPageComplete or getDictionary, because both read the text field it creates. The checkbox flips
 * isDrmSupported and enables or disables the resource-id field. isPageComplete then requires a
 * non-blank id while DRM is on. getDictionary passes the flag and trimmed id to InappCore, which
 * creates the matching folder under the current project only when the flag is true.
 */
package com.nokia.nde.templates.inapp.page;

import com.nokia.nde.templates.inapp.core.InappCore;
import com.nokia.nde.templates.inapp.core.Messages;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.mtj.ui.templates.AbstractTemplateWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/** * This Class Used to create In-app wizard.*/
public class InappTemplateWizardPage extends AbstractTemplateWizardPage{

	private Button enableDrmSupport;	
	private Text drmResIdPath;
	/**
	 * Mirrors the checkbox. It is flipped on each selection event rather than read from the
	 * button, so it starts false to match the initially unchecked box.
	 */
	private boolean isDrmSupported = false;
	private Label lblDrmInfo;
	
	public void createControl(Composite parent) {		
		createInappUIControl(parent);
	}
	      
	/** Applies the DRM configuration to the current project and returns the
    *  template dictionary, which is left empty.
    */
    @Override
    public Map<String,String> getDictionary() {
    	// No template substitutions are produced, so the map stays empty.
    	Map<String, String> dict = new HashMap<String, String>();
        try {
            InappCore inappCore = new InappCore();
            // The id is trimmed, so " abc " becomes the folder name "abc". The folder is created
            // as a side effect each time this method is called.
            inappCore.enableDRMSupport(isDrmSupported, drmResIdPath.getText().trim());
        } catch ( final CoreException e ) {
            // A failure is only printed, and the empty dictionary is still returned, so the wizard
            // carries on.
            e.printStackTrace();
        }
        return dict;
    }
	
	@Override
	public boolean isPageComplete() {
		boolean result=true;
		if (isDrmSupported){
			// With DRM on and the field holding "   ", trimming gives "", so the page is
			// incomplete and Finish stays disabled. With DRM off, the field is ignored.
			result &= (!(drmResIdPath.getText().trim().equals("")));
		}
		return result;
	}
	
	private void createInappUIControl(Composite parent){
		GridData data = null;
		parent.setLayout(new GridLayout(1, false));
		// Attach a group control to the main Composite with "In-App Configuration" as text and a single
		// column as the layout of the group.
		Group grpMain = new Group(parent, SWT.NONE);		
		grpMain.setText(Messages.InappTemplateWizardPage_Inapp_Config);
		data = new GridData(SWT.FILL,SWT.FILL, true,
				false);
		grpMain.setLayoutData(data);
		grpMain.setLayout(new GridLayout(1, false));
		// bold font for the titles
		FontData[] fontData = parent.getDisplay().getSystemFont().getFontData();
		// Bold variant of the first system FontData entry, shared by the two title labels.
		Font font = new Font(parent.getDisplay(), fontData[0].getName(),
				fontData[0].getHeight(), SWT.BOLD);

		//Info Title 
		Label lblWhatIsDrm = new Label(grpMain, SWT.WRAP);
		// The same RGB colour is applied to every descriptive label on the page.
		lblWhatIsDrm.setForeground(new Color(parent.getDisplay(),25, 25, 112));
        lblWhatIsDrm.setFont(font);
		lblWhatIsDrm.setText(Messages.InappTemplateWizardPage_Drm_Info_Title);
		data = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		lblWhatIsDrm.setLayoutData(data);
		// DRM description
		Label lblWhatisDrmInfo = new Label(grpMain, SWT.WRAP);
		lblWhatisDrmInfo.setForeground(new Color(parent.getDisplay(),25, 25, 112));
		lblWhatisDrmInfo.setText(Messages.InappTemplateWizardPage_Drm_Description);
		data = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		lblWhatisDrmInfo.setLayoutData(data);
		Group grpSub = new Group(grpMain, SWT.NONE);
		data = new GridData(SWT.FILL,SWT.FILL, true,
				false);
		grpSub.setLayoutData(data);
		// Two columns: the checkbox sits beside the note label, and the id label sits beside the
		// text field on the next row.
		grpSub.setLayout(new GridLayout(2, false));

		// Enable DRM support
		enableDrmSupport = new Button(grpSub, SWT.CHECK);
		enableDrmSupport.setText(Messages.InappTemplateWizardPage_Enable_DRM_Support);
		data = new GridData(GridData.VERTICAL_ALIGN_CENTER);		
		enableDrmSupport.setLayoutData(data);
		enableDrmSupport.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				// enable or disable the control ,depending on the checkbox
				// status
				drmResIdPath.setEnabled(!isDrmSupported);
				isDrmSupported = !isDrmSupported;
				// Makes the container call isPageComplete again, so the buttons follow the new
				// flag.
				getWizard().getContainer().updateButtons();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		// In-app description note
		lblDrmInfo = new Label(grpSub, SWT.NONE);		
		lblDrmInfo.setForeground(new Color(parent.getDisplay(),25, 25, 112));
		lblDrmInfo.setText(Messages.InappTemplateWizardPage_Inapp_Desc);		
		data = new GridData(GridData.FILL_BOTH | GridData.HORIZONTAL_ALIGN_END);		
		lblDrmInfo.setLayoutData(data);
		
		// DRM Resource id
		Label lblDrmResId = new Label(grpSub, SWT.NONE);
		lblDrmResId.setText(Messages.InappTemplateWizardPage_DRM_Id);
		data = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		lblDrmResId.setLayoutData(data);
		drmResIdPath = new Text(grpSub, SWT.BORDER);
		drmResIdPath.setText("");
		// Starts disabled to match isDrmSupported being false.
		drmResIdPath.setEnabled(false);
		drmResIdPath.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				// Each edit re-runs isPageComplete, so Finish updates as the id is typed or
				// cleared.
				getWizard().getContainer().updateButtons();
			}
		});
		data = new GridData(GridData.FILL_BOTH);
		drmResIdPath.setLayoutData(data);		

		// Added to grpMain, not grpSub, so it appears below the DRM box in the single-column
		// layout.
		Label lblInfoTitle = new Label(grpMain, SWT.WRAP);
		lblInfoTitle.setForeground(new Color(parent.getDisplay(),25, 25, 112));
		lblInfoTitle.setFont(font);
		lblInfoTitle.setText(Messages.InappTemplateWizardPage_title);
		data = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		lblInfoTitle.setLayoutData(data);
		// page description
		Label lblInfo = new Label(grpMain, SWT.WRAP);
		lblInfo.setForeground(new Color(parent.getDisplay(),25, 25, 112));
		lblInfo.setText(Messages.InappTemplateWizardPage_description);
		data = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		lblInfo.setLayoutData(data);
		
	}
}
