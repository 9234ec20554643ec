/*
 * Holds an external reference: a display name, an anchor string, and two open wildcard collections
 * for child content and for attributes. Features are numbered 0 display name, 1 any, 2 anchor, 3
 * any attribute. The typed accessors and every reflective switch rely on those same numbers.
 * Wildcard collections are built on first access, and every setter notifies only when
 * eNotificationRequired is true.
 */
package ietf.params.xml.ns.resource.lists.impl;

import commonj.sdo.Sequence;

import ietf.params.xml.ns.resource.lists.DisplayNameType1;
import ietf.params.xml.ns.resource.lists.ExternalType;
import ietf.params.xml.ns.resource.lists.ListsPackage;

import java.util.Collection;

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

public class ExternalTypeImpl extends EDataObjectImpl implements ExternalType {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp \n\n5724-O05\n\n(C) Copyright Example Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.\n\n";

	/**
	 * The cached value of the '{@link #getDisplayName() <em>Display Name</em>}' reference.
	 * @see #getDisplayName()
	 */
	protected DisplayNameType1 displayName = null;

	/**
	 * The cached value of the '{@link #getAny() <em>Any</em>}' map.
	 * @see #getAny()
	 */
	protected ESequence any = null;

	/**
	 * The default value of the '{@link #getAnchor() <em>Anchor</em>}' attribute.
	 * @see #getAnchor()
	 */
	protected static final String ANCHOR_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getAnchor() <em>Anchor</em>}' attribute.
	 * @see #getAnchor()
	 */
	protected String anchor = ANCHOR_EDEFAULT;

	/**
	 * The cached value of the '{@link #getAnyAttribute() <em>Any Attribute</em>}' map.
	 * @see #getAnyAttribute()
	 */
	protected ESequence anyAttribute = null;

	protected ExternalTypeImpl() {
		super();
	}

	/**
	 * The numbers used in the reflective switches are feature positions in the class returned
	 * here, as resolved by eDerivedStructuralFeatureID.
	 */
	protected EClass eStaticClass() {
		return ListsPackage.eINSTANCE.getExternalType();
	}

	public DisplayNameType1 getDisplayName() {
		return displayName;
	}

	/**
	 * Replaces the field and adds a SET for feature 0 to the chain, without calling back into the
	 * display name object. Whoever receives the returned chain must dispatch it. A null chain is
	 * replaced by the notification itself; a non-null one has it appended.
	 */
	public NotificationChain basicSetDisplayName(
			DisplayNameType1 newDisplayName, NotificationChain msgs) {
		DisplayNameType1 oldDisplayName = displayName;
		displayName = newDisplayName;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET,
					0, oldDisplayName,
					newDisplayName);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setDisplayName(DisplayNameType1 newDisplayName) {
		// Assigning the object already held skips relinking but still sends a SET with identical
		// old and new values.
		if (newDisplayName != displayName) {
			NotificationChain msgs = null;
			// The previous display name is released through eInverseRemove and the new one
			// attached through eInverseAdd before the field is swapped. Both use
			// EOPPOSITE_FEATURE_BASE minus 0 to name feature 0 of this object.
			if (displayName != null)
				msgs = ((InternalEObject) displayName).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE
								- 0,
						null, msgs);
			if (newDisplayName != null)
				msgs = ((InternalEObject) newDisplayName).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE
								- 0,
						null, msgs);
			msgs = basicSetDisplayName(newDisplayName, msgs);
			// Null here means no step queued a notification.
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					0, newDisplayName,
					newDisplayName));
	}

	/**
	 * Built lazily; feature number 1 binds the map's entries and notifications to the any feature.
	 */
	public Sequence getAny() {
		if (any == null) {
			any = new BasicESequence(new BasicFeatureMap(this,
					1));
		}
		return any;
	}

	public String getAnchor() {
		return anchor;
	}

	/**
	 * Stores any string, including null, then reports old and new anchor as feature 2.
	 */
	public void setAnchor(String newAnchor) {
		String oldAnchor = anchor;
		anchor = newAnchor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					2, oldAnchor, anchor));
	}

	public Sequence getAnyAttribute() {
		if (anyAttribute == null) {
			anyAttribute = new BasicESequence(new BasicFeatureMap(this,
					3));
		}
		return anyAttribute;
	}

	/**
	 * Called when a linked object lets go of this one. Display name is cleared through
	 * basicSetDisplayName(null) with no call back to the other end. Wildcard entries are removed
	 * from their feature map, and anchor, having no other end, falls to the default branch.
	 * Negative ids denote the container link and are cleared through eBasicSetContainer.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0:
					return basicSetDisplayName(null, msgs);
				case 1:
					return ((InternalEList) ((ESequence) getAny()).featureMap()).basicRemove(
							otherEnd, msgs);
				case 3:
					return ((InternalEList) ((ESequence) getAnyAttribute()).featureMap()).basicRemove(
							otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID,
							baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * Wildcard features yield the raw feature map, creating it on first read.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getDisplayName();
			case 1:
				return ((ESequence) getAny()).featureMap();
			case 2:
				return getAnchor();
			case 3:
				return ((ESequence) getAnyAttribute()).featureMap();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * A wildcard replacement needs newValue to be a Collection. Existing entries are cleared
	 * before its elements are added, so the result holds exactly those elements in their order.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setDisplayName((DisplayNameType1) newValue);
				return;
			case 1:
				((ESequence) getAny()).featureMap().clear();
			    ((ESequence) getAny()).featureMap().addAll((Collection) newValue);
				return;
			case 2:
				setAnchor((String) newValue);
				return;
			case 3:
				((ESequence) getAnyAttribute()).featureMap().clear();
			    ((ESequence) getAnyAttribute()).featureMap().addAll((Collection) newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * ANCHOR_EDEFAULT is null, so unsetting anchor is the same as setAnchor(null).
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setDisplayName((DisplayNameType1) null);
				return;
			case 1:
				((ESequence) getAny()).featureMap().clear();
				return;
			case 2:
				setAnchor(ANCHOR_EDEFAULT);
				return;
			case 3:
				((ESequence) getAnyAttribute()).featureMap().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * Uses the fields rather than the getters so the query never allocates a feature map. With
	 * ANCHOR_EDEFAULT null, the anchor test is just anchor != null. A wildcard is set only once it
	 * exists and is non-empty.
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return displayName != null;
			case 1:
				return any != null && !any.featureMap().isEmpty();
			case 2:
				return ANCHOR_EDEFAULT == null ? anchor != null
						: !ANCHOR_EDEFAULT.equals(anchor);
			case 3:
				return anyAttribute != null && !anyAttribute.featureMap().isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * A proxy shows only the inherited text. Otherwise the display name is omitted, and an unread
	 * wildcard shows as null.
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (any: ");
	    result.append(any);
		result.append(", anchor: ");
		result.append(anchor);
		result.append(", anyAttribute: ");
		result.append(anyAttribute);
		result.append(')');
		return result.toString();
	}

} //ExternalTypeImpl
