// Injected at page start: listens to the page's touches, which adobe_event_bridge.js reports.
(function () {
	if (window.dpsTouchListening) return;
	window.dpsTouchListening = true;
	['touchstart', 'touchmove', 'touchend'].forEach(function (type) {
		window.addEventListener(type, function (e) {
			if (window.dpsReportTouch) window.dpsReportTouch(type, e);
		}, false);
	});
})();
