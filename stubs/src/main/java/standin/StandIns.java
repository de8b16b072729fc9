package standin;

import standin.web.WebStandIn;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Starts the stand-ins for the servers the app asks (none can be had here) on this machine, each fed from
 * the run's data folder (the start command's -Ddata=DIR, or a test's own folder): the quote server (sign-in,
 * quotes, trade) and the web API (the folder "web"). The caller points the app at them through the app's own
 * settings.
 */
public class StandIns implements Closeable {
    public final File data;
    public final QuoteStandIn quote;
    public final WebStandIn web;

    /**
     * @param data      the run's data folder (may be null: the stand-ins then have no files to answer from)
     * @param passwords the accounts the sign-in knows, account to password
     */
    public StandIns(File data, Map<String, String> passwords) throws IOException {
        this.data = data;
        quote = new QuoteStandIn(passwords);
        web = new WebStandIn(data == null ? new File("web-absent") : new File(data, "web"));
        quote.addHandler(new TradeStandIn(data));
    }

    @Override
    public void close() throws IOException {
        web.close();
        quote.close();
    }
}
