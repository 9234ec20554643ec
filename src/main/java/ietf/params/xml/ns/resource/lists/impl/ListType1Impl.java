/*
 * Holds a list node with four kinds of children: nested lists, external references, entries and
 * entry references. Each kind lives in its own containment list, alongside a display name, a name
 * string and three wildcard feature maps. Features are numbered 0 display name, 1 list, 2
 * external, 3 entry, 4 entry ref, 5 any, 6 any1, 7 name, 8 any attribute, and each lazy getter and
 * reflective switch uses these numbers. Because the child lists are containment lists, each object
 * placed in one gets this node as its container. Clearing or replacing a list through the
 * reflective methods therefore changes which node owns those children.
 */
package ietf.params.xml.ns.resource.lists.impl;

import commonj.sdo.Sequence;

import ietf.params.xml.ns.resource.lists.DisplayNameType1;
import ietf.params.xml.ns.resource.lists.EntryRefType;
import ietf.params.xml.ns.resource.lists.EntryType;
import ietf.params.xml.ns.resource.lists.ExternalType;
import ietf.params.xml.ns.resource.lists.ListType;
import ietf.params.xml.ns.resource.lists.ListType1;
import ietf.params.xml.ns.resource.lists.ListsPackage;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.sdo.impl.EDataObjectImpl;
import org.eclipse.emf.ecore.sdo.util.BasicESequence;
import org.eclipse.emf.ecore.sdo.util.ESequence;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class ListType1Impl extends EDataObjectImpl implements ListType1 {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp \n\n5724-O05\n\n(C) Copyright Example Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.\n\n";

	/**
	 * The cached value of the '{@link #getDisplayName() <em>Display Name</em>}' reference.
	 * @see #getDisplayName()
	 */
	protected DisplayNameType1 displayName = null;

	/**
	 * The cached value of the '{@link #getList() <em>List</em>}' containment reference list.
	 * @see #getList()
	 */
	protected EList list = null;

	/**
	 * The cached value of the '{@link #getExternal() <em>External</em>}' containment reference list.
	 * @see #getExternal()
	 */
	protected EList external = null;

	/**
	 * The cached value of the '{@link #getEntry() <em>Entry</em>}' containment reference list.
	 * @see #getEntry()
	 */
	protected EList entry = null;

	/**
	 * The cached value of the '{@link #getEntryRef() <em>Entry Ref</em>}' containment reference list.
	 * @see #getEntryRef()
	 */
	protected EList entryRef = null;

	/**
	 * The cached value of the '{@link #getAny() <em>Any</em>}' map.
	 * @see #getAny()
	 */
	protected ESequence any = null;

	/**
	 * The cached value of the '{@link #getAny1() <em>Any1</em>}' map.
	 * @see #getAny1()
	 */
	protected ESequence any1 = null;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getAnyAttribute() <em>Any Attribute</em>}' map.
	 * @see #getAnyAttribute()
	 */
	protected ESequence anyAttribute = null;

	protected ListType1Impl() {
		super();
	}

	protected EClass eStaticClass() {
		// The ids in the switches below are feature positions in the class returned here, after
		// eDerivedStructuralFeatureID translation.
		return ListsPackage.eINSTANCE.getListType1();
	}

	public DisplayNameType1 getDisplayName() {
		return displayName;
	}

	/**
	 * Swaps the field and queues a SET for feature 0 without calling the display name object. The
	 * caller must dispatch the returned chain. A null chain becomes the notification itself;
	 * otherwise the notification is appended.
	 */
	public NotificationChain basicSetDisplayName(
			DisplayNameType1 newDisplayName, NotificationChain msgs) {
		DisplayNameType1 oldDisplayName = displayName;
		displayName = newDisplayName;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET, 0,
					oldDisplayName, newDisplayName);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setDisplayName(DisplayNameType1 newDisplayName) {
		// Assigning the current object again skips relinking but still emits a SET whose old and
		// new values are equal.
		if (newDisplayName != displayName) {
			NotificationChain msgs = null;
			// The old display name is released with eInverseRemove and the new one attached with
			// eInverseAdd, both naming feature 0 as EOPPOSITE_FEATURE_BASE minus 0. The field
			// changes only after that, inside basicSetDisplayName.
			if (displayName != null)
				msgs = ((InternalEObject) displayName).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE
								- 0,
						null, msgs);
			if (newDisplayName != null)
				msgs = ((InternalEObject) newDisplayName).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE
								- 0, null,
						msgs);
			msgs = basicSetDisplayName(newDisplayName, msgs);
			// Stays null when none of the steps queued a notification.
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					0, newDisplayName,
					newDisplayName));
	}

	/**
	 * Created on first call as a containment list that accepts only ListType elements and is bound
	 * to feature 1. Adding an element makes this node its container and takes it out of any
	 * earlier container.
	 */
	public List getList() {
		if (list == null) {
			list = new EObjectContainmentEList(ListType.class, this,
					1);
		}
		return list;
	}

	/**
	 * Same lazy containment pattern as getList, but it accepts ExternalType elements and uses
	 * feature 2.
	 */
	public List getExternal() {
		if (external == null) {
			external = new EObjectContainmentEList(ExternalType.class, this,
					2);
		}
		return external;
	}

	/**
	 * Lazy containment list of EntryType elements bound to feature 3.
	 */
	public List getEntry() {
		if (entry == null) {
			entry = new EObjectContainmentEList(EntryType.class, this,
					3);
		}
		return entry;
	}

	/**
	 * Lazy containment list of EntryRefType elements bound to feature 4.
	 */
	public List getEntryRef() {
		if (entryRef == null) {
			entryRef = new EObjectContainmentEList(EntryRefType.class, this,
					4);
		}
		return entryRef;
	}

	/**
	 * The any wildcard is built on first read around a feature map numbered 5.
	 */
	public Sequence getAny() {
		if (any == null) {
			any = new BasicESequence(new BasicFeatureMap(this,
					5));
		}
		return any;
	}

	/**
	 * A separate wildcard map numbered 6; its entries never mix with those of any.
	 */
	public Sequence getAny1() {
		if (any1 == null) {
			any1 = new BasicESequence(new BasicFeatureMap(this,
					6));
		}
		return any1;
	}

	public String getName() {
		return name;
	}

	/**
	 * Stores any string, null included, and reports old and new name as feature 7.
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					7, oldName, name));
	}

	/**
	 * Attribute wildcard map, built lazily and numbered 8.
	 */
	public Sequence getAnyAttribute() {
		if (anyAttribute == null) {
			anyAttribute = new BasicESequence(new BasicFeatureMap(this,
					8));
		}
		return anyAttribute;
	}

	/**
	 * Runs when a linked object drops this one. Display name is cleared without calling back, and
	 * a child or wildcard entry is removed through basicRemove on its list or feature map. Name
	 * has no other end, so it reaches the default branch. Negative ids name the container link and
	 * are cleared through eBasicSetContainer.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0:
					return basicSetDisplayName(null, msgs);
				case 1:
					return ((InternalEList) getList()).basicRemove(otherEnd,
							msgs);
				case 2:
					return ((InternalEList) getExternal()).basicRemove(
							otherEnd, msgs);
				case 3:
					return ((InternalEList) getEntry()).basicRemove(otherEnd,
							msgs);
				case 4:
					return ((InternalEList) getEntryRef()).basicRemove(
							otherEnd, msgs);
				case 5:
					return ((InternalEList) ((ESequence) getAny()).featureMap()).basicRemove(
							otherEnd, msgs);
				case 6:
					return ((InternalEList) ((ESequence) getAny1()).featureMap()).basicRemove(
							otherEnd, msgs);
				case 8:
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
	 * Child features return the live containment lists and wildcards return their feature maps;
	 * either is created if it is still absent.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getDisplayName();
			case 1:
				return getList();
			case 2:
				return getExternal();
			case 3:
				return getEntry();
			case 4:
				return getEntryRef();
			case 5:
				return ((ESequence) getAny()).featureMap();
			case 6:
				return ((ESequence) getAny1()).featureMap();
			case 7:
				return getName();
			case 8:
				return ((ESequence) getAnyAttribute()).featureMap();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * Every list or wildcard feature needs newValue to be a Collection. Clearing first detaches
	 * the previous children from this node, and addAll then attaches the new ones in the given
	 * order.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setDisplayName((DisplayNameType1) newValue);
				return;
			case 1:
				getList().clear();
				getList().addAll((Collection) newValue);
				return;
			case 2:
				getExternal().clear();
				getExternal().addAll((Collection) newValue);
				return;
			case 3:
				getEntry().clear();
				getEntry().addAll((Collection) newValue);
				return;
			case 4:
				getEntryRef().clear();
				getEntryRef().addAll((Collection) newValue);
				return;
			case 5:
				((ESequence) getAny()).featureMap().clear();
				((ESequence) getAny()).featureMap().addAll((Collection) newValue);
				return;
			case 6:
			    ((ESequence) getAny1()).featureMap().clear();
			    ((ESequence) getAny1()).featureMap().addAll((Collection) newValue);
				return;
			case 7:
				setName((String) newValue);
				return;
			case 8:
				((ESequence) getAnyAttribute()).featureMap().clear();
				((ESequence) getAnyAttribute()).featureMap().addAll((Collection) newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Unsetting empties a list or map rather than dropping it. For name, NAME_EDEFAULT is null, so
	 * it equals setName(null).
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setDisplayName((DisplayNameType1) null);
				return;
			case 1:
				getList().clear();
				return;
			case 2:
				getExternal().clear();
				return;
			case 3:
				getEntry().clear();
				return;
			case 4:
				getEntryRef().clear();
				return;
			case 5:
				((ESequence) getAny()).featureMap().clear();
				return;
			case 6:
				((ESequence) getAny1()).featureMap().clear();
				return;
			case 7:
				setName(NAME_EDEFAULT);
				return;
			case 8:
				((ESequence) getAnyAttribute()).featureMap().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * Reads the fields directly so the query creates no empty list or map. Each collection counts
	 * as set only if it exists and is non-empty. With NAME_EDEFAULT null, the name test is name !=
	 * null.
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return displayName != null;
			case 1:
				return list != null && !list.isEmpty();
			case 2:
				return external != null && !external.isEmpty();
			case 3:
				return entry != null && !entry.isEmpty();
			case 4:
				return entryRef != null && !entryRef.isEmpty();
			case 5:
				return any != null && !any.featureMap().isEmpty();
			case 6:
				return any1 != null && !any1.featureMap().isEmpty();
			case 7:
				return NAME_EDEFAULT == null ? name != null
						: !NAME_EDEFAULT.equals(name);
			case 8:
				return anyAttribute != null && !anyAttribute.featureMap().isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * A proxy prints only the inherited text. Otherwise the child lists and display name are
	 * omitted, and an unread wildcard prints as null.
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (any: ");
		result.append(any);
		result.append(", any1: ");
		result.append(any1);
		result.append(", name: ");
		result.append(name);
		result.append(", anyAttribute: ");
		result.append(anyAttribute);
		result.append(')');
		return result.toString();
	}

} //ListType1Impl
