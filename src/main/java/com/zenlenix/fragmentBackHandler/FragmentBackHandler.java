package com.zenlenix.fragmentBackHandler;

/**
 * A fragment that wants the back key before its activity does.
 */
public interface FragmentBackHandler {
    /**
     * @return true if the back press was handled here and must go no further
     */
    boolean onBackPressed();
}
