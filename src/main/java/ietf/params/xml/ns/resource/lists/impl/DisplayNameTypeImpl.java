/*
 * Subtype of DisplayNameType1Impl bound to its own metaclass, reusing the inherited value and lang
 * fields and setters. The reflective overrides repeat the parent's mapping of feature 0 to value
 * and 1 to lang. Because IDs are now derived against this class's metaclass, that mapping holds
 * only while the metaclass lists those two attributes first and in that order.
 */
package ietf.params.xml.ns.resource.lists.impl;

import ietf.params.xml.ns.resource.lists.DisplayNameType;
import ietf.params.xml.ns.resource.lists.ListsPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * The DisplayNameType type defines a text string that appears in the meta
 * data of the list or entry to which it applies. It has only a single
 * language attribute.
 */
public class DisplayNameTypeImpl extends DisplayNameType1Impl implements DisplayNameType {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example \n\n"
			+ "5724-O05\n\n"
			+ "(C) Copyright Example Corp. 2006  All Rights Reserved. \n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.\n\n";

	protected DisplayNameTypeImpl() {
		super();
	}

	/**
	 * eStaticClass selects the metaclass, so every eDerivedStructuralFeatureID call in this class
	 * resolves against DisplayNameType rather than DisplayNameType1.
	 */
	protected EClass eStaticClass() {
		return ListsPackage.eINSTANCE.getDisplayNameType();
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return getValue();
		case 1:
			return getLang();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			setValue((String) newValue);
			return;
		case 1:
			setLang((String) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			// Routing unset through the inherited setter means listeners still receive a SET
			// notification carrying null.
			setValue(VALUE_EDEFAULT);
			return;
		case 1:
			setLang(LANG_EDEFAULT);
			return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return VALUE_EDEFAULT == null ? value != null
					: !VALUE_EDEFAULT.equals(value);
		case 1:
			return LANG_EDEFAULT == null ? lang != null
					: !LANG_EDEFAULT.equals(lang);
		}
		// Any feature not numbered 0 or 1 goes to the base class's dynamic storage.
		return eDynamicIsSet(eFeature);
	}

} //DisplayNameTypeImpl
