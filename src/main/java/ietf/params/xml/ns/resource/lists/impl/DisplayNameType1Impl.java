/*
 * Holds a display-name string and its language tag as an EMF/SDO data object. Both are reachable
 * through typed accessors and through the reflective eGet, eSet, eUnset and eIsSet methods, which
 * are keyed by feature ID. Feature ID 0 is value and 1 is lang. The reflective switches and the
 * setter notifications all depend on that numbering. Each setter stores the new value first and
 * then notifies listeners with the old and new values, but only when eNotificationRequired reports
 * that someone is listening. IDs other than 0 and 1 fall through to the base class's dynamic
 * feature handlers.
 */
package ietf.params.xml.ns.resource.lists.impl;

import ietf.params.xml.ns.resource.lists.DisplayNameType1;
import ietf.params.xml.ns.resource.lists.ListsPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.sdo.impl.EDataObjectImpl;

/**
 * The DisplayNameType type defines a text string that appears in the meta
 * data of the list or entry to which it applies. It has only a single
 * language attribute.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link ietf.params.xml.ns.resource.lists.impl.DisplayNameType1Impl#getValue <em>Value</em>}</li>
 *   <li>{@link ietf.params.xml.ns.resource.lists.impl.DisplayNameType1Impl#getLang <em>Lang</em>}</li>
 * </ul>
 */
public class DisplayNameType1Impl extends EDataObjectImpl implements DisplayNameType1 {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example \n\n"
			+ "5724-O05\n\n"
			+ "(C) Copyright Example Corp. 2006  All Rights Reserved. \n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.\n\n";

	/**
	 * The value of the value attribute
	 */
	protected static final String VALUE_EDEFAULT = null;

	/**
	 * Starts as the null default, and eIsSet reads that as unset; lang works the same way.
	 */
	protected String value = VALUE_EDEFAULT;

	/**
	 * The value of the lang attribute
	 */
	protected static final String LANG_EDEFAULT = null;

	protected String lang = LANG_EDEFAULT;

	protected DisplayNameType1Impl() {
		super();
	}

	/**
	 * The returned metaclass is what eDerivedStructuralFeatureID resolves features against, so it
	 * fixes which feature counts as ID 0 or 1.
	 */
	protected EClass eStaticClass() {
		return ListsPackage.eINSTANCE.getDisplayNameType1();
	}

	public String getValue() {
		return value;
	}

	public void setValue(String newValue) {
		String oldValue = value;
		value = newValue;
		// The old value is captured before assignment so the notification can report both values;
		// ID 0 here matches case 0 in the reflective switches.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldValue, value));
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String newLang) {
		String oldLang = lang;
		lang = newLang;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldLang, lang));
	}

	/**
	 * The resolve flag is ignored for these two features because they are plain strings with
	 * nothing to resolve.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return getValue();
		case 1:
			return getLang();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			setValue((String) newValue);
			return;
		case 1:
			setLang((String) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Unset goes through the setters, so restoring the null default still fires a SET
	 * notification.
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			setValue(VALUE_EDEFAULT);
			return;
		case 1:
			setLang(LANG_EDEFAULT);
			return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			// With a null default, "set" simply means non-null: setValue("") counts as set and
			// setValue(null) as unset.
			return VALUE_EDEFAULT == null ? value != null
					: !VALUE_EDEFAULT.equals(value);
		case 1:
			return LANG_EDEFAULT == null ? lang != null
					: !LANG_EDEFAULT.equals(lang);
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * A proxy prints only the base form; otherwise this appends, for example, " (value: Friends,
	 * lang: en)".
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (value: ");
		result.append(value);
		result.append(", lang: ");
		result.append(lang);
		result.append(')');
		return result.toString();
	}

} //DisplayNameType1Impl
