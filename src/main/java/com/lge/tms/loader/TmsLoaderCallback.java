/*
 * Result listener for loader requests: onSuccess receives a search type with content and filter
 * lists, and onError an int error code.
 */
package com.lge.tms.loader;

import com.lge.tms.loader.model.TmsContents;
import com.lge.tms.loader.model.TmsFilters;

import java.util.List;

public interface TmsLoaderCallback {

    public void onSuccess(int searchType, List<TmsContents> contents, List<TmsFilters> filters);
    public void onError(int errorCode);

}
