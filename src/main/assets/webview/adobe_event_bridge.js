// Injected at page finish: reports each touch to DpsBridge.jsEvent(type, x, y, scrollWidth,
// scrollHeight, consumed); a move is consumed when the page can scroll it.
(function () {
	var isApi15 = VALUE_FROM_JAVA__IS_API_15;
	var start = null;
	function scroller(el) {
		for (; el && el.nodeType === 1; el = el.parentNode) {
			if (el.scrollWidth > el.clientWidth || el.scrollHeight > el.clientHeight) return el;
		}
		return null;
	}
	window.dpsReportTouch = function (type, e) {
		var t = e.changedTouches[0], x = Math.round(t.clientX), y = Math.round(t.clientY);
		var el = scroller(e.target), consumed = e.defaultPrevented;
		if (type === 'touchstart') start = {x: x, y: y};
		if (type === 'touchmove' && start && !consumed) {
			// Old web views do not report the page's scroll sizes well: the viewer answers.
			consumed = isApi15 ? DpsBridge.api15CanScroll(start.x, start.y, x, y) : el !== null;
		}
		DpsBridge.jsEvent(type, x, y, el ? el.scrollWidth : 0, el ? el.scrollHeight : 0, consumed);
	};
	if (!window.dpsTouchListening) {
		window.dpsTouchListening = true;
		['touchstart', 'touchmove', 'touchend'].forEach(function (type) {
			window.addEventListener(type, function (e) { window.dpsReportTouch(type, e); }, false);
		});
	}
})();
