package com.fenvelin.user.data.api;

/**
 * Entry to the e-card calls of the card list and editor screens.
 */
public final class Apis {

    public static final CardService service = CardApi.service;

    private Apis() {
    }
}
