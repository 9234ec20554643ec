/*
 * Describes a group entry named by cn that lists member names and member-group names, and makes
 * sure the member attribute is never handed out empty by padding it with a placeholder value when
 * it has no members.
 */
package com.ibm.glm.repository.ldap.resources;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;

public class GroupOfNames extends Entry{
	public static final String COPYRIGHT="\n\nLicensed Materials - Property of IBM \n\n" +
    "5724-O05\n" +
    "\n" +
    "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n" +
    "US Government Users Restricted Rights - Use, duplication, or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with \n" +
    "IBM Corp.\n\n"; //$NON-NLS-1$

	private static final String RDN_ATTR_NAME="cn"; //$NON-NLS-1$
	public static final String ATTR_MEMBER="imsGlsMember"; //$NON-NLS-1$
	public static final String ATTR_MEMBERGROUP="ibm-memberGroup"; //$NON-NLS-1$
	public static final String NULL_MEMBER="cn=ImsGlmNullMember"; //$NON-NLS-1$
	private static final String[] OBJECT_CLASS_NAMES={
			"imsGlsGroup", //$NON-NLS-1$
			"ibm-nestedGroup", //$NON-NLS-1$
			"top" //$NON-NLS-1$
		};	

	public GroupOfNames(){}

	protected String getRdnAttrName(){
		return RDN_ATTR_NAME;
	}
	protected String[]  getObjectClasses(){
		return OBJECT_CLASS_NAMES;
	}
	@Override
	protected boolean isValidAttributes(Attributes attrs) throws NamingException{
		boolean ret=true;
		Attribute objectclassAttr=attrs.get("objectclass"); //$NON-NLS-1$
		if(objectclassAttr!=null){
			ret=Entry.contains(objectclassAttr,OBJECT_CLASS_NAMES);
		}
		return ret;

	}
	/**
	 * Builds on the base attributes, which are the stored set itself, so the added member
	 * attribute and placeholder stay in this entry; the size check keeps repeated calls from
	 * adding the placeholder twice, e.g. an empty member list ends up holding exactly NULL_MEMBER.
	 */
	public Attributes getAttributes() throws NamingException{
		Attributes attrs=super.getAttributes();
		Attribute memberAttr=attrs.get(ATTR_MEMBER);
		if(memberAttr==null){
			memberAttr=new BasicAttribute(ATTR_MEMBER);
			attrs.put(memberAttr);
		}
		if(memberAttr.size()==0){
			memberAttr.add(NULL_MEMBER);
		}
		return attrs;
	}
}
