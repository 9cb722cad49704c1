package nokiaJadParameterPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * A known value of a Nokia specific JAD attribute, and its Java type.
 */
public class NokiaJadParameterValue extends DynamicEObjectImpl {

    NokiaJadParameterValue(EClass eClass) {
        super(eClass);
    }

    /**
     * Feature names must match the package exactly.
     */
    public String getParameterValue() {
        return (String) eGet(eClass().getEStructuralFeature("parameterValue")); //$NON-NLS-1$
    }

    public void setParameterValue(String parameterValue) {
        eSet(eClass().getEStructuralFeature("parameterValue"), parameterValue); //$NON-NLS-1$
    }

    /**
     * Holds a Class object, since the package types this feature as EJavaClass.
     */
    public void setParameterType(Class<?> parameterType) {
        eSet(eClass().getEStructuralFeature("parameterType"), parameterType); //$NON-NLS-1$
    }
}
