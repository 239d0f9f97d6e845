package util;

/**
 * 服务器下发的图文详情可能是转义过的 HTML，还原为可显示的 HTML
 */
public class HtmlUtils {

    public static String formatHtml(String html) {
        if (html == null) {
            return "";
        }
        return html.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
    }
}
