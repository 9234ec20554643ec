<%@ include file="head.jspf" %>
<form method="post" action="<portlet:actionURL/>">
<h3>Add or remove members</h3>
<input type="hidden" name="<%= ns %>numOfEntries" value="5">
<table><tr><th>Group</th><th>Member</th><th></th></tr>
<% for (int i = 1; i <= 5; i++) { %><tr><td><input name="<%= ns %>grpURI<%= i %>" value="<%= h(sb.getCurrentGroupURI()) %>"></td>
<td><input name="<%= ns %>memberURI<%= i %>" value="<%= i == 1 ? h(sb.getCurrentMemberURI()) : "" %>"></td>
<td><select name="<%= ns %>option<%= i %>"><option value="add">Add</option><option value="remove"<%= sb.getAddAction() ? "" : " selected" %>>Remove</option></select></td></tr>
<% } %></table>
<input type="submit" name="<%= AdminSelfCareConstants.ADD_REM_MEMS_FORM_SUBMIT %>" value="Apply">
</form>
