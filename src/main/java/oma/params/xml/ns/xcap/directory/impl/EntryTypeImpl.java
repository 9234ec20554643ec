/*
 * Holds one directory entry as an EMF/SDO data object with four single-valued attributes (etag,
 * lastModified, size, uri) plus an open set of extra attributes kept in a feature map. Each typed
 * setter stores the new value and, only when a listener is attached, sends a SET notification that
 * carries the feature index 0 to 3. The reflective eGet, eSet, eUnset and eIsSet dispatch on those
 * same indices, with 4 for the extra attributes, so a notification index and its switch case must
 * stay in step. The extra-attribute sequence is created lazily and then shared by getAnyAttribute
 * and the reflective methods. Any index outside the switches falls through to the superclass's
 * dynamic handlers.
 */
package oma.params.xml.ns.xcap.directory.impl;

import commonj.sdo.Sequence;

import java.math.BigInteger;
import java.util.Collection;

import oma.params.xml.ns.xcap.directory.DirectoryPackage;
import oma.params.xml.ns.xcap.directory.EntryType;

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
 * An implementation of the model object '<em><b>Entry Type</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link oma.params.xml.ns.xcap.directory.impl.EntryTypeImpl#getEtag <em>Etag</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.impl.EntryTypeImpl#getLastModified <em>Last Modified</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.impl.EntryTypeImpl#getSize <em>Size</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.impl.EntryTypeImpl#getUri <em>Uri</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.impl.EntryTypeImpl#getAnyAttribute <em>Any Attribute</em>}</li>
 * </ul>
 * </p>
 */
public class EntryTypeImpl extends EDataObjectImpl implements EntryType {

    /**
     * The default value of the '{@link #getEtag() <em>Etag</em>}' attribute.
     * @see #getEtag()
     */
    protected static final String ETAG_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getEtag() <em>Etag</em>}' attribute.
     * @see #getEtag()
     */
    protected String etag = ETAG_EDEFAULT;

    /**
     * The default value of the '{@link #getLastModified() <em>Last Modified</em>}' attribute.
     * @see #getLastModified()
     */
    protected static final Object LAST_MODIFIED_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getLastModified() <em>Last Modified</em>}' attribute.
     * @see #getLastModified()
     */
    protected Object lastModified = LAST_MODIFIED_EDEFAULT;

    /**
     * The default value of the '{@link #getSize() <em>Size</em>}' attribute.
     * @see #getSize()
     */
    protected static final BigInteger SIZE_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getSize() <em>Size</em>}' attribute.
     * @see #getSize()
     */
    protected BigInteger size = SIZE_EDEFAULT;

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
     * The cached value of the '{@link #getAnyAttribute() <em>Any Attribute</em>}' attribute list.
     * @see #getAnyAttribute()
     */
    protected ESequence anyAttribute = null;

    protected EntryTypeImpl() {
		super();
	}

    /**
     * The indices 0 to 4 used in the switches below are resolved against this EClass by
     * eDerivedStructuralFeatureID.
     */
    protected EClass eStaticClass() {
		return DirectoryPackage.eINSTANCE.getEntryType();
	}

    public String getEtag() {
		return etag;
	}

    public void setEtag(String newEtag) {
		String oldEtag = etag;
		etag = newEtag;
		// There is no equality check, so setting "a" over "a" still sends a SET whose old and new
		// values are both "a"; with no adapters attached, the value is stored silently.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldEtag, etag));
	}

    public Object getLastModified() {
		return lastModified;
	}

    /**
     * The value is typed Object, so any value is accepted here and by eSet case 1, which does no
     * cast.
     */
    public void setLastModified(Object newLastModified) {
		Object oldLastModified = lastModified;
		lastModified = newLastModified;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldLastModified, lastModified));
	}

    public BigInteger getSize() {
		return size;
	}

    /**
     * No range check is made, so negative or null sizes are stored as given.
     */
    public void setSize(BigInteger newSize) {
		BigInteger oldSize = size;
		size = newSize;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldSize, size));
	}

    public String getUri() {
		return uri;
	}

    public void setUri(String newUri) {
		String oldUri = uri;
		uri = newUri;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldUri, uri));
	}

    public Sequence getAnyAttribute() {
		// The feature map is owned by this object under feature ID 4, so its changes are reported
		// under the same index as eGet case 4. Once created, the field is never reset to null,
		// which is why eIsSet has to test for emptiness as well as null.
		if (anyAttribute == null) {
			anyAttribute = new BasicESequence(new BasicFeatureMap(this, 4));
		}
		return anyAttribute;
	}

    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		// A non-negative ID names one of this object's own features that holds otherEnd. A
		// negative ID stands for the container link, which is cut by clearing the container.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 4:
					// This is a basic removal, so the inverse side is not updated again; any
					// notifications are appended to msgs and returned for the caller to dispatch.
					return ((InternalEList)((ESequence)getAnyAttribute()).featureMap()).basicRemove(otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		// The resolve flag is ignored for the local features 0 to 4 and is passed on only to
		// eDynamicGet.
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getEtag();
			case 1:
				return getLastModified();
			case 2:
				return getSize();
			case 3:
				return getUri();
			case 4:
				// The raw feature map is returned rather than the Sequence wrapper, matching what
				// eSet case 4 expects to receive.
				return ((ESequence)getAnyAttribute()).featureMap();
		}
		return eDynamicGet(eFeature, resolve);
	}

    /**
     * The casts in cases 0, 2 and 3 throw ClassCastException for a wrongly typed value, while null
     * passes the cast and is stored.
     */
    public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setEtag((String)newValue);
				return;
			case 1:
				setLastModified(newValue);
				return;
			case 2:
				setSize((BigInteger)newValue);
				return;
			case 3:
				setUri((String)newValue);
				return;
			// This replaces the whole content, clearing first and then adding, so newValue must be
			// a Collection; a null or non-Collection value fails after the clear has already
			// emptied the map.
			case 4:
				((ESequence)getAnyAttribute()).featureMap().clear();
				((ESequence)getAnyAttribute()).featureMap().addAll((Collection)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

    /**
     * Defaults are restored through the setters, so listeners receive the same SET notifications
     * they would get from a direct call.
     */
    public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setEtag(ETAG_EDEFAULT);
				return;
			case 1:
				setLastModified(LAST_MODIFIED_EDEFAULT);
				return;
			case 2:
				setSize(SIZE_EDEFAULT);
				return;
			case 3:
				setUri(URI_EDEFAULT);
				return;
			case 4:
				((ESequence)getAnyAttribute()).featureMap().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

    public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// All defaults are null, so each of these ternaries reduces to a non-null test on
				// the field.
				return ETAG_EDEFAULT == null ? etag != null : !ETAG_EDEFAULT.equals(etag);
			case 1:
				return LAST_MODIFIED_EDEFAULT == null ? lastModified != null : !LAST_MODIFIED_EDEFAULT.equals(lastModified);
			case 2:
				return SIZE_EDEFAULT == null ? size != null : !SIZE_EDEFAULT.equals(size);
			case 3:
				return URI_EDEFAULT == null ? uri != null : !URI_EDEFAULT.equals(uri);
			case 4:
				// The field is read directly so that a check does not create the sequence. A
				// sequence that was created but is empty counts as unset.
				return anyAttribute != null && !anyAttribute.featureMap().isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	@Override
	public String toString() {
		// A proxy prints only the base form, without attribute values.
		if (eIsProxy()) return super.toString();
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (etag: ");
		result.append(etag);
		result.append(", lastModified: ");
		result.append(lastModified);
		result.append(", size: ");
		result.append(size);
		result.append(", uri: ");
		result.append(uri);
		result.append(", anyAttribute: ");
		// The field is printed directly, so toString never creates the sequence, and it prints
		// null if the sequence was never accessed.
		result.append(anyAttribute);
		result.append(')');
		return result.toString();
	}
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme \n\n5724-O05\n\n(C) Copyright Acme 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme.\n\n";

} // EntryTypeImpl
