package com.belrador.technologynetwork.adapter;

/**
 * Only the type of an unused field in PlatformSearchActivity, which lists its news with NewsAdapter.
 */
public class PlatformSearchAdapter {
}
