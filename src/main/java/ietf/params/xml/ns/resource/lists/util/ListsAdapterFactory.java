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

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * Adapter factory for the lists model. Every create method returns null unless overridden, so a
 * subclass only overrides the types it cares about.
 */
public class ListsAdapterFactory extends AdapterFactoryImpl {

	public final static String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor \n\n5724-O05\n\n(C) Copyright Example Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor.\n\n";

	/**
	 * The model Package.
	 *
	 */
	protected static ListsPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory.
	 *
	 */
	public ListsAdapterFactory() {
		super();
		// modelPackage is static and shared by every instance and by every subclass. The first
		// constructor call fills it.
		if (modelPackage == null) {
			modelPackage = ListsPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * This implementation returns <code>true</code> if the object is either the
	 * model's package or is an instance object of the model.
	 *
	 */
	public boolean isFactoryForType(Object object) {
		// The package object itself counts as a supported type.
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			// Only objects whose class is declared directly in this package qualify. Subclasses
			// from other packages return false, even though the switch could still handle them.
			return ((EObject)object).eClass().getEPackage() == modelPackage;
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 *
	 */
	protected ListsSwitch modelSwitch =
		new ListsSwitch() {
			// Each case ignores its argument and calls the matching create method. A null result
			// makes the switch try the next, more general case, and finally defaultCase.
			public Object caseDisplayNameType(DisplayNameType object) {
				return createDisplayNameTypeAdapter();
			}
			public Object caseDisplayNameType1(DisplayNameType1 object) {
				return createDisplayNameType1Adapter();
			}
			public Object caseDocumentRoot(DocumentRoot object) {
				return createDocumentRootAdapter();
			}
			public Object caseEntryRefType(EntryRefType object) {
				return createEntryRefTypeAdapter();
			}
			public Object caseEntryType(EntryType object) {
				return createEntryTypeAdapter();
			}
			public Object caseExternalType(ExternalType object) {
				return createExternalTypeAdapter();
			}
			public Object caseListType(ListType object) {
				return createListTypeAdapter();
			}
			public Object caseListType1(ListType1 object) {
				return createListType1Adapter();
			}
			public Object caseResourceListsType(ResourceListsType object) {
				return createResourceListsTypeAdapter();
			}
			// Reached when every specific case returned null, or when the object's class chain
			// never reaches this package.
			public Object defaultCase(EObject object) {
				return createEObjectAdapter();
			}
		};

	/**
	 * Creates an adapter for the <code>target</code>.
	 *
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 */
	public Adapter createAdapter(Notifier target) {
		// target must be an EObject; any other Notifier throws ClassCastException here. A null
		// result means no adapter was made for this target.
		return (Adapter)modelSwitch.doSwitch((EObject)target);
	}

	/**
	 * Creates a new adapter for an object of class '{@link ietf.params.xml.ns.resource.lists.DisplayNameType}'.
	 *
	 *
	 * <p>This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * </p>
	 *
	 */
	public Adapter createDisplayNameTypeAdapter() {
		// Returning null lets a DisplayNameType fall through to createDisplayNameType1Adapter,
		// because the switch tries DisplayNameType1 next for that class.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link ietf.params.xml.ns.resource.lists.DisplayNameType1}'.
	 *
	 *
	 * <p>This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * </p>
	 *
	 */
	public Adapter createDisplayNameType1Adapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link ietf.params.xml.ns.resource.lists.DocumentRoot <em>Document Root</em>}'.
	 *
	 *
	 * <p>This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * </p>
	 *
	 */
	public Adapter createDocumentRootAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link ietf.params.xml.ns.resource.lists.EntryRefType <em>Entry Ref Type</em>}'.
	 *
	 *
	 * <p>This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * </p>
	 *
	 */
	public Adapter createEntryRefTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link ietf.params.xml.ns.resource.lists.EntryType <em>Entry Type</em>}'.
	 *
	 *
	 * <p>This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * </p>
	 *
	 */
	public Adapter createEntryTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link ietf.params.xml.ns.resource.lists.ExternalType <em>External Type</em>}'.
	 *
	 *
	 * <p>This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * </p>
	 *
	 */
	public Adapter createExternalTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link ietf.params.xml.ns.resource.lists.ListType <em>List Type</em>}'.
	 *
	 *
	 * <p>This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * </p>
	 *
	 */
	public Adapter createListTypeAdapter() {
		// Returning null lets a ListType fall through to createListType1Adapter, because the
		// switch tries ListType1 next.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link ietf.params.xml.ns.resource.lists.ListType1}'.
	 *
	 *
	 * <p>This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * </p>
	 *
	 */
	public Adapter createListType1Adapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link ietf.params.xml.ns.resource.lists.ResourceListsType}'.
	 *
	 *
	 * <p>This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * </p>
	 *
	 */
	public Adapter createResourceListsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case.
	 *
	 *
	 * <p>This default implementation returns null.
	 * </p>
	 *
	 */
	public Adapter createEObjectAdapter() {
		// A null here means the target gets no adapter at all, since it is the last case tried.
		return null;
	}

}
