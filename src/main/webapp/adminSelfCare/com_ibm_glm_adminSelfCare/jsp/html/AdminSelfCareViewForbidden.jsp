<p>Please log in to manage groups.</p>
