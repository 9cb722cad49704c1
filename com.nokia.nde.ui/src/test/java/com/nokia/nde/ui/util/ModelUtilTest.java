/*
 * Checks ModelUtil's reading and writing of the parameter model by pointing the plug-in's platform
 * URI at a folder through EMF's global URI map. First it reads the model from the build output and
 * checks the names and values that are listed. Then it builds a model with the factory and saves
 * it into a temporary folder. It checks that loading gives an equal tree and that the lists now
 * come from the saved model.
 */
package com.nokia.nde.ui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import nokiaJadParameterPackage.NokiaJadParameter;
import nokiaJadParameterPackage.NokiaJadParameterPackageFactory;
import nokiaJadParameterPackage.NokiaJadParameterValue;
import nokiaJadParameterPackage.NokiaJadParameters;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelUtilTest {

    /**
     * URI_MAP is global and static, so the last mapping wins for every later lookup in the same
     * JVM. The trailing slashes make the whole folder act as the prefix for the plug-in's paths.
     */
    private static void mapPluginRoot(File root) {
        URIConverter.URI_MAP.put(URI.createURI("platform:/plugin/com.nokia.nde.ui/"),
            URI.createFileURI(root.getAbsolutePath() + "/"));
    }

    @Test
    void listsTheShippedModelAndLoadsBackASavedOne(@TempDir File folder) {
        mapPluginRoot(new File("target/classes"));
        assertEquals(List.of("Nokia-MIDlet-Close-Gprs-Context", "Nokia-MIDlet-Name-en"),
            ModelUtil.getAllParameterNames());
        assertEquals(List.of("true", "false"), ModelUtil.getAllParameterValues("Nokia-MIDlet-Close-Gprs-Context"));
        // An attribute name that is not in the model gives an empty list, not null.
        assertEquals(List.of(), ModelUtil.getAllParameterValues("MIDlet-Name"));

        NokiaJadParameterPackageFactory factory = NokiaJadParameterPackageFactory.eINSTANCE;
        NokiaJadParameters parameters = factory.createNokiaJadParameters();
        NokiaJadParameter parameter = factory.createNokiaJadParameter();
        parameter.setPrameterName("Nokia-MIDlet-On-Screen-Keypad");
        NokiaJadParameterValue value = factory.createNokiaJadParameterValue();
        value.setParameterValue("gameactions");
        value.setParameterType(String.class);
        parameter.getParameterValues().add(value);
        parameters.getParameters().add(parameter);

        // Remapping before saving sends both the save and the load that follows to the temporary
        // folder, so the model in target/classes is left as it was.
        mapPluginRoot(folder);
        ModelUtil.saveModel(parameters);
        assertTrue(new File(folder, "model/model.parameters").isFile());
        // EcoreUtil.equals compares the two trees by their features and values, not by identity.
        assertTrue(EcoreUtil.equals(parameters, ModelUtil.loadModel()));
        assertEquals(List.of("gameactions"), ModelUtil.getAllParameterValues("Nokia-MIDlet-On-Screen-Keypad"));
    }
}
