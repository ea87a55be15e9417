package cn.m4399.login.union.api;

import java.util.List;

/**
 * The callback for account identity negotiation.
 */
public interface AccountNegotiation {
    /**
     * Sent when multi-account been found, and need to select one of them to login.
     *
     * @param recentPhone
     *         The phone number.
     * @param candidates
     *         Account candidate list.
     */
    void onMultiAccount(String recentPhone, List<AccountCandidate> candidates);
}
