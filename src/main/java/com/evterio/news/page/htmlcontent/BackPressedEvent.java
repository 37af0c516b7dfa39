package com.evterio.news.page.htmlcontent;

/**
 * Posted by WebViewActivity when back is pressed; WebViewFragment goes back in its page history
 * or closes the screen.
 */
public class BackPressedEvent {
}
