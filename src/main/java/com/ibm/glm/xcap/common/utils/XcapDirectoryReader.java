/*
 * Builds an xcap-directory document with a folder for each of the resource-lists and rls-services
 * usages. Each folder lists, per GLM domain holding groups the requester may query, that domain's
 * document URI and ETag. createDocumentXml creates the root and runs processFolder once per usage.
 * processFolder rewrites the shared XCAPRequest's auid and document name to derive the domain, so
 * createDocumentXml sets the auid again afterwards. The group store is fetched in a static
 * initializer and, if that failed, again on first use.
 */
package com.ibm.glm.xcap.common.utils;

import com.ibm.glm.common.GroupList;
import com.ibm.glm.common.GroupListFactory;
import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.exception.GlmUserException;
import com.ibm.glm.mbean.GlmMBeanNotActiveException;
import com.ibm.glm.util.PermissionConstants;
import com.ibm.glm.xcap.server.utils.XcapUriUtils;
import com.ibm.glm.xcap.utils.XCAPRequest;

import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import oma.params.xml.ns.xcap.directory.DirectoryFactory;
import oma.params.xml.ns.xcap.directory.DocumentRoot;
import oma.params.xml.ns.xcap.directory.EntryType;
import oma.params.xml.ns.xcap.directory.FolderType;
import oma.params.xml.ns.xcap.directory.XcapDirectoryType;

public class XcapDirectoryReader {
    public static final String COPYRIGHT = 
        "\n\nLicensed Materials - Property of IBM \n\n5724-O05\n\n(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.\n\n";
    
    private static final String CLASSNAME = XcapDirectoryReader.class.getName();
    private static final Logger logger =  Logger.getLogger(CLASSNAME);

    /**
     * Null if the static initializer's lookup failed; getGroupList then retries the lookup under
     * the class lock.
     */
    private static GroupList m_grpList = null;
    static
       {
         try {
                m_grpList = GroupListFactory.getGroupList();
             }
         catch (GlmSystemException e) {
                e.printStackTrace();
          }
       }

    private static synchronized GroupList getGroupList() throws GlmSystemException {
        if (m_grpList == null) {
            m_grpList = GroupListFactory.getGroupList();
        }
        return m_grpList;
    }

    /**
     * Folders with no entries are left out, so a requester with no queryable groups gets a
     * directory with no folders.
     */
    public DocumentRoot createDocumentXml(String requester,
                                          XCAPRequest request)
        throws GlmException {
        
        final String METHOD = "createDocumentXml(String requester, XCAPRequest request)";
        logger.entering(CLASSNAME, METHOD);
        
        DocumentRoot docRoot = DirectoryFactory.eINSTANCE.createDocumentRoot();
        XcapDirectoryType xcapDir = DirectoryFactory.eINSTANCE.createXcapDirectoryType();
        docRoot.setXcapDirectory(xcapDir);
        List folderList = xcapDir.getFolder();
        
        processFolder(requester, request, folderList, "resource-lists");
        processFolder(requester, request, folderList, "rls-services");
    
        // The last processFolder call left the request's auid at rls-services; this sets it to the
        // directory usage before returning. The document name stays empty.
        request.setAuid("org.openmobilealliance.xcap-directory");
        return docRoot;
    }

    private void processFolder(String requester,
                              XCAPRequest request,
                              List folderList,
                              String auid)
        throws GlmMBeanNotActiveException, GlmException {
            
        FolderType folder = DirectoryFactory.eINSTANCE.createFolderType();
        folder.setAuid(auid);

        request.setAuid(auid);
        request.setXmlName("");
        String glmDomain = XcapUriUtils.xcapToGlmDomain(request);
        logger.finest("glmDomain = " + glmDomain);

        // A leading dot is stripped before the query, so .x.example becomes x.example.
        if (glmDomain.startsWith(".")) {
            glmDomain = glmDomain.substring(1);
            logger.finest("new glmDomain=" + glmDomain);
        }

        URI [] groupURIs;
        groupURIs = new URI [0];
        // Queries every group name (*) in the domain with query permission. A user error leaves
        // the array empty, so this folder gets no entries.
        try {
            groupURIs = getGroupList().queryGroupURIs(requester, requester, 
                                                 "*", glmDomain, true, 
                                                 PermissionConstants.QUERY_PERMISSION);
        }
        catch (GlmUserException e)
        {
                // leave groupURIs empty
        }
        logger.finest("groupURIs length =" + groupURIs.length);

        HashMap documentMap = new HashMap();

        for (int i = 0; i < groupURIs.length; i++) {
            logger.finest("Group URI = " + groupURIs[i].toString());
            String groupURI = groupURIs[i].toString();
            glmDomain = groupURI.substring(groupURI.indexOf('@') + 1);
            if (!documentMap.containsKey(glmDomain)) {
                logger.finest("glmDomain=" + glmDomain);
                String xcapUri = XcapUriUtils.glmDomainToXcapDocUri(glmDomain, auid, request.getUserName());
                documentMap.put(glmDomain, xcapUri);
            }
        }

        List entryList = folder.getEntry();
        
        Iterator iter = documentMap.keySet().iterator();
        while (iter.hasNext()) {
            glmDomain = (String) iter.next();
            EntryType entry = DirectoryFactory.eINSTANCE.createEntryType();
            entry.setUri((String) documentMap.get(glmDomain));
            // getETag is called once per distinct domain, giving each entry the tag of its whole
            // document.
            entry.setEtag(getGroupList().getETag(requester, glmDomain));
            entryList.add(entry);
        }
         
        if (entryList.size() > 0) {
            folderList.add(folder);
        }
    }

}  // class XcapDirectoryReader
