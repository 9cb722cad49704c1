/*
 * Builds the model's objects by the name of their EClass, so the typed classes come back and not
 * plain dynamic objects, including when the package that holds this factory is used to load a
 * saved model. Each typed create method looks its EClass up in the package by name and casts the
 * result. A name that matches no case falls back to EFactoryImpl's generic object.
 */
package nokiaJadParameterPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Creates the objects of the parameter model, also for EMF when it loads them.
 */
public class NokiaJadParameterPackageFactory extends EFactoryImpl {

    public static final NokiaJadParameterPackageFactory eINSTANCE = new NokiaJadParameterPackageFactory();

    public EObject create(EClass eClass) {
        switch (eClass.getName()) {
        case "NokiaJadParameters": //$NON-NLS-1$
            return new NokiaJadParameters(eClass);
        case "NokiaJadParameter": //$NON-NLS-1$
            return new NokiaJadParameter(eClass);
        case "NokiaJadParameterValue": //$NON-NLS-1$
            return new NokiaJadParameterValue(eClass);
        default:
            return super.create(eClass);
        }
    }

    public NokiaJadParameters createNokiaJadParameters() {
        return (NokiaJadParameters) create("NokiaJadParameters"); //$NON-NLS-1$
    }

    public NokiaJadParameter createNokiaJadParameter() {
        return (NokiaJadParameter) create("NokiaJadParameter"); //$NON-NLS-1$
    }

    public NokiaJadParameterValue createNokiaJadParameterValue() {
        return (NokiaJadParameterValue) create("NokiaJadParameterValue"); //$NON-NLS-1$
    }

    /**
     * The three callers pass only names that the package constructor defines, and each name
     * resolves to its EClass.
     */
    private EObject create(String className) {
        return create((EClass) NokiaJadParameterPackagePackage.eINSTANCE.getEClassifier(className));
    }
}
