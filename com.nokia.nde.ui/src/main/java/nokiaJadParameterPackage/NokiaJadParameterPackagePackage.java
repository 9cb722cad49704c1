/*
 * Defines the parameter metamodel in code, built once in the constructor of the single instance:
 * three EClasses, their attributes and two containment lists. A root holds any number of
 * parameters, and each parameter holds any number of values. The typed classes read these features
 * through eGet and eSet by the same names, so a feature renamed here must be renamed there too.
 * The package is built with the shared factory, which turns each EClass back into its typed class.
 */
package nokiaJadParameterPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.ETypedElement;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The package of the parameter model: the known Nokia specific JAD attributes
 * and their values. It is made when first touched and registered under its
 * namespace URI, so that the model's XMI file loads.
 */
public class NokiaJadParameterPackagePackage extends EPackageImpl {

    public static final String eNAME = "nokiaJadParameterPackage"; //$NON-NLS-1$

    public static final String eNS_URI = "http://www.nokia.com/nde/nokiaJadParameterPackage"; //$NON-NLS-1$

    public static final NokiaJadParameterPackagePackage eINSTANCE = new NokiaJadParameterPackagePackage();

    private NokiaJadParameterPackagePackage() {
        super(eNS_URI, NokiaJadParameterPackageFactory.eINSTANCE);
        setName(eNAME);
        setNsURI(eNS_URI);
        setNsPrefix(eNAME);

        // The value class is made first because the parameter's containment reference needs it as
        // its type; for the same reason the parameter class comes before the root.
        EClass value = createClass("NokiaJadParameterValue"); //$NON-NLS-1$
        addFeature(value, EcoreFactory.eINSTANCE.createEAttribute(), "parameterValue", EcorePackage.Literals.ESTRING); //$NON-NLS-1$
        addFeature(value, EcoreFactory.eINSTANCE.createEAttribute(), "parameterType", EcorePackage.Literals.EJAVA_CLASS); //$NON-NLS-1$

        EClass parameter = createClass("NokiaJadParameter"); //$NON-NLS-1$
        // NokiaJadParameter's getter and setter look this feature up by exactly this name.
        addFeature(parameter, EcoreFactory.eINSTANCE.createEAttribute(), "prameterName", EcorePackage.Literals.ESTRING); //$NON-NLS-1$
        addFeature(parameter, createContainment(), "parameterValues", value); //$NON-NLS-1$

        EClass parameters = createClass("NokiaJadParameters"); //$NON-NLS-1$
        addFeature(parameters, createContainment(), "parameters", parameter); //$NON-NLS-1$
    }

    private EClass createClass(String name) {
        EClass eClass = EcoreFactory.eINSTANCE.createEClass();
        eClass.setName(name);
        getEClassifiers().add(eClass);
        return eClass;
    }

    /**
     * Containment with an unbounded upper bound gives a many-valued list whose elements are owned
     * by their container and saved inside it.
     */
    private static EReference createContainment() {
        EReference reference = EcoreFactory.eINSTANCE.createEReference();
        reference.setContainment(true);
        reference.setUpperBound(ETypedElement.UNBOUNDED_MULTIPLICITY);
        return reference;
    }

    /**
     * Names and types the feature, then appends it to the owner's feature list, so the order of
     * calls sets the feature order within the class.
     */
    private static void addFeature(EClass owner, EStructuralFeature feature, String name, EClassifier type) {
        feature.setName(name);
        feature.setEType(type);
        owner.getEStructuralFeatures().add(feature);
    }
}
