// Stand-in for the Branch SDK's obfuscated class io.branch.referral.d, which can't be had here;
// only its nested listener b, through which BranchUniversalObject hands back a made link
// (OthersActivity): a(url, error), error null on success.
package io.branch.referral;

public class d {
    public interface b {
        void a(String url, BranchError error);
    }
}
