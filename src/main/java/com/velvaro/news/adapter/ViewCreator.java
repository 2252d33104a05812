/*
 * Contract for creating, rebinding and releasing the view of one data item of type E.
 */
package com.velvaro.news.adapter;

import android.view.LayoutInflater;
import android.view.View;

public interface ViewCreator<E> {

    public View createView(LayoutInflater inflater, int position, E data);

    public void updateView(View view, int position, E data);
    
    public void releaseView(View view, E data);
}
