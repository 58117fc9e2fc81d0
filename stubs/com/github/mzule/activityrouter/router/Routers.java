// Stand-in for ActivityRouter's Routers (com.github.mzule.activityrouter): turns an app URL such as
// "oupai://live/watch?vid=1" into an Intent for the activity mapped to its host and path. The app's
// route table (com.valvivio.video.app.AppRoutes, calling map(...)) is loaded on the first resolve,
// as the library loads its generated mapping; path segments written ":name" in a route become
// extras, as do the URL's query parameters (a route's transfer "a=>b" hands a on as b), and the
// whole URL goes in KEY_RAW_URL.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Routers {

    public static final String KEY_RAW_URL = "com.github.mzule.activityrouter.router.KeyRawUrl";

    private static final class Route {
        final String[] segments;
        final Class<? extends Activity> activity;
        final String[] transfer;

        Route(String format, Class<? extends Activity> activity, String[] transfer) {
            this.segments = trim(format).split("/");
            this.activity = activity;
            this.transfer = transfer;
        }
    }

    private static final List<Route> ROUTES = new ArrayList<>();
    private static boolean loaded;

    /**
     * Adds a route: format is host and path without the scheme, e.g. "live/watch" or "user/:name";
     * each transfer "from=>to" puts the extra from under the name to as well.
     */
    public static synchronized void map(String format, Class<? extends Activity> activity, String... transfer) {
        ROUTES.add(new Route(format, activity, transfer));
    }

    private static String trim(String path) {
        String p = path;
        int scheme = p.indexOf("://");
        if (scheme >= 0) {
            p = p.substring(scheme + 3);
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /** The Intent for this URL, or null when no route matches. */
    public static synchronized Intent resolve(Context context, String url) {
        if (url == null) {
            return null;
        }
        if (!loaded) {
            loaded = true;
            com.valvivio.video.app.AppRoutes.register();
        }
        Uri uri = Uri.parse(url);
        String hostAndPath = trim((uri.getHost() == null ? "" : uri.getHost()) + (uri.getPath() == null ? "" : uri.getPath()));
        String[] parts = hostAndPath.split("/");
        for (Route route : ROUTES) {
            if (route.segments.length != parts.length) {
                continue;
            }
            Intent intent = new Intent(context, route.activity);
            boolean matches = true;
            for (int i = 0; i < parts.length && matches; i++) {
                String segment = route.segments[i];
                if (segment.startsWith(":")) {
                    intent.putExtra(segment.substring(1), Uri.decode(parts[i]));
                } else {
                    matches = segment.equals(parts[i]);
                }
            }
            if (!matches) {
                continue;
            }
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
            for (String pair : route.transfer) {
                String[] names = pair.split("=>");
                if (intent.hasExtra(names[0])) {
                    intent.putExtra(names[1], intent.getStringExtra(names[0]));
                }
            }
            intent.putExtra(KEY_RAW_URL, url);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }
        return null;
    }
}
