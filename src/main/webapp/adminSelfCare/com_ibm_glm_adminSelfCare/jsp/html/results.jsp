<%@ include file="head.jspf" %>
<h3>Results</h3>
<%@ include file="msgs.jspf" %>
