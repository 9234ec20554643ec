/*
 * Implements the document root as an SDO data object whose features are reached both through typed
 * getters and through reflective switches keyed on the DOCUMENT_ROOT ids from ServicesPackage. The
 * lazily created mixed sequence is the only storage for Rls Services: getRlsServices and
 * setRlsServices read and write that entry inside the mixed feature map, not a field. The two
 * namespace maps are separate string-to-string EMaps, also built on first use. Typed getters hand
 * out their Map views, while the reflective paths work on the underlying EMap. Ids matching no
 * case fall through to the base class's dynamic handlers.
 */
package ietf.params.xml.ns.rls.services.impl;

import commonj.sdo.Sequence;

import ietf.params.xml.ns.rls.services.DocumentRoot;
import ietf.params.xml.ns.rls.services.RlsServicesType;
import ietf.params.xml.ns.rls.services.ServicesPackage;

import java.util.Collection;
import java.util.Map;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EStringToStringMapEntryImpl;
import org.eclipse.emf.ecore.sdo.impl.EDataObjectImpl;
import org.eclipse.emf.ecore.sdo.util.BasicESequence;
import org.eclipse.emf.ecore.sdo.util.ESequence;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Document Root</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link ietf.params.xml.ns.rls.services.impl.DocumentRootImpl#getMixed <em>Mixed</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.impl.DocumentRootImpl#getXMLNSPrefixMap <em>XMLNS Prefix Map</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.impl.DocumentRootImpl#getXSISchemaLocation <em>XSI Schema Location</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.impl.DocumentRootImpl#getRlsServices <em>Rls Services</em>}</li>
 * </ul>
 * </p>
 */
public class DocumentRootImpl extends EDataObjectImpl implements DocumentRoot {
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
	 * The cached value of the '{@link #getMixed() <em>Mixed</em>}' attribute list.
	 * @see #getMixed()
	 */
	protected ESequence mixed = null;

	/**
	 * The cached value of the '{@link #getXMLNSPrefixMap() <em>XMLNS Prefix Map</em>}' map.
	 * @see #getXMLNSPrefixMap()
	 */
	protected EMap xMLNSPrefixMap = null;

	/**
	 * The cached value of the '{@link #getXSISchemaLocation() <em>XSI Schema Location</em>}' map.
	 * @see #getXSISchemaLocation()
	 */
	protected EMap xSISchemaLocation = null;

	protected DocumentRootImpl() {
		super();
	}

	/**
	 * Supplies the EClass that the inherited reflective code resolves features against, read from
	 * the package singleton.
	 */
	protected EClass eStaticClass() {
		return ServicesPackage.eINSTANCE.getDocumentRoot();
	}

	/**
	 * Built once and cached in mixed, so every accessor that routes through here shares one
	 * feature map, bound to this object under DOCUMENT_ROOT__MIXED.
	 */
	public Sequence getMixed() {
		if (mixed == null) {
			mixed = new BasicESequence(new BasicFeatureMap(this, ServicesPackage.DOCUMENT_ROOT__MIXED));
		}
		return mixed;
	}

	/**
	 * Created on first use and returned as a Map view; eGet and eSet cast the view back to
	 * EMap.InternalMapView to reach the entry list.
	 */
	public Map getXMLNSPrefixMap() {
		if (xMLNSPrefixMap == null) {
			xMLNSPrefixMap = new EcoreEMap(EcorePackage.eINSTANCE.getEStringToStringMapEntry(), EStringToStringMapEntryImpl.class, this, ServicesPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP);
		}
		return xMLNSPrefixMap.map();
	}

	public Map getXSISchemaLocation() {
		if (xSISchemaLocation == null) {
			xSISchemaLocation = new EcoreEMap(EcorePackage.eINSTANCE.getEStringToStringMapEntry(), EStringToStringMapEntryImpl.class, this, ServicesPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION);
		}
		return xSISchemaLocation.map();
	}

	/**
	 * No field backs this reference: the value is the Rls Services entry of the mixed feature map,
	 * fetched with resolution, and eIsSet treats a null result as unset.
	 */
	public RlsServicesType getRlsServices() {
		return (RlsServicesType)((ESequence)getMixed()).featureMap().get(ServicesPackage.eINSTANCE.getDocumentRoot_RlsServices(), true);
	}

	/**
	 * basicAdd collects any notifications into msgs for the caller rather than sending them;
	 * eInverseRemove calls this with null to drop the child.
	 */
	public NotificationChain basicSetRlsServices(RlsServicesType newRlsServices, NotificationChain msgs) {
		return ((FeatureMap.Internal)((ESequence)getMixed()).featureMap()).basicAdd(ServicesPackage.eINSTANCE.getDocumentRoot_RlsServices(), newRlsServices, msgs);
	}

	public void setRlsServices(RlsServicesType newRlsServices) {
		((FeatureMap.Internal)((ESequence)getMixed()).featureMap()).set(ServicesPackage.eINSTANCE.getDocumentRoot_RlsServices(), newRlsServices);
	}

	/**
	 * Non-negative ids are mapped with eDerivedStructuralFeatureID, and otherEnd is removed from
	 * whichever store holds it: the mixed map, an EMap's entry list, or the mixed entry via
	 * basicSetRlsServices(null). A negative id clears the container link instead.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case ServicesPackage.DOCUMENT_ROOT__MIXED:
					return ((InternalEList)((ESequence)getMixed()).featureMap()).basicRemove(otherEnd, msgs);
				case ServicesPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
					return ((InternalEList)((EMap.InternalMapView)getXMLNSPrefixMap()).eMap()).basicRemove(otherEnd, msgs);
				case ServicesPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
					return ((InternalEList)((EMap.InternalMapView)getXSISchemaLocation()).eMap()).basicRemove(otherEnd, msgs);
				case ServicesPackage.DOCUMENT_ROOT__RLS_SERVICES:
					return basicSetRlsServices(null, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * The collection features come back as the raw FeatureMap or EMap rather than the typed
	 * getters' views; resolve only reaches the dynamic fallback.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ServicesPackage.DOCUMENT_ROOT__MIXED:
				return ((ESequence)getMixed()).featureMap();
			case ServicesPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				return ((EMap.InternalMapView)getXMLNSPrefixMap()).eMap();
			case ServicesPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				return ((EMap.InternalMapView)getXSISchemaLocation()).eMap();
			case ServicesPackage.DOCUMENT_ROOT__RLS_SERVICES:
				return getRlsServices();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * Replace semantics: each collection is cleared, then refilled from newValue, which must be a
	 * Collection of entries fit for that store.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ServicesPackage.DOCUMENT_ROOT__MIXED:
				((ESequence)getMixed()).featureMap().clear();
				((ESequence)getMixed()).featureMap().addAll((Collection)newValue);
				return;
			case ServicesPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				getXMLNSPrefixMap().clear();
				((EMap.InternalMapView)getXMLNSPrefixMap()).eMap().addAll((Collection)newValue);
				return;
			case ServicesPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				getXSISchemaLocation().clear();
				((EMap.InternalMapView)getXSISchemaLocation()).eMap().addAll((Collection)newValue);
				return;
			case ServicesPackage.DOCUMENT_ROOT__RLS_SERVICES:
				setRlsServices((RlsServicesType)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Reuses the getters, so a store not yet created is created and then emptied.
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ServicesPackage.DOCUMENT_ROOT__MIXED:
				((ESequence)getMixed()).featureMap().clear();
				return;
			case ServicesPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				getXMLNSPrefixMap().clear();
				return;
			case ServicesPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				getXSISchemaLocation().clear();
				return;
			case ServicesPackage.DOCUMENT_ROOT__RLS_SERVICES:
				setRlsServices((RlsServicesType)null);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * The collections are checked through their fields, so a store never created counts as unset
	 * and is not created here; Rls Services goes through getRlsServices, which does create mixed.
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ServicesPackage.DOCUMENT_ROOT__MIXED:
				return mixed != null && !mixed.featureMap().isEmpty();
			case ServicesPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				return xMLNSPrefixMap != null && !xMLNSPrefixMap.isEmpty();
			case ServicesPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				return xSISchemaLocation != null && !xSISchemaLocation.isEmpty();
			case ServicesPackage.DOCUMENT_ROOT__RLS_SERVICES:
				return getRlsServices() != null;
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * Proxies keep the inherited text; otherwise only the mixed field is appended, printing
	 * "(mixed: null)" until getMixed has run.
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (mixed: ");
		result.append(mixed);
		result.append(')');
		return result.toString();
	}

} //DocumentRootImpl
