package com.ibm.glm.util;

/**
 * These are the GLM permission constants.  Each permission is a single bit,
 * so permissions can be combined with a bitwise OR and every '1' bit of the
 * result corresponds to one of the combined permissions.
 *
 * DELETE_PERMISSION | QUERY_PERMISSION =
 * 8 | 2 -> 1000 | 0010 -> 1010 = DELETE + QUERY
 */
public interface PermissionConstants {

    public static final String COPYRIGHT =
        "\n\n" +
        "Licensed Materials - Property of IBM " +
        "\n\n5724-O05" +
        "\n\n(C) Copyright IBM Corp. 2006 " + " All Rights Reserved. " +
        "\n\nUS Government Users Restricted Rights - Use, duplication, or " +
        "\ndisclosure restricted by GSA ADP Schedule Contract with " +
        "\nIBM Corp." +
        "\n\n";

    /**
     * Each value must be a distinct power of two so that a bitwise AND isolates it: (perms &
     * QUERY_PERMISSION) != 0 tests for query.
     */
    public static final int NO_PERMISSION = 0;
    public static final int ADMIN_PERMISSION = 1;
    public static final int QUERY_PERMISSION = 2;
    public static final int ADD_PERMISSION = 4;
    public static final int DELETE_PERMISSION = 8;
    public static final int SUBSCRIBE_PERMISSION = 16;

    /**
     * The OR of every permission: 1|2|4|8|16 = 11111 in binary = 31. A new permission would take
     * 32, raise this to 63, and need adding to LIST_OF_PERMISSIONS.
     */
    public static final int ALL_PERMISSIONS = 31;

    /** This is a convenience list that lets us iterate through the permissions*/
    public static final int[] LIST_OF_PERMISSIONS = {
            ADMIN_PERMISSION,
            QUERY_PERMISSION,
            ADD_PERMISSION,
            DELETE_PERMISSION,
            SUBSCRIBE_PERMISSION
    };

}
