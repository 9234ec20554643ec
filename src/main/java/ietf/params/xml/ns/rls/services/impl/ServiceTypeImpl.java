/*
 * Holds one service entry of the rls-services model: a resource-list string, a contained list or
 * packages child, a uri string, and two wildcard sequences for foreign elements and attributes.
 * Typed setters store the new value and, when listeners exist, send a SET notification that
 * carries both the old and the new value. The containment setters first detach the old child and
 * attach the new one through inverse calls, collect every notification in one chain, and dispatch
 * that chain at the end. The reflective eGet, eSet, eUnset and eIsSet methods map the feature IDs
 * from ServicesPackage onto these accessors, and any other ID goes to dynamic handling.
 */
package ietf.params.xml.ns.rls.services.impl;

import commonj.sdo.Sequence;

import ietf.params.xml.ns.resource.lists.ListType1;
import ietf.params.xml.ns.rls.services.PackagesType;
import ietf.params.xml.ns.rls.services.ServiceType;
import ietf.params.xml.ns.rls.services.ServicesPackage;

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
 * An implementation of the model object '<em><b>Service Type</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link ietf.params.xml.ns.rls.services.impl.ServiceTypeImpl#getResourceList <em>Resource List</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.impl.ServiceTypeImpl#getList <em>List</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.impl.ServiceTypeImpl#getPackages <em>Packages</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.impl.ServiceTypeImpl#getAny <em>Any</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.impl.ServiceTypeImpl#getUri <em>Uri</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.impl.ServiceTypeImpl#getAnyAttribute <em>Any Attribute</em>}</li>
 * </ul>
 * </p>
 */
public class ServiceTypeImpl extends EDataObjectImpl implements ServiceType {
    public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
        "Licensed Materials - Property of Example Vendor \n\n" + //$NON-NLS-1$
        "5724-O05\n\n" + //$NON-NLS-1$
        "(C) Copyright Example Vendor 2006  All Rights Reserved. \n\n" + //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication, or \n" + //$NON-NLS-1$
        "disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
        "Example Vendor.\n\n"; //$NON-NLS-1$

	/**
	 * The default value of the '{@link #getResourceList() <em>Resource List</em>}' attribute.
	 * @see #getResourceList()
	 */
	protected static final String RESOURCE_LIST_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getResourceList() <em>Resource List</em>}' attribute.
	 * @see #getResourceList()
	 */
	protected String resourceList = RESOURCE_LIST_EDEFAULT;

	/**
	 * The cached value of the '{@link #getList() <em>List</em>}' containment reference.
	 * @see #getList()
	 */
	protected ListType1 list = null;

	/**
	 * The cached value of the '{@link #getPackages() <em>Packages</em>}' containment reference.
	 * @see #getPackages()
	 */
	protected PackagesType packages = null;

	/**
	 * The cached value of the '{@link #getAny() <em>Any</em>}' attribute list.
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
	 * The cached value of the '{@link #getAnyAttribute() <em>Any Attribute</em>}' attribute list.
	 * @see #getAnyAttribute()
	 */
	protected ESequence anyAttribute = null;

	/**
	 * Protected, so code outside the package and its subclasses gets instances from
	 * ServicesFactoryImpl.createServiceType.
	 */
	protected ServiceTypeImpl() {
		super();
	}

	/**
	 * Returns the ServiceType EClass of the package singleton. Its feature order (resourceList,
	 * list, packages, any, uri, anyAttribute) is what the positional getters in
	 * ServicesPackageImpl index.
	 */
	protected EClass eStaticClass() {
		return ServicesPackage.eINSTANCE.getServiceType();
	}

	public String getResourceList() {
		return resourceList;
	}

	/**
	 * There is no equality check, so setting the same value again still notifies when listeners
	 * exist. The old value is captured first so that the notification can report both values.
	 */
	public void setResourceList(String newResourceList) {
		String oldResourceList = resourceList;
		resourceList = newResourceList;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ServicesPackage.SERVICE_TYPE__RESOURCE_LIST, oldResourceList, resourceList));
	}

	public ListType1 getList() {
		return list;
	}

	/**
	 * Only swaps the field and records a notification; it never touches the child's container
	 * link, which setList or eInverseRemove handle. With a null chain the notification itself
	 * becomes the chain, and otherwise it is appended.
	 */
	public NotificationChain basicSetList(ListType1 newList, NotificationChain msgs) {
		ListType1 oldList = list;
		list = newList;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ServicesPackage.SERVICE_TYPE__LIST, oldList, newList);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setList(ListType1 newList) {
		// Identity comparison. Passing the instance already held skips all inverse calls and sends
		// a SET whose old and new values are the same object.
		if (newList != list) {
			NotificationChain msgs = null;
			// The negative ID, EOPPOSITE_FEATURE_BASE minus the feature ID, tells the old child
			// that this object's list containment is releasing it, so the child clears its
			// container.
			if (list != null)
				msgs = ((InternalEObject)list).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ServicesPackage.SERVICE_TYPE__LIST, null, msgs);
			// Makes this object the new child's container. That child may first be removed from
			// any container it had.
			if (newList != null)
				msgs = ((InternalEObject)newList).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ServicesPackage.SERVICE_TYPE__LIST, null, msgs);
			msgs = basicSetList(newList, msgs);
			// Dispatches once, after both inverse steps and the field swap, so listeners only see
			// the finished state.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ServicesPackage.SERVICE_TYPE__LIST, newList, newList));
	}

	public PackagesType getPackages() {
		return packages;
	}

	public NotificationChain basicSetPackages(PackagesType newPackages, NotificationChain msgs) {
		PackagesType oldPackages = packages;
		packages = newPackages;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ServicesPackage.SERVICE_TYPE__PACKAGES, oldPackages, newPackages);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Follows the same steps as setList for the packages containment: detach the old child, attach
	 * the new one, swap the field, then dispatch once.
	 */
	public void setPackages(PackagesType newPackages) {
		if (newPackages != packages) {
			NotificationChain msgs = null;
			if (packages != null)
				msgs = ((InternalEObject)packages).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ServicesPackage.SERVICE_TYPE__PACKAGES, null, msgs);
			if (newPackages != null)
				msgs = ((InternalEObject)newPackages).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ServicesPackage.SERVICE_TYPE__PACKAGES, null, msgs);
			msgs = basicSetPackages(newPackages, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ServicesPackage.SERVICE_TYPE__PACKAGES, newPackages, newPackages));
	}

	public Sequence getAny() {
		// Created lazily and tied to the SERVICE_TYPE__ANY feature. eIsSet relies on the field
		// staying null until the first read, so it can answer without creating the sequence.
		if (any == null) {
			any = new BasicESequence(new BasicFeatureMap(this, ServicesPackage.SERVICE_TYPE__ANY));
		}
		return any;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String newUri) {
		String oldUri = uri;
		uri = newUri;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ServicesPackage.SERVICE_TYPE__URI, oldUri, uri));
	}

	public Sequence getAnyAttribute() {
		// Created lazily in the same way as getAny, but bound to SERVICE_TYPE__ANY_ATTRIBUTE.
		if (anyAttribute == null) {
			anyAttribute = new BasicESequence(new BasicFeatureMap(this, ServicesPackage.SERVICE_TYPE__ANY_ATTRIBUTE));
		}
		return anyAttribute;
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		// A non-negative ID names a feature of this object. A negative one means this object's own
		// container link is being cut, which eBasicSetContainer clears.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case ServicesPackage.SERVICE_TYPE__LIST:
					// Uses basicSetList and not setList, because the child is already detaching
					// itself and setList would call back into it.
					return basicSetList(null, msgs);
				case ServicesPackage.SERVICE_TYPE__PACKAGES:
					return basicSetPackages(null, msgs);
				case ServicesPackage.SERVICE_TYPE__ANY:
					// Removes otherEnd from the wildcard feature map without triggering another
					// inverse call.
					return ((InternalEList)((ESequence)getAny()).featureMap()).basicRemove(otherEnd, msgs);
				case ServicesPackage.SERVICE_TYPE__ANY_ATTRIBUTE:
					return ((InternalEList)((ESequence)getAnyAttribute()).featureMap()).basicRemove(otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		// Both wildcard features return the underlying feature map, not the Sequence wrapper. The
		// resolve flag only reaches eDynamicGet.
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ServicesPackage.SERVICE_TYPE__RESOURCE_LIST:
				return getResourceList();
			case ServicesPackage.SERVICE_TYPE__LIST:
				return getList();
			case ServicesPackage.SERVICE_TYPE__PACKAGES:
				return getPackages();
			case ServicesPackage.SERVICE_TYPE__ANY:
				return ((ESequence)getAny()).featureMap();
			case ServicesPackage.SERVICE_TYPE__URI:
				return getUri();
			case ServicesPackage.SERVICE_TYPE__ANY_ATTRIBUTE:
				return ((ESequence)getAnyAttribute()).featureMap();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ServicesPackage.SERVICE_TYPE__RESOURCE_LIST:
				setResourceList((String)newValue);
				return;
			case ServicesPackage.SERVICE_TYPE__LIST:
				setList((ListType1)newValue);
				return;
			case ServicesPackage.SERVICE_TYPE__PACKAGES:
				setPackages((PackagesType)newValue);
				return;
			// Replaces the content: it clears the map, then adds every entry of newValue, which
			// must be a Collection.
			case ServicesPackage.SERVICE_TYPE__ANY:
				((ESequence)getAny()).featureMap().clear();
				((ESequence)getAny()).featureMap().addAll((Collection)newValue);
				return;
			case ServicesPackage.SERVICE_TYPE__URI:
				setUri((String)newValue);
				return;
			case ServicesPackage.SERVICE_TYPE__ANY_ATTRIBUTE:
				((ESequence)getAnyAttribute()).featureMap().clear();
				((ESequence)getAnyAttribute()).featureMap().addAll((Collection)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ServicesPackage.SERVICE_TYPE__RESOURCE_LIST:
				setResourceList(RESOURCE_LIST_EDEFAULT);
				return;
			case ServicesPackage.SERVICE_TYPE__LIST:
				// Goes through setList, so an attached child is detached properly and
				// notifications are sent.
				setList((ListType1)null);
				return;
			case ServicesPackage.SERVICE_TYPE__PACKAGES:
				setPackages((PackagesType)null);
				return;
			case ServicesPackage.SERVICE_TYPE__ANY:
				((ESequence)getAny()).featureMap().clear();
				return;
			case ServicesPackage.SERVICE_TYPE__URI:
				setUri(URI_EDEFAULT);
				return;
			case ServicesPackage.SERVICE_TYPE__ANY_ATTRIBUTE:
				((ESequence)getAnyAttribute()).featureMap().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ServicesPackage.SERVICE_TYPE__RESOURCE_LIST:
				// The default is null, so this reduces to resourceList != null. The equals branch
				// only matters if the default changes.
				return RESOURCE_LIST_EDEFAULT == null ? resourceList != null : !RESOURCE_LIST_EDEFAULT.equals(resourceList);
			case ServicesPackage.SERVICE_TYPE__LIST:
				return list != null;
			case ServicesPackage.SERVICE_TYPE__PACKAGES:
				return packages != null;
			case ServicesPackage.SERVICE_TYPE__ANY:
				// A sequence that was never read is still null and counts as unset. One that was
				// created but is empty also counts as unset.
				return any != null && !any.featureMap().isEmpty();
			case ServicesPackage.SERVICE_TYPE__URI:
				return URI_EDEFAULT == null ? uri != null : !URI_EDEFAULT.equals(uri);
			case ServicesPackage.SERVICE_TYPE__ANY_ATTRIBUTE:
				return anyAttribute != null && !anyAttribute.featureMap().isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	public String toString() {
		// A proxy shows only the base string, because its feature values are not loaded.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (resourceList: ");
		result.append(resourceList);
		result.append(", any: ");
		// Appends the sequence object itself. The contained list and packages are not part of this
		// string.
		result.append(any);
		result.append(", uri: ");
		result.append(uri);
		result.append(", anyAttribute: ");
		result.append(anyAttribute);
		result.append(')');
		return result.toString();
	}

} //ServiceTypeImpl
