/*
 * Chooses the document class for an XCAP application usage id, matching three known ids without
 * regard to case. Any other id gets an AnyAuidDocument when the GLM configuration allows any auid,
 * and otherwise a ResourceListsDocument. The configuration is loaded lazily into a static field;
 * if the MBean is not active it stays null, the next call tries again, and unknown ids fall back
 * to resource-lists.
 */
package com.ibm.glm.xcap.common.impl;

import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.mbean.GlmMBeanNotActiveException;
import com.ibm.glm.xcap.common.XcapDocument;
import com.ibm.glm.xcap.utils.XMLUtils;

import java.util.logging.Logger;

public class XcapDocumentFactory {
  
  public static final String COPYRIGHT = IBMCopyrightInsert.COPYRIGHT;
  
  
  private static final String CLASSNAME = XcapDocumentFactory.class.getName() + "Stub";
	private static final Logger logger = Logger.getLogger(CLASSNAME);
  private static GlmConfig m_config = null;
  
	public static XcapDocument getXcapDocument(String auid, XMLUtils xmlUtils) {
    
    if (m_config == null) {
      try {
        m_config = GlmConfigFactory.getGlmConfig();
      } catch (GlmMBeanNotActiveException e) {}
    }
    
    // A null auid throws NullPointerException here. Each call builds a new instance, which keeps
    // the per-instance docExists and ETag caches of the base class apart.
    if (auid.equalsIgnoreCase("rls-services")) {
      return new RlsServicesDocument(xmlUtils);
    } else if (auid.equalsIgnoreCase("org.openmobilealliance.xcap-directory")) {
      return new XcapDirectoryDocument(xmlUtils);
    } else if (auid.equalsIgnoreCase("resource-lists")) {
      return new ResourceListsDocument(xmlUtils);
    } else {
      if (m_config != null && m_config.allowAnyAuid())
        return new AnyAuidDocument(xmlUtils);
      else
        // unknown auids default to a resource-lists document
        return new ResourceListsDocument(xmlUtils);
    }
	}
}
