package com.ibm.glm.xcap.common.impl;

/**
 * Tag names and group-name parts shared by the XCAP document classes.
 */
public class XcapDocumentConstants {
  
  public static final String COPYRIGHT = IBMCopyrightInsert.COPYRIGHT;
  
  //Common XCAP definitions
  public static final String SERVICE_ID= "ImsGlmXcap:";
  /**
   * Every tag carries SERVICE_ID as a prefix, so XUI_TAG is "ImsGlmXcap:XUI".
   */
  public static final String XUI_TAG = SERVICE_ID + "XUI";
  // common tags
  public static final String ELEMENT_POSITION_TAG = SERVICE_ID + "ElementPosition";
  public static final String IS_SUBGROUP_TAG = SERVICE_ID + "IsSubgroup";
  public static final String DISPLAY_NAMES_TAG = SERVICE_ID + "DisplayNames";
  public static final String LIST_MEMBER_TYPE_TAG = SERVICE_ID + "ListMemberType";
  // optional attribute tags
  public static final String EXTERNAL_URI_TAG = SERVICE_ID + "ExternalURI";
  public static final String ANY_ATTRIBUTE_TAG = SERVICE_ID + "AnyAttribute";
  public static final String ANY_ELEMENT_TAG = SERVICE_ID + "AnyElement";
  public static final String NAMESPACE_MAP_TAG = SERVICE_ID + "NamespaceMap";
  public static final String SCHEMA_LOC_MAP_TAG = SERVICE_ID + "SchemaLocMap";
  
  
  

//Common XCAP definitions
public static final String RLS_RESOURCE_LIST_TAG = SERVICE_ID + "RlsResourceList";
public static final String RLS_LIST_ELEMENT_TAG = SERVICE_ID + "RlsListElement";

// extended RLS tags
public static final String RLS_PACKAGES_TAG = SERVICE_ID + "RlsPackages";

// the document element to manage 'entry' nodes using internal, reusable groups
public static final String ENTRY_REF_REF_TAG = SERVICE_ID + "EntryRef-Ref"; // reference to an entry-ref node

public static final String EXTERNAL_ANCHOR_TAG = SERVICE_ID + "External-Anchor"; // xcap uri to the external document

// the document mime-type element in the directory identifying
// the documents mime-type.
public final static String MIME_TAG = SERVICE_ID + "Document-Mime-Type";

// xpath values for type attribute of 'list-service' elements and description/member
// subGroup nodes
public static final String ENTRY_TYPE = "entry";
/**
 * These match the element names used in resource-lists documents: entry, entry-ref, external and
 * list.
 */
public static final String ENTRY_REF_TYPE = "entry-ref";
public static final String EXTERNAL_TYPE = "external";
public static final String LIST_TYPE = "list";

// naming prefixes for internal management groups - e.g multiple, unamed 'entry' nodes
public static final String UNNAMED_GROUP_NAME_PREFIX = "ImsGlmXcapUnnamedList";
public static final String ENTRY_REF_PREFIX = "ImsGlmXcapEntryRef";
public static final String EXTERNAL_PREFIX = "ImsGlmXcapExternal";

// list-services index BASE component
public static final String RLS_SERVICES_GROUP_NAME = "rls-services_index";

// base component name of group to track 'docs' with xml data only
public static final String XML_ONLY_GROUP_NAME = "ImsGlmXcap_XML_Only";

/**
 * The XML namespace of resource-lists documents. It is compared as an exact string, so it must not
 * be altered.
 */
public static final String RESOURCE_LISTS_NS_URI = "urn:ietf:params:xml:ns:resource-lists";
  
}
