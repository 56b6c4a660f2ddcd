package netaccess;

/**
 * The access rules in force; for now the sampling rule of the reports.
 */
public class RuleSource {
    private final SamplingRule samplingRule;

    public RuleSource(SamplingRule samplingRule) {
        this.samplingRule = samplingRule;
    }

    public SamplingRule getSamplingRule() {
        return samplingRule;
    }
}
