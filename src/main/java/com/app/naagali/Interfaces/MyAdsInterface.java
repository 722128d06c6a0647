package com.app.naagali.Interfaces;

/**
 * Held by MyAdsAdapter for the owner's ad list.
 */
public interface MyAdsInterface {
    void redirectingToAdsDeatils(String colorType);
}
