package netaccess;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the attempt statistics. There is no statistics server to send them to, so each report
 * is logged and the latest ones are kept in memory.
 */
public final class StatReporter {

    private static final int KEEP = 100;
    private static final StatReporter INSTANCE = new StatReporter();

    private final List<StatReport> reports = new ArrayList<StatReport>();

    private StatReporter() {
    }

    public static StatReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(StatReport statReport) {
        if (statReport == null) {
            return;
        }
        Log2.info("StatReporter", statReport.toString());
        reports.add(statReport);
        if (reports.size() > KEEP) {
            reports.remove(0);
        }
    }

    /**
     * The latest reports, oldest first.
     */
    public synchronized List<StatReport> getReports() {
        return new ArrayList<StatReport>(reports);
    }
}
