package com.hikvision.mobile.view;

/**
 * Contract for a list with selection: selectItem takes an index and addSelection takes a string.
 */
public interface SelectableListView {

    void refresh();

    void showError();

    void showEmpty();

    String[] getItems(boolean b);

    void addSelection(String selection);

    void clearSelection();

    void selectItem(int to);
}
