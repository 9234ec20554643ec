<%@ include file="head.jspf" %>
<form method="post" action="<portlet:actionURL/>">
<h3>Delegate an admin domain</h3>
User <input name="<%= ns %>usrId"><br>
Domain <input name="<%= ns %>subDomain">.<select name="<%= ns %>adminDomains">
<% if (AdminSelfCareConstants.GLM_SUPER_ADMIN.equals(sb.getUserType())) { %><option><%= h(renderRequest.getAttribute(AdminSelfCareConstants.PROVIDER_DOMAIN)) %></option>
<% } %><% if (sb.getAdminDomains() != null) for (Object d : sb.getAdminDomains()) { %><option><%= h(d) %></option>
<% } %></select><br>
<input type="submit" name="<%= AdminSelfCareConstants.ADMIN_DELEGATE_FORM_SUBMIT %>" value="Delegate">
<%@ include file="msgs.jspf" %>
<h3>Delegated admins and their domains</h3>
<%@ include file="rows.jspf" %>
<% if (!rows.isEmpty()) { %><input type="submit" name="<%= AdminSelfCareConstants.REMOVE_ADMIN_DELEGATE_BUTTON_CLICKED %>" value="Remove the delegation"><% } %>
</form>
