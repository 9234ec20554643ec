<%@ include file="head.jspf" %>
<jsp:include page="<%= sb.getMenu() %>"/>
<hr>
<% String prev = sb.getPrevConsole();
if (prev != null && prev.length() > 0 && !prev.equals(sb.getConsole())) { %>
<form method="post" action="<portlet:actionURL/>"><input type="submit" name="<%= AdminSelfCareConstants.RETURN_SELECTED %>" value="Return"></form>
<% }
if (sb.getConsole() != null && sb.getConsole().length() > 0) { %><jsp:include page="<%= sb.getConsole() %>"/><% } %>
