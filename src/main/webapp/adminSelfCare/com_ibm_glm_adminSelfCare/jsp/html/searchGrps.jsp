<%@ include file="head.jspf" %>
<form method="post" action="<portlet:actionURL/>">
<h3>Search groups</h3>
Name <input name="<%= ns %>grpName" value="*"><br>
Domain <input name="<%= ns %>searchDomain">.<%= h(renderRequest.getAttribute(AdminSelfCareConstants.PROVIDER_DOMAIN)) %>
<input type="checkbox" name="<%= ns %>srchSubDom" checked> with its subdomains<br>
Identity <input name="<%= ns %>usrId"> (blank: any) with the permission <select name="<%= ns %>usrPerm">
<option value="1">Admin</option><option value="2">Query</option><option value="4">Add</option><option value="8">Remove</option><option value="16">Subscribe</option>
</select><br>
<input type="submit" name="<%= AdminSelfCareConstants.SEARCH_GROUPS_FORM_SUBMIT %>" value="Search">
<%@ include file="msgs.jspf" %>
<%@ include file="rows.jspf" %>
<%@ include file="grpActions.jspf" %>
</form>
