<%@ include file="head.jspf" %><% boolean mem = false; %><%@ include file="attrs.jspf" %>
