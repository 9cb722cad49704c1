package nokiaJadParameterPackage;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * A Nokia specific JAD attribute of the model: its name and its known values.
 */
public class NokiaJadParameter extends DynamicEObjectImpl {

    NokiaJadParameter(EClass eClass) {
        super(eClass);
    }

    /**
     * The feature name must match the package exactly, misspelling included; the saved model files
     * use it too.
     */
    public String getPrameterName() {
        return (String) eGet(eClass().getEStructuralFeature("prameterName")); //$NON-NLS-1$
    }

    public void setPrameterName(String prameterName) {
        eSet(eClass().getEStructuralFeature("prameterName"), prameterName); //$NON-NLS-1$
    }

    /**
     * The cast holds because the package types parameterValues as NokiaJadParameterValue.
     */
    @SuppressWarnings("unchecked")
    public EList<NokiaJadParameterValue> getParameterValues() {
        return (EList<NokiaJadParameterValue>) eGet(eClass().getEStructuralFeature("parameterValues")); //$NON-NLS-1$
    }
}
