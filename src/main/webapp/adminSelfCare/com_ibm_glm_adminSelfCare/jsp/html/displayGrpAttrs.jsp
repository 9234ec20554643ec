<%@ include file="head.jspf" %><% boolean mem = false; %><%@ include file="dispAttrs.jspf" %>
