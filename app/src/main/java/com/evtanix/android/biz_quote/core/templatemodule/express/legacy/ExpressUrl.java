/*
 * Turns link strings into typed objects and writes them back out. parse accepts only strings that
 * start with "client.html?", reads the action from the first "^"-separated segment and picks one
 * of four subclasses. Each subclass keeps either its "key=value" pairs or the raw body, and
 * toUrlString rebuilds a string with the same prefix. getTypeId comes from the link itself for
 * JumpUrl and is fixed for the other subclasses. Every parse failure reaches callers as the
 * checked ParseException.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express.legacy;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.evtanix.util.business.ExpressJumpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.Objects;

/**
 * 快讯模块的 Url
 */
public abstract class ExpressUrl {
    /**
     * When PatchProxy reports a call as supported, each method here returns the proxy's result
     * instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private static final String URL_PREFIX = "client.html?";


    @NonNull
    private static final String ACTION_YMTZ = "ymtz";

    @NonNull
    private static final String ACTION_IJIJIN = "ijijin";

    @NonNull
    private static final String ACTION_KAIHU = "kaihu";

    @NonNull
    private static final String ACTION_LIEJIN = "liejin";

    /**
     * Package-private, so only the nested subclasses and same-package code can extend it.
     */
    ExpressUrl() {
    }

    @VisibleForTesting
    @NonNull
    static String parseAction(@NonNull final String urlBody) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{urlBody}, null, changeQuickRedirect, true, 13654,
                new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only the first segment is checked: "action=ijijin^a=b" yields "ijijin", while
        // "a=b^action=ijijin" or "action=x=y" throws, since that segment must split into exactly
        // two parts.
        final String[] strings = urlBody.split("\\^");
        if (strings.length > 0) {
            String[] parts = strings[0].split("=");
            if (parts.length == 2 && "action".equals(parts[0])) {
                return parts[1];
            }
        }
        throw new UnsupportedOperationException("Cannot parse action from:" + urlBody);
    }

    @NonNull
    public abstract String toUrlString();

    @NonNull
    public static ExpressUrl parse(@NonNull final String url) throws ParseException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13653, new Class[]{String.class}, ExpressUrl.class);
        if (proxy.isSupported) {
            return (ExpressUrl) proxy.result;
        }
        // The try wraps every RuntimeException below, including those from the subclass
        // constructors, into ParseException with the original exception as its cause.
        try {
            if (url.startsWith(URL_PREFIX)) {
                // The body keeps its action segment; each subclass stores or parses the whole
                // body.
                final String urlBody = url.substring(URL_PREFIX.length());
                String action = parseAction(urlBody);
                // For example, "client.html?action=kaihu^brokerId=12" becomes an OpeningAccountUrl
                // with type id 22001. An action outside these four throws and is wrapped.
                switch (action) {
                    case ACTION_YMTZ:
                        return JumpUrl.create(urlBody);
                    case ACTION_IJIJIN:
                        return new IFundUrl(urlBody);
                    case ACTION_KAIHU:
                        return new OpeningAccountUrl(urlBody);
                    case ACTION_LIEJIN:
                        return new HuntingGoldUrl(urlBody);
                    default:
                        throw new IllegalStateException("Unexpected value: " + action);
                }
            }

            // Reached for strings without the prefix; this is wrapped as well.
            throw new IllegalArgumentException("Unknown url:" + url);
        } catch (RuntimeException ex) {
            throw new ParseException("Cannot parse the url:" + url, ex);
        }
    }

    public abstract int getTypeId();

    public static final class ParseException extends Exception {
        public ParseException(final String message, final Throwable cause) {
            super(message, cause);
        }
    }

    public static final class JumpUrl extends ExpressUrl {
        public static ChangeQuickRedirect changeQuickRedirect;

        @NonNull
        private final Map<String, String> params;

        /**
         * Read from the required "webid" pair. A missing pair throws NullPointerException and a
         * non-numeric one throws NumberFormatException, and parse wraps both.
         */
        private final int webId;

        private JumpUrl(@NonNull final String urlBody) {
            this.params = Expresses.parsePairs(urlBody);

            final String webidString = this.params.get("webid");
            this.webId = Integer.parseInt(Objects.requireNonNull(webidString, "webid"));
        }

        @NonNull
        static ExpressUrl create(@NonNull String urlBody) {
            PatchProxyResult proxy =
                    PatchProxy.proxy(new Object[]{urlBody}, null, changeQuickRedirect, true, 13658,
                            new Class[]{String.class}, ExpressUrl.class);
            if (proxy.isSupported) {
                return (ExpressUrl) proxy.result;
            }
            ExpressJumpHelper expressJumpHelper = new ExpressJumpHelper();
            // The prefix is put back for the helper and then cut off by length, so the helper's
            // output must still begin with the prefix for the remaining body to line up.
            String url = expressJumpHelper.replaceExpress(URL_PREFIX + urlBody);
            return new JumpUrl(url.substring(URL_PREFIX.length()));
        }

        @Override
        @NonNull
        public String toUrlString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13657, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Pairs come out in the map's iteration order, which need not match the order in the
            // original link.
            return URL_PREFIX + Expresses.joinPairs(this.params);
        }

        @Override
        public int getTypeId() {
            return this.webId;
        }

    }

    public static final class IFundUrl extends ExpressUrl {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The same id is returned for every IFundUrl, unlike JumpUrl, whose id comes from the
         * link.
         */
        private static final int TYPE_ID = 22000;

        @NonNull
        private final String body;

        /**
         * The body is kept unparsed, so toUrlString returns exactly the string parse was given.
         */
        IFundUrl(@NonNull final String urlBody) {
            this.body = urlBody;
        }

        @NonNull
        @Override
        public String toUrlString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13656, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return URL_PREFIX + this.body;
        }

        @Override
        public int getTypeId() {
            return TYPE_ID;
        }
    }

    public static final class OpeningAccountUrl extends ExpressUrl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final int TYPE_ID = 22001;

        @NonNull
        private final Map<String, String> params;

        private final int brokerId;

        OpeningAccountUrl(@NonNull String urlBody) {
            this.params = Expresses.parsePairs(urlBody);

            // These puts overwrite any pairs with the same names from the link, including its
            // original action.
            params.put("action", "JumpPlugin");
            params.put("packageName", "com.evtanix.plat.kaihu");
            params.put("className", "com.evtanix.plat.kaihu.activity.MainActi");

            // Must be parsed before buildParamString runs, since that method reads this field.
            this.brokerId = Integer.parseInt(Objects.requireNonNull(this.params.get("brokerId"), "brokerId"));

            // The value contains '=' and '&'. For brokerId 12 it is
            // "action=ymtz&webid=PageQsDetail&QsID=12&Tab=Award". Because parsePairs splits only
            // on the first '=', this pair survives being joined and parsed again.
            params.put("paramstring", this.buildParamString());
        }

        @NonNull
        private String buildParamString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13660, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return String.format("action=%s&webid=%s&QsID=%s&Tab=%s",
                    "ymtz",
                    "PageQsDetail",
                    this.brokerId,
                    "Award");
        }

        @NonNull
        @Override
        public String toUrlString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13659, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return URL_PREFIX + Expresses.joinPairs(this.params);
        }

        @Override
        public int getTypeId() {
            return TYPE_ID;
        }
    }

    public static final class HuntingGoldUrl extends ExpressUrl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final int TYPE_ID = 22002;

        @NonNull
        private final Map<String, String> params;

        public HuntingGoldUrl(@NonNull String urlBody) {
            this.params = Expresses.parsePairs(urlBody);

            // As in OpeningAccountUrl, these fixed pairs replace any pairs with the same names
            // from the link. No pair is required, so construction fails only on malformed pairs.
            this.params.put("action", "JumpPlugin");
            this.params.put("scheme", "liejin");
            this.params.put("packageName", "com.gold.hexin.plat.android");
            this.params.put("className", "com.gold.hexin.plat.android.Hexin");
        }

        @NonNull
        @Override
        public String toUrlString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13655, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return URL_PREFIX + Expresses.joinPairs(this.params);
        }

        @Override
        public int getTypeId() {
            return TYPE_ID;
        }
    }
}
