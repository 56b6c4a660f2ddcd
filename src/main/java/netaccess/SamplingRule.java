package netaccess;

import java.util.HashMap;
import java.util.Map;

/**
 * What share of attempt reports is sent, in percent: rates by error code, defaultRate for codes
 * not listed. 100 sends every report.
 */
public class SamplingRule {
    public byte defaultRate = 100;
    public Map<Integer, Byte> rates = new HashMap<Integer, Byte>();
}
