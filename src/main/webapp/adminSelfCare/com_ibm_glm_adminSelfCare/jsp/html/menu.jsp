<%@ include file="head.jspf" %><% boolean admin = false; char open = ' '; %><%@ include file="menuItems.jspf" %>
