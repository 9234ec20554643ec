<p>The group list manager's settings cannot be read now. Please try again later.</p>
