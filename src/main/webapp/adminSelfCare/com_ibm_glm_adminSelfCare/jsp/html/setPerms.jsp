<%@ include file="head.jspf" %>
<form method="post" action="<portlet:actionURL/>">
<h3>Set permissions</h3>
Group <input name="<%= ns %>grpURI" value="<%= h(sb.getCurrentGroupURI()) %>"><br>
Identity <input name="<%= ns %>identity" value="<%= h(sb.getCurrentIdentity()) %>"><br>
<% String[] field = {"admin", "query", "add", "remove", "subscribe"}, label = {"adminPerm", "query", "add", "remove", "subscribe"};
java.util.ResourceBundle rb = portletConfig.getResourceBundle(renderRequest.getLocale());
for (int i = 0; i < field.length; i++) { %><input type="checkbox" name="<%= ns + field[i] %>"<%= sb.getCurrentIdPerms()[i] ? " checked" : "" %>> <%= rb.getString(label[i]) %>
<% } %><br>
<input type="submit" name="<%= AdminSelfCareConstants.SET_PERMISSIONS_FORM_SUBMIT %>" value="Set">
</form>
