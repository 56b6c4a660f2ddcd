package netaccess;

/**
 * Source of the access rules. No remote configuration is fetched, so enabled stays false and the
 * local rules apply: every report sampled at 100%.
 */
public final class AccessConfigProvider {

    /**
     * Whether a remote configuration is in force. Reported with each statistic.
     */
    public static boolean enabled = false;

    private static final RuleSource LOCAL_RULES = new RuleSource(new SamplingRule());

    private AccessConfigProvider() {
    }

    public static RuleSource getRuleSource() {
        return LOCAL_RULES;
    }
}
