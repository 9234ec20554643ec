<%@ include file="head.jspf" %><% boolean admin = true; char open = ' '; %><%@ include file="menuItems.jspf" %>
