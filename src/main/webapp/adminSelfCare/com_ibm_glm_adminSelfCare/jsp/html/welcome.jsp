<%@ include file="head.jspf" %>
<h3>Welcome</h3>
<p>You are signed in as <%= h(renderRequest.getRemoteUser()) %> (<%= h(sb.getUserType()) %>). Choose an item from the menu.</p>
