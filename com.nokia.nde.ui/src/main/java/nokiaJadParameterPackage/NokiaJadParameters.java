package nokiaJadParameterPackage;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * The root of the parameter model: the known Nokia specific JAD attributes.
 */
public class NokiaJadParameters extends DynamicEObjectImpl {

    NokiaJadParameters(EClass eClass) {
        super(eClass);
    }

    @SuppressWarnings("unchecked")
    public EList<NokiaJadParameter> getParameters() {
        // EMF returns the model's live list, so adding to it changes the model; the cast follows
        // the package's typing.
        return (EList<NokiaJadParameter>) eGet(eClass().getEStructuralFeature("parameters")); //$NON-NLS-1$
    }
}
