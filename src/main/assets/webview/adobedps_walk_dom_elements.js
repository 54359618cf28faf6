// Walks the page's elements: links written as web addresses get target _blank, so they open in
// the in-app browser (see adobedps_new_windows.js).
(function () {
	var walker = document.createTreeWalker(document.body, NodeFilter.SHOW_ELEMENT, null, false);
	for (var el = walker.currentNode; el; el = walker.nextNode()) {
		if (el.tagName === 'A' && !el.target && /^https?:/i.test(el.getAttribute('href'))) el.target = '_blank';
	}
})();
