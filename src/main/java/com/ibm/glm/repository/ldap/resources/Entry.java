/*
 * Holds one directory entry as a distinguished name plus a cached attribute set, with subclasses
 * supplying the naming attribute type, object classes and attribute check. setAttributes stores a
 * set only after that check passes, and getAttributes writes the object classes and naming value
 * into the stored set on each call, so toString and equals refresh it too.
 */
package com.ibm.glm.repository.ldap.resources;

import com.ibm.glm.repository.util.GlmLdapAdapterUtil;
import com.ibm.glm.util.EqualsUtil;

import javax.naming.InvalidNameException;
import javax.naming.MalformedLinkException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

public abstract class Entry {
	public static final String COPYRIGHT="\n\nLicensed Materials - Property of IBM \n\n" +
    "5724-O05\n" +
    "\n" +
    "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n" +
    "US Government Users Restricted Rights - Use, duplication, or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with \n" +
    "IBM Corp.\n\n"; //$NON-NLS-1$

	/**
	 * Kept by reference from setAttributes, so later getAttributes calls also write into the
	 * caller's set.
	 */
	protected Attributes attrs=null;
	protected LdapName dn=null;

	protected abstract String getRdnAttrName();
	protected abstract String[] getObjectClasses();
	protected abstract boolean isValidAttributes(Attributes attrs) throws NamingException;

	/**
	 * True only when every name in matchAll is a value of attr; an empty array gives true, and the
	 * loop stops at the first miss.
	 */
	public static boolean contains(Attribute attr,String[] matchAll) throws NamingException{
		boolean ret=true;
		for(int i=0;i<matchAll.length;i++){
			if(!contains(attr,matchAll[i])){
				ret=false;
				break;
			}
		}
		return ret;
	}

	/**
	 * Compares each value as a String ignoring case; a null attribute gives false, and the
	 * enumeration is closed even if iteration throws.
	 */
	public static boolean contains(Attribute attr,String match) throws NamingException{
		boolean ret=false;
		if(attr!=null){
			NamingEnumeration e=null;
			try{
				for(e=attr.getAll();e.hasMoreElements();){
					String objectClass=(String)e.nextElement();
					if(objectClass.equalsIgnoreCase(match)){
						ret=true;
						break;
					}
				}
			}finally{
				if(e!=null)e.close();
			}
		}
		return ret;
	}

	protected Attribute createObjectClassAttr(){
		String[]OBJECT_CLASS_NAMES=getObjectClasses();
		BasicAttribute objectClassAttr=new BasicAttribute("objectclass");//$NON-NLS-1$
		for(int i=0;i<OBJECT_CLASS_NAMES.length;i++){
			objectClassAttr.add(OBJECT_CLASS_NAMES[i]);
		}
		return objectClassAttr;
	}

    /**
     * The Object instance stores the copy of live data.
     * To re-sync if any, call this method immediately before using the data.
     * @return the attributes of this entry
     */
	public Attributes getAttributes() throws NamingException{
		if(attrs==null) {
			// Case-insensitive ids, so objectclass and objectClass name one attribute.
			attrs=new BasicAttributes(true);
		}
		// Replaces any stored objectclass and naming attribute, so caller-supplied values for
		// these two are overwritten.
		attrs.put(createObjectClassAttr());
		attrs.put(getRdnAttrName(),GlmLdapAdapterUtil.getRDN(dn).getValue());
		return attrs;
	}

    public void setAttributes(Attributes attrs) throws NamingException{
		if(isValidAttributes(attrs)){
			this.attrs=attrs;
		}else{
			throw new MalformedLinkException("Invalid attributes for entry "+toString()); //$NON-NLS-1$
		}
	}

	public LdapName getDN() throws NamingException{
		return dn;
	}

	public void setDN(LdapName dn) throws NamingException{
		// The relative name taken from dn must use this entry's naming type, ignoring case: a
		// GroupOfNames accepts cn=... but not dc=....
		if(!GlmLdapAdapterUtil.getRDN(dn).getType().equalsIgnoreCase(getRdnAttrName())){
			throw new NamingException();
		}
		this.dn=dn;
	}

	public void setDN(String rdnValue,LdapName parentDN) throws InvalidNameException{
		// The value is escaped before joining, so a group value a,b becomes cn=a\,b followed by
		// the parent name.
		dn=new LdapName(getRdnAttrName()+"="+Rdn.escapeValue(rdnValue) //$NON-NLS-1$
				+","+parentDN.toString()); //$NON-NLS-1$
	}

	public String toString(){
	    String ret = null;
	    try {
	        ret="dn: "+getDN() + " " + getAttributes();  //$NON-NLS-1$ //$NON-NLS-2$
	    } catch (Exception e) {
            ret = e.getMessage();
        }

	    return ret;
	}

	public boolean equals(Object o) {
	    boolean equals = true;
	    if (equals) {
	        if (!(o instanceof Entry)) equals = false;
            else {
                Entry other = (Entry) o;
                try {
                    equals = (
                    EqualsUtil.equals(this.getAttributes(), other.getAttributes()) &&
                    EqualsUtil.equals(this.getDN(), other.getDN()));
                } catch (Exception e) {
                    e.printStackTrace();
                    equals = false;
                }
            }
	    }

        return equals;
	}
}
