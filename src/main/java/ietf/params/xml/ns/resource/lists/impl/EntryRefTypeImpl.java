/*
 * An entry that points to another list by URI. It holds an optional contained display name, the
 * ref string, and two open-ended sequences: any for extra elements and anyAttribute for extra
 * attributes. The display name is a containment reference, so setDisplayName follows the EMF
 * handshake: detach the old child, attach the new one, record its own change, then dispatch all
 * notifications together. Feature IDs 0 to 3 mean displayName, any, ref and anyAttribute in every
 * reflective switch and notification. Both sequences are created lazily on first access.
 */
package ietf.params.xml.ns.resource.lists.impl;

import commonj.sdo.Sequence;

import ietf.params.xml.ns.resource.lists.DisplayNameType1;
import ietf.params.xml.ns.resource.lists.EntryRefType;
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

/**
 * The entryRefType type defines the structure of an entry that points to
 * another list. It allows a URI that refers to that list, along with the
 * meta data for the entry.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link ietf.params.xml.ns.resource.lists.impl.EntryRefTypeImpl#getDisplayName <em>Display Name</em>}</li>
 *   <li>{@link ietf.params.xml.ns.resource.lists.impl.EntryRefTypeImpl#getAny <em>Any</em>}</li>
 *   <li>{@link ietf.params.xml.ns.resource.lists.impl.EntryRefTypeImpl#getRef <em>Ref</em>}</li>
 *   <li>{@link ietf.params.xml.ns.resource.lists.impl.EntryRefTypeImpl#getAnyAttribute <em>Any Attribute</em>}</li>
 * </ul>
 */
public class EntryRefTypeImpl extends EDataObjectImpl implements EntryRefType {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example \n\n"
			+ "5724-O05\n\n"
			+ "(C) Copyright Example Corp. 2006  All Rights Reserved. \n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.\n\n";

	/**
	 * The name to be given to the referenced list in the context of the
	 * present list
	 */
	protected DisplayNameType1 displayName = null;

	/**
	 * Stays null until getAny runs; its feature map is bound to feature ID 1.
	 */
	protected ESequence any = null;

	/**
	 * The value of the ref attribute
	 */
	protected static final String REF_EDEFAULT = null;

	/**
	 * The URI of the target list.
	 */
	protected String ref = REF_EDEFAULT;

	/**
	 * The anyAttribute field allows this to be extended with new attributes.
	 */
	protected ESequence anyAttribute = null;

	protected EntryRefTypeImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return ListsPackage.eINSTANCE.getEntryRefType();
	}

	public DisplayNameType1 getDisplayName() {
		return displayName;
	}

	/**
	 * Swaps the field without touching the child's container link. The notification becomes the
	 * chain when msgs is null and is otherwise appended to it, so the caller dispatches everything
	 * once.
	 */
	public NotificationChain basicSetDisplayName(
			DisplayNameType1 newDisplayName, NotificationChain msgs) {
		DisplayNameType1 oldDisplayName = displayName;
		displayName = newDisplayName;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET, 0, oldDisplayName, newDisplayName);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setDisplayName(DisplayNameType1 newDisplayName) {
		// The check compares identity: passing the same object skips the handshake but still emits
		// a SET notification whose old and new values are equal.
		if (newDisplayName != displayName) {
			NotificationChain msgs = null;
			// EOPPOSITE_FEATURE_BASE - 0 yields a negative feature ID, which the child's
			// eInverseRemove treats as its container link and clears.
			if (displayName != null)
				msgs = ((InternalEObject) displayName).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE - 0, null, msgs);
			if (newDisplayName != null)
				msgs = ((InternalEObject) newDisplayName).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE - 0, null, msgs);
			// The own field is set only after both inverse calls, so all three changes share one
			// chain.
			msgs = basicSetDisplayName(newDisplayName, msgs);
			// The chain stays null when no listener or child produced a notification.
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0,
					newDisplayName, newDisplayName));
	}

	public Sequence getAny() {
		if (any == null) {
			any = new BasicESequence(new BasicFeatureMap(this, 1));
		}
		return any;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String newRef) {
		String oldRef = ref;
		ref = newRef;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldRef,
					ref));
	}

	/**
	 * Bound to feature ID 3, like the other lazily created sequence.
	 */
	public Sequence getAnyAttribute() {
		if (anyAttribute == null) {
			anyAttribute = new BasicESequence(new BasicFeatureMap(this, 3));
		}
		return anyAttribute;
	}

	/**
	 * There is no case 2 because ref is a string and cannot be the far end of a reference.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case 0:
				return basicSetDisplayName(null, msgs);
			case 1:
				return ((InternalEList) ((ESequence) getAny()).featureMap())
						.basicRemove(otherEnd, msgs);
			case 3:
				return ((InternalEList) ((ESequence) getAnyAttribute())
						.featureMap()).basicRemove(otherEnd, msgs);
			}
			return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return getDisplayName();
		case 1:
			return ((ESequence) getAny()).featureMap();
		case 2:
			return getRef();
		case 3:
			return ((ESequence) getAnyAttribute()).featureMap();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			setDisplayName((DisplayNameType1) newValue);
			return;
		case 1:
			((ESequence) getAny()).featureMap().clear();
			((ESequence) getAny()).featureMap().addAll(
					(Collection) newValue);
			return;
		case 2:
			setRef((String) newValue);
			return;
		// The contents of anyAttribute are replaced by the given Collection, the same way as for
		// any in case 1.
		case 3:
			((ESequence) getAnyAttribute()).featureMap().clear();
			((ESequence) getAnyAttribute()).featureMap().addAll((Collection) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			// Unsetting goes through setDisplayName, so the old child is also detached from this
			// container.
			setDisplayName((DisplayNameType1) null);
			return;
		case 1:
			((ESequence) getAny()).featureMap().clear();
			return;
		case 2:
			setRef(REF_EDEFAULT);
			return;
		case 3:
			((ESequence) getAnyAttribute()).featureMap().clear();
			return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return displayName != null;
		case 1:
			// Reads the fields directly so that querying does not allocate empty sequences.
			return any != null && !any.featureMap().isEmpty();
		case 2:
			return REF_EDEFAULT == null ? ref != null
					: !REF_EDEFAULT.equals(ref);
		case 3:
			return anyAttribute != null && !anyAttribute.featureMap().isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * displayName is not printed; any and anyAttribute print as null if they were never accessed.
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (any: ");
		result.append(any);
		result.append(", ref: ");
		result.append(ref);
		result.append(", anyAttribute: ");
		result.append(anyAttribute);
		result.append(')');
		return result.toString();
	}

} //EntryRefTypeImpl
