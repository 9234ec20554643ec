/*
 * Holds a folder of entries as an EMF/SDO data object: a group feature map keeps the entry
 * elements in order, and two string attributes hold errorCode and auid. getEntry is not a field of
 * its own but a filtered view over group for the Entry feature, so entries added through either
 * side appear in the other. The reflective methods use index 0 for group, 1 for entry, 2 for
 * errorCode and 3 for auid, and the two setters send SET notifications with indices 2 and 3.
 * Indices outside the switches go to the superclass's dynamic handlers.
 */
package oma.params.xml.ns.xcap.directory.impl;

import commonj.sdo.Sequence;

import java.util.Collection;
import java.util.List;

import oma.params.xml.ns.xcap.directory.DirectoryPackage;
import oma.params.xml.ns.xcap.directory.FolderType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.sdo.impl.EDataObjectImpl;
import org.eclipse.emf.ecore.sdo.util.BasicESequence;
import org.eclipse.emf.ecore.sdo.util.ESequence;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Folder Type</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link oma.params.xml.ns.xcap.directory.impl.FolderTypeImpl#getGroup <em>Group</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.impl.FolderTypeImpl#getEntry <em>Entry</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.impl.FolderTypeImpl#getErrorCode <em>Error Code</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.impl.FolderTypeImpl#getAuid <em>Auid</em>}</li>
 * </ul>
 * </p>
 */
public class FolderTypeImpl extends EDataObjectImpl implements FolderType {

    /**
     * The cached value of the '{@link #getGroup() <em>Group</em>}' attribute list.
     * @see #getGroup()
     */
    protected ESequence group = null;

    /**
     * The default value of the '{@link #getErrorCode() <em>Error Code</em>}' attribute.
     * @see #getErrorCode()
     */
    protected static final String ERROR_CODE_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getErrorCode() <em>Error Code</em>}' attribute.
     * @see #getErrorCode()
     */
    protected String errorCode = ERROR_CODE_EDEFAULT;

    /**
     * The default value of the '{@link #getAuid() <em>Auid</em>}' attribute.
     * @see #getAuid()
     */
    protected static final String AUID_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getAuid() <em>Auid</em>}' attribute.
     * @see #getAuid()
     */
    protected String auid = AUID_EDEFAULT;

    protected FolderTypeImpl() {
		super();
	}

    protected EClass eStaticClass() {
		return DirectoryPackage.eINSTANCE.getFolderType();
	}

    /**
     * The sequence is created on first use, with this object as owner and feature ID 0, and is
     * then kept for the life of the object.
     */
    public Sequence getGroup() {
		if (group == null) {
			group = new BasicESequence(new BasicFeatureMap(this, 0));
		}
		return group;
	}

    /**
     * A fresh view is built on every call, and because it goes through getGroup it creates the
     * group sequence if it is missing.
     */
    public List getEntry() {
		return ((ESequence)getGroup()).featureMap().list(DirectoryPackage.eINSTANCE.getFolderType_Entry());
	}

    public String getErrorCode() {
		return errorCode;
	}

    public void setErrorCode(String newErrorCode) {
		String oldErrorCode = errorCode;
		errorCode = newErrorCode;
		// Notification uses index 2, matching eGet case 2, and is sent even when the old and new
		// values are equal.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldErrorCode, errorCode));
	}

    public String getAuid() {
		return auid;
	}

    public void setAuid(String newAuid) {
		String oldAuid = auid;
		auid = newAuid;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldAuid, auid));
	}

    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0:
					return ((InternalEList)((ESequence)getGroup()).featureMap()).basicRemove(otherEnd, msgs);
				case 1:
					// Removal through the entry view takes the element out of the underlying group
					// map.
					return ((InternalEList)getEntry()).basicRemove(otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// The raw feature map is returned rather than the Sequence wrapper, the form that
				// eSet case 0 casts to Collection.
				return ((ESequence)getGroup()).featureMap();
			case 1:
				return getEntry();
			case 2:
				return getErrorCode();
			case 3:
				return getAuid();
		}
		return eDynamicGet(eFeature, resolve);
	}

    public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				((ESequence)getGroup()).featureMap().clear();
				((ESequence)getGroup()).featureMap().addAll((Collection)newValue);
				return;
			case 1:
				// Clearing the view removes only the Entry-feature items from group. addAll then
				// appends the new ones, so newValue must be a Collection.
				getEntry().clear();
				getEntry().addAll((Collection)newValue);
				return;
			case 2:
				setErrorCode((String)newValue);
				return;
			case 3:
				setAuid((String)newValue);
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
				// Only entries are cleared here; errorCode and auid are left as they are.
				getEntry().clear();
				return;
			case 2:
				setErrorCode(ERROR_CODE_EDEFAULT);
				return;
			case 3:
				setAuid(AUID_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

    public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// Group is tested without creating it, but the entry case calls getEntry, which
				// does create the group sequence as a side effect.
				return group != null && !group.featureMap().isEmpty();
			case 1:
				return !getEntry().isEmpty();
			case 2:
				// With null defaults, each of these tests reduces to a non-null check on the
				// field.
				return ERROR_CODE_EDEFAULT == null ? errorCode != null : !ERROR_CODE_EDEFAULT.equals(errorCode);
			case 3:
				return AUID_EDEFAULT == null ? auid != null : !AUID_EDEFAULT.equals(auid);
		}
		return eDynamicIsSet(eFeature);
	}

	@Override
	public String toString() {
		// A proxy prints only the base form, without attribute values.
		if (eIsProxy()) return super.toString();
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (group: ");
		// Entries are printed as part of group, because they have no field of their own; a group
		// that was never accessed prints as null.
		result.append(group);
		result.append(", errorCode: ");
		result.append(errorCode);
		result.append(", auid: ");
		result.append(auid);
		result.append(')');
		return result.toString();
	}
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme \n\n5724-O05\n\n(C) Copyright Acme 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme.\n\n";

} // FolderTypeImpl
