/*
 * Checks the menu HTML that Function renders for a branch and for a leaf, and that
 * Collections.sort puts sibling Functions in the order given by their last constructor argument.
 */
package com.briteria.sso.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class FunctionTest {
	private static Function node(String funcid, String leafflag, int order) {
		// Only funcid, leafflag and order vary; the name and URL are built from funcid, so funcid
		// 12 gives name12 and /crms/f12.do.
		return new Function(funcid, "name" + funcid, "/crms/f" + funcid + ".do", "10", "1", "0", leafflag,
				"p", " crms ", order);
	}

	@Test
	public void branchOpensTheBlockThatPostHtmlCloses() {
		// A branch rendered with 0 uses button0.gif and ends by opening the hidden div item10,
		// whose tags getPostHtml(0) closes, so the children's HTML must go between the two calls.
		String html = node("10", "0", 1).getHtml(0);
		assertTrue(html.contains("background=\"/crms/images/button0.gif\""));
		assertTrue(html.endsWith("<div id=item10 style=\"display:none\"> \n<table> <tr> <td> \n"));
		assertEquals("</td></tr></table></div>\n", node("10", "0", 1).getPostHtml(0));
	}

	@Test
	public void leafLinksIntoMainFrame() {
		// Rendered with 2, the leaf gets four &nbsp; before button2.gif and a link into the frame
		// mainFrame, and its getPostHtml gives nothing to close.
		String html = node("12", "1", 1).getHtml(2);
		assertTrue(html.contains("<td>&nbsp;&nbsp;&nbsp;&nbsp;<img src=\"/crms/images/button2.gif\""));
		assertTrue(html.contains("<a href=\"/crms/f12.do?funcid=12&tofuncid=10&authflag=1\" target = \"mainFrame\">name12</a>"));
		assertEquals("", node("12", "1", 1).getPostHtml(2));
	}

	@Test
	public void siblingsSortByOrder() {
		List<Function> menu = new ArrayList<>();
		menu.add(node("13", "1", 3));
		menu.add(node("11", "1", 1));
		menu.add(node("12", "1", 2));
		// The nodes are added as 13, 11, 12, so only the order argument can bring them out as 11,
		// 12, 13.
		Collections.sort(menu);
		assertEquals("11", menu.get(0).getFuncid());
		assertEquals("12", menu.get(1).getFuncid());
		assertEquals("13", menu.get(2).getFuncid());
	}
}
