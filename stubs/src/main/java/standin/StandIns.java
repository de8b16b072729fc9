package standin;

import standin.speech.SpeechStandIns;
import standin.web.NewsRoutes;
import standin.web.ResearchRoutes;
import standin.web.ImRoutes;
import standin.web.WebStandIn;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Starts the stand-ins for the servers the app asks (none can be had here) on this machine, each fed from
 * the run's data folder (the start command's -Ddata=DIR, or a test's own folder): the quote server (sign-in of the
 * folder's users.txt, quotes, trade), the web API (the folder "web"), the speech services (recognition answers the start command's
 * -Dvoice=TEXT), the IM service's MQTT broker (the folder "im") and the push server (the folder "push"). The caller points the app at them through the
 * app's own settings.
 */
public class StandIns implements Closeable {
    public final File data;
    public final QuoteStandIn quote;
    public final WebStandIn web;
    public final SpeechStandIns speech;
    public final ImBroker im;
    public final PushStandIn push;

    /**
     * @param data the run's data folder (may be null: the stand-ins then have no files to answer from); the sign-in
     *             knows the accounts of its users.txt
     */
    public StandIns(File data) throws IOException {
        this.data = data;
        quote = new QuoteStandIn(data);
        Quotes quotes = Quotes.read(data);
        // the fund hot topics' table: the topic indexes of the folder's web/fund/hot_topics.json
        quote.addHandler(new QuoteData(quotes, standin.web.HotTopicRoutes.indexCodes(data)));
        // the fund hot topic page's funds (each topic's funds in web/fund/hot_topics.json)
        quote.addHandler(new HotTopicFunds(quotes, data));
        quote.addHandler(new SignInTasksData(quotes));
        web = new WebStandIn(data == null ? new File("web-absent") : new File(data, "web"));
        NewsRoutes.addTo(web);
        speech = new SpeechStandIns(System.getProperty("voice", ""));
        SelfStockStandIn selfStock = new SelfStockStandIn(quotes);
        quote.addHandler(selfStock);
        standin.web.SelfStockRoutes.add(web, quotes);
        HkUsMarkets.addTo(web, quotes);
        standin.web.SelfStockRoutes.addGroups(web, quotes, selfStock, quote);
        ResearchRoutes.addTo(web);
        standin.web.StrategyRoutes.addTo(web, quote);
        standin.web.ReportTableRoutes.addTo(web);
        // the economic calendar (the home card's tabs, the calendar page's columns)
        standin.web.EconomicCalendarRoutes.addTo(web);
        // 我的: the push settings' switches of each signed-in user (web/mine/push_settings.json)
        standin.web.PushSettingRoutes.addTo(web, quote);
        // the 基金 tab's hot topics: a period's list and the introductions (web/fund/hot_topics.json)
        standin.web.HotTopicRoutes.addTo(web);
        // the IM service's broker takes fixed ports: started for a folder with users for it
        im = data != null && new File(data, "im").isDirectory() ? new ImBroker(new File(data, "im")) : null;
        if (im != null) {
            ImRoutes.addTo(web, im);
            quote.addHandler(new SessionIdData(quote, im));
        }
        // the push server's stand-in takes the port the code names: started for a folder with push messages
        push = data != null && new File(data, "push").isDirectory() ? new PushStandIn(new File(data, "push")) : null;
        quote.addHandler(new TradeStandIn(data, quotes));
    }

    @Override
    public void close() throws IOException {
        if (push != null) {
            push.close();
        }
        speech.close();
        if (im != null) {
            im.close();
        }
        web.close();
        quote.close();
    }
}
