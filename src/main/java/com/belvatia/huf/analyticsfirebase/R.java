package com.belvatia.huf.analyticsfirebase;

public final class R {
    private R() {}
}
