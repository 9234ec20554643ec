package ietf.params.xml.ns.resource.lists.util;

import ietf.params.xml.ns.resource.lists.DisplayNameType;
import ietf.params.xml.ns.resource.lists.DisplayNameType1;
import ietf.params.xml.ns.resource.lists.DocumentRoot;
import ietf.params.xml.ns.resource.lists.EntryRefType;
import ietf.params.xml.ns.resource.lists.EntryType;
import ietf.params.xml.ns.resource.lists.ExternalType;
import ietf.params.xml.ns.resource.lists.ListType;
import ietf.params.xml.ns.resource.lists.ListType1;
import ietf.params.xml.ns.resource.lists.ListsPackage;
import ietf.params.xml.ns.resource.lists.ResourceListsType;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * Dispatches on an object's model class. It calls caseXXX methods from the most to the least
 * specific until one returns non-null, and subclasses override only the cases they need.
 */
public class ListsSwitch {

	public final static String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor \n\n5724-O05\n\n(C) Copyright Example Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor.\n\n";

	/**
	 * The model Package.
	 *
	 */
	protected static ListsPackage modelPackage;

	/**
	 * Creates an instance of the switch.
	 *
	 */
	public ListsSwitch() {
		super();
		// Static and shared by all switches, including the anonymous one in ListsAdapterFactory.
		// It is filled once by whichever constructor runs first.
		if (modelPackage == null) {
			modelPackage = ListsPackage.eINSTANCE;
		}
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 *
	 */
	public Object doSwitch(EObject theEObject) {
		// theEObject must not be null, since eClass() is called on it.
		return doSwitch(theEObject.eClass(), theEObject);
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 *
	 */
	protected Object doSwitch(EClass theEClass, EObject theEObject) {
		// Classes of this package go straight to the ID switch. A class from elsewhere climbs
		// through its first supertype only; its other supertypes are never tried. A chain that
		// never reaches this package ends in defaultCase.
		if (theEClass.eContainer() == modelPackage) {
			return doSwitch(theEClass.getClassifierID(), theEObject);
		}
		else {
			List eSuperTypes = theEClass.getESuperTypes();
			return
				eSuperTypes.isEmpty() ?
					defaultCase(theEObject) :
					doSwitch((EClass)eSuperTypes.get(0), theEObject);
		}
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * The cases are the model's classifier IDs.
	 *
	 */
	protected Object doSwitch(int classifierID, EObject theEObject) {
		// The cases are this package's classifier IDs: 0 is DisplayNameType and 8 is
		// ResourceListsType. If the package is renumbered, these must change with it, or the casts
		// below throw ClassCastException.
		switch (classifierID) {
			case 0: {
				DisplayNameType displayNameType = (DisplayNameType)theEObject;
				Object result = caseDisplayNameType(displayNameType);
				// A DisplayNameType is also handled as a DisplayNameType1. A null from the
				// specific case therefore retries the more general one before defaultCase.
				if (result == null) result = caseDisplayNameType1(displayNameType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 1: {
				DisplayNameType1 displayNameType1 = (DisplayNameType1)theEObject;
				Object result = caseDisplayNameType1(displayNameType1);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 2: {
				DocumentRoot documentRoot = (DocumentRoot)theEObject;
				Object result = caseDocumentRoot(documentRoot);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 3: {
				EntryRefType entryRefType = (EntryRefType)theEObject;
				Object result = caseEntryRefType(entryRefType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 4: {
				EntryType entryType = (EntryType)theEObject;
				Object result = caseEntryType(entryType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 5: {
				ExternalType externalType = (ExternalType)theEObject;
				Object result = caseExternalType(externalType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 6: {
				ListType listType = (ListType)theEObject;
				Object result = caseListType(listType);
				// A ListType is also handled as a ListType1, so a null from caseListType falls
				// back to caseListType1 before defaultCase.
				if (result == null) result = caseListType1(listType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 7: {
				ListType1 listType1 = (ListType1)theEObject;
				Object result = caseListType1(listType1);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 8: {
				ResourceListsType resourceListsType = (ResourceListsType)theEObject;
				Object result = caseResourceListsType(resourceListsType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// An unknown ID skips every specific case.
			default: return defaultCase(theEObject);
		}
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Display Name Type</em>'.
	 *
	 *
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Display Name Type</em>'.
	 */
	public Object caseDisplayNameType(DisplayNameType object) {
		// Overriding this to return non-null stops a DisplayNameType from reaching
		// caseDisplayNameType1.
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Display Name Type1</em>'.
	 *
	 *
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Display Name Type1</em>'.
	 */
	public Object caseDisplayNameType1(DisplayNameType1 object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Document Root</em>'.
	 *
	 *
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Document Root</em>'.
	 */
	public Object caseDocumentRoot(DocumentRoot object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Entry Ref Type</em>'.
	 *
	 *
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Entry Ref Type</em>'.
	 */
	public Object caseEntryRefType(EntryRefType object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Entry Type</em>'.
	 *
	 *
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Entry Type</em>'.
	 */
	public Object caseEntryType(EntryType object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>External Type</em>'.
	 *
	 *
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>External Type</em>'.
	 */
	public Object caseExternalType(ExternalType object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>List Type</em>'.
	 *
	 *
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>List Type</em>'.
	 */
	public Object caseListType(ListType object) {
		// Overriding this to return non-null stops a ListType from reaching caseListType1.
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>List Type1</em>'.
	 *
	 *
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>List Type1</em>'.
	 */
	public Object caseListType1(ListType1 object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Resource Lists Type</em>'.
	 *
	 *
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Resource Lists Type</em>'.
	 */
	public Object caseResourceListsType(ResourceListsType object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
	 *
	 *
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch, but this is the last case anyway.
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
	 */
	public Object defaultCase(EObject object) {
		// Its value is the overall result when no case matched, so null here reaches doSwitch's
		// caller unchanged.
		return null;
	}

}
