<%@ include file="head.jspf" %><% boolean admin = false; char open = 'm'; %><%@ include file="menuItems.jspf" %>
