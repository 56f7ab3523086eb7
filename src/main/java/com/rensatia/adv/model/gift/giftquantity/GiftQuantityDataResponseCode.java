package com.rensatia.adv.model.gift.giftquantity;

/**
 * The "responseCode" object of the gift quantity result; the app reads none of its keys.
 */
public class GiftQuantityDataResponseCode {
}
