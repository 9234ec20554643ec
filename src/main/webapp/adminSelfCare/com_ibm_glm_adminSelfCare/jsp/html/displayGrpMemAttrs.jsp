<%@ include file="head.jspf" %><% boolean mem = true; %><%@ include file="dispAttrs.jspf" %>
