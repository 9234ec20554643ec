<%@ include file="head.jspf" %>
<form method="post" action="<portlet:actionURL/>">
<h3>Display membership</h3>
Member <input name="<%= ns %>memberURI" value="<%= h(sb.getCurrentMemberURI()) %>"><br>
<input type="submit" name="<%= AdminSelfCareConstants.DISPLAY_MEMBERSHIP_FORM_SUBMIT %>" value="Display">
<%@ include file="msgs.jspf" %>
<%@ include file="rows.jspf" %>
<%@ include file="grpActions.jspf" %>
</form>
