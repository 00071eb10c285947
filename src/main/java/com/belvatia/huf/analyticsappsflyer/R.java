package com.belvatia.huf.analyticsappsflyer;

public final class R {
    private R() {}
}
