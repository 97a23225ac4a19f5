// Stand-in for the Branch SDK (outside code that can't be had here): a failed session init.
package io.branch.referral

class BranchError(val message: String)
