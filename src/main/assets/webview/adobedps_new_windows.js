// Sends what would open a new window (window.open, links with target _blank) to
// DpsBridge.openInNewWindow instead.
(function () {
	if (window.dpsNewWindows) return;
	window.dpsNewWindows = true;
	window.open = function (url) {
		DpsBridge.openInNewWindow(url ? new URL(url, document.baseURI).href : '');
		return null;
	};
	document.addEventListener('click', function (e) {
		for (var el = e.target; el; el = el.parentNode) {
			if (el.tagName === 'A' && el.target === '_blank') {
				e.preventDefault();
				DpsBridge.openInNewWindow(el.href);
				return;
			}
		}
	}, false);
})();
