/*
 * Gives the list element type reflective, feature-ID-based access to nine features inherited from
 * ListType1Impl: display name, four contained lists, two wildcard-element sequences, a name
 * attribute and a wildcard-attribute sequence. Each of eGet, eSet, eUnset, eIsSet and
 * eInverseRemove first turns the incoming feature into a local ID from 0 to 8 and switches on it.
 * IDs outside the switch go to the matching eDynamic method. The same numbering must hold in every
 * method, so adding or reordering a feature means changing all five switches together.
 */
package ietf.params.xml.ns.resource.lists.impl;

import ietf.params.xml.ns.resource.lists.DisplayNameType1;
import ietf.params.xml.ns.resource.lists.ListType;
import ietf.params.xml.ns.resource.lists.ListsPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.sdo.util.ESequence;
import org.eclipse.emf.ecore.util.InternalEList;

public class ListTypeImpl extends ListType1Impl implements ListType {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft \n\n5724-O05\n\n(C) Copyright Examplesoft Ltd. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExamplesoft Ltd.\n\n";

	/**
	 * Constructs a new ListTypeImpl object.
	 */
	protected ListTypeImpl() {
		super();
	}

	/**
	 * Binds instances to the ListType metaclass from the package singleton, which decides which
	 * feature IDs eDerivedStructuralFeatureID produces.
	 */
	protected EClass eStaticClass() {
		return ListsPackage.eINSTANCE.getListType();
	}

	/**
	 * Inverse remove the model object from the container.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, Class baseClass, NotificationChain msgs) {
		// A negative ID stands for the container link rather than an owned feature, so the object
		// is detached from its container instead.
		if (featureID >= 0) {
			// The ID is numbered relative to baseClass and is converted to this class's numbering
			// first. Feature 7 (name) has no case and falls through to the dynamic handler.
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case 0:
				return basicSetDisplayName(null, msgs);
			case 1:
				return ((InternalEList) getList())
						.basicRemove(otherEnd, msgs);
			case 2:
				return ((InternalEList) getExternal()).basicRemove(otherEnd,
						msgs);
			case 3:
				return ((InternalEList) getEntry())
						.basicRemove(otherEnd, msgs);
			case 4:
				return ((InternalEList) getEntryRef()).basicRemove(otherEnd,
						msgs);
			case 5:
				// Wildcard content is held as an ESequence, so removal works on its underlying
				// feature map.
				return ((InternalEList) ((ESequence) getAny()).featureMap())
						.basicRemove(otherEnd, msgs);
			case 6:
				return ((InternalEList) ((ESequence) getAny1()).featureMap())
						.basicRemove(otherEnd, msgs);
			case 8:
				return ((InternalEList) ((ESequence) getAnyAttribute())
						.featureMap()).basicRemove(otherEnd, msgs);
			}
			return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * Returns the value of the '<em><b>Feature</b></em>' attribute.
	 * 
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		// Sequence-backed features (5, 6, 8) return the feature map rather than the ESequence
		// itself, and eSet expects the same kind of collection back.
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return getDisplayName();
		case 1:
			return getList();
		case 2:
			return getExternal();
		case 3:
			return getEntry();
		case 4:
			return getEntryRef();
		case 5:
			return ((ESequence) getAny()).featureMap();
		case 6:
			return ((ESequence) getAny1()).featureMap();
		case 7:
			return getName();
		case 8:
			return ((ESequence) getAnyAttribute()).featureMap();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * Sets the value of the '<em><b>Feature</b></em>' attribute.
	 * 
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		// newValue must match the feature: a DisplayNameType1 for 0, a String for 7, and a
		// Collection for the rest, or the cast fails.
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			setDisplayName((DisplayNameType1) newValue);
			return;
		case 1:
			// Clearing before addAll replaces the contents. For example, setting [a,b] on a list
			// holding [c] leaves [a,b], not [c,a,b].
			getList().clear();
			getList().addAll((Collection) newValue);
			return;
		case 2:
			getExternal().clear();
			getExternal().addAll((Collection) newValue);
			return;
		case 3:
			getEntry().clear();
			getEntry().addAll((Collection) newValue);
			return;
		case 4:
			getEntryRef().clear();
			getEntryRef().addAll((Collection) newValue);
			return;
		case 5:
			((ESequence) getAny()).featureMap().clear();
			((ESequence) getAny()).featureMap().addAll((Collection) newValue);
			return;
		case 6:
			((ESequence) getAny1()).featureMap().clear();
			((ESequence) getAny1()).featureMap()
					.addAll((Collection) newValue);
			return;
		case 7:
			setName((String) newValue);
			return;
		case 8:
			((ESequence) getAnyAttribute()).featureMap().clear();
			((ESequence) getAnyAttribute()).featureMap().addAll(
					(Collection) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Unsets the value of the '<em><b>Feature</b></em>' attribute.
	 * 
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			// Unsetting a single-valued feature restores its default (null or NAME_EDEFAULT), and
			// a many-valued feature is emptied.
			setDisplayName((DisplayNameType1) null);
			return;
		case 1:
			getList().clear();
			return;
		case 2:
			getExternal().clear();
			return;
		case 3:
			getEntry().clear();
			return;
		case 4:
			getEntryRef().clear();
			return;
		case 5:
			((ESequence) getAny()).featureMap().clear();
			return;
		case 6:
			((ESequence) getAny1()).featureMap().clear();
			return;
		case 7:
			setName(NAME_EDEFAULT);
			return;
		case 8:
			((ESequence) getAnyAttribute()).featureMap().clear();
			return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * Returns whether the value of the '<em><b>Feature</b></em>' attribute is
	 * set.
	 * 
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			// Fields are read directly, and a null or empty collection counts as unset, so eIsSet
			// is false right after eUnset.
			return displayName != null;
		case 1:
			return list != null && !list.isEmpty();
		case 2:
			return external != null && !external.isEmpty();
		case 3:
			return entry != null && !entry.isEmpty();
		case 4:
			return entryRef != null && !entryRef.isEmpty();
		case 5:
			return any != null && !any.featureMap().isEmpty();
		case 6:
			return any1 != null && !any1.featureMap().isEmpty();
		case 7:
			// With a null default, any non-null name counts as set. Otherwise only a value
			// different from the default does.
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT
					.equals(name);
		case 8:
			return anyAttribute != null && !anyAttribute.featureMap().isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

} //ListTypeImpl
