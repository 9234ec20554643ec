/*
 * Backs a resource-lists element with an EMF data object whose only stored state is a lazily built
 * feature-map sequence, the group. The list of child lists is not stored on its own: getList reads
 * the entries of one feature out of the group's feature map, so edits made through either view
 * land in the same storage. The reflective eGet, eSet, eUnset, eIsSet and eInverseRemove methods
 * map derived feature ID 0 to the group and 1 to the list, and hand every other ID to the dynamic
 * EMF fallbacks.
 */
package ietf.params.xml.ns.resource.lists.impl;

import commonj.sdo.Sequence;

import ietf.params.xml.ns.resource.lists.ListsPackage;
import ietf.params.xml.ns.resource.lists.ResourceListsType;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.sdo.impl.EDataObjectImpl;
import org.eclipse.emf.ecore.sdo.util.BasicESequence;
import org.eclipse.emf.ecore.sdo.util.ESequence;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

public class ResourceListsTypeImpl
			extends EDataObjectImpl
			implements ResourceListsType {
	
	public final static String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor \n\n5724-O05\n\n(C) Copyright Example Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor.\n\n";

	/**
	 * The sequence backing the group feature; created lazily.
	 */
	protected ESequence group = null;

	/**
	 * create a new instance of the receiver's class
	 */
	protected ResourceListsTypeImpl() {
		super();
	}

	/**
	 * Returns the meta object for class '<em>Resource Lists Type</em>'.
	 *
	 * @return the meta object for class '<em>Resource Lists Type</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ResourceListsType
	 */
	protected org.eclipse.emf.ecore.EClass eStaticClass() {
		return ListsPackage.eINSTANCE.getResourceListsType();
	}

	/**
	 * Returns the group of all content and elements as a sequence. Created
	 * lazily.
	 */
	public Sequence getGroup() {
		// The feature map is owned by this object under feature ID 0, the same ID the reflective
		// switches below use for the group.
		if (group == null)
			group = new BasicESequence(new BasicFeatureMap(this, 0));

		return group;
	}

	/**
	 * Returns the value of the '<em><b>List</b></em>' containment reference list.
	 */
	public List getList() {
		// Calling getGroup here creates the group on first use, so even reading the list allocates
		// the sequence; the returned list holds only the group entries of the List feature.
		return ((ESequence)getGroup()).featureMap().list(ListsPackage.eINSTANCE.getResourceListsType_List());
	}

	/**
	 * Removes an inverse reference for the group (0) or list (1) feature.
	 */
	public NotificationChain eInverseRemove(
		InternalEObject otherEnd,
		int featureID,
		Class baseClass,
		NotificationChain msgs) {
		// In EMF a negative ID stands for the container link rather than one of this class's
		// features, so it falls through to clearing the container.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0 :
					return ((InternalEList) ((ESequence) getGroup()).featureMap()).basicRemove(otherEnd,	msgs);
				case 1 :
					return ((InternalEList) getList()).basicRemove(otherEnd, msgs);
				default :
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				return ((ESequence) getGroup()).featureMap();
			case 1 :
				return getList();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			// Replacing the group clears every entry, list entries included, before adding;
			// newValue must be a Collection or the cast throws.
			case 0 :
				((ESequence) getGroup()).featureMap().clear();
				((ESequence) getGroup()).featureMap().addAll(
					(Collection) newValue);
				return;
			case 1 :
				getList().clear();
				getList().addAll((Collection) newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				((ESequence) getGroup()).featureMap().clear();
				return;
			case 1 :
				getList().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				// Reads the field directly so that asking whether the group is set does not create
				// it.
				return group != null && !group.featureMap().isEmpty();
			case 1 :
				return !getList().isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	public String toString() {
	
		if (eIsProxy()) return super.toString();
		
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (group: ");
		// Prints "null" when the group was never created.
		result.append(group);
		result.append(')');
		return result.toString();
	}

}
