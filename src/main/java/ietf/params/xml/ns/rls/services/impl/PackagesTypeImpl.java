/*
 * Implements Packages Type so that one lazily created group feature map holds all content. The
 * Package list and the Any wildcard sequence are both filtered views onto that map, each selected
 * by its feature from ServicesPackage, so adding through either one adds an entry to group. The
 * reflective eGet, eSet, eUnset and eIsSet switches and eInverseRemove dispatch on the
 * PACKAGES_TYPE ids and route every case back to these views or to group itself. Unmatched ids go
 * to the base class's dynamic handlers.
 */
package ietf.params.xml.ns.rls.services.impl;

import commonj.sdo.Sequence;

import ietf.params.xml.ns.rls.services.PackagesType;
import ietf.params.xml.ns.rls.services.ServicesPackage;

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
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Packages Type</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link ietf.params.xml.ns.rls.services.impl.PackagesTypeImpl#getGroup <em>Group</em>}</li>
 * </ul>
 * </p>
 */
public class PackagesTypeImpl extends EDataObjectImpl implements PackagesType {
	/**
       * The copyright string.
     */ 
    public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
        "Licensed Materials - Property of IBM \n\n" + //$NON-NLS-1$
        "5724-O05\n\n" + //$NON-NLS-1$
        "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n" + //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication, or \n" + //$NON-NLS-1$
        "disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
        "IBM Corp.\n\n"; //$NON-NLS-1$

	/**
	 * The cached value of the '{@link #getGroup() <em>Group</em>}' attribute list.
	 * @see #getGroup()
	 */
	protected ESequence group = null;

	protected PackagesTypeImpl() {
		super();
	}

	/**
	 * Supplies the EClass from the package singleton that the inherited reflective code resolves
	 * features against.
	 */
	protected EClass eStaticClass() {
		return ServicesPackage.eINSTANCE.getPackagesType();
	}

	/**
	 * First call builds and caches the sequence; getPackage, getAny and every reflective case
	 * route through here, so they share this one map.
	 */
	public Sequence getGroup() {
		if (group == null) {
			group = new BasicESequence(new BasicFeatureMap(this, ServicesPackage.PACKAGES_TYPE__GROUP));
		}
		return group;
	}

	/**
	 * A live list of only the Package-feature entries of group: with group holding [package a, any
	 * x, package b] it shows [a, b], and writes through it land in group.
	 */
	public List getPackage() {
		return ((ESequence)getGroup()).featureMap().list(ServicesPackage.eINSTANCE.getPackagesType_Package());
	}

	/**
	 * Unlike getGroup, nothing is cached: each call wraps a new sequence around the Any-filtered
	 * list, so two calls give distinct objects over the same entries.
	 */
	public Sequence getAny() {
		// wildcard entries are a view onto the group feature map
		return new BasicESequence((FeatureMap.Internal)((ESequence)getGroup()).featureMap().list(ServicesPackage.eINSTANCE.getPackagesType_Any()));
	}

	/**
	 * Detaches otherEnd from group or, for Any, from the wildcard view of it; a negative id clears
	 * the container link through eBasicSetContainer.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case ServicesPackage.PACKAGES_TYPE__GROUP:
					return ((InternalEList)((ESequence)getGroup()).featureMap()).basicRemove(otherEnd, msgs);
				case ServicesPackage.PACKAGES_TYPE__ANY:
					return ((InternalEList)((ESequence)getAny()).featureMap()).basicRemove(otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * Group and Any come back as feature maps and Package as its filtered list; resolve only
	 * reaches the dynamic fallback.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ServicesPackage.PACKAGES_TYPE__GROUP:
				return ((ESequence)getGroup()).featureMap();
			case ServicesPackage.PACKAGES_TYPE__PACKAGE:
				return getPackage();
			case ServicesPackage.PACKAGES_TYPE__ANY:
				return ((ESequence)getAny()).featureMap();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * Each case clears and refills the chosen view, so for Package or Any only entries of that
	 * feature are replaced and the other entries of group remain.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ServicesPackage.PACKAGES_TYPE__GROUP:
				((ESequence)getGroup()).featureMap().clear();
				((ESequence)getGroup()).featureMap().addAll((Collection)newValue);
				return;
			case ServicesPackage.PACKAGES_TYPE__PACKAGE:
				getPackage().clear();
				getPackage().addAll((Collection)newValue);
				return;
			case ServicesPackage.PACKAGES_TYPE__ANY:
				((ESequence)getAny()).featureMap().clear();
				((ESequence)getAny()).featureMap().addAll((Collection)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Clearing Group empties everything, including Package and Any entries, because both live in
	 * it.
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ServicesPackage.PACKAGES_TYPE__GROUP:
				((ESequence)getGroup()).featureMap().clear();
				return;
			case ServicesPackage.PACKAGES_TYPE__PACKAGE:
				getPackage().clear();
				return;
			case ServicesPackage.PACKAGES_TYPE__ANY:
				((ESequence)getAny()).featureMap().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * Group is checked through the field, so an unused object reports unset without creating the
	 * map; Package and Any go through their getters, which do create it.
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ServicesPackage.PACKAGES_TYPE__GROUP:
				return group != null && !group.featureMap().isEmpty();
			case ServicesPackage.PACKAGES_TYPE__PACKAGE:
				return !getPackage().isEmpty();
			case ServicesPackage.PACKAGES_TYPE__ANY:
				return !((ESequence)getAny()).featureMap().isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * Appends the group field, which prints null until getGroup has run.
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (group: ");
		result.append(group);
		result.append(')');
		return result.toString();
	}

} //PackagesTypeImpl
