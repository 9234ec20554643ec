<%@ include file="head.jspf" %>
<form method="post" action="<portlet:actionURL/>">
<h3>Display members</h3>
Group <input name="<%= ns %>grpURI" value="<%= h(sb.getCurrentGroupURI()) %>">
<input type="checkbox" name="<%= ns %>resolve"> with the members of its subgroups<br>
<input type="submit" name="<%= AdminSelfCareConstants.DISPLAY_MEMBERS_FORM_SUBMIT %>" value="Display">
<%@ include file="msgs.jspf" %>
<%@ include file="rows.jspf" %>
<% if (!rows.isEmpty()) { %><select name="<%= ns %>actions">
<option value="addMems">Add members</option><option value="remMems">Remove the member</option>
<option value="displayGrpMemAttrs">Display member attributes</option><option value="addAttrs">Add member attributes</option><option value="remAttrs">Remove member attributes</option>
<option value="displayMembership">Display membership</option>
</select> <input type="submit" name="<%= AdminSelfCareConstants.MEMBERACTION_BUTTON_CLICKED %>" value="Go"><% } %>
</form>
