<html>
<head><title>Error</title></head>
<body>
<h1>Error</h1>
<p>The page could not be shown. The server log tells why.</p>
</body>
</html>
