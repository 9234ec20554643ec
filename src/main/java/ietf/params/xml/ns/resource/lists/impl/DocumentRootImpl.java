/*
 * Top-level holder for a resource-lists XML document. It tracks mixed content, namespace prefix
 * declarations, xsi schema locations and the root resource-lists element. The root element has no
 * field of its own: it is stored as an entry inside the mixed feature map and is read, set and
 * removed through that map. getMixed creates the map lazily, so it exists before any of those
 * calls. The two string maps are also created lazily on first access, which is why eIsSet reads
 * the raw fields instead of calling the getters. Feature IDs 0 to 3 mean mixed, prefix map, schema
 * location and resource lists in every reflective switch.
 */
package ietf.params.xml.ns.resource.lists.impl;

import commonj.sdo.Sequence;

import ietf.params.xml.ns.resource.lists.DocumentRoot;
import ietf.params.xml.ns.resource.lists.ListsPackage;
import ietf.params.xml.ns.resource.lists.ResourceListsType;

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
 * </p>
 * <ul>
 *   <li>{@link ietf.params.xml.ns.resource.lists.impl.DocumentRootImpl#getMixed <em>Mixed</em>}</li>
 *   <li>{@link ietf.params.xml.ns.resource.lists.impl.DocumentRootImpl#getXMLNSPrefixMap <em>XMLNS Prefix Map</em>}</li>
 *   <li>{@link ietf.params.xml.ns.resource.lists.impl.DocumentRootImpl#getXSISchemaLocation <em>XSI Schema Location</em>}</li>
 *   <li>{@link ietf.params.xml.ns.resource.lists.impl.DocumentRootImpl#getResourceLists <em>Resource Lists</em>}</li>
 * </ul>
 */
public class DocumentRootImpl extends EDataObjectImpl implements DocumentRoot {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example \n\n"
			+ "5724-O05\n\n"
			+ "(C) Copyright Example Corp. 2006  All Rights Reserved. \n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.\n\n";

	/**
	 * Stays null until getMixed runs; the 0 passed to BasicFeatureMap ties its entries to feature
	 * ID 0.
	 */
	protected ESequence mixed = null;

	/**
	 * An EcoreEMap of string-to-string entries bound to feature ID 1; callers see only its map()
	 * view.
	 */
	protected EMap xMLNSPrefixMap = null;

	protected EMap xSISchemaLocation = null;

	protected DocumentRootImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return ListsPackage.eINSTANCE.getDocumentRoot();
	}

	public Sequence getMixed() {
		if (mixed == null) {
			mixed = new BasicESequence(new BasicFeatureMap(this, 0));
		}
		return mixed;
	}

	/**
	 * Returns the java.util.Map view; the reflective code casts it back to InternalMapView to
	 * reach the underlying EMap.
	 */
	public Map getXMLNSPrefixMap() {
		if (xMLNSPrefixMap == null) {
			xMLNSPrefixMap = new EcoreEMap(EcorePackage.eINSTANCE
					.getEStringToStringMapEntry(),
					EStringToStringMapEntryImpl.class, this, 1);
		}
		return xMLNSPrefixMap.map();
	}

	public Map getXSISchemaLocation() {
		if (xSISchemaLocation == null) {
			xSISchemaLocation = new EcoreEMap(EcorePackage.eINSTANCE
					.getEStringToStringMapEntry(),
					EStringToStringMapEntryImpl.class, this, 2);
		}
		return xSISchemaLocation.map();
	}

	/**
	 * Looks up the resource-lists entry in the mixed map with resolve set to true, and returns
	 * null when the document has no such element.
	 */
	public ResourceListsType getResourceLists() {
		return (ResourceListsType) ((ESequence) getMixed()).featureMap().get(
				ListsPackage.eINSTANCE.getDocumentRoot_ResourceLists(), true);
	}

	/**
	 * Adds to the feature map and collects notifications into msgs without dispatching them.
	 * eInverseRemove calls it with null to detach the element.
	 */
	public NotificationChain basicSetResourceLists(
			ResourceListsType newResourceLists, NotificationChain msgs) {
		return ((FeatureMap.Internal) ((ESequence) getMixed()).featureMap())
				.basicAdd(ListsPackage.eINSTANCE
						.getDocumentRoot_ResourceLists(), newResourceLists,
						msgs);
	}

	public void setResourceLists(ResourceListsType newResourceLists) {
		((FeatureMap.Internal) ((ESequence) getMixed()).featureMap()).set(
				ListsPackage.eINSTANCE.getDocumentRoot_ResourceLists(),
				newResourceLists);
	}

	/**
	 * Called when an object held by one of these features is removed or moved away. Non-negative
	 * IDs name one of this object's features; negative IDs refer to this object's own container
	 * link.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case 0:
				return ((InternalEList) ((ESequence) getMixed()).featureMap())
						.basicRemove(otherEnd, msgs);
			case 1:
				return ((InternalEList) ((EMap.InternalMapView) getXMLNSPrefixMap())
						.eMap()).basicRemove(otherEnd, msgs);
			case 2:
				return ((InternalEList) ((EMap.InternalMapView) getXSISchemaLocation())
						.eMap()).basicRemove(otherEnd, msgs);
			case 3:
				return basicSetResourceLists(null, msgs);
			}
			return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
		}
		// A negative ID means the link to this object's container is being cut, so the container
		// is cleared.
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return ((ESequence) getMixed()).featureMap();
		case 1:
			return ((EMap.InternalMapView) getXMLNSPrefixMap()).eMap();
		case 2:
			return ((EMap.InternalMapView) getXSISchemaLocation()).eMap();
		case 3:
			return getResourceLists();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * For features 0 to 2, newValue must be a Collection, and its contents replace the old ones
	 * (clear, then addAll); for the maps, the Collection holds map entries.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			((ESequence) getMixed()).featureMap().clear();
			((ESequence) getMixed()).featureMap().addAll(
					(Collection) newValue);
			return;
		case 1:
			// The map is cleared through the Map view, but the new entries are added to the EMap
			// itself, because the Collection holds entry objects rather than key/value pairs.
			getXMLNSPrefixMap().clear();
			((EMap.InternalMapView) getXMLNSPrefixMap()).eMap().addAll(
					(Collection) newValue);
			return;
		case 2:
			getXSISchemaLocation().clear();
			((EMap.InternalMapView) getXSISchemaLocation()).eMap().addAll(
					(Collection) newValue);
			return;
		case 3:
			setResourceLists((ResourceListsType) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			((ESequence) getMixed()).featureMap().clear();
			return;
		case 1:
			getXMLNSPrefixMap().clear();
			return;
		case 2:
			getXSISchemaLocation().clear();
			return;
		case 3:
			// Setting null removes the resource-lists entry from the mixed map.
			setResourceLists((ResourceListsType) null);
			return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			// Checking the fields directly keeps eIsSet from allocating empty containers; case 3,
			// however, calls getResourceLists, which does create the mixed sequence.
			return mixed != null && !mixed.featureMap().isEmpty();
		case 1:
			return xMLNSPrefixMap != null && !xMLNSPrefixMap.isEmpty();
		case 2:
			return xSISchemaLocation != null && !xSISchemaLocation.isEmpty();
		case 3:
			return getResourceLists() != null;
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * Only mixed is printed; the two maps are left out, and mixed prints as null if it was never
	 * accessed.
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (mixed: ");
		result.append(mixed);
		result.append(')');
		return result.toString();
	}

} // DocumentRootImpl
