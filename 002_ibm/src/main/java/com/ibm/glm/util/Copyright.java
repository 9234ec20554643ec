package com.ibm.glm.util;

/**
 *
 * This class contains copyright information for other files.
 *
 */

public class Copyright {

	/**
	 *
	 *  VERSION                                     <br>
	 *
	 *  Version information                         <br>
	 *
	 */
	public static final String Version = "1.2";

	/**
	 *
	 *  EXTRACTED                                   <br>
	 *
	 *  Extraction time stamp                       <br>
	 *
	 */
	public static final String Extracted = "1/26/07 at 15:42:42";

	/**
	 *
	 *  LAST_CHANGED                                <br>
	 *
	 *  Last modification time stamp                <br>
	 *
	 */
	public static final String Last_Changed = "8/25/06 at 15:44:05";

	/**
	 *
	 *  CLASSNAME                                   <br>
	 *
	 *  Name of this class file                     <br>
	 *
	 */
	public static final String CLASSNAME = "com.ibm.glm.util.Copyright(1.2 - 1/26/07)";

	/**
	 *
	 *  COPYRIGHT_SHORT                             <br>
	 *
	 *  Public declarative copyright constant       <br>
	 *
	 */
	public static final String COPYRIGHT_SHORT = "\n"
			+ "\n(C) Copyright Acme Inc. 2006  All Rights Reserved.\n"
			+ "\n";

	/**
	 *
	 *  COPYRIGHT                                   <br>
	 *
	 *  Public declarative copyright constant       <br>
	 *
	 */
	public static final String COPYRIGHT = "\n"
			+ "\nLicensed Materials - Property of Acme "
			+ "\n"
			+ "\n5724-O05"
			+ "\n"
			+ "\n(C) Copyright Acme Inc. 2006  All Rights Reserved. "
			+ "\n"
			+ "\nUS Government Users Restricted Rights - Use, duplication, or "
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with "
			+ "\nAcme Inc.\n"
			+ "\n";

	/**
	 *
	 *  SERVER_COPYRIGHT_LOG                        <br>
	 *
	 *  Public server copyright notice declarative constant <br>
	 *
	 */
	public static final String SERVER_COPYRIGHT_LOG = null;

}
