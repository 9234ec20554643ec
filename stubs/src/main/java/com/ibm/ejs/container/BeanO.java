/*
 * Stand-in for the EJB container's BeanO (not served by any registry): the container's
 * record of one bean instance; the generated code names the type only.
 */
package com.ibm.ejs.container;

public class BeanO {
}
