/*
 * Interface for a view to answer whether pulling up or pulling down is currently allowed.
 */
package com.belrador.technologynetwork.view.SwipeMenuView;

public interface Pullable
{
    boolean canPullUp();
   boolean canPullDown();
}
