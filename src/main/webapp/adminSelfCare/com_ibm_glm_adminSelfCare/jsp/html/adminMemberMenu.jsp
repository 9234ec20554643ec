<%@ include file="head.jspf" %><% boolean admin = true; char open = 'm'; %><%@ include file="menuItems.jspf" %>
