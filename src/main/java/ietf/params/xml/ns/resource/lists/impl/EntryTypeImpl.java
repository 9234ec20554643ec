/*
 * Holds one entry's data: a display name, a uri string, and two open wildcard collections, one for
 * child content and one for attributes. Each feature has a fixed number: 0 display name, 1 any, 2
 * uri, 3 any attribute. The typed getters and setters and the reflective eGet, eSet, eUnset,
 * eIsSet and eInverseRemove switches must all map those numbers the same way. The two wildcard
 * collections are created on first access, and changes raise SET notifications only when
 * eNotificationRequired reports a listener.
 */
package ietf.params.xml.ns.resource.lists.impl;

import commonj.sdo.Sequence;

import ietf.params.xml.ns.resource.lists.DisplayNameType;
import ietf.params.xml.ns.resource.lists.EntryType;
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

public class EntryTypeImpl extends EDataObjectImpl implements EntryType {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp \n\n5724-O05\n\n(C) Copyright Example Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.\n\n";

	/**
	 * The cached value of the '{@link #getDisplayName() <em>Display Name</em>}' reference.
	 * @see #getDisplayName()
	 */
	protected DisplayNameType displayName = null;

	/**
	 * The cached value of the '{@link #getAny() <em>Any</em>}' map.
	 * @see #getAny()
	 */
	protected ESequence any = null;

	/**
	 * The default value of the '{@link #getUri() <em>Uri</em>}' attribute.
	 * @see #getUri()
	 */
	protected static final String URI_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getUri() <em>Uri</em>}' attribute.
	 * @see #getUri()
	 */
	protected String uri = URI_EDEFAULT;

	/**
	 * The cached value of the '{@link #getAnyAttribute() <em>Any Attribute</em>}' map.
	 * @see #getAnyAttribute()
	 */
	protected ESequence anyAttribute = null;

	protected EntryTypeImpl() {
		super();
	}

	/**
	 * The feature numbers switched on below are positions within the class returned here, after
	 * eDerivedStructuralFeatureID has translated them.
	 */
	protected EClass eStaticClass() {
		return ListsPackage.eINSTANCE.getEntryType();
	}

	public DisplayNameType getDisplayName() {
		return displayName;
	}

	/**
	 * Swaps the field and queues a SET for feature 0 without touching the other object's side of
	 * the link. The caller owns the returned chain and must dispatch it. With no chain passed in,
	 * the new notification becomes the chain; otherwise it is appended, so one later dispatch
	 * sends every queued event.
	 */
	public NotificationChain basicSetDisplayName(
			DisplayNameType newDisplayName, NotificationChain msgs) {
		DisplayNameType oldDisplayName = displayName;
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

	public void setDisplayName(DisplayNameType newDisplayName) {
		// Setting the same object again skips all relinking but still sends a SET whose old and
		// new values are that object.
		if (newDisplayName != displayName) {
			NotificationChain msgs = null;
			// The old value is unlinked through its eInverseRemove and the new one linked through
			// eInverseAdd before the field changes. EOPPOSITE_FEATURE_BASE minus 0 tells the other
			// end which feature of this object held it.
			if (displayName != null)
				msgs = ((InternalEObject) displayName).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE
								- 0, null,
						msgs);
			if (newDisplayName != null)
				msgs = ((InternalEObject) newDisplayName).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE - 0,
						null, msgs);
			msgs = basicSetDisplayName(newDisplayName, msgs);
			// The chain stays null when no step produced a notification, so there is nothing to
			// dispatch.
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					0, newDisplayName,
					newDisplayName));
	}

	/**
	 * The field stays null until the first read; the 1 passed to the feature map ties its entries
	 * and notifications to feature 1.
	 */
	public Sequence getAny() {
		if (any == null) {
			any = new BasicESequence(new BasicFeatureMap(this,
					1));
		}
		return any;
	}

	public String getUri() {
		return uri;
	}

	/**
	 * Any string, null included, is stored as is, and old and new values are reported as feature
	 * 2.
	 */
	public void setUri(String newUri) {
		String oldUri = uri;
		uri = newUri;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					2, oldUri, uri));
	}

	public Sequence getAnyAttribute() {
		if (anyAttribute == null) {
			anyAttribute = new BasicESequence(new BasicFeatureMap(this,
					3));
		}
		return anyAttribute;
	}

	/**
	 * Runs when another object drops its link to this one. A display name is cleared with
	 * basicSetDisplayName(null), so the other end is not called again. Wildcard entries are
	 * removed from their feature map, and uri, a plain string with no other end, reaches the
	 * default branch. A negative id means the container link, which is cleared through
	 * eBasicSetContainer.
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
	 * Wildcards return the underlying feature map, not the Sequence wrapper, and reading one
	 * creates it if it is absent.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getDisplayName();
			case 1:
				return ((ESequence) getAny()).featureMap();
			case 2:
				return getUri();
			case 3:
				return ((ESequence) getAnyAttribute()).featureMap();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * For a wildcard, newValue must be a Collection. Current entries are cleared first and then
	 * replaced by its elements in order, so an empty collection empties the feature.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setDisplayName((DisplayNameType) newValue);
				return;
			case 1:
				((ESequence) getAny()).featureMap().clear();
			((ESequence) getAny()).featureMap().addAll((Collection) newValue);
				return;
			case 2:
				setUri((String) newValue);
				return;
			case 3:
				((ESequence) getAnyAttribute()).featureMap().clear();
			((ESequence) getAnyAttribute()).featureMap().addAll((Collection) newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Unsetting uri stores URI_EDEFAULT, which is null, so it equals setUri(null).
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setDisplayName((DisplayNameType) null);
				return;
			case 1:
				((ESequence) getAny()).featureMap().clear();
				return;
			case 2:
				setUri(URI_EDEFAULT);
				return;
			case 3:
				((ESequence) getAnyAttribute()).featureMap().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * Reads the fields directly, so asking never creates an empty feature map. A wildcard counts
	 * as set only when it exists and holds entries. With URI_EDEFAULT null, the uri test reduces
	 * to uri != null.
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return displayName != null;
			case 1:
				return any != null && !any.featureMap().isEmpty();
			case 2:
				return URI_EDEFAULT == null ? uri != null
						: !URI_EDEFAULT.equals(uri);
			case 3:
				return anyAttribute != null && !anyAttribute.featureMap().isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * A proxy prints only the inherited text. Otherwise the display name is left out, and a
	 * wildcard never read prints as null.
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (any: ");
		result.append(any);
		result.append(", uri: ");
		result.append(uri);
		result.append(", anyAttribute: ");
		result.append(anyAttribute);
		result.append(')');
		return result.toString();
	}

} //EntryTypeImpl
