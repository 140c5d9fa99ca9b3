package com.belrador.technologynetwork.view.SwipeMenuView;

/**
 * Menu handed to SwipeMenuCreator.create. Nothing in the app builds one yet.
 */
public class SwipeMenu {
}
