package org.apache.cordova;

import android.net.Uri;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Stand-in for Apache Cordova 3.x's org.apache.cordova.Whitelist: the origins of the
 * &lt;access&gt; entries of config.xml, with "*" as a wildcard, and the check of a URL against them.
 */
public class Whitelist {

    private final ArrayList<Pattern[]> whiteList = new ArrayList<Pattern[]>();

    /**
     * Adds an origin such as "*", "http://*.example.com" or "example.com/path*". With subdomains,
     * any subdomain of the host matches too.
     */
    public void addWhiteListEntry(String origin, boolean subdomains) {
        if ("*".equals(origin)) {
            whiteList.add(new Pattern[]{Pattern.compile(".*"), Pattern.compile(".*"), Pattern.compile(".*")});
            return;
        }
        int schemeEnd = origin.indexOf("://");
        String scheme = schemeEnd < 0 ? "https?" : wildcard(origin.substring(0, schemeEnd));
        String rest = schemeEnd < 0 ? origin : origin.substring(schemeEnd + 3);
        int slash = rest.indexOf('/');
        String host = slash < 0 ? rest : rest.substring(0, slash);
        String path = slash < 0 ? ".*" : wildcard(rest.substring(slash));
        // The entry's port is dropped, so any port matches, whereas Cordova 3.x's whitelist also
        // checks a port the entry names.
        host = wildcard(host.replaceAll(":\\d+$", ""));
        if (subdomains) {
            host = "(.*\\.)?" + host;
        }
        whiteList.add(new Pattern[]{Pattern.compile(scheme, Pattern.CASE_INSENSITIVE),
                Pattern.compile(host, Pattern.CASE_INSENSITIVE), Pattern.compile(path)});
    }

    private static String wildcard(String s) {
        return ("\\Q" + s + "\\E").replace("*", "\\E.*\\Q");
    }

    public boolean isUrlWhiteListed(String uri) {
        Uri parsed = Uri.parse(uri);
        String scheme = parsed.getScheme() == null ? "" : parsed.getScheme();
        String host = parsed.getHost() == null ? "" : parsed.getHost();
        String path = parsed.getPath() == null ? "" : parsed.getPath();
        for (Pattern[] p : whiteList) {
            if (p[0].matcher(scheme).matches() && p[1].matcher(host).matches()
                    && (path.isEmpty() || p[2].matcher(path).matches())) {
                return true;
            }
        }
        return false;
    }
}
