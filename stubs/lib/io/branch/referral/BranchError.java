// Stand-in for the Branch SDK's BranchError, which can't be had here; only getMessage(), which
// SplashScreenActivity logs. The stand-ins never fail, so none is made today.
package io.branch.referral;

public class BranchError {
    private final String message;

    public BranchError(String message) { this.message = message; }

    public String getMessage() { return message; }
}
