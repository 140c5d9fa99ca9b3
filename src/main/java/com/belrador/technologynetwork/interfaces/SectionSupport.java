package com.belrador.technologynetwork.interfaces;

public interface SectionSupport<T>
{
    /**
     * detach title from Item
     */
    String getTitle(T t);

    /**
     * section layout
     */
    int sectionHeaderLayoutId();

    /**
     * Id of the TextView, in the header layout, that receives the text from getTitle.
     */
    int sectionTitleTextViewId();
}
