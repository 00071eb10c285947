package com.belvatia.huf.crashreportfirebase;

public final class R {
    private R() {}
}
