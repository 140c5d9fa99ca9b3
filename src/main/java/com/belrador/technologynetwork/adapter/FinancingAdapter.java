package com.belrador.technologynetwork.adapter;

/**
 * Only the type of an unused field in FinancingActivity, which lists its news with NewsAdapter.
 */
public class FinancingAdapter {
}
