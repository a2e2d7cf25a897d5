/*
 * Stand-in for the JspException of the Tomcat 4.0 JSP engine, which no package registry serves.
 * The generated pages only name it in the throws clause of _jspx_init.
 */
package org.apache.jasper.runtime;

public class JspException extends Exception {
}
