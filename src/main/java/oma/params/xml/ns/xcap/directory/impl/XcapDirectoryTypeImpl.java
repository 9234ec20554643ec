/*
 * Holds the root of a directory listing: a group feature map keeps the folder elements in order,
 * and getFolder exposes them as a filtered view over that map. There are no scalar attributes, so
 * the class sends no notifications itself; changes are reported by the feature map, which this
 * object owns under feature ID 0. The reflective methods use index 0 for group and 1 for folder,
 * and every other index goes to the superclass's dynamic handlers.
 */
package oma.params.xml.ns.xcap.directory.impl;

import commonj.sdo.Sequence;

import java.util.Collection;
import java.util.List;

import oma.params.xml.ns.xcap.directory.DirectoryPackage;
import oma.params.xml.ns.xcap.directory.XcapDirectoryType;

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
 * An implementation of the model object '<em><b>Xcap Directory Type</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link oma.params.xml.ns.xcap.directory.impl.XcapDirectoryTypeImpl#getGroup <em>Group</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.impl.XcapDirectoryTypeImpl#getFolder <em>Folder</em>}</li>
 * </ul>
 * </p>
 */
public class XcapDirectoryTypeImpl extends EDataObjectImpl implements XcapDirectoryType {

    /**
     * The cached value of the '{@link #getGroup() <em>Group</em>}' attribute list.
     * @see #getGroup()
     */
    protected ESequence group = null;

    protected XcapDirectoryTypeImpl() {
		super();
	}

    protected EClass eStaticClass() {
		return DirectoryPackage.eINSTANCE.getXcapDirectoryType();
	}

    /**
     * The sequence is created lazily and never reset, so both getFolder and the reflective methods
     * share this one instance.
     */
    public Sequence getGroup() {
		if (group == null) {
			group = new BasicESequence(new BasicFeatureMap(this, 0));
		}
		return group;
	}

    /**
     * The view is rebuilt on each call, and calling it creates the group sequence if it is
     * missing.
     */
    public List getFolder() {
		return ((ESequence)getGroup()).featureMap().list(DirectoryPackage.eINSTANCE.getXcapDirectoryType_Folder());
	}

    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		// A non-negative ID is one of this object's features; a negative ID means the container
		// link, which is cleared instead.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0:
					return ((InternalEList)((ESequence)getGroup()).featureMap()).basicRemove(otherEnd, msgs);
				case 1:
					// Removal through the folder view drops the element from group without
					// updating the inverse side, and any notifications are appended to msgs.
					return ((InternalEList)getFolder()).basicRemove(otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return ((ESequence)getGroup()).featureMap();
			case 1:
				return getFolder();
		}
		return eDynamicGet(eFeature, resolve);
	}

    /**
     * Both cases replace the content by clearing first and then adding, so newValue must be a
     * Collection.
     */
    public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				((ESequence)getGroup()).featureMap().clear();
				((ESequence)getGroup()).featureMap().addAll((Collection)newValue);
				return;
			case 1:
				// Clearing the folder view removes only Folder-feature items from group.
				getFolder().clear();
				getFolder().addAll((Collection)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

    public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				((ESequence)getGroup()).featureMap().clear();
				return;
			case 1:
				getFolder().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

    public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// Group is checked without creating it, but the folder case calls getFolder, which
				// creates the sequence if it is missing.
				return group != null && !group.featureMap().isEmpty();
			case 1:
				return !getFolder().isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	@Override
	public String toString() {
		// Proxies print only the base form; otherwise the group field, which holds the folders, is
		// printed, or null if it was never accessed.
		if (eIsProxy()) return super.toString();
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (group: ");
		result.append(group);
		result.append(')');
		return result.toString();
	}
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme \n\n5724-O05\n\n(C) Copyright Acme 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme.\n\n";

} // XcapDirectoryTypeImpl
