package replacement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the replacement server: the life-service back end's answers to the SDK pages' own
 * requests (sent through the web container's bridge). State: the daily earnings seeded from
 * data/page_income.txt.
 */
class WebPageRoutes {

    private static final Pattern DAYS = Pattern.compile("\"days\"\\s*:\\s*(\\d+)");

    static void register(ReplacementServer server) {
        final List<String[]> days = new ArrayList<>();
        for (String line : ReplacementServer.data("page_income.txt").split("\n")) {
            if (line.trim().length() > 0) days.add(line.trim().split(","));
        }
        // Earnings of the last n days of the record: {"days", "from", "income"}
        server.route("/page/income.do", ex -> {
            Matcher m = DAYS.matcher(ex.body);
            int n = m.find() ? Math.min(Integer.parseInt(m.group(1)), days.size()) : days.size();
            BigDecimal sum = BigDecimal.ZERO;
            for (int i = days.size() - n; i < days.size(); i++) sum = sum.add(new BigDecimal(days.get(i)[1]));
            String from = n == 0 ? "" : days.get(days.size() - n)[0];
            ex.json("{\"head\":{\"rtnCode\":\"000000\",\"rtnMsg\":\"\"},\"body\":{\"days\":" + n
                    + ",\"from\":\"" + from + "\",\"income\":\"" + sum.toPlainString() + "\"}}");
        });
    }
}
