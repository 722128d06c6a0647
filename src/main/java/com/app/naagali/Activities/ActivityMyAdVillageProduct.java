package com.app.naagali.Activities;

/**
 * The owner's view of a village-product ad (category 12), started by MyAdsAdapter with the same
 * extras as ActivityMyAdCattleDetailView.
 */
public class ActivityMyAdVillageProduct extends ActivityMyAdCattleDetailView {
}
