<%@ include file="head.jspf" %><% boolean admin = true; char open = 'g'; %><%@ include file="menuItems.jspf" %>
