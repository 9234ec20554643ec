<%@ include file="head.jspf" %>
<form method="post" action="<portlet:actionURL/>">
<h3>Display permissions</h3>
Group <input name="<%= ns %>grpURI" value="<%= h(sb.getCurrentGroupURI()) %>"><br>
Identity <input name="<%= ns %>identity" value="<%= h(sb.getCurrentIdentity()) %>"> (blank: every identity)<br>
<input type="submit" name="<%= AdminSelfCareConstants.DISPLAY_PERMISSIONS_FORM_SUBMIT %>" value="Display">
<%@ include file="msgs.jspf" %>
<%@ include file="rows.jspf" %>
<% if (!rows.isEmpty()) { %><input type="submit" name="<%= AdminSelfCareConstants.EDIT_PERMISSIONS_BUTTON_CLICKED %>" value="Edit permissions"><% } %>
</form>
