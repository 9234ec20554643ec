<%@ include file="head.jspf" %><% boolean admin = true; char open = 'a'; %><%@ include file="menuItems.jspf" %>
