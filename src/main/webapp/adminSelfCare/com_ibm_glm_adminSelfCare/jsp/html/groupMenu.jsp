<%@ include file="head.jspf" %><% boolean admin = false; char open = 'g'; %><%@ include file="menuItems.jspf" %>
