package com.ibm.glm.common.impl;

import com.ibm.glm.common.Transaction;
import com.ibm.glm.exception.GlmException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 *  Implementation of the <code>Transaction</code> interface.
 * </p>
 */

public class TransactionImpl
implements Transaction
{

    /** Copyright */
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems \n\n5724-O05\n\n(C) Copyright Acme Systems Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Systems Inc.\n\n";

    /** Class name for tracing */
    protected static final String  CLASSNAME = TransactionImpl.class.getName();

    /** Logger for tracing */
    protected static final Logger  logger = Logger.getLogger( CLASSNAME );

    /** Is the transaction currently running? */
    protected boolean running = false;

    /** Instance of the GroupListImpl object */
    protected GroupListImpl groupList = null;

    /** The entity requesting transactional semantics */
    protected String requester = null;

    /** List of domains which need to be notified */
    protected Set modifiedDomains = new HashSet();
    /**
     * Domains to notify with the deletion flag; logModifiedDomain keeps a domain in at most one of
     * the two sets.
     */
    protected Set deletedDomains = new HashSet();

    /** Ignore additions and deletions to the notification list? */
    protected boolean ignoreChanges = false;


    /**
     * <p>
     *  Default constructor is not available to the public
     * </p>
     */

    protected TransactionImpl( GroupListImpl g, String superAdmin )
    {
        groupList = g;
        requester = superAdmin;
    }


    /**
     * <p>
     *  Determines whether or not changes are ignored for notification purposes.
     *  If this value is set to true, then modification and deletions to the
     *  notification hash map are ignored.
     * </p>
     * 
     * @param b
     *  true or false
     */

    public void ignoreChanges( boolean b )
    {
        // While true, logModifiedDomain records nothing; domains already recorded stay and are
        // still sent by end().
        ignoreChanges = b;
    }


    /**
     * <p>
     * Set transaction for group operations
     * </p>
     * 
     * @throws GlmException
     *         If the transaction is failed.
     */

    public void start()
    throws GlmException
    {
        final String METHOD = "start()";

        logger.entering( CLASSNAME, METHOD );
        // The domain sets are not cleared here, and logModifiedDomain does not check running, so
        // domains logged outside a transaction are sent at the next end().
        running = true;
        if ( logger.isLoggable( Level.FINEST ) )
        {
            logger.exiting( CLASSNAME, METHOD );
        }
    }


    /**
     * <p>
     * End transaction for group operations
     * </p>
     * 
     * @throws GlmException
     *         If the transaction is failed.
     */

    public void end()
    throws GlmException
    {
        final String METHOD = "end()";

        logger.entering( CLASSNAME, METHOD );
        // Cleared before notifying, so isRunning() is false during triggerNotify and stays false
        // if a notification throws.
        running = false;

        try 
        {
            // All modification notices go out before any deletion notice; order within each set is
            // unspecified.
            for ( Iterator it = modifiedDomains.iterator(); it.hasNext(); )
            {
                groupList.triggerNotify( requester, (String) it.next(), false );
            }
            for ( Iterator it = deletedDomains.iterator(); it.hasNext(); ) 
            {
                groupList.triggerNotify( requester, (String) it.next(), true );
            }
        }
        finally
        {
            // Runs even when a notification throws, so domains not yet notified are dropped rather
            // than sent at the next end().
            modifiedDomains.clear();
            deletedDomains.clear();
        }

        if ( logger.isLoggable( Level.FINEST ) )
        {
            logger.exiting( CLASSNAME, METHOD );
        }
    }


    /**
     * <p>
     *  Expose the ability to check for a running transaction
     * </p>
     * 
     * @return
     *  true if the transaction is running, false otherwise
     */

    public boolean isRunning() { return running; }


    /**
     * <p>
     *  Put the domain name into a set to be notified upon transaction completion
     * </p>
     * 
     * @param domain
     *  Name of the domain of the modified group value
     * @param isDelete
     *  Set to true if deletion notification is to take place
     */

    public void logModifiedDomain( String domain, boolean isDelete )
    {
        final String METHOD = "logModifiedDomain(String domain, boolean isDelete)";

        //
        // [ENTRY] -- Log the parameters
        //

        logger.entering( CLASSNAME, METHOD, 
                         new String[]{ domain, Boolean.toString(isDelete) } );

        if (!ignoreChanges)
        {
            // The latest call for a domain wins: modify "a" then delete "a" leaves one deletion
            // notice for "a", and the reverse leaves one modification notice.
            if (isDelete)
            {
                modifiedDomains.remove(domain);
                deletedDomains.add(domain);
            }
            else
            {
                deletedDomains.remove(domain);
                modifiedDomains.add(domain);
            }
        }

        if ( logger.isLoggable( Level.FINEST ) )
        {
            logger.exiting( CLASSNAME, METHOD );
        }
    }

}
