<%@ include file="head.jspf" %>
<form method="post" action="<portlet:actionURL/>">
<h3>Remove a group</h3>
Group <input name="<%= ns %>grpURI" value="<%= h(sb.getCurrentGroupURI()) %>"><br>
<input type="submit" name="<%= AdminSelfCareConstants.REMOVE_GROUP_FORM_SUBMIT %>" value="Remove">
</form>
