/*
 * Single-method callback interface: implementers receive a SwipeMenu through create and act on it.
 */
package com.belrador.technologynetwork.view.SwipeMenuView;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
