/*
 * Implements Rls Services Type with all content in a single group feature map created on first
 * use. The list from getService is a view of that map filtered to the Service feature, so services
 * added there become entries of group. The reflective switches and eInverseRemove dispatch on the
 * RLS_SERVICES_TYPE ids and send each case to group or to the Service view. Any other id goes to
 * the base class's dynamic handlers.
 */
package ietf.params.xml.ns.rls.services.impl;

import commonj.sdo.Sequence;

import ietf.params.xml.ns.rls.services.RlsServicesType;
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
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Rls Services Type</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link ietf.params.xml.ns.rls.services.impl.RlsServicesTypeImpl#getGroup <em>Group</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.impl.RlsServicesTypeImpl#getService <em>Service</em>}</li>
 * </ul>
 * </p>
 */
public class RlsServicesTypeImpl extends EDataObjectImpl implements RlsServicesType {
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

	protected RlsServicesTypeImpl() {
		super();
	}

	/**
	 * Supplies the EClass from the package singleton that the inherited reflective code resolves
	 * features against.
	 */
	protected EClass eStaticClass() {
		return ServicesPackage.eINSTANCE.getRlsServicesType();
	}

	/**
	 * Builds and caches the sequence once; getService and all reflective cases depend on it, so
	 * they share one map.
	 */
	public Sequence getGroup() {
		if (group == null) {
			group = new BasicESequence(new BasicFeatureMap(this, ServicesPackage.RLS_SERVICES_TYPE__GROUP));
		}
		return group;
	}

	/**
	 * Reads and writes the Service entries of group: with group holding [service a, service b] it
	 * shows [a, b].
	 */
	public List getService() {
		return ((ESequence)getGroup()).featureMap().list(ServicesPackage.eINSTANCE.getRlsServicesType_Service());
	}

	/**
	 * Removes a detached child either from the whole group map or, for Service, from the filtered
	 * list, which removes the same entry from group; negative ids clear the container link.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case ServicesPackage.RLS_SERVICES_TYPE__GROUP:
					return ((InternalEList)((ESequence)getGroup()).featureMap()).basicRemove(otherEnd, msgs);
				case ServicesPackage.RLS_SERVICES_TYPE__SERVICE:
					return ((InternalEList)getService()).basicRemove(otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * Group comes back as the raw feature map rather than the Sequence wrapper; resolve only
	 * reaches the dynamic fallback.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ServicesPackage.RLS_SERVICES_TYPE__GROUP:
				return ((ESequence)getGroup()).featureMap();
			case ServicesPackage.RLS_SERVICES_TYPE__SERVICE:
				return getService();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * Replace semantics: clear, then add every element of newValue, which must be a Collection;
	 * replacing Service leaves other entries of group in place.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ServicesPackage.RLS_SERVICES_TYPE__GROUP:
				((ESequence)getGroup()).featureMap().clear();
				((ESequence)getGroup()).featureMap().addAll((Collection)newValue);
				return;
			case ServicesPackage.RLS_SERVICES_TYPE__SERVICE:
				getService().clear();
				getService().addAll((Collection)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Clearing Group also removes every service, since services are stored in it.
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ServicesPackage.RLS_SERVICES_TYPE__GROUP:
				((ESequence)getGroup()).featureMap().clear();
				return;
			case ServicesPackage.RLS_SERVICES_TYPE__SERVICE:
				getService().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * Group reads the field, so an unused object stays unset without allocating; Service goes
	 * through getService, which creates group if it was null.
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ServicesPackage.RLS_SERVICES_TYPE__GROUP:
				return group != null && !group.featureMap().isEmpty();
			case ServicesPackage.RLS_SERVICES_TYPE__SERVICE:
				return !getService().isEmpty();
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

} //RlsServicesTypeImpl
