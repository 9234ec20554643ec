/*
 * Holds the root of a directory XML document. Mixed top-level content is kept in one feature map,
 * alongside two lazily created string-to-string maps for namespace prefixes and schema locations.
 * The xcapDirectory child is not a field: it is read and written as an entry of the mixed feature
 * map. The reflective eGet, eSet, eUnset, eIsSet and eInverseRemove methods use the feature ID to
 * choose among these four features and pass any other feature to the dynamic fallbacks.
 */
package oma.params.xml.ns.xcap.directory.impl;

import commonj.sdo.Sequence;

import java.util.Collection;
import java.util.Map;

import oma.params.xml.ns.xcap.directory.DirectoryPackage;
import oma.params.xml.ns.xcap.directory.DocumentRoot;
import oma.params.xml.ns.xcap.directory.XcapDirectoryType;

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
 *   <li>{@link oma.params.xml.ns.xcap.directory.impl.DocumentRootImpl#getMixed <em>Mixed</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.impl.DocumentRootImpl#getXMLNSPrefixMap <em>XMLNS Prefix Map</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.impl.DocumentRootImpl#getXSISchemaLocation <em>XSI Schema Location</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.impl.DocumentRootImpl#getXcapDirectory <em>Xcap Directory</em>}</li>
 * </ul>
 * </p>
 */
public class DocumentRootImpl extends EDataObjectImpl implements DocumentRoot {
	public static final String COPYRIGHT = "\n"+
		"\n"+
		"Licensed Materials - Property of Example Vendor \n"+
		"\n"+
		"5724-O05\n"+
		"\n"+
		"(C) Copyright Example Vendor 2006  All Rights Reserved. \n"+
		"\n"+
		"US Government Users Restricted Rights - Use, duplication, or \n"+
		"disclosure restricted by GSA ADP Schedule Contract with \n"+
		"Example Vendor.\n"+
		"\n";

	/**
	 * The cached value of the '{@link #getMixed() <em>Mixed</em>}' attribute.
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

	/**
	 * Protected, so instances come from DirectoryFactoryImpl.createDocumentRoot.
	 */
	protected DocumentRootImpl() {
		super();
	}

	/**
	 * Links each instance to the class metadata built by the package, whose feature IDs the switch
	 * statements below depend on.
	 */
	protected EClass eStaticClass() {
		return DirectoryPackage.eINSTANCE.getDocumentRoot();
	}

	/**
	 * Created on first use. The feature map is owned by this object under the mixed feature ID, so
	 * changes to it are reported as changes to mixed.
	 */
	public Sequence getMixed() {
		if (mixed == null) {
			mixed = new BasicESequence(new BasicFeatureMap(this, DirectoryPackage.DOCUMENT_ROOT__MIXED));
		}
		return mixed;
	}

	public Map getXMLNSPrefixMap() {
		if (xMLNSPrefixMap == null) {
			// Entries are EStringToStringMapEntryImpl objects contained in this root. Callers get
			// the java.util.Map view, and the reflective methods cast that view back to reach the
			// underlying EMap.
			xMLNSPrefixMap = new EcoreEMap(EcorePackage.eINSTANCE.getEStringToStringMapEntry(), EStringToStringMapEntryImpl.class, this, DirectoryPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP);
		}
		return xMLNSPrefixMap.map();
	}

	public Map getXSISchemaLocation() {
		if (xSISchemaLocation == null) {
			xSISchemaLocation = new EcoreEMap(EcorePackage.eINSTANCE.getEStringToStringMapEntry(), EStringToStringMapEntryImpl.class, this, DirectoryPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION);
		}
		return xSISchemaLocation.map();
	}

	public XcapDirectoryType getXcapDirectory() {
		// Searches the mixed map for the xcapDirectory feature, with proxy resolution on. It
		// returns null when no such entry exists, and creates the mixed map first if it is still
		// absent.
		return (XcapDirectoryType)((ESequence)getMixed()).featureMap().get(DirectoryPackage.eINSTANCE.getDocumentRoot_XcapDirectory(), true);
	}

	/**
	 * Adds to the mixed map without its usual notifications and returns them in the chain.
	 * eInverseRemove calls it with null.
	 */
	public NotificationChain basicSetXcapDirectory(XcapDirectoryType newXcapDirectory, NotificationChain msgs) {
		return ((FeatureMap.Internal)((ESequence)getMixed()).featureMap()).basicAdd(DirectoryPackage.eINSTANCE.getDocumentRoot_XcapDirectory(), newXcapDirectory, msgs);
	}

	public void setXcapDirectory(XcapDirectoryType newXcapDirectory) {
		((FeatureMap.Internal)((ESequence)getMixed()).featureMap()).set(DirectoryPackage.eINSTANCE.getDocumentRoot_XcapDirectory(), newXcapDirectory);
	}

	/**
	 * A featureID of zero or more names one of this object's containment features. A negative ID
	 * refers to this object's own container link, which is cleared instead.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case DirectoryPackage.DOCUMENT_ROOT__MIXED:
					return ((InternalEList)((ESequence)getMixed()).featureMap()).basicRemove(otherEnd, msgs);
				case DirectoryPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
					return ((InternalEList)((EMap.InternalMapView)getXMLNSPrefixMap()).eMap()).basicRemove(otherEnd, msgs);
				case DirectoryPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
					return ((InternalEList)((EMap.InternalMapView)getXSISchemaLocation()).eMap()).basicRemove(otherEnd, msgs);
				case DirectoryPackage.DOCUMENT_ROOT__XCAP_DIRECTORY:
					// Removing the contained directory goes through the mixed map with a null
					// value, because the feature has no field of its own.
					return basicSetXcapDirectory(null, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * Returns the raw feature map or EMap rather than the Sequence or Map view, so reflective
	 * callers get the Ecore list types.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case DirectoryPackage.DOCUMENT_ROOT__MIXED:
				return ((ESequence)getMixed()).featureMap();
			case DirectoryPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				return ((EMap.InternalMapView)getXMLNSPrefixMap()).eMap();
			case DirectoryPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				return ((EMap.InternalMapView)getXSISchemaLocation()).eMap();
			case DirectoryPackage.DOCUMENT_ROOT__XCAP_DIRECTORY:
				return getXcapDirectory();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * Replaces a whole value: the old contents are cleared, then newValue is added. newValue must
	 * be a Collection of suitable entries, or the cast fails.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case DirectoryPackage.DOCUMENT_ROOT__MIXED:
				((ESequence)getMixed()).featureMap().clear();
				((ESequence)getMixed()).featureMap().addAll((Collection)newValue);
				return;
			case DirectoryPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				// Clearing goes through the Map view, but entries are added to the underlying
				// EMap, because newValue holds map-entry objects, not key/value pairs.
				getXMLNSPrefixMap().clear();
				((EMap.InternalMapView)getXMLNSPrefixMap()).eMap().addAll((Collection)newValue);
				return;
			case DirectoryPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				getXSISchemaLocation().clear();
				((EMap.InternalMapView)getXSISchemaLocation()).eMap().addAll((Collection)newValue);
				return;
			case DirectoryPackage.DOCUMENT_ROOT__XCAP_DIRECTORY:
				setXcapDirectory((XcapDirectoryType)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Unsetting only empties the collections. The mixed sequence and the maps stay allocated once
	 * created.
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case DirectoryPackage.DOCUMENT_ROOT__MIXED:
				((ESequence)getMixed()).featureMap().clear();
				return;
			case DirectoryPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				getXMLNSPrefixMap().clear();
				return;
			case DirectoryPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				getXSISchemaLocation().clear();
				return;
			case DirectoryPackage.DOCUMENT_ROOT__XCAP_DIRECTORY:
				setXcapDirectory((XcapDirectoryType)null);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * The three collection cases read the fields directly, so a check never creates them. A
	 * collection that exists but is empty counts as unset. The xcapDirectory case calls
	 * getMixed(), which does create the mixed map.
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case DirectoryPackage.DOCUMENT_ROOT__MIXED:
				return mixed != null && !mixed.featureMap().isEmpty();
			case DirectoryPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				return xMLNSPrefixMap != null && !xMLNSPrefixMap.isEmpty();
			case DirectoryPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				return xSISchemaLocation != null && !xSISchemaLocation.isEmpty();
			case DirectoryPackage.DOCUMENT_ROOT__XCAP_DIRECTORY:
				return getXcapDirectory() != null;
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * Only the mixed field is printed. Before getMixed() has run, the text shows it as null.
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
