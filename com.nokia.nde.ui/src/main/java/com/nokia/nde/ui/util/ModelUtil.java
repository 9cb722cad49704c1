/*
 * Provides a lazily loaded EMF model of JAD parameter names and their allowed values, read from an
 * XMI file bundled in the plugin. A builder makes the same kind of model from hard-coded tables,
 * and a saver writes a model to that location. Both lookup methods load the model on first use
 * into a shared static field, then walk its parameter list. Loading and saving each register the
 * XMI factory for the "parameters" extension in the global registry before they touch the
 * resource.
 */
package com.nokia.nde.ui.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import nokiaJadParameterPackage.NokiaJadParameter;
import nokiaJadParameterPackage.NokiaJadParameterPackageFactory;
import nokiaJadParameterPackage.NokiaJadParameterPackagePackage;
import nokiaJadParameterPackage.NokiaJadParameterValue;
import nokiaJadParameterPackage.NokiaJadParameters;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

public class ModelUtil {

	private static final String FILE_EXTENSION = "parameters";
	private static final String MODEL_URI = "platform:/plugin/com.nokia.nde.ui/model/model.parameters";

	/**
	 * Cached model shared by both lookups; it stays null until the first load, and every call to
	 * loadModel replaces it.
	 */
	private static NokiaJadParameters parameters;

	private static final String[] parameterNames = new String[] { "Nokia-MIDlet-Close-Gprs-Context", "Nokia-MIDlet-Name-en" };

	/**
	 * Rows are matched to parameterNames by their first column, so createModel gives
	 * Close-Gprs-Context the values true and false and Name-en the single value Bounce; a row
	 * whose name is not in parameterNames is never used.
	 */
	private static final String[][] parameterValues = new String[][] {
			{ "Nokia-MIDlet-Close-Gprs-Context", "true" },
			{ "Nokia-MIDlet-Close-Gprs-Context", "false" },
			{ "Nokia-MIDlet-Name-en", "Bounce" }
	};

	/**
	 * Touching the package instance first lets the generated package initialize before the factory
	 * creates any objects.
	 */
	private static NokiaJadParameters createModel() {
		// initialize package
		NokiaJadParameterPackagePackage.eINSTANCE.eClass();

		// create model factory
		NokiaJadParameterPackageFactory factory = NokiaJadParameterPackageFactory.eINSTANCE;

		// create root object
		NokiaJadParameters nokiaJadParameters = factory.createNokiaJadParameters();

		for (int i = 0; i < parameterNames.length; i++) {
			String parameterName = parameterNames[i];
			NokiaJadParameter nokiaJadParameter = factory.createNokiaJadParameter();
			nokiaJadParameter.setPrameterName(parameterName);
			EList<NokiaJadParameterValue> nokiaJadParameterValues = nokiaJadParameter.getParameterValues();
			// Every row is scanned for each name, so a parameter's values keep the table's row
			// order.
			for (int j = 0; j < parameterValues.length; j++) {
				String[] nameValuePair = parameterValues[j];
				if (parameterName.equals(nameValuePair[0])) {
					NokiaJadParameterValue nokiaJadParameterValue = factory.createNokiaJadParameterValue();
					nokiaJadParameterValue.setParameterValue(nameValuePair[1]);
					nokiaJadParameterValue.setParameterType(String.class);
					nokiaJadParameterValues.add(nokiaJadParameterValue);
				}
			}
			nokiaJadParameters.getParameters().add(nokiaJadParameter);
		}

		return nokiaJadParameters;
	}

	public static void saveModel(NokiaJadParameters parameters) {
		Resource.Factory.Registry reg = Resource.Factory.Registry.INSTANCE;
		Map<String, Object> m = reg.getExtensionToFactoryMap();
		// Without this mapping the ".parameters" URI would have no factory to create an XMI
		// resource; the put replaces any earlier entry on each call.
		m.put(FILE_EXTENSION, new XMIResourceFactoryImpl());

		ResourceSet resSet = new ResourceSetImpl();
		Resource resource = resSet.createResource(URI.createURI(MODEL_URI));
		resource.getContents().add(parameters);

		try {
			// An IOException is only printed, so the caller cannot tell whether the save worked.
			resource.save(Collections.EMPTY_MAP);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static NokiaJadParameters loadModel() {
		// initialize package
		NokiaJadParameterPackagePackage.eINSTANCE.eClass();

		// register factory to be used when loading the model
		Resource.Factory.Registry reg = Resource.Factory.Registry.INSTANCE;
		Map<String, Object> m = reg.getExtensionToFactoryMap();
		m.put(FILE_EXTENSION, new XMIResourceFactoryImpl());

		// create a resource set
		ResourceSet resSet = new ResourceSetImpl();
		// Passing true makes the resource set load the file now instead of returning an empty
		// resource.
		Resource resource = resSet.getResource(URI.createURI(MODEL_URI), true);
		// The first root object is assumed to be the parameters container.
		parameters = (NokiaJadParameters) resource.getContents().get(0);

		return parameters;
	}

	public static List<String> getAllParameterNames() {
		if (parameters == null) {
			parameters = loadModel();
		}
		List<String> parameterNames = new ArrayList<String>();
		for (NokiaJadParameter parameter : parameters.getParameters()) {
			String parameterName = parameter.getPrameterName();
			// Null or empty names are skipped, but duplicate names are kept.
			if (parameterName != null && !parameterName.isEmpty()) {
				parameterNames.add(parameterName);
			}
		}
		return parameterNames;
	}

	public static List<String> getAllParameterValues(String key) {
		if (parameters == null) {
			parameters = loadModel();
		}
		List<String> parameterValues = new ArrayList<String>();
		for (NokiaJadParameter parameter : parameters.getParameters()) {
			String parameterName = parameter.getPrameterName();
			// A null key matches nothing, so the result is an empty list; if several parameters
			// share the key, their values are joined in model order.
			if (parameterName != null && parameterName.equals(key)) {
				EList<NokiaJadParameterValue> nokiaJadParameterValues = parameter.getParameterValues();
				for (NokiaJadParameterValue parameterValue : nokiaJadParameterValues) {
					String parameterNameValue = parameterValue.getParameterValue();
					if (parameterNameValue != null && !parameterNameValue.isEmpty()) {
						parameterValues.add(parameterNameValue);
					}
				}
			}
		}
		return parameterValues;
	}
}
