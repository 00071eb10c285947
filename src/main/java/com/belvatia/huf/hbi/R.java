package com.belvatia.huf.hbi;

public final class R {
    private R() {}
}
