<%@ include file="head.jspf" %>
<form method="post" action="<portlet:actionURL/>">
<h3>Create a group</h3>
Name <input name="<%= ns %>grpName"><br>
Domain <input name="<%= ns %>grpDomain">.<%= h(renderRequest.getAttribute(AdminSelfCareConstants.PROVIDER_DOMAIN)) %><br>
<input type="checkbox" name="<%= ns %>autoName"> Number the name if it is taken<br>
<input type="submit" name="<%= AdminSelfCareConstants.CREATE_GROUP_FORM_SUBMIT %>" value="Create">
</form>
