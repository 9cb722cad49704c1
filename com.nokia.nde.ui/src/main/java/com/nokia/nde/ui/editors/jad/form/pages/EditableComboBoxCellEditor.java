/*
 * Extends the JFace combo-box cell editor so that text typed into its CCombo is remembered,
 * letting callers read a value that is not one of the list items. The constructor seeds the
 * remembered value from the first item. A modify listener on the created CCombo replaces that
 * value on each non-empty edit, and getCurrentComboValue returns it. The drop-down list opens
 * whenever the combo gains focus.
 */
package com.nokia.nde.ui.editors.jad.form.pages;

import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * This class is a cell editor for Combo Box which can also manually accept user input if required.
 */
public class EditableComboBoxCellEditor extends ComboBoxCellEditor {

    private String currentComboValue;

    public EditableComboBoxCellEditor(Composite parent, String[] items, int style) {
        super(parent, items, style);
        // Empty text is never stored, so a null or empty first item leaves the value null until
        // the user types something.
        if (items != null && items.length > 0) {
            String text = items[0];
            if (text != null && !text.isEmpty()) {
                currentComboValue = text;
            }
        }
    }

    protected Control createControl(Composite parent) {
        Control createdControl = super.createControl(parent);
        // The listeners are attached only when the base class builds a CCombo; any other control
        // is returned without tracking.
        if (createdControl != null && createdControl instanceof CCombo) {
            CCombo combo = (CCombo) createdControl;
            combo.addModifyListener(new ModifyListener() {
                public void modifyText(final ModifyEvent e) {
                    String text = ((CCombo) e.getSource()).getText();
                    // Clearing the field keeps the previous value, so the remembered value is
                    // never an empty string.
                    if (text != null && !text.isEmpty()) {
                        currentComboValue = text;
                    }
                }
            });
            combo.addFocusListener(new FocusListener() {
                public void focusLost(FocusEvent e) {

                }

                // Opening the list on focus shows the suggestions as soon as the cell editor is
                // activated.
                public void focusGained(FocusEvent e) {
                    // show the drop down field of combo on focus
                    ((CCombo) getControl()).setListVisible(true);
                }
            });
        }
        return createdControl;
    }

    /**
     * Returns the last non-empty text shown in the combo, whether it was typed or picked, or null
     * if there was none.
     */
    public String getCurrentComboValue() {
        return currentComboValue;
    }

}
